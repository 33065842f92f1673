/*
 * Holds a data list of per-village rows, each with type2, the village name and code, and num,
 * house_num, persons and money. Every figure is a string, so summing rows needs parsing, and an
 * unwritten one is null.
 */
package com.elvifen.xhjzfp.javabean;

import java.util.List;

public class LvyouTownBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type2;
        private String village_name;
        private String village_code;
        private String num;
        private String house_num;
        private String persons;
        private String money;

        public String getType2() {
            return type2;
        }

        public String getVillage_name() {
            return village_name;
        }

        public String getVillage_code() {
            return village_code;
        }

        public String getNum() {
            return num;
        }

        public String getHouse_num() {
            return house_num;
        }

        public String getPersons() {
            return persons;
        }

        public String getMoney() {
            return money;
        }
    }
}
