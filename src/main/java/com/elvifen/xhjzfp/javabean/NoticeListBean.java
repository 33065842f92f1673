/*
 * Holds the notice list from a response's data object; each notice has an id, title, status,
 * created_time and type_id, all strings. status and type_id are kept as given, so any meaning of
 * their values is decided by the code that reads them.
 */
package com.elvifen.xhjzfp.javabean;

import java.util.List;

public class NoticeListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<NoticeBean> notice;

        public List<NoticeBean> getNotice() {
            return notice;
        }

        public static class NoticeBean {
            private String id;
            private String title;
            private String status;
            private String created_time;
            private String type_id;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getStatus() {
                return status;
            }

            public String getCreated_time() {
                return created_time;
            }

            public String getType_id() {
                return type_id;
            }
        }
    }
}
