/*
 * Stand-in for the relocated xUtils-2 HTTP library (HttpRequest): only the nested HTTP method enum
 * is used by the app.
 */
package com.calrofen.groupon.common.xutils.d.b;

public class c_2 {

    /** HttpRequest.HttpMethod */
    public enum a_2 {
        GET, POST
    }
}
