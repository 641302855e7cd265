/*
 * Colors each character of a query wherever it occurs in a spannable text, returning a new builder
 * with the same content plus ForegroundColorSpans; multi-character queries are split into single
 * characters and handled by recursion.
 */
package com.calrofen.groupon.core.merchant.search;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 关键字高亮 辅助类
 *
 */
public final class KeywordHighlighter {

    /**
     * Shared static working copy that every call reassigns, including the recursive calls; the
     * returned builder is this field's final value.
     */
    public static SpannableStringBuilder highlighted;

    public static SpannableStringBuilder highlight(SpannableStringBuilder resources, String queryText) {
        highlighted = new SpannableStringBuilder(resources);
        // queryText must be non-null; an empty query takes the else branch, loops zero times and
        // returns an uncolored copy.
        char[] keywords = queryText.toCharArray();
        // 判断是否是单个character
        if (keywords.length == 1) {
            // 匹配所有位置进行高亮
            Pattern p = Pattern.compile(Pattern.quote(queryText));
            // Matching runs over the input while spans go on the fresh copy; Pattern.quote makes
            // characters such as '.' or '*' match literally.
            Matcher m = p.matcher(resources);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0x9A009FF0);
                highlighted.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // 否则递归 回到单个character的情况
        } else {
            // Each pass feeds the previous result back in, so spans accumulate: query "ab" on
            // "cab" colors index 1, then index 2. Matching works per character, not per substring.
            for (int i = 0; i < keywords.length; i++) {
                highlighted = highlight(highlighted, String.valueOf(keywords[i]));
            }
        }
        return highlighted;
    }
}
