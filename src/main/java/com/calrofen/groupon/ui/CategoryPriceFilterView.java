/*
 * Offers a grid of price labels plus an activity-only toggle, a reset button and a query button,
 * and reports changes through one getValue callback. Between taps, showString holds the chosen
 * label or the placeholder "筛选", mClickPosition the chosen index (-1 before any pick, -2 after a
 * reset or after a toggle with no pick), and isSelectActivity the toggle. Cell taps, and toggles
 * once a label is chosen, report with isQuery false; only the query button reports with isQuery
 * true. The grid adapter wraps the same childrenItem list that setData refills.
 */
package com.calrofen.groupon.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrofen.customer.R;

import java.util.LinkedList;
import java.util.List;

/**价格筛选*/
public class CategoryPriceFilterView extends LinearLayout {

    private GridView bizCircleListView;
    FilterListViewAdapter bizCircleListViewAdapter;
    TextView mActivityBut;//是否只显示活动商家
    LinkedList<String> childrenItem = new LinkedList<String>();
    /**
     * Index to preselect; -1 means none, and with -1 the adapter starts with the placeholder as
     * its selected text.
     */
    private int tBlockPosition = -1;// 默认要选中的数据项

    String showString = "筛选";
    int mClickPosition = -1;
    boolean isSelectActivity = false;


    public CategoryPriceFilterView(Context context) {
        super(context);
        init(context);
    }

    public CategoryPriceFilterView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    /**
     * childrenItem is replaced before init so that the adapter built there wraps the caller's list
     * rather than the default empty one.
     */
    public CategoryPriceFilterView(Context context, LinkedList<String> childrenItem) {
        super(context);
        this.childrenItem = childrenItem;
        init(context);
    }
    
    /**
     * Sets the activity flag and its colour without notifying the listener; mActivityBut exists
     * once a constructor has run init.
     */
    public void setSelectActivityStute(boolean activity){
    	isSelectActivity = activity;
    	if(isSelectActivity){
    		mActivityBut.setTextColor(getContext().getResources().getColor(R.color.color_app_main));
    	}else{
    		mActivityBut.setTextColor(Color.parseColor("#333333"));
    	}
    }

    /**
     * Refills childrenItem in place instead of reassigning it, because the adapter holds this same
     * list object. The adapter's selected text is kept, so a label equal to the earlier choice is
     * highlighted again in the new data.
     */
    public void setData(List<String> data){
    	childrenItem.clear();
    	childrenItem.addAll(data);
    	bizCircleListViewAdapter.notifyDataSetChanged();
    }
    
