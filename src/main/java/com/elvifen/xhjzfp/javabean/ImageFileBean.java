/*
 * Holds a file URL and a file key as plain strings; implementing Serializable lets instances pass
 * through Java serialization with both string fields kept.
 */
package com.elvifen.xhjzfp.javabean;

import java.io.Serializable;

public class ImageFileBean implements Serializable{
    private String fileUrl;
    private String filekey;
    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFilekey() {
        return filekey;
    }

    public void setFilekey(String filekey) {
        this.filekey = filekey;
    }
}
