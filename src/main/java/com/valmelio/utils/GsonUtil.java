/*
 * Parses JSON text into an instance of the given class using a new Gson with default settings.
 */
package com.valmelio.utils;

import com.google.gson.Gson;

public class GsonUtil {

    public static <T> T jsonToBean(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