    private void init(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View moduleView = inflater.inflate(R.layout.view_filter_price, this, true);
        bizCircleListView = (GridView) findViewById(R.id.id_cate_filter_common_price);

        bizCircleListViewAdapter = new FilterListViewAdapter(context, childrenItem, 1);
        // With -1 the selected text becomes "筛选", so no cell is highlighted unless one of its
        // labels equals the placeholder.
        bizCircleListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
        bizCircleListView.setAdapter(bizCircleListViewAdapter);

        // The adapter has already stored the tapped label and redrawn before this runs; the view
        // copies the label and index into its own state and reports them with isQuery false.
        bizCircleListViewAdapter.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(View view, int position) {
                showString = childrenItem.get(position);
                mClickPosition = position;

				if(mOnSelectListener != null)
                    mOnSelectListener.getValue(position, showString, false, isSelectActivity);
			}
        });

        // Skips the preselect when it is -1 or not below the list size, leaving the placeholder in
        // showString.
        if (tBlockPosition!=-1 && tBlockPosition<childrenItem.size()) {
            showString = childrenItem.get(tBlockPosition);
        }
        setDefaultSelect();

        mActivityBut = (TextView) moduleView.findViewById(R.id.id_catefilter_price_activity_but);
    	if(isSelectActivity){
    		mActivityBut.setTextColor(context.getResources().getColor(R.color.color_app_main));
    	}else{
    		mActivityBut.setTextColor(Color.parseColor("#333333"));
    	}
    	// The flag and colour flip even without a listener. With a listener, the new flag is
    	// reported only once a label is chosen; while showString is still the placeholder,
    	// mClickPosition becomes -2 instead, and a later query sends -2 with the new flag.
    	mActivityBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(isSelectActivity){
					mActivityBut.setTextColor(Color.parseColor("#333333"));
					isSelectActivity = false;
				}else{
					mActivityBut.setTextColor(context.getResources().getColor(R.color.color_app_main));
					isSelectActivity = true;
				}
				if(mOnSelectListener != null){
					if(!showString.equals("筛选")){
						mOnSelectListener.getValue(mClickPosition, showString, false, isSelectActivity);
					}else{
						mClickPosition = -2;
					}
				}				
			}
		});
    	
    	TextView mReset = (TextView) moduleView.findViewById(R.id.id_catefilter_price_reset_but);
    	// Reset only acts while a listener is set. It clears the adapter's selection without
    	// notifying, restores the toggle colour, then notifies once so the grid redraws with
    	// nothing highlighted; nothing is reported until the next tap or query.
    	mReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(mOnSelectListener != null) {
                    showString = "筛选";
                    mClickPosition = -2;
                    isSelectActivity = false;

	                bizCircleListViewAdapter.setSelectedPositionNoNotify(-1);
	                mActivityBut.setTextColor(Color.parseColor("#333333"));
	                bizCircleListViewAdapter.notifyDataSetChanged();
				}
			}
		});
    	
    	TextView mSearch = (TextView) moduleView.findViewById(R.id.id_catefilter_price_query_but);
    	// Sends the current state with isQuery true; for example, after tapping cell 2 labelled
    	// "100-200" and switching the toggle on, it sends (2, "100-200", true, true).
    	mSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(mOnSelectListener != null) {
					mOnSelectListener.getValue(mClickPosition, showString, true, isSelectActivity);
                }
			}
		});
    }

    public void setDefaultSelect() {
    	bizCircleListView.setSelection(tBlockPosition);
    }

    public String getShowText() {
        return showString;
    }

    OnItemSelectListener mOnSelectListener;
    public void setOnSelectListener(OnItemSelectListener mOnSelectListener){
        this.mOnSelectListener = mOnSelectListener;
    }

    public static interface OnItemSelectListener{
        public void getValue(int position, String showString, boolean isQuery, boolean isSelectActivity);
    }
    

	/**
	 * Highlights cells by comparing each label to selectedText rather than by index, so every cell
	 * whose text matches the choice is coloured, and a choice still shows after the list is
	 * refilled if its label is present.
	 */
	class FilterListViewAdapter extends BaseAdapter {
        private List<String> mListData;
		int selectedPos = -1;
		private String selectedText = "";
		private View.OnClickListener onClickListener;
		private Context mContext;
        private float textSize;
        private int type = -1;

		public FilterListViewAdapter(Context context, List<String> listData,
				int type) {
			this.mContext = context;
			this.mListData = listData;
            this.type = type;
			init();
		}

		private void init() {
			// One listener serves every cell: it reads the position from the tag that getView
			// sets, stores the selection and redraws, then calls mOnItemClickListener.
			onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedPos = (Integer) v.getTag();
					setSelectedPosition(selectedPos);

					if (mOnItemClickListener != null)
						mOnItemClickListener.onItemClick(v, selectedPos);
				}
			};
		}

		/**
		 * Stores the index without redrawing, for callers that redraw themselves; an index below 0
		 * or past the end gives the placeholder text, so -1 gives "筛选".
		 */
		public void setSelectedPositionNoNotify(int position) {
			selectedPos = position;
			if(mListData!=null && selectedPos<mListData.size() && selectedPos>=0)
			    selectedText = mListData.get(selectedPos);
            else
                selectedText = "筛选";
		}

		/**
		 * Returns -1 when there is no list or the index is past its end; any other stored value,
		 * negatives included, is returned unchanged.
		 */
		public int getSelectedPosition() {
			if (mListData == null || selectedPos >= mListData.size())
				return -1;
			return selectedPos;
		}

		/**
		 * Positions at or past the end are ignored; otherwise the index and its label are stored
		 * and the grid is redrawn.
		 */
		public void setSelectedPosition(int position) {
			if (mListData == null || position >= mListData.size())
				return;
			selectedPos = position;
			selectedText = mListData.get(selectedPos);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return this.mListData.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = null;
			
			if (convertView == null) {
				View view = LayoutInflater.from(mContext).inflate(R.layout.item_category_price, parent, false);
				tv = (TextView) view;
			} else {
				tv = (TextView) convertView;
			}

			tv.setTag(position);
			String txt = "";
			if (mListData != null && position < mListData.size()) {
				txt = mListData.get(position);
			}

			if (selectedText.equals(txt)) {
				tv.setTextColor(Color.parseColor("#009ff0"));
			} else {
				tv.setTextColor(Color.parseColor("#333333"));;
			}
			tv.setText(txt);
			tv.setOnClickListener(onClickListener);

			return tv;
		}

		OnItemClickListener mOnItemClickListener;

		public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
			mOnItemClickListener = onItemClickListener;
		}
	}

	public static interface OnItemClickListener {
		/**
		 * Called by the adapter with the tapped cell and its index, after the adapter has stored
		 * that selection.
		 */
		void onItemClick(View v, int selectedPos);
	}
	
}
