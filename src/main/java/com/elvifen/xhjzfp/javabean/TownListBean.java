/*
 * Lists towns under data.town, each with a code, a name, and house_num and poor_house_num as
 * unparsed Strings.
 */
package com.elvifen.xhjzfp.javabean;

import java.util.List;

public class TownListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TownBean> town;

        public List<TownBean> getTown() {
            return town;
        }

        public static class TownBean {
            private String code;
            private String name;
            private String house_num;
            /**
             * poor_house_num and house_num are independent Strings with no check between them, so
             * any ratio needs both parsed and a guard for zero or null.
             */
            private String poor_house_num;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getHouse_num() {
                return house_num;
            }

            public String getPoor_house_num() {
                return poor_house_num;
            }
        }
    }
}
