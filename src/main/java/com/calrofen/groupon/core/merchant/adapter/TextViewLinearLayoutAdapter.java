/*
 * Lays out a suggestion list as a hot section followed by a history section, deriving each row's
 * kind from counts rather than storing it. hotRows and historyRows give each section's size,
 * including its header and, for history, the trailing clear row. getItemViewType and
 * onBindViewHolder both subtract these counts to map a position back into hotKeywords or items.
 * Every row is a TextView built in code and styled by its kind.
 */
package com.calrofen.groupon.core.merchant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索词列表：先是"热门搜索"（有热门词时），再是"搜索历史"（items）和"清除搜索历史"一行。
 * 点击一个词把该词的 TextView 交给 onItemClickListener。searchType 1 商家、2 资讯、3 动态，
 * 决定清除哪张历史表。
 */
public class TextViewLinearLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds returned by getItemViewType; TYPE_CLEAR is only ever the last history row.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_KEYWORD = 1;
    private static final int TYPE_CLEAR = 2;

    /** 点击搜索词 */
    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    /** 同 OnItemClickListener（资讯、动态页使用的名字） */
    public interface ItemClickListener extends OnItemClickListener {
    }

    private final Context context;
    /**
     * Never null, because the constructor and setHotKeywords both replace null with an empty list.
     */
    private List<String> hotKeywords = new ArrayList<>();
    /** 搜索历史，与页面共用同一个列表 */
    public List<String> items = new ArrayList<>();
    /**
     * Set to 1 by the history-only constructor, otherwise changed through setHistory.
     */
    public int searchType = 1;
    /**
     * Keyword rows get a click handler only if this is non-null when they are bound.
     */
    public OnItemClickListener onItemClickListener;

    /** 热门词列表（资讯、动态页），历史由 setHistory 给出 */
    public TextViewLinearLayoutAdapter(Context context, List<String> hotKeywords) {
        this.context = context;
        if (hotKeywords != null) {
            this.hotKeywords = hotKeywords;
        }
    }

    /** 只有搜索历史的列表（商家页） */
    public TextViewLinearLayoutAdapter(Context context, List<String> history, byte unused) {
        // The byte parameter only selects this overload; its value is never read.
        this.context = context;
        if (history != null) {
            this.items = history;
        }
        this.searchType = 1;
    }

    public void setHistory(List<String> history, int searchType) {
        // The list is kept as given, and it must not be null because historyRows calls isEmpty on
        // it.
        this.items = history;
        this.searchType = searchType;
        notifyDataSetChanged();
    }

    public void setHotKeywords(List<String> keywords) {
        this.hotKeywords = keywords == null ? new ArrayList<String>() : keywords;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private int hotRows() {
        // A header plus one row per keyword, or nothing when there are no keywords.
        return hotKeywords.isEmpty() ? 0 : hotKeywords.size() + 1;
    }

    private int historyRows() {
        // A header, one row per entry and the clear row; for example, 3 entries give 5 rows and
        // none give 0.
        return items.isEmpty() ? 0 : items.size() + 2;
    }

    @Override
    public int getItemCount() {
        // Example: 2 hot words and 3 history entries give 3 + 5 = 8 rows: 0 hot title, 1 and 2 hot
        // words, 3 history title, 4 to 6 history, 7 clear.
        return hotRows() + historyRows();
    }

    @Override
    public int getItemViewType(int position) {
        int hot = hotRows();
        if (position < hot) {
            return position == 0 ? TYPE_TITLE : TYPE_KEYWORD;
        }
        // Position within the history section: 1 to items.size() are entries, and the row after
        // them is the clear row.
        int index = position - hot;
        if (index == 0) {
            return TYPE_TITLE;
        }
        return index <= items.size() ? TYPE_KEYWORD : TYPE_CLEAR;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        int padding = DensityUtils.dip2px(context, 12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == TYPE_TITLE) {
            textView.setTextSize(13);
            textView.setTextColor(context.getResources().getColor(R.color.merchant_text_gray));
        } else if (viewType == TYPE_CLEAR) {
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14);
            textView.setTextColor(context.getResources().getColor(R.color.color_app_main));
            // The clear text is set once here because it never changes between binds.
            textView.setText(R.string.merchant_search_clear_history);
        } else {
            textView.setTextSize(15);
            textView.setTextColor(context.getResources().getColor(R.color.color_normal_text_color_black));
        }
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        int hot = hotRows();
        switch (getItemViewType(position)) {
            case TYPE_TITLE:
                textView.setText(position < hot ? R.string.merchant_search_hot : R.string.merchant_search_history);
                // Titles drop any listener a recycled keyword view may still carry.
                textView.setOnClickListener(null);
                break;
            case TYPE_CLEAR:
                textView.setOnClickListener(new ClearHistoryClickListener(this));
                break;
            default:
                // Skips the header row: position 1 reads hotKeywords[0], and with 2 hot words
                // position 4 reads items[4 - 3 - 1] = items[0].
                String keyword = position < hot ? hotKeywords.get(position - 1) : items.get(position - hot - 1);
                textView.setText(keyword);
                if (onItemClickListener != null) {
                    textView.setOnClickListener(new TextViewItemClickListener(this, position));
                }
                break;
        }
    }
}
