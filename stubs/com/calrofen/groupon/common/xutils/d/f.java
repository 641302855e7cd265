/*
 * Stand-in for the relocated xUtils-2 HTTP library: ResponseInfo, the result of a request.
 */
package com.calrofen.groupon.common.xutils.d;

public class f<T> {

    /** ResponseInfo.result: the response body */
    public T a;

    /** HTTP status code */
    public int b;

    public f(T result, int statusCode) {
        this.a = result;
        this.b = statusCode;
    }
}
