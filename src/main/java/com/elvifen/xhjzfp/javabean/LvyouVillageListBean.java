/*
 * Holds a data object whose village list gives, for each village, a code, name, type, tuopin_year,
 * num, money and persons, all strings. Unlike the house page beans it has no total, and every
 * getter returns null until its field is written.
 */
package com.elvifen.xhjzfp.javabean;

import java.util.List;

public class LvyouVillageListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<VillageBean> village;

        public List<VillageBean> getVillage() {
            return village;
        }

        public static class VillageBean {
            private String code;
            private String name;
            private String type;
            /**
             * tuopin_year is a string like the rest, so comparing or sorting years needs parsing
             * by the caller.
             */
            private String tuopin_year;
            private String num;
            private String money;
            private String persons;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public String getTuopin_year() {
                return tuopin_year;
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
        }
    }
}
