/*
 * Holds per-town figures in a top-level data array: each entry has the town code, name and type,
 * and the num, persons, money and house_num values, all kept as Strings.
 */
package com.elvifen.xhjzfp.javabean;

import java.util.List;

public class TownPieBean {
    /**
     * data is an array at the root key, so it is read straight into a List rather than through a
     * wrapping DataBean object.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String town_code;
        private String town_name;
        private String town_type;
        private String num;
        private String persons;
        private String money;
        private String house_num;

        public String getTown_code() {
            return town_code;
        }

        public String getTown_name() {
            return town_name;
        }

        public String getTown_type() {
            return town_type;
        }

        public String getNum() {
            return num;
        }

        public String getPersons() {
            return persons;
        }

        public String getMoney() {
            return money;
        }

        public String getHouse_num() {
            return house_num;
        }
    }
}
