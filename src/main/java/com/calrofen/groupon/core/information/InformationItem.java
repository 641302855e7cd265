/*
 * Response type for user/love whose parseData reads nothing, so callers use only what the
 * JsonResponse base keeps.
 */
package com.calrofen.groupon.core.information;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;

/**
 * 收藏/取消收藏（user/love）的结果：界面按返回码自己切换收藏状态。
 */
public class InformationItem extends JsonResponse {


    @Override
    public void parseData(JsonObject data) throws ParseException {
    }
}
