/*
 * Result for replies that carry only a status: parseData ignores the data object and copies the
 * base class's code and message. code stays -1 until then.
 */
package com.calrofen.groupon.common.net.model;

import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;

/**
 * 只有返回码和提示信息的接口结果
 */
public class BaseResult extends JsonResponse {

	/** 返回码，0为成功 */
	public int code = -1;

	/** 提示信息 */
	public String message;

	public BaseResult() {
	}

	@Override
	public void parseData(JsonObject data) throws ParseException {
		code = resultCode;
		message = resultMessage;
	}
}
