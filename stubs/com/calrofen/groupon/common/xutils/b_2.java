/*
 * Stand-in for the relocated xUtils-2 HTTP library: HttpUtils. Sends real requests over
 * HttpURLConnection on its own worker threads:
 * GET: query and body parameters go in the URL; POST: query parameters in the URL, body parameters
 * as an application/x-www-form-urlencoded body, or multipart/form-data when a file was added.
 * The callback (d.a.d) gets the response text on success (2xx) and the error text otherwise.
 */
package com.calrofen.groupon.common.xutils;

import com.calrofen.groupon.common.xutils.d.a.d;
import com.calrofen.groupon.common.xutils.d.b.c_2;
import com.calrofen.groupon.common.xutils.d.e;
import com.calrofen.groupon.common.xutils.d.f;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class b_2 {

    private static final int DEFAULT_POOL_SIZE = 3;
    private static final String CHARSET = "UTF-8";

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(DEFAULT_POOL_SIZE,
            new ThreadFactory() {
                private final AtomicInteger count = new AtomicInteger();

                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "HttpUtils-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                }
            });

    /**
     * Both time-outs start at 15 s whatever number the constructor gets, whereas xUtils'
     * HttpUtils(int) uses its argument as the request time-out.
     */
    private int connectTimeout = 15000;
    private int readTimeout = 15000;
    private boolean useCaches = true;

    /** HttpUtils(); the argument is unused */
    public b_2(int unused) {
    }

    /** configTimeout: connection and read time-out of 15 s */
    public void a() {
        // xUtils' configTimeout takes the time-out as an argument; this stub takes none and can
        // only set both time-outs back to 15 s.
        connectTimeout = 15000;
        readTimeout = 15000;
    }

    /** configCurrentHttpCacheExpiry(0): no cached answers */
    public void b() {
        useCaches = false;
    }

    /** send(method, url, params, callBack) */
    public <T> Future<?> a(final c_2.a_2 method, final String url, final e params, final d<T> callBack) {
        // Unlike xUtils, which hands its callbacks to the main thread, this stub calls every
        // method of callBack on one of the three daemon worker threads. That includes the progress
        // calls made while uploading and downloading.
        return EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                execute(method, url, params, callBack);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void execute(c_2.a_2 method, String url, e params, d<T> callBack) {
        HttpURLConnection connection = null;
        String text;
        int status;
        try {
            if (url == null || url.length() == 0) {
                throw new IOException("empty url");
            }
            if (params == null) {
                params = new e();
            }
            boolean post = method != c_2.a_2.GET;
            StringBuilder query = new StringBuilder();
            appendEncoded(query, params.c());
            if (!post) {
                appendEncoded(query, params.getBodyParams());
            }
            String fullUrl = url;
            if (query.length() > 0) {
                fullUrl += (url.indexOf('?') >= 0 ? "&" : "?") + query;
            }
            connection = (HttpURLConnection) new URL(fullUrl).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setUseCaches(useCaches);
            connection.setRequestMethod(post ? "POST" : "GET");
            boolean multipart = post && !params.getFileParams().isEmpty();
            String boundary = "----xutils" + Long.toHexString(System.nanoTime());
            for (NameValuePair header : params.getHeaders()) {
                if (multipart && "Content-Type".equalsIgnoreCase(header.getName())) {
                    continue;
                }
                connection.setRequestProperty(header.getName(), header.getValue());
            }
            if (post) {
                byte[] body;
                if (multipart) {
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    body = buildMultipart(params, boundary);
                } else {
                    StringBuilder form = new StringBuilder();
                    appendEncoded(form, params.getBodyParams());
                    body = form.toString().getBytes(CHARSET);
                    if (connection.getRequestProperty("Content-Type") == null) {
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    }
                }
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    int offset = 0;
                    while (offset < body.length) {
                        int n = Math.min(8192, body.length - offset);
                        out.write(body, offset, n);
                        offset += n;
                        callBack.a(body.length, offset, true);
                    }
                    out.flush();
                } finally {
                    out.close();
                }
            }
            status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            text = in == null ? "" : readAll(in, connection.getContentLength(), callBack);
        } catch (Throwable ex) {
            if (connection != null) {
                connection.disconnect();
            }
            String message = ex.getMessage();
            callBack.b(message == null ? ex.toString() : message);
            return;
        }
        connection.disconnect();
        if (status >= 200 && status < 300) {
            callBack.a(new f<T>((T) text, status));
        } else {
            callBack.b(status + " " + text);
        }
    }

    private static void appendEncoded(StringBuilder sb, List<NameValuePair> pairs)
            throws UnsupportedEncodingException {
        for (NameValuePair pair : pairs) {
            if (pair == null || pair.getName() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(pair.getName(), CHARSET)).append('=');
            if (pair.getValue() != null) {
                sb.append(URLEncoder.encode(pair.getValue(), CHARSET));
            }
        }
    }

    private static byte[] buildMultipart(e params, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Charset utf8 = Charset.forName(CHARSET);
        for (NameValuePair pair : params.getBodyParams()) {
            if (pair == null || pair.getName() == null) {
                continue;
            }
            out.write(("--" + boundary + "\r\n").getBytes(utf8));
            out.write(("Content-Disposition: form-data; name=\"" + pair.getName() + "\"\r\n").getBytes(utf8));
            out.write("Content-Type: text/plain; charset=UTF-8\r\n\r\n".getBytes(utf8));
            out.write((pair.getValue() == null ? "" : pair.getValue()).getBytes(utf8));
            out.write("\r\n".getBytes(utf8));
        }
        for (Map.Entry<String, File> entry : params.getFileParams().entrySet()) {
            File file = entry.getValue();
            out.write(("--" + boundary + "\r\n").getBytes(utf8));
            out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                    + file.getName() + "\"\r\n").getBytes(utf8));
            out.write("Content-Type: application/octet-stream\r\n\r\n".getBytes(utf8));
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes(utf8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(utf8));
        return out.toByteArray();
    }

    private static String readAll(InputStream in, int contentLength, d<?> callBack) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int n;
            long current = 0;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                callBack.a(contentLength, current, false);
            }
        } finally {
            in.close();
        }
        return new String(out.toByteArray(), CHARSET);
    }
}
