/*
 * Holds code and name pairs of villages under data.village, read by reflection with the field
 * names as JSON keys.
 */
package com.elvifen.xhjzfp.javabean;

import java.util.List;

public class VillageSearchLvyouBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<VillageBean> village;

        public List<VillageBean> getVillage() {
            return village;
        }

        /**
         * code or name is null when an entry lacks that key, so callers that need a code must
         * check for it.
         */
        public static class VillageBean {
            private String code;
            private String name;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }
        }
    }
}
