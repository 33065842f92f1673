/*
 * Static shortcuts that forward to JsonResponseParser, throwing JSONException the same way.
 */
package com.elvifen.xhjzfp.utils;

import org.json.JSONException;

/**
 * 与 JsonResponseParser 相同的返回码和提示解析。
 */
public class JsonUtils {
    public static String getCode(String json) throws JSONException {
        return JsonResponseParser.parseResultCode(json);
    }

    public static String getMessage(String json) throws JSONException {
        return JsonResponseParser.parseMessage(json);
    }
}
