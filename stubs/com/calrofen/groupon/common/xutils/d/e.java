/*
 * Stand-in for the relocated xUtils-2 HTTP library: RequestParams.
 * a(k,v) = addHeader, b(k,v) = addBodyParameter, c(k,v) = addQueryStringParameter,
 * a(pair) = addBodyParameter, b(pair) = addQueryStringParameter, c() = getQueryStringParams,
 * b(k,file) = addBodyParameter with a file (the request is then sent as multipart/form-data).
 */
package com.calrofen.groupon.common.xutils.d;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class e {

    private final List<NameValuePair> headers = new ArrayList<NameValuePair>();
    private final List<NameValuePair> queryParams = new ArrayList<NameValuePair>();
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public e() {
    }

    /** addHeader; a header of the same name is replaced */
    public void a(String name, String value) {
        for (int i = headers.size() - 1; i >= 0; i--) {
            if (headers.get(i).getName().equalsIgnoreCase(name)) {
                headers.remove(i);
            }
        }
        headers.add(new BasicNameValuePair(name, value));
    }

    /** addBodyParameter */
    public void b(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    /** addQueryStringParameter */
    public void c(String name, String value) {
        queryParams.add(new BasicNameValuePair(name, value));
    }

    /** addBodyParameter */
    public void a(NameValuePair pair) {
        bodyParams.add(pair);
    }

    /** addQueryStringParameter */
    public void b(NameValuePair pair) {
        queryParams.add(pair);
    }

    /** addBodyParameter with a file: the request goes out as multipart/form-data */
    public void b(String name, File file) {
        fileParams.put(name, file);
    }

    /** getQueryStringParams */
    public List<NameValuePair> c() {
        return queryParams;
    }

    public List<NameValuePair> getHeaders() {
        return headers;
    }

    public List<NameValuePair> getBodyParams() {
        return bodyParams;
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }
}
