/*
 * Holds a list of project items under data: total_num and ListProjectBean entries giving town,
 * village, money, scale and creation time, all as Strings mapped from JSON keys of the same names.
 */
package com.elvifen.xhjzfp.javabean.Project_Supervision;

import java.io.Serializable;
import java.util.List;

public class ProjectItemBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String total_num;
        private List<ListProjectBean> list;

        public String getTotal_num() {
            return total_num;
        }

        public List<ListProjectBean> getList() {
            return list;
        }

        /**
         * Can be serialized alone, because it is a static nested class with only String fields and
         * needs no serializable enclosing bean.
         */
        public static class ListProjectBean implements Serializable {
            private String id;
            private String town_name;
            private String village_name;
            /**
             * money and scale stay unparsed Strings, so callers handle formatting and arithmetic.
             */
            private String money;
            private String scale;
            private String created_time;

            public String getId() {
                return id;
            }

            public String getTown_name() {
                return town_name;
            }

            public String getVillage_name() {
                return village_name;
            }

            public String getMoney() {
                return money;
            }

            public String getScale() {
                return scale;
            }

            public String getCreated_time() {
                return created_time;
            }
        }
    }
}
