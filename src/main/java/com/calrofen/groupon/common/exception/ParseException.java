package com.calrofen.groupon.common.exception;

/**
 * JSON解析异常：JsonObject / JsonArray 读写失败时抛出（对应 org.json 的 JSONException）。
 * 不强制捕获：解析结果的代码有的在 try 里读取，有的直接读取。
 */
public class ParseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ParseException(String message) {
		super(message);
	}

	public ParseException(Throwable cause) {
		super(cause == null ? null : cause.getMessage(), cause);
	}
}
