/*
 * Turns a SearchMerchantList into a flat list of rows for a RecyclerView, where each row is a view
 * type plus an index. buildRows rewrites that row list whenever the type, the result or the page
 * changes. getItemCount, getItemViewType and onBindViewHolder all read rows by position, so they
 * agree on what each position holds. Shop rows use the merchant list layout and every other row is
 * a TextView built in code. Opening a shop or news result first stores the keyword in the matching
 * history table and in-memory list, then starts the detail screen.
 */
package com.calrofen.groupon.core.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.bean.merchant.MerchantItem;
import com.calrofen.groupon.common.bean.search.SearchMerchantList;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.core.information.InformationDetailActivity;
import com.calrofen.groupon.core.merchant.details.MerchantDetailsActivity;
import com.calrofen.groupon.core.merchant.search.KeywordHighlighter;
import com.calrofen.groupon.core.merchant.search.SearchResults;
import com.calrofen.groupon.db.helper.HistoryNewsSearchHelper;
import com.calrofen.groupon.db.helper.HistoryShopSearchHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果。type 0（全部）分三组：商家、资讯、动态，每组最多 3 条，组末"查看更多"交给
 * OnTabClickListener（0 商家、1 资讯、2 动态）；type 1/2/3 只列该组，翻页时追加。
 * 结果中与关键字相同的字符高亮。
 */
