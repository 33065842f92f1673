/*
 * Holds a data list of houses, each only an id and a name string, with getters and no setters.
 */
package com.elvifen.xhjzfp.javabean;

import java.util.List;

public class HouseChooseBean {
    private List<HouseBean> data;

    public List<HouseBean> getData() {
        return data;
    }

    public static class HouseBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
