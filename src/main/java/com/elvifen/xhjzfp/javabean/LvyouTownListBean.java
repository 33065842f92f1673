/*
 * Holds a data object with a list of towns, each a code, a name and an is_lvyou value. is_lvyou is
 * kept as a string, so any test on it is a string comparison made by the caller.
 */
package com.elvifen.xhjzfp.javabean;

import java.util.List;

public class LvyouTownListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TownsBean> towns;

        public List<TownsBean> getTowns() {
            return towns;
        }

        public static class TownsBean {
            private String code;
            private String name;
            private String is_lvyou;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getIs_lvyou() {
                return is_lvyou;
            }
        }
    }
}
