/*
 * Filter option tree. from reads id and name, then reads children recursively through listOf.
 * selected is a client-side flag that is never read from JSON.
 */
package com.calrofen.groupon.common.bean.common;

import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.json.JsonArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 筛选项（区域、商圈、分类、排序）。children 为下一级（如区域下的商圈）。
 */
public class CategoryItem implements Serializable {

    public String id;
    public String name;
    /** 是否为当前选中项，仅在客户端设置 */
    public boolean selected = false;
    public List<CategoryItem> children = new ArrayList<>();

    public CategoryItem() {
    }

    /** 读取 {id, name, children:[...]} */
    public static CategoryItem from(JsonObject data) throws ParseException {
        CategoryItem item = new CategoryItem();
        item.id = data.has("id") ? data.getString("id") : "";
        item.name = data.has("name") ? data.getString("name") : "";
        // Recursion goes as deep as the JSON nesting; a leaf without children gets an empty list,
        // never null.
        item.children = listOf(data, "children");
        return item;
    }

    /** 读取 data 中名为 key 的筛选项数组，没有时为空列表 */
    public static List<CategoryItem> listOf(JsonObject data, String key) throws ParseException {
        List<CategoryItem> list = new ArrayList<>();
        // Only a key that is present is read. For example, {"children":[{"id":"1","name":"A"}]}
        // gives one item whose own children list is empty.
        if (data.has(key)) {
            JsonArray arr = data.getJsonArray(key);
            for (int i = 0; i < arr.length(); i++) {
                list.add(from(arr.getJsonObject(i)));
            }
        }
        return list;
    }
}
