/*
 * Holds a two-level template. Each data entry has a title and a list of groups, and each group has
 * its own title and a list of plain strings. The inner field is also named list, so getList
 * returns groups at one level and strings at the other.
 */
package com.elvifen.xhjzfp.javabean;

import java.util.List;

public class LvyouTemplateBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            private List<String> list;

            public String getTitle() {
                return title;
            }

            public List<String> getList() {
                return list;
            }
        }
    }
}
