/*
 * Stand-in for the relocated xUtils-2 HTTP library: the readable name of RequestParams (d.e),
 * with the readable adders the app also calls.
 */
package com.calrofen.groupon.common.xutils.http;

import com.calrofen.groupon.common.xutils.d.e;

import org.apache.http.NameValuePair;

public class RequestParams extends e {

    public RequestParams() {
        super();
    }

    /** addQueryStringParameter */
    public void addParam(String name, String value) {
        c(name, value);
    }

    /** addQueryStringParameter */
    public void put(String name, String value) {
        c(name, value);
    }

    /** addQueryStringParameter */
    public void addParameter(String name, String value) {
        c(name, value);
    }

    /** addQueryStringParameter */
    public void addQueryParameter(String name, String value) {
        c(name, value);
    }

    /** addQueryStringParameter */
    public void addQueryParam(NameValuePair pair) {
        b(pair);
    }

    /** addBodyParameter */
    public void addBodyParam(NameValuePair pair) {
        a(pair);
    }
}
