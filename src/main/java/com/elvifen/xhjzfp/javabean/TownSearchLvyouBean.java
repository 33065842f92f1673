/*
 * Holds code and name pairs of towns under data.towns; the key here is towns, while TownListBean
 * reads data.town.
 */
package com.elvifen.xhjzfp.javabean;

import java.util.List;

public class TownSearchLvyouBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TownsBean> towns;

        public List<TownsBean> getTowns() {
            return towns;
        }

        /**
         * Only code and name are mapped, and any other keys in an entry are ignored during
         * deserialization.
         */
        public static class TownsBean {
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
