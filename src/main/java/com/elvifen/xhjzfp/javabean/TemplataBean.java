/*
 * Holds data.template, a plain list of Strings read from JSON; it is null when either key is
 * missing.
 */
package com.elvifen.xhjzfp.javabean;

import java.util.List;

public class TemplataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> template;

        public List<String> getTemplate() {
            return template;
        }
    }
}
