/*
 * Holds search results as a top-level data array rather than an object; each DataBean pairs a code
 * and name with the codes and names of its town and village.
 */
package com.elvifen.xhjzfp.javabean;

import java.util.List;

public class SeachHouseBean {
    /**
     * Null when the response has no data key, and empty for an empty array, so callers must handle
     * both cases.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String name;
        private String town_code;
        private String town_name;
        private String village_code;
        private String village_name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getTown_code() {
            return town_code;
        }

        public String getTown_name() {
            return town_name;
        }

        public String getVillage_code() {
            return village_code;
        }

        public String getVillage_name() {
            return village_name;
        }
    }
}
