/*
 * Holds news items from a response's data object; each item has an id, title, created_time and
 * cover, all strings. The list is matched through a Gson SerializedName annotation, so the Java
 * field name can differ from its key.
 */
package com.elvifen.xhjzfp.javabean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The list arrives under the key "new", a Java keyword, so the field carries another name.
     */
    public static class DataBean {
        @SerializedName("new")
        private List<NewBean> news;

        /**
         * The getter is named after the key, while the field is not. Renaming the field keeps the
         * mapping, since the annotation, not the field name, sets the key.
         */
        public List<NewBean> getNew() {
            return news;
        }

        public static class NewBean {
            private String id;
            private String title;
            private String created_time;
            private String cover;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCreated_time() {
                return created_time;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
