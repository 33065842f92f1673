/*
 * Holds a response whose data object carries a list of results, each a type, a code and a name
 * string. Fields have getters only, so only something that writes private fields directly, such as
 * a JSON mapper, can fill them. Any field never written stays null.
 */
package com.elvifen.xhjzfp.javabean;

import java.util.List;

public class AttentionBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean {
            private String type;
            private String code;
            private String name;

            public String getType() {
                return type;
            }

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }
        }
    }
}
