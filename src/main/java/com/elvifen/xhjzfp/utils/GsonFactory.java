/*
 * Builds a Gson that writes null fields rather than omitting them and that uses one fixed
 * date-time pattern.
 */
package com.elvifen.xhjzfp.utils;

public class GsonFactory {

    public static com.google.gson.Gson createGson() {
        return new com.google.gson.GsonBuilder()
                .serializeNulls().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }
}
