/*
 * Shows a one-column list of CategoryItem names inside this LinearLayout and reports the item the
 * user taps. setData passes a list to the inner adapter, which copies the item references into its
 * own list, so the selected flag it sets and clears lives on the caller's CategoryItem objects. A
 * tap clears the flag on the previously chosen item and flags the tapped one. It then passes that
 * item through the adapter's listener to the one set by setOnSelectListener, and redraws so
 * flagged items show the main colour and the rest black.
 */
package com.calrofen.groupon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.bean.common.CategoryItem;

import java.util.ArrayList;
import java.util.List;

/**商圈筛选*/
public class CategoryCmnFilterView extends LinearLayout {

    private Context mContext;
    private ListView bizCircleListView;
    private MyAdapter bizCircleListViewAdapter;

    public CategoryCmnFilterView(Context context) {
        super(context);
        // init runs before mContext is assigned, which works because mContext is only read inside
        // getView, not during init.
        init(context);
        this.mContext = context;
    }

    public CategoryCmnFilterView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
        this.mContext = context;
    }
    
    /**
     * Replaces the rows with data; data must not be null, because it is passed to addAll.
     */
    public void setData(List<CategoryItem> data){
    	bizCircleListViewAdapter.setCircleData(data);
    	bizCircleListViewAdapter.notifyDataSetChanged();
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_filter_common, this, true);
        bizCircleListView = (ListView) findViewById(R.id.id_cate_filter_common_lv);
        bizCircleListViewAdapter = new MyAdapter();
        bizCircleListView.setAdapter(bizCircleListViewAdapter);
        // The adapter's listener is fixed here and forwards to mOnSelectListener, so the outer
        // listener can be set or replaced later without touching the adapter.
        bizCircleListViewAdapter.setOnItemSelectListener(new OnItemSelectListener(){
			@Override
			public void getFilterData(CategoryItem item) {
				if(mOnSelectListener != null)
					mOnSelectListener.getFilterData(item);
			}
        });
    }

    public OnItemSelectListener mOnSelectListener;
    public void setOnSelectListener(OnItemSelectListener mOnSelectListener){
        this.mOnSelectListener = mOnSelectListener;
    }

    public static interface OnItemSelectListener{
        public void getFilterData(CategoryItem item);
    }

    
    class MyAdapter extends BaseAdapter{
    	/**
    	 * The item most recently drawn or tapped with its selected flag set; the next tap clears
    	 * this item's flag before flagging the new one.
    	 */
    	CategoryItem lastCirclePos;
    	/**
    	 * The adapter's own list: later changes to the caller's list do not alter the rows until
    	 * setData is called again.
    	 */
    	List<CategoryItem> mBizCirclListData = new ArrayList<CategoryItem>();
    	public void setCircleData(List<CategoryItem> data){
            // Clear the old item's flag before the list is swapped, unless the new list carries
            // it again, or it would stay selected in the caller's data.
            if(lastCirclePos != null && !data.contains(lastCirclePos))
    		    lastCirclePos.selected = false;
    		mBizCirclListData.clear();
    		mBizCirclListData.addAll(data);
    		notifyDataSetChanged();
    	}
    	
    	
		@Override
		public int getCount() {
			return mBizCirclListData.size();
		}

		@Override
		public Object getItem(int position) {
			return mBizCirclListData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
            if(convertView == null){
            	View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_bizcircle_choose, parent, false);
            	holder = new ViewHolder();
            	holder.mTv = (TextView)view;
            	view.setTag(holder);
            	convertView = view;
            }
            holder = (ViewHolder)convertView.getTag();
            holder.mTv.setText(mBizCirclListData.get(position).name);
            // Drawing a flagged item also records it as lastCirclePos, so a selection that arrived
            // already set in the data is cleared by the first tap on another row.
            if(mBizCirclListData.get(position).selected){
                lastCirclePos = mBizCirclListData.get(position);
            	holder.mTv.setTextColor(mContext.getResources().getColor(R.color.color_app_main));
            }
            else{
            	holder.mTv.setTextColor(mContext.getResources().getColor(R.color.color_black));
            }
            // position is captured for each bind. Tapping the already chosen item clears and sets
            // the same flag, so it stays selected and is reported again. The notify at the end
            // rebinds the visible rows so the old item turns black and the new one takes the main
            // colour.
            holder.mTv.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
                    if(lastCirclePos != null)
					    lastCirclePos.selected = false;
					mBizCirclListData.get(position).selected = true;
					lastCirclePos = mBizCirclListData.get(position);
					if(onItemSelectListener != null){
						onItemSelectListener.getFilterData(mBizCirclListData.get(position));
					}
					notifyDataSetChanged();
				}
            	
            });
			return convertView;
		}
		
		public OnItemSelectListener onItemSelectListener;
		public void setOnItemSelectListener(OnItemSelectListener o){
			onItemSelectListener = o;
		}
		
		class ViewHolder{
			public TextView mTv;
		}
    }
}
