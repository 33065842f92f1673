/*
 * Holds the full detail of one record: data holds an info object, a person list and an untyped
 * guangsha value. Fields are Strings or lists read by reflection with field names as JSON keys,
 * and absent keys leave null. The gs_ and dangyuan_ values sit flat in InfoBean rather than in
 * sub-objects.
 */
package com.elvifen.xhjzfp.javabean.poormanage;

import java.util.List;

public class PoorDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InfoBean info;
        private List<PersonBean> person;
        /**
         * Declared as Object, so a reflective mapper such as Gson fills it with whatever the JSON
         * holds: a map for an object, a list for an array, a String, a number, a boolean, or null.
         * Callers must check its type before casting.
         */
        private Object guangsha;

        public InfoBean getInfo() {
            return info;
        }

        public List<PersonBean> getPerson() {
            return person;
        }

        public Object getGuangsha() {
            return guangsha;
        }

        public static class InfoBean {
            private String name;
            private String town_name;
            private String village_name;
            private String type;
            private String mobile;
            private String is_lvyou;
            /**
             * Each file entry has only url; this FileBean is a different class from BasicBean's,
             * which also has an id.
             */
            private List<FileBean> file;
            /**
             * cardid is kept as a String, so leading zeros survive where a numeric type would drop
             * them.
             */
            private String cardid;
            private String zu;
            /**
             * The gs_ values (jingji, year, type, method) are plain Strings, and gs_year is not
             * parsed as a number.
             */
            private String gs_jingji;
            private String gs_year;
            private String gs_type;
            private String gs_method;
            /**
             * The dangyuan_ values are flat fields of InfoBean, so the JSON must carry them as
             * direct keys of info, not inside a nested object.
             */
            private String dangyuan_name;
            private String dangyuan_tel;
            private String dangyuan_zuzhi;
            private String dangyuan_cardid;

            public String getName() {
                return name;
            }

            public String getTown_name() {
                return town_name;
            }

            public String getVillage_name() {
                return village_name;
            }

            public String getType() {
                return type;
            }

            public String getMobile() {
                return mobile;
            }

            public String getIs_lvyou() {
                return is_lvyou;
            }

            public List<FileBean> getFile() {
                return file;
            }

            public String getCardid() {
                return cardid;
            }

            public String getZu() {
                return zu;
            }

            public String getGs_jingji() {
                return gs_jingji;
            }

            public String getGs_year() {
                return gs_year;
            }

            public String getGs_type() {
                return gs_type;
            }

            public String getGs_method() {
                return gs_method;
            }

            public String getDangyuan_name() {
                return dangyuan_name;
            }

            public String getDangyuan_tel() {
                return dangyuan_tel;
            }

            public String getDangyuan_zuzhi() {
                return dangyuan_zuzhi;
            }

            public String getDangyuan_cardid() {
                return dangyuan_cardid;
            }

            public static class FileBean {
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * One entry of data.person; its cardid is independent of InfoBean.cardid, and nothing here
         * links the two.
         */
        public static class PersonBean {
            private String name;
            /**
             * relation, gender, nation, edu, health and work are the raw response Strings, and no
             * codes are translated here.
             */
            private String relation;
            private String gender;
            private String nation;
            private String edu;
            private String health;
            private String work;
            private String cardid;

            public String getName() {
                return name;
            }

            public String getRelation() {
                return relation;
            }

            public String getGender() {
                return gender;
            }

            public String getNation() {
                return nation;
            }

            public String getEdu() {
                return edu;
            }

            public String getHealth() {
                return health;
            }

            public String getWork() {
                return work;
            }

            public String getCardid() {
                return cardid;
            }
        }
    }
}
