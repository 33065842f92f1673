/*
 * Holds a response with a top-level code string and a data list of title/value pairs. Unlike the
 * beans that wrap a data object, the list sits directly under data.
 */
package com.elvifen.xhjzfp.javabean;

import java.util.List;

public class HeartPoorEntity {
    private String code;
    private List<HeartBean> data;

    public String getCode() {
        return code;
    }

    public List<HeartBean> getData() {
        return data;
    }

    public static class HeartBean {
        private String title;
        private String value;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }
    }
}