public class MerchantSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds, also returned as view types: TYPE_SHOP gets the inflated layout in
     * onCreateViewHolder and the other kinds get TextViews.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_SHOP = 1;
    private static final int TYPE_NEWS = 2;
    private static final int TYPE_DYNAMIC = 3;
    private static final int TYPE_MORE = 4;

    /** 全部结果中每组显示的条数 */
    private static final int GROUP_SIZE = 3;

    /** 点击"查看更多"：0 商家、1 资讯、2 动态 */
    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    /**
     * Used to inflate views, read colours and start activities from the click handlers.
     */
    public Context context;
    /**
     * Non-null after setKeyword; compared with equals in saveHistory and passed to the
     * highlighter.
     */
    public String keyword = "";
    /**
     * 0 shows grouped results, 1 shops only, 2 news only, and buildRows treats any other value as
     * dynamic only.
     */
    private int type;
    /**
     * Accumulates every appended page; the indexes stored in rows point into its three lists.
     */
    public SearchMerchantList searchResult = new SearchMerchantList();
    /**
     * May be null, in which case tapping a 'more' row does nothing.
     */
    private OnTabClickListener searchTabListener;

    /** 每一行：类型和它在所属列表中的下标（标题行和"更多"行为组号） */
    private final List<int[]> rows = new ArrayList<>();

    /**
     * Rows stay empty until setType, clear, setResult or appendResult runs buildRows.
     */
    public MerchantSearchAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setKeyword(String keyword) {
        // Does not rebuild or notify, so the new keyword only affects rows bound after this call.
        this.keyword = keyword == null ? "" : keyword;
    }

    public void setSearchTabListener(OnTabClickListener listener) {
        this.searchTabListener = listener;
    }

    public void setType(int type) {
        // Rows are rebuilt because the same result is laid out differently per type; for example,
        // type 0 shows at most 3 shops while type 1 shows all of them.
        this.type = type;
        buildRows();
    }

    public void clear() {
        // Replaces the container rather than clearing its lists; buildRows then yields zero rows
        // and notifies.
        searchResult = new SearchMerchantList();
        buildRows();
    }

    /** 以这一页替换结果 */
    public void setResult(SearchMerchantList result) {
        // Starting from a new container makes this page fully replace earlier ones; a null result
        // leaves the lists empty.
        searchResult = new SearchMerchantList();
        appendResult(result);
    }

    /** 把这一页追加到结果后 */
    public void appendResult(SearchMerchantList result) {
        // A null page is skipped, but buildRows still runs, so the views refresh either way.
        if (result != null) {
            // Elements are added after those of earlier pages, so paging in types 1 to 3 keeps
            // earlier rows at the same indexes.
            searchResult.shopList.addAll(result.shopList);
            searchResult.newsList.addAll(result.newsList);
            searchResult.dynamicList.addAll(result.dynamicList);
        }
        buildRows();
    }

    /** list 中是否已有 keyword */
    public static boolean containsKeyword(List<String> list, String keyword) {
        // Uses exact, case-sensitive equals; a null list or keyword counts as not found.
        if (list == null || keyword == null) {
            return false;
        }
        for (String item : list) {
            if (keyword.equals(item)) {
                return true;
            }
        }
        return false;
    }

    private void buildRows() {
        // Rows are rebuilt from scratch, so no index from a longer earlier result survives.
        rows.clear();
        // Example: 5 shops, 0 news and 2 dynamics give title 0, shops 0 to 2, more 0, title 2,
        // dynamics 0 and 1, and more 2, nine rows in all; the empty news group adds nothing.
        if (type == 0) {
            addGroup(TYPE_SHOP, searchResult.shopList.size(), 0);
            addGroup(TYPE_NEWS, searchResult.newsList.size(), 1);
            addGroup(TYPE_DYNAMIC, searchResult.dynamicList.size(), 2);
        } else if (type == 1) {
            addAll(TYPE_SHOP, searchResult.shopList.size());
        } else if (type == 2) {
            addAll(TYPE_NEWS, searchResult.newsList.size());
        } else {
            addAll(TYPE_DYNAMIC, searchResult.dynamicList.size());
        }
        // The whole list is refreshed because any row may have moved.
        notifyDataSetChanged();
    }

    private void addGroup(int itemType, int size, int group) {
        // An empty group gets neither a title row nor a 'more' row.
        if (size == 0) {
            return;
        }
        // Title and 'more' rows store the group number 0 to 2, which onBindViewHolder uses to pick
        // the strings and the tab passed to onTabClick.
        rows.add(new int[]{TYPE_TITLE, group});
        // Caps each group at GROUP_SIZE; the 'more' row is added after it whatever the group's
        // size.
        for (int i = 0; i < Math.min(size, GROUP_SIZE); i++) {
            rows.add(new int[]{itemType, i});
        }
        rows.add(new int[]{TYPE_MORE, group});
    }

    private void addAll(int itemType, int size) {
        // Lists every item, and each index is a position in the matching searchResult list.
        for (int i = 0; i < size; i++) {
            rows.add(new int[]{itemType, i});
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Element 0 of a row is its kind.
        return rows.get(position)[0];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only shop rows use the full merchant layout; the empty anonymous subclass is needed
        // because RecyclerView.ViewHolder is abstract.
        if (viewType == TYPE_SHOP) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_merchant_list, parent, false)) {
            };
        }
        TextView textView = new TextView(context);
        // 12 dp of padding, converted to pixels for the screen density.
        int padding = DensityUtils.dip2px(context, 12);
        textView.setPadding(padding, padding, padding, padding);
        // RecyclerView.LayoutParams are set by hand because the view is built in code rather than
        // inflated against parent.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Titles are small and grey, 'more' rows are centred in the main colour, and news and
        // dynamic rows use larger black text.
        if (viewType == TYPE_TITLE) {
            textView.setTextSize(13);
            textView.setTextColor(context.getResources().getColor(R.color.merchant_text_gray));
        } else if (viewType == TYPE_MORE) {
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(context.getResources().getColor(R.color.color_app_main));
        } else {
            textView.setTextSize(15);
            textView.setTextColor(context.getResources().getColor(R.color.color_normal_text_color_black));
        }
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // row[1] is a group number for title and 'more' rows and a list index for item rows.
        int[] row = rows.get(position);
        final int index = row[1];
        switch (row[0]) {
            case TYPE_TITLE: {
                // Indexed by group number, 0 shop, 1 news and 2 dynamic, as assigned in buildRows.
                int[] titles = {R.string.merchant_search_group_shop, R.string.merchant_search_group_news,
                        R.string.merchant_search_group_dynamic};
                ((TextView) holder.itemView).setText(titles[index]);
                break;
            }
            case TYPE_MORE: {
                int[] mores = {R.string.merchant_search_more_shop, R.string.merchant_search_more_news,
                        R.string.merchant_search_more_dynamic};
                ((TextView) holder.itemView).setText(mores[index]);
                // The listener is set on every bind because views are recycled; index is final so
                // the anonymous class can capture it.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (searchTabListener != null) {
                            searchTabListener.onTabClick(index);
                        }
                    }
                });
                break;
            }
            case TYPE_SHOP:
                bindShop(holder.itemView, searchResult.shopList.get(index));
                break;
            case TYPE_NEWS: {
                // Captured by the click handler, so a tap opens the article bound at this time.
                final SearchMerchantList.Article news = searchResult.newsList.get(index);
                ((TextView) holder.itemView).setText(highlight(news.title));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The keyword is recorded in news history before the detail activity
                        // starts.
                        saveHistory(HistoryNewsSearchHelper.getInstance(), SearchResults.getInstance().dealResults);
                        Intent intent = new Intent(context, InformationDetailActivity.class);
                        // articleId and url are the extras handed to InformationDetailActivity.
                        intent.putExtra("articleId", news.articleId);
                        intent.putExtra("url", news.url);
                        context.startActivity(intent);
                    }
                });
                break;
            }
            default: {
                SearchMerchantList.Article dynamic = searchResult.dynamicList.get(index);
                // Falls back to content when the title is null or empty, so an item with no title
                // shows its body text.
                String text = TextUtils.isEmpty(dynamic.title) ? dynamic.content : dynamic.title;
                ((TextView) holder.itemView).setText(highlight(text));
                holder.itemView.setOnClickListener(new SearchResultClickListener(this, index));
                break;
            }
        }
    }

    private void bindShop(View view, final MerchantItem shop) {
        ((TextView) view.findViewById(R.id.id_mer_mername)).setText(highlight(shop.name));
        com.calrofen.groupon.common.util.ImageLoader.getInstance().displayImage(shop.imageUrl,
                (android.widget.ImageView) view.findViewById(R.id.id_mer_goods), R.drawable.icon_default_bg_c);
        // An empty score or one that will not parse gives 0 stars instead of an exception; for
        // example, '4.5' gives 4.5 and 'abc' gives 0.
        float score = 0f;
        try {
            score = TextUtils.isEmpty(shop.score) ? 0f : Float.valueOf(shop.score);
        } catch (NumberFormatException e) {
            score = 0f;
        }
        ((android.widget.RatingBar) view.findViewById(R.id.id_mer_score)).setRating(score);
        ((TextView) view.findViewById(R.id.id_mer_meraddr)).setText(shop.address);
        ((TextView) view.findViewById(R.id.id_mer_merdis)).setText(shop.distance);
        ((TextView) view.findViewById(R.id.id_mer_avergPrice)).setText(shop.avgPrice + "元/人");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shop opens record the keyword in shop history, which is kept apart from news
                // history.
                saveHistory(HistoryShopSearchHelper.getInstance(), SearchResults.getInstance().shopResults);
                MerchantDetailsActivity.start(context, shop.id);
            }
        });
    }

    /** 打开结果时把关键字记入历史（已有则不记），并通知搜索页刷新历史 */
    private void saveHistory(com.calrofen.groupon.db.helper.ZzDaoHelperInterface helper, List<String> history) {
        // Skips an empty keyword or one already in the in-memory list, so each keyword is stored
        // once per list; the list is checked, not the table.
        if (!TextUtils.isEmpty(keyword) && !containsKeyword(history, keyword)) {
            // Writes to the table and then to the list, keeping the two in step without a reload.
            helper.insert(keyword);
            history.add(keyword);
            // Posted with tag merchant_search, type 116 and data true; only listeners registered
            // for that pair react.
            EventBus.getInstance().post(new EventMessage("merchant_search", 116, true));
        }
    }

    private CharSequence highlight(String text) {
        // Null text shows as empty rather than failing.
        if (text == null) {
            return "";
        }
        if (TextUtils.isEmpty(keyword)) {
            return text;
        }
        // The highlighter gets a mutable copy so it can add spans, and the original string is left
        // unchanged.
        return KeywordHighlighter.highlight(new SpannableStringBuilder(text), keyword);
    }
}
