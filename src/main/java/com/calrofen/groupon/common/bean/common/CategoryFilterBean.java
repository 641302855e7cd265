/*
 * Parses the category filter response: the items array becomes a list of CategoryItem trees
 * through CategoryItem.listOf.
 */
package com.calrofen.groupon.common.bean.common;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类筛选数据（zz/categorySearchList）
 */
public class CategoryFilterBean extends JsonResponse {

    public List<CategoryItem> items = new ArrayList<>();

    public CategoryFilterBean() {
    }

    @Override
    public void parseData(JsonObject data) throws ParseException {
        // Replaces the whole list, so a missing items key leaves an empty list.
        items = CategoryItem.listOf(data, "items");
    }
}
