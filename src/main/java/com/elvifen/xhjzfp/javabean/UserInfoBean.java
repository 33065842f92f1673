/*
 * Holds the cached user profile; its field names, including postion, are the keys
 * ModifyUserMesaageActivity writes, so renaming a field loses that value on conversion.
 */
package com.elvifen.xhjzfp.javabean;

public class UserInfoBean {
    private String name;
    private String remark;
    private String phone;
    private String postion;

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostion() {
        return postion;
    }
}
