/*
 * Holds the data object of a login response: user id, access token, name, position, mobile, role
 * id and remark. Unlike most beans here, every field has a setter, so the values can be changed
 * after parsing.
 */
package com.elvifen.xhjzfp.javabean;

public class LoginBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String user_id;
        /**
         * The token is a plain string with a getter and setter; nothing in this class stores,
         * persists or clears it.
         */
        private String access_token;
        private String name;
        private String position;
        private String mobile;
        /**
         * The only non-string field. An int defaults to 0 when never written, while the string
         * fields stay null.
         */
        private int role_id;
        private String remark;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getRole_id() {
            return role_id;
        }

        public void setRole_id(int role_id) {
            this.role_id = role_id;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
