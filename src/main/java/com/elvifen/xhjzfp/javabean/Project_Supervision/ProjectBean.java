/*
 * Holds a list of projects: data carries total_num and the ProjectDataBean items. All values are
 * Strings, read by reflection from JSON keys named like the fields.
 */
package com.elvifen.xhjzfp.javabean.Project_Supervision;

import java.io.Serializable;
import java.util.List;

public class ProjectBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * total_num is kept as a String and is not derived from list, so the two can differ and
         * nothing here checks them against each other.
         */
        private String total_num;
        private List<ProjectDataBean> list;

        public String getTotal_num() {
            return total_num;
        }

        public List<ProjectDataBean> getList() {
            return list;
        }

        /**
         * Serializable so one item can be serialized alone; as a static nested class with only
         * String fields, it needs no outer instance and no serializable DataBean.
         */
        public static class ProjectDataBean implements Serializable {
            private String id;
            private String name;
            private String money;
            private String created_time;
            private String num;
            private String desc;
            private String status_id;
            /**
             * Like every field here, is_house is the raw response String, and it is null when the
             * key is absent.
             */
            private String is_house;

            public String getIs_house() {
                return is_house;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getMoney() {
                return money;
            }

            public String getCreated_time() {
                return created_time;
            }

            public String getNum() {
                return num;
            }

            public String getDesc() {
                return desc;
            }

            public String getStatus_id() {
                return status_id;
            }
        }
    }
}
