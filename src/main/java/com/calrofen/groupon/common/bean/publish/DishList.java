/*
 * Parses a restaurant's dishes into CategoryItem entries for the publish flow.
 */
package com.calrofen.groupon.common.bean.publish;

import java.util.ArrayList;
import java.util.List;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.bean.common.CategoryItem;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;

/**
 * 一家餐厅的菜（商户详情里的 goodsList / goods），发布时选菜用
 */
public class DishList extends JsonResponse {

    public List<CategoryItem> dishes = new ArrayList<>();

    @Override
    public void parseData(JsonObject data) throws ParseException {
        // goodsList is used when present, otherwise goods. Results are appended with addAll, so a
        // second parse adds after the first.
        dishes.addAll(CategoryItem.listOf(data, data.has("goodsList") ? "goodsList" : "goods"));
    }
}
