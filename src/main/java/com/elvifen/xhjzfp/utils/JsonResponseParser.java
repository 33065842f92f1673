/*
 * Reads the status code and message out of a JSON response string. Both methods throw
 * JSONException when the text is not a JSON object or lacks the key.
 */
package com.elvifen.xhjzfp.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseParser {

    public static String parseResultCode(String responseData) throws JSONException {
        JSONObject json = new JSONObject(responseData);
        String code = json.getString("code");
        // Any code other than the five listed, for example "500", comes back as "0".
        String result_code = "0";
        if ("100".equals(code)) {
            result_code = "100";
        } else if ("201".equals(code)) {
            result_code = "201";
        } else if ("202".equals(code)) {
            result_code = "202";
        } else if ("203".equals(code)) {
            result_code = "203";
        } else if ("204".equals(code)) {
            result_code = "204";
        }
        return result_code;
    }

    public static String parseMessage(String responseData) throws JSONException {
        String message = null;
        // An empty string skips parsing and yields null. A null argument throws
        // NullPointerException from isEmpty.
        if (!responseData.isEmpty()) {
            JSONObject json = new JSONObject(responseData);
            message = json.getString("message");
        }
        return message;
    }


}
