/*
 * Holds a page of houses: total_num as a string and a house list. Each house has a code, name and
 * type, num, money and persons as strings, and a list of file urls. Nothing is initialised, so
 * every value not written reads as null, the file list included.
 */
package com.elvifen.xhjzfp.javabean;

import java.util.List;

public class LvyouHouseListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String total_num;
        private List<HouseBean> house;

        public String getTotal_num() {
            return total_num;
        }

        public List<HouseBean> getHouse() {
            return house;
        }

        public static class HouseBean {
            private String code;
            private String name;
            private String type;
            private String num;
            private String money;
            /**
             * persons is a single string here, not a list of people as in the project record
             * beans.
             */
            private String persons;
            private List<FileBean> file;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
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

            public List<FileBean> getFile() {
                return file;
            }

            public static class FileBean {
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
