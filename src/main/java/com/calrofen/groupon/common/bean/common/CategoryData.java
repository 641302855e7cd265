/*
 * Parcelable home category passed along when a category's merchant page is opened. from builds it
 * from JSON, and the Parcel constructor and writeToParcel copy the seven string fields in a fixed
 * order.
 */
package com.calrofen.groupon.common.bean.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;

/**
 * 首页分类。打开分类商家页时作为参数传递，可带一个预选的区域、活动或排序。
 */
public class CategoryData implements Parcelable {

    public String id;
    public String categoryId;
    public String categoryName;
    public String categoryIcon;
    public String regionId;
    public String sortId;
    public String isActivity;

    public CategoryData() {
    }

    /** 读取 {categoryId, categoryName, categoryIcon, regionId, sortId, isActivity} */
    public static CategoryData from(JsonObject data) throws ParseException {
        CategoryData category = new CategoryData();
        // A missing categoryId becomes an empty string.
        category.categoryId = data.has("categoryId") ? data.getString("categoryId") : "";
        // id falls back to categoryId, so {"categoryId":"7"} gives id "7". This line must come
        // after the categoryId line.
        category.id = data.has("id") ? data.getString("id") : category.categoryId;
        category.categoryName = data.has("categoryName") ? data.getString("categoryName") : "";
        category.categoryIcon = data.has("categoryIcon") ? data.getString("categoryIcon") : "";
        // Unlike the names above, the three preselection fields stay null when they are absent, so
        // null means no preselected region, sort or activity.
        category.regionId = data.has("regionId") ? data.getString("regionId") : null;
        category.sortId = data.has("sortId") ? data.getString("sortId") : null;
        category.isActivity = data.has("isActivity") ? data.getString("isActivity") : null;
        return category;
    }

    protected CategoryData(Parcel in) {
        // Reads fields in the same order writeToParcel writes them. Adding or moving a field in
        // one place but not the other scrambles every value after it.
        id = in.readString();
        categoryId = in.readString();
        categoryName = in.readString();
        categoryIcon = in.readString();
        regionId = in.readString();
        sortId = in.readString();
        isActivity = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeString(categoryIcon);
        dest.writeString(regionId);
        dest.writeString(sortId);
        dest.writeString(isActivity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CategoryData> CREATOR = new Creator<CategoryData>() {
        @Override
        public CategoryData createFromParcel(Parcel in) {
            return new CategoryData(in);
        }

        @Override
        public CategoryData[] newArray(int size) {
            return new CategoryData[size];
        }
    };
}
