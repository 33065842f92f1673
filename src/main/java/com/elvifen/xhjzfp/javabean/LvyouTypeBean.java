/*
 * Pairs a name with a tagnum, both kept as text. Nothing converts tagnum, so numeric comparison
 * needs parsing first.
 */
package com.elvifen.xhjzfp.javabean;

public class LvyouTypeBean {
    private String name;
    private String tagnum;
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTagnum() {
        return tagnum;
    }

    public void setTagnum(String tagnum) {
        this.tagnum = tagnum;
    }
}
