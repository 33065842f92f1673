/*
 * Holds a paged list of people under data: total_num plus entries giving name, type_name, company,
 * position and mobile, all as Strings.
 */
package com.elvifen.xhjzfp.javabean.poormanage;

import java.util.List;

public class FiveBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String total_num;
        private List<FivePoorPerson> list;

        public String getTotal_num() {
            return total_num;
        }

        public List<FivePoorPerson> getList() {
            return list;
        }

        /**
         * Not marked Serializable, unlike the project list items, so Java serialization of an
         * entry throws NotSerializableException.
         */
        public static class FivePoorPerson {
            private String name;
            private String type_name;
            private String company;
            private String position;
            /**
             * mobile is kept as text, so leading zeros and a plus sign are preserved exactly as
             * the response sent them.
             */
            private String mobile;

            public String getName() {
                return name;
            }

            public String getType_name() {
                return type_name;
            }

            public String getCompany() {
                return company;
            }

            public String getPosition() {
                return position;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
