/*
 * Holds paged detail records: data holds total_num and a detail list. Each DetailBean carries
 * title, describe, created_time, status, file_type and is_lvyou strings, plus lists of attached
 * files and lvyou title-value pairs. All values are Strings read by reflection with field names as
 * JSON keys, and absent keys stay null.
 */
package com.elvifen.xhjzfp.javabean.poormanage;

import java.util.List;

public class BasicBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String total_num;
        private List<DetailBean> detail;

        public String getTotal_num() {
            return total_num;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public static class DetailBean {
            private String id;
            private String title;
            private String describe;
            private String created_time;
            private String status;
            private String file_type;
            /**
             * is_lvyou is only stored as a String; nothing here ties it to whether the lvyou list
             * is present or empty, so check the list itself before iterating.
             */
            private String is_lvyou;
            private List<FileBean> file;
            private List<LvyouBean> lvyou;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescribe() {
                return describe;
            }

            public String getCreated_time() {
                return created_time;
            }

            public String getStatus() {
                return status;
            }

            public String getFile_type() {
                return file_type;
            }

            public String getIs_lvyou() {
                return is_lvyou;
            }

            public List<FileBean> getFile() {
                return file;
            }

            public List<LvyouBean> getLvyou() {
                return lvyou;
            }

            /**
             * This FileBean has an id and a url, and is a separate class from PoorDetailBean's
             * FileBean, which has only url.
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
        }

        /**
         * LvyouBean is nested in DataBean, not DetailBean, yet it is the element type of
         * DetailBean.lvyou, so refer to it as DataBean.LvyouBean.
         */
        public static class LvyouBean {
            private String title;
            /**
             * value is a String for every pair, and no type is applied based on the title.
             */
            private String value;

            public String getTitle() {
                return title;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
