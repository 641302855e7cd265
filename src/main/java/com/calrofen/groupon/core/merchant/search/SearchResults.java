/*
 * Lazily created singleton holding three public, mutable string lists for shop, deal and article
 * results; callers read and fill these lists directly.
 */
package com.calrofen.groupon.core.merchant.search;


import java.util.ArrayList;

public final class SearchResults {
    private static SearchResults instance = null;

    public ArrayList<String> shopResults = new ArrayList<>();

    public ArrayList<String> dealResults = new ArrayList<>();

    public ArrayList<String> articleResults = new ArrayList<>();

    private SearchResults() {
    }

    /**
     * The second null check inside the class lock stops two first callers from each creating an
     * instance.
     */
    public static SearchResults getInstance() {
        if (instance == null) {
            synchronized (SearchResults.class) {
                if (instance == null) {
                    instance = new SearchResults();
                }
            }
        }
        return instance;
    }

    /**
     * Empties all three lists in place, keeping the same list objects that callers may already
     * hold.
     */
    private void clearAll() {
        shopResults.clear();
        dealResults.clear();
        articleResults.clear();
    }
}
