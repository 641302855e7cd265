/*
 * Shows a district list and a business-circle list linked to it, and reports the circle the user
 * taps. setData keeps the RegionFilterBean and copies its districts into the district adapter.
 * Tapping a district, or drawing one already flagged selected, loads that district's children into
 * the circle adapter. Both lists use one inner adapter class switched by type (0 districts, 1
 * circles), and selection is held in the selected flags of the shared district and CategoryItem
 * objects.
 */
package com.calrofen.groupon.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.bean.common.RegionFilterBean;
import com.calrofen.groupon.common.bean.common.CategoryItem;

import java.util.ArrayList;
import java.util.List;

/**区域筛选*/
public class CategoryRegionFilterView extends LinearLayout {

    private Context mContext;
    private ListView bizCircleListView;
    MyAdapter bizCircleListViewAdapter;
    private ListView districtListView;
    private MyAdapter districtListViewAdapter;

    public RegionFilterBean mRegionsData = new RegionFilterBean();//数据

    public CategoryRegionFilterView(Context context) {
        super(context);
        init(context);
        // mContext is set after init; it is only read in getView when circle rows are coloured,
        // never during init.
        this.mContext = context;
    }

    public CategoryRegionFilterView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
        this.mContext = context;
    }
    
    /**
     * The outer copy is kept because the district tap handler reads children from it by position;
     * the adapter's copy holds the same district objects in the same order, so the indexes match.
     */
    public void setData(RegionFilterBean data){
        mRegionsData = data;
        districtListViewAdapter.setDistrictData(data);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_filter_region, this, true);

        //商圈
        bizCircleListView = (ListView) findViewById(R.id.id_cate_filter_bizcircle_lv);
        // The circle adapter starts in type 1 with no rows and is filled only through
        // setCircleData.
        bizCircleListViewAdapter = new MyAdapter(1);
        bizCircleListView.setAdapter(bizCircleListViewAdapter);
        bizCircleListViewAdapter.setOnItemSelectListener(new OnItemSelectListener(){
			@Override
			public void getFilterData(CategoryItem item) {
				if(mOnSelectListener != null)
					mOnSelectListener.getFilterData(item);
			}
        });

        //区县
        districtListView = (ListView) findViewById(R.id.id_cate_filter_distric_lv);
        districtListViewAdapter = new MyAdapter(0);
        districtListView.setAdapter(districtListViewAdapter);
        // A district tap arrives after the adapter has moved the selected flag; position indexes
        // mRegionsData, so it must be the bean last passed to setData.
        districtListViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(bizCircleListViewAdapter != null)
                    bizCircleListViewAdapter.setCircleData(mRegionsData.districts.get(position).children);
            }
        });
    }

    //选中商圈后的回调
    public OnItemSelectListener mOnSelectListener;
    public void setOnSelectListener(OnItemSelectListener mOnSelectListener){
        this.mOnSelectListener = mOnSelectListener;
    }

    public static interface OnItemSelectListener{
        public void getFilterData(CategoryItem item);
    }

    class MyAdapter extends BaseAdapter{
        /**
         * Circle item last drawn or tapped as selected. It is not reset when another district's
         * children are loaded, so tapping a circle in the new district also clears the flag on the
         * previous district's circle.
         */
        CategoryItem lastCirclePos;
        /**
         * Index of the selected district: setDistrictData resets it to 0 and drawing a flagged
         * district moves it there, so the next tap clears the flag at that index.
         */
        int lastDisPos;
        int type = 0;

        List<CategoryItem> mBizCirclListData = new ArrayList<CategoryItem>();
        /**
         * Adapter-owned bean whose districts list setDistrictData clears and refills.
         */
        RegionFilterBean mRegionsData = new RegionFilterBean();

        public MyAdapter(int type){
            this.type = type;
        }

        //区域
        public void setDistrictData(RegionFilterBean data){
            mRegionsData.districts.clear();
            mRegionsData.districts.addAll(data.districts);
            lastDisPos = 0;
            notifyDataSetChanged();
        }

        //商圈
        public void setCircleData(List<CategoryItem> data){
            // Forces circle mode, since getCount, getItem and getView all choose their list by
            // type.
            type = 1;
            mBizCirclListData.clear();
            mBizCirclListData.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // For example, with 5 districts loaded and type 0, the list shows 5 rows whatever the
            // circle list holds.
            return type == 0 ? mRegionsData.districts.size() : mBizCirclListData.size();
        }

        @Override
        public Object getItem(int position) {
            return type == 0 ? mRegionsData.districts.get(position) : mBizCirclListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The layout is chosen only when a row is first inflated; a recycled row keeps its holder
         * and has its text, colours and listener reset here for this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                View view = null;
                if(type == 0){
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_distric_choose, parent, false);
                }else{
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_bizcircle_choose, parent, false);
                }
                holder = new ViewHolder();
                holder.mTv = (TextView)view;
                view.setTag(holder);
                convertView = view;
            }
            holder = (ViewHolder)convertView.getTag();
            holder.mTv.setText(type == 0 ? mRegionsData.districts.get(position).name : mBizCirclListData.get(position).name);

            if(type == 1) {
                if (mBizCirclListData.get(position).selected) {
                    holder.mTv.setTextColor(mContext.getResources().getColor(R.color.color_app_main));
                    bizCircleListViewAdapter.lastCirclePos = mBizCirclListData.get(position);
                } else {
                    holder.mTv.setTextColor(mContext.getResources().getColor(R.color.color_black));
                }
            }else{
                // Drawing a selected district pushes its children into the circle list, so a
                // district flagged in the data fills the circles without a tap; it also records
                // lastDisPos for the next tap.
                if (mRegionsData.districts.get(position).selected) {
                    holder.mTv.setBackgroundColor(Color.parseColor("#ffffff"));
                    holder.mTv.setTextColor(Color.parseColor("#009ff0"));

                    lastDisPos = position;
                    bizCircleListViewAdapter.setCircleData(mRegionsData.districts.get(position).children);
                    bizCircleListViewAdapter.notifyDataSetChanged();

                } else {
                    holder.mTv.setBackgroundColor(Color.parseColor("#f4f4f4"));
                    holder.mTv.setTextColor(Color.parseColor("#000000"));
                }
            }

            // District taps move the flag from lastDisPos to the tapped index and call
            // onItemClickListener; circle taps move it from lastCirclePos and call
            // onItemSelectListener. The final notify redraws this list, and when the selected
            // district row is drawn again the branch above reloads the circle list once more.
            holder.mTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(type == 0){
                        mRegionsData.districts.get(lastDisPos).selected = false;
                        mRegionsData.districts.get(position).selected = true;
                        lastDisPos = position;
                    }else {
                        if (lastCirclePos != null)
                            lastCirclePos.selected = false;
                        mBizCirclListData.get(position).selected = true;
                        lastCirclePos = mBizCirclListData.get(position);
                    }

                    if(type == 1){
                        if (onItemSelectListener != null) {
                            onItemSelectListener.getFilterData(mBizCirclListData.get(position));
                        }
                    }else{
                        if(onItemClickListener != null)
                            onItemClickListener.onItemClick(position);
                    }
                    notifyDataSetChanged();
                }

            });
            return convertView;
        }

        //选中商圈后的回调
        public OnItemSelectListener onItemSelectListener;
        public void setOnItemSelectListener(OnItemSelectListener o){
            onItemSelectListener = o;
        }


        //选中区域后回调
        public OnItemClickListener onItemClickListener;
        public void setOnItemClickListener(OnItemClickListener o){
            onItemClickListener = o;
        }

        class ViewHolder {
            public TextView mTv;
        }
    }

    /**区域选择回调*/
    public static interface OnItemClickListener {
        /**
         * Receives the tapped district's index; the view uses it to load that district's circles.
         */
        void onItemClick(int position);
    }
}
