/*
 * Lists villages under data.villages, each with code, name, type, poor_house_num, house_num and
 * tuopin_year as Strings.
 */
package com.elvifen.xhjzfp.javabean.poormanage;

import java.util.List;

public class VillageListbean {
    private Village data;

    public Village getData() {
        return data;
    }

    public static class Village {
        private List<VillagesBean> villages;

        public List<VillagesBean> getVillages() {
            return villages;
        }

        public static class VillagesBean {
            private String code;
            private String name;
            private String type;
            /**
             * poor_house_num and house_num are separate Strings with no check between them, so
             * parse both and guard against a zero or missing house_num before dividing.
             */
            private String poor_house_num;
            private String house_num;
            private String tuopin_year;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public String getPoor_house_num() {
                return poor_house_num;
            }

            public String getHouse_num() {
                return house_num;
            }

            public String getTuopin_year() {
                return tuopin_year;
            }
        }
    }
}
