/*
 * Holds a list of village projects as id and name pairs under data, with total_num kept separately
 * as a String.
 */
package com.elvifen.xhjzfp.javabean.Project_Supervision;

import java.io.Serializable;
import java.util.List;

public class VillageProjectBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String total_num;
        private List<VillageProject> list;

        public String getTotal_num() {
            return total_num;
        }

        public List<VillageProject> getList() {
            return list;
        }

        /**
         * A Serializable static nested class, so an entry can be serialized without its enclosing
         * DataBean or outer bean.
         */
        public static class VillageProject implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
