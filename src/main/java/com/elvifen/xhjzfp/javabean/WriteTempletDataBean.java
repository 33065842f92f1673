/*
 * Mutable title, name, type and value strings set through setters; it has the shape of
 * WriteTempletBean.TemplateBean with a value added.
 */
package com.elvifen.xhjzfp.javabean;

public class WriteTempletDataBean {
    private String title;
    private String name;
    private String type;
    /**
     * value stays null until setValue is called, so readers of getValue must handle null.
     */
    private String value;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
