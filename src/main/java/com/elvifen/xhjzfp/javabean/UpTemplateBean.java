/*
 * Mutable title, name, type and data strings set through setters; it has the fields of
 * WriteTempletBean.TemplateBean plus data.
 */
package com.elvifen.xhjzfp.javabean;

public class UpTemplateBean {
    private String title;
    private String name;
    private String type;
    /**
     * data is a single String, so any structured value must be encoded into text by the caller
     * before it is set.
     */
    private String data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
