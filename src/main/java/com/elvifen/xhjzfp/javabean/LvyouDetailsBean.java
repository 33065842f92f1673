/*
 * Holds the detail of one record: a describe text, created_time as a string, attached file urls, a
 * list of title/value rows under lvyou, and a persons list.
 */
package com.elvifen.xhjzfp.javabean;

import java.util.List;

public class LvyouDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String describe;
        private String created_time;
        private List<FileBean> file;
        /**
         * Each lvyou entry is a title with its value, kept in the list's own order.
         */
        private List<LvyouBean> lvyou;
        /**
         * persons has element type Object, so its entries carry no typed fields; callers must cast
         * or inspect them before use.
         */
        private List<Object> persons;

        public String getDescribe() {
            return describe;
        }

        public String getCreated_time() {
            return created_time;
        }

        public List<FileBean> getFile() {
            return file;
        }

        public List<LvyouBean> getLvyou() {
            return lvyou;
        }

        public List<Object> getPersons() {
            return persons;
        }

        public static class FileBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class LvyouBean {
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
}
