/*
 * Holds a data list of per-town rows, each with type2, num and money strings and the town's code
 * and name. The list sits directly under data, with no page total.
 */
package com.elvifen.xhjzfp.javabean;

import java.util.List;

public class LvyouListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type2;
        private String num;
        private String money;
        private String town_code;
        private String town_name;

        public String getType2() {
            return type2;
        }

        public String getNum() {
            return num;
        }

        public String getMoney() {
            return money;
        }

        public String getTown_code() {
            return town_code;
        }

        public String getTown_name() {
            return town_name;
        }
    }
}
