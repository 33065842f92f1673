/*
 * Holds one page of houses: data carries total_num and a house list whose entries are a code and a
 * name. total_num is kept as a string, so any count must be parsed by the caller, and it is null
 * if never written.
 */
package com.elvifen.xhjzfp.javabean;

import java.util.List;

public class HouseLvyouBean {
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

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }
        }
    }
}
