/*
 * Carries a title, content, six type strings, a list of ImageFileBean file keys and a list of
 * title/value rows as one Serializable value. Every field has a getter and a setter. Because it is
 * Serializable, the whole object can travel where Java serialization is used, such as a Bundle or
 * Intent extra.
 */
package com.elvifen.xhjzfp.javabean;

import java.io.Serializable;
import java.util.List;

public class EditUpBean implements Serializable {
    private String title;
    private String content;
    private String type1;
    private String type2;
    private String type3;
    private String type4;
    private String type5;
    private String type6;
    /**
     * The setter stores the reference it is given, not a copy, so later changes to the caller's
     * list show here too.
     */
    private List<ImageFileBean> fileKeys;
    /**
     * Each row pairs a title with a value; the order is the order of the list set here.
     */
    private List<WriteBean> writeBeans;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType1() {
        return type1;
    }

    public void setType1(String type1) {
        this.type1 = type1;
    }

    public String getType2() {
        return type2;
    }

    public void setType2(String type2) {
        this.type2 = type2;
    }

    public String getType3() {
        return type3;
    }

    public void setType3(String type3) {
        this.type3 = type3;
    }

    public String getType4() {
        return type4;
    }

    public void setType4(String type4) {
        this.type4 = type4;
    }

    public String getType5() {
        return type5;
    }

    public void setType5(String type5) {
        this.type5 = type5;
    }

    public String getType6() {
        return type6;
    }

    public void setType6(String type6) {
        this.type6 = type6;
    }

    public List<ImageFileBean> getFileKeys() {
        return fileKeys;
    }

    public void setFileKeys(List<ImageFileBean> fileKeys) {
        this.fileKeys = fileKeys;
    }

    public List<WriteBean> getWriteBeans() {
        return writeBeans;
    }

    public void setWriteBeans(List<WriteBean> writeBeans) {
        this.writeBeans = writeBeans;
    }

    /**
     * Also Serializable, because serializing the outer object writes every WriteBean in
     * writeBeans. A non-serializable element there would make that fail with
     * NotSerializableException.
     */
    public static class WriteBean implements Serializable {
        private String title;
        private String value;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
