/*
 * Holds a data list of summary rows: each has type2, the string figures num, money, persons,
 * house_num and town_num, and a town_code. All figures are strings, so arithmetic across rows
 * needs parsing, and any missing one is null.
 */
package com.elvifen.xhjzfp.javabean;

import java.util.List;

public class LvyouProjectBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type2;
        private String num;
        private String money;
        private String persons;
        private String house_num;
        private String town_num;
        private String town_code;

        public String getType2() {
            return type2;
        }

        public String getNum() {
            return num;
        }

        public String getMoney() {
            return money;
        }

        public String getPersons() {
            return persons;
        }

        public String getHouse_num() {
            return house_num;
        }

        public String getTown_num() {
            return town_num;
        }

        public String getTown_code() {
            return town_code;
        }
    }
}
