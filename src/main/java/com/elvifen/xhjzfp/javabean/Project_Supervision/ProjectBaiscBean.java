/*
 * Holds one project's basic details under a top-level data object, with read-only getters only.
 * The fields are filled only by reflection, for example by Gson, and each field name is the JSON
 * key it reads.
 */
package com.elvifen.xhjzfp.javabean.Project_Supervision;

public class ProjectBaiscBean {
    /**
     * Null when the response has no data object, so check it before calling getData().getName().
     */
    private ProjectContentBean data;

    public ProjectContentBean getData() {
        return data;
    }

    public static class ProjectContentBean {
        private String name;
        /**
         * Every value, including money and status_id, stays the raw String from the response, so
         * callers parse numbers themselves.
         */
        private String money;
        private String desc;
        private String address;
        private String content;
        private String nature;
        private String created_time;
        private String status_id;

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public String getDesc() {
            return desc;
        }

        public String getAddress() {
            return address;
        }

        public String getContent() {
            return content;
        }

        public String getNature() {
            return nature;
        }

        public String getCreated_time() {
            return created_time;
        }

        public String getStatus_id() {
            return status_id;
        }
    }
}
