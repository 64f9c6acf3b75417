/* Stand-in for xUtils 2 (not served): the body parameters and headers of a request. */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
    private final String charset;
    private final List<Object[]> bodyParams = new ArrayList<Object[]>();
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public RequestParams() {
        this("UTF-8");
    }

    public RequestParams(String charset) {
        this.charset = charset;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        bodyParams.add(new Object[]{name, file});
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public String getCharset() {
        return charset;
    }

    /** name and value (a String, a File or null) of each body parameter, in the order added */
    public List<Object[]> getBodyParams() {
        return bodyParams;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
