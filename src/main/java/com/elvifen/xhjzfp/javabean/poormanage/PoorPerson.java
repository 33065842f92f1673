/*
 * Holds a paged list under data: total_num and a houses list, each entry giving code, name,
 * town_name, village_name, income, mobile, tuopin_year and type as Strings.
 */
package com.elvifen.xhjzfp.javabean.poormanage;

import java.util.List;

public class PoorPerson {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String total_num;
        /**
         * The list key is houses; a response that uses another key leaves this null while
         * total_num may still be set.
         */
        private List<HousesBean> houses;

        public String getTotal_num() {
            return total_num;
        }

        public List<HousesBean> getHouses() {
            return houses;
        }

        public static class HousesBean {
            private String code;
            private String name;
            private String town_name;
            private String village_name;
            /**
             * income and tuopin_year are unparsed Strings, so parse them before summing or
             * comparing, because as text "9" orders after "10".
             */
            private String income;
            private String mobile;
            private String tuopin_year;
            private String type;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getTown_name() {
                return town_name;
            }

            public String getVillage_name() {
                return village_name;
            }

            public String getIncome() {
                return income;
            }

            public String getMobile() {
                return mobile;
            }

            public String getTuopin_year() {
                return tuopin_year;
            }

            public String getType() {
                return type;
            }
        }
    }
}
