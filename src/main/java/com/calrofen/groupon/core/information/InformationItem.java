package com.calrofen.groupon.core.information;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.ChatTextMessage;

/**
 * 收藏/取消收藏（user/love）的结果：只有返回码和提示，界面按返回码自己切换收藏状态。
 */
public class InformationItem extends JsonResponse {

    public int code = -1;
    public String message;

    @Override
    public void parseData(ChatTextMessage data) throws ParseException {
        code = resultCode;
        message = resultMessage;
    }
}
