/*
 * Stand-in for the relocated xUtils-2 HTTP library: the readable name of the HTTP method type.
 * The one enum is d.b.c_2.a_2; this class only holds its constants under the readable name.
 */
package com.calrofen.groupon.common.xutils.http.client;

import com.calrofen.groupon.common.xutils.d.b.c_2;

public class HttpRequest {

    public static final class HttpMethod {
        public static final c_2.a_2 GET = c_2.a_2.GET;
        public static final c_2.a_2 POST = c_2.a_2.POST;

        private HttpMethod() {
        }
    }
}
