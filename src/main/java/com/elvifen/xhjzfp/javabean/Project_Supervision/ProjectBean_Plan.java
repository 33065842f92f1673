/*
 * Holds a project's plan: data holds a detail list whose entries carry a title, progress, a
 * file_type string and a list of attached files, each with an id and a url.
 */
package com.elvifen.xhjzfp.javabean.Project_Supervision;

import java.util.List;

public class ProjectBean_Plan {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DetailBean> detail;

        public List<DetailBean> getDetail() {
            return detail;
        }

        public static class DetailBean {
            private String id;
            private String title;
            /**
             * progress stays an unparsed String, so callers convert it before doing any arithmetic
             * or comparison.
             */
            private String progress;
            /**
             * file_type is only stored; nothing here checks that it matches what the file list
             * actually holds.
             */
            private String file_type;
            /**
             * Null when the entry has no file key, so guard it before iterating.
             */
            private List<FileBean> file;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getProgress() {
                return progress;
            }

            public String getFile_type() {
                return file_type;
            }

            public List<FileBean> getFile() {
                return file;
            }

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
    }
}
