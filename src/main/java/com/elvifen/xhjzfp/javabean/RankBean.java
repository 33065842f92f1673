/*
 * Holds ranking rows under data: each ListBean gives a name, its town_name and the not_reviewed
 * and normal values as Strings, plus total_num for the whole list.
 */
package com.elvifen.xhjzfp.javabean;

import java.util.List;

public class RankBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String total_num;
        private List<ListBean> list;

        public String getTotal_num() {
            return total_num;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String name;
            private String town_name;
            /**
             * These are Strings, so parse them before comparing or sorting, because as text "10"
             * orders before "9".
             */
            private String not_reviewed;
            private String normal;

            public String getName() {
                return name;
            }

            public String getTown_name() {
                return town_name;
            }

            public String getNot_reviewed() {
                return not_reviewed;
            }

            public String getNormal() {
                return normal;
            }
        }
    }
}
