/*
 * Holds a page of detailed records: data carries total_num as a string and a house list. Each
 * HouseBean is one record with an id, file type, describe, six type strings, year, num, money and
 * extro_info, plus attached files and listed people. It matches the record part of
 * LvoyuProject_listBean.HouseBean but has no house, town or village fields, and its people carry
 * no relation.
 */
package com.elvifen.xhjzfp.javabean;

import java.util.List;

public class PoorLvyouData {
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
            private String detailed_id;
            private String file_type;
            private String describe;
            private String type1;
            private String type2;
            private String type3;
            private String type4;
            private String type5;
            private String type6;
            /**
             * year, num and money are strings, so arithmetic or sorting on them needs parsing, and
             * absent ones stay null.
             */
            private String year;
            private String num;
            private String money;
            /**
             * Field names are the keys a reflective JSON mapper such as Gson matches, so
             * extro_info must keep its spelling; renamed, its value would go unread.
             */
            private String extro_info;
            /**
             * Neither list is initialised. Until written, both getters return null, so callers
             * must check for null before iterating.
             */
            private List<FileBean> file;
            private List<PersonListBean> personList;

            public String getDetailed_id() {
                return detailed_id;
            }

            public String getFile_type() {
                return file_type;
            }

            public String getDescribe() {
                return describe;
            }

            public String getType1() {
                return type1;
            }

            public String getType2() {
                return type2;
            }

            public String getType3() {
                return type3;
            }

            public String getType4() {
                return type4;
            }

            public String getType5() {
                return type5;
            }

            public String getType6() {
                return type6;
            }

            public String getYear() {
                return year;
            }

            public String getNum() {
                return num;
            }

            public String getMoney() {
                return money;
            }

            public String getExtro_info() {
                return extro_info;
            }

            public List<FileBean> getFile() {
                return file;
            }

            public List<PersonListBean> getPersonList() {
                return personList;
            }

            /**
             * An attached file: an id and a url string.
             */
            public static class FileBean {
                private String id;
                private String url;

                public String getId() {
                    return id;
                }

                public String getUrl() {
                    return url;
                }
            }

            /**
             * A listed person: only a name and a cardid, with no relation field.
             */
            public static class PersonListBean {
                private String name;
                private String cardid;

                public String getName() {
                    return name;
                }

                public String getCardid() {
                    return cardid;
                }
            }
        }
    }
}
