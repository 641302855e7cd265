/*
 * Response object that records an integer type given by the caller at construction. The type field
 * is final and cannot change after the constructor runs.
 */
package com.calrofen.groupon.common.bean.merchant;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;

/**
 * 单个商家的结果（任务 5637）。type 为请求方给出的类型。
 */
public class MerchantBean extends JsonResponse {

    public final int type;

    public MerchantBean(int type) {
        this.type = type;
    }

    @Override
    public void parseData(JsonObject data) throws ParseException {
    }
}
