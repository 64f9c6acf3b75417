/* Stand-in for xUtils 2 (not served): sends a request off the main thread with HttpURLConnection and calls the
 * callback on the main thread: onStart, then onSuccess with the answer text or onFailure. */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private long currentHttpCacheExpiry;
    private int timeout = 15000;
    private int soTimeout = 15000;

    /**
     * The expiry is only stored; nothing reads it and caching is switched off for every request,
     * unlike xUtils, which answers a repeated GET from its HttpCache until the expiry passes.
     */
    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        this.currentHttpCacheExpiry = currRequestExpiry;
        return this;
    }

    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public HttpUtils configSoTimeout(int timeout) {
        this.soTimeout = timeout;
        return this;
    }

    /**
     * Returns nothing, unlike xUtils, whose send returns an HttpHandler that can cancel the
     * request; here a started request cannot be cancelled.
     */
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        callBack.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String text = execute(method, url, params == null ? new RequestParams() : params);
                    MAIN.post(new Runnable() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void run() {
                            // The status is always given as 200, whatever code below 300 the
                            // server sent, unlike xUtils, whose ResponseInfo carries the real
                            // status.
                            callBack.onSuccess(new ResponseInfo<T>((T) text, 200));
                        }
                    });
                } catch (final HttpException e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        }, "HttpUtils").start();
    }

    private String execute(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        try {
            String charset = params.getCharset();
            boolean multipart = false;
            for (Object[] p : params.getBodyParams()) {
                multipart |= p[1] instanceof File;
            }
            String boundary = "----xutils" + System.nanoTime();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (multipart) {
                for (Object[] p : params.getBodyParams()) {
                    StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                            .append("Content-Disposition: form-data; name=\"").append(p[0]).append('"');
                    if (p[1] instanceof File) {
                        head.append("; filename=\"").append(((File) p[1]).getName())
                                .append("\"\r\nContent-Type: application/octet-stream");
                    }
                    body.write(head.append("\r\n\r\n").toString().getBytes(charset));
                    if (p[1] instanceof File) {
                        copy(new FileInputStream((File) p[1]), body);
                    } else if (p[1] != null) {
                        body.write(p[1].toString().getBytes(charset));
                    }
                    body.write("\r\n".getBytes(charset));
                }
                body.write(("--" + boundary + "--\r\n").getBytes(charset));
            } else {
                StringBuilder form = new StringBuilder();
                for (Object[] p : params.getBodyParams()) {
                    if (form.length() > 0) form.append('&');
                    form.append(URLEncoder.encode((String) p[0], charset));
                    if (p[1] != null) form.append('=').append(URLEncoder.encode((String) p[1], charset));
                }
                body.write(form.toString().getBytes(charset));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(soTimeout);
            conn.setUseCaches(false);
            conn.setRequestMethod(method.name());
            for (Map.Entry<String, String> h : params.getHeaders().entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            if (method == HttpRequest.HttpMethod.POST && body.size() > 0) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=" + boundary
                        : "application/x-www-form-urlencoded; charset=" + charset);
                OutputStream out = conn.getOutputStream();
                body.writeTo(out);
                out.close();
            }
            int code = conn.getResponseCode();
            if (code >= 300) {
                String message = conn.getResponseMessage();
                conn.disconnect();
                throw new HttpException(code + " " + message);
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            copy(conn.getInputStream(), answer);
            conn.disconnect();
            return answer.toString("UTF-8");
        } catch (HttpException e) {
            throw e;
        } catch (Exception e) {
            throw new HttpException(e);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
    }
}
