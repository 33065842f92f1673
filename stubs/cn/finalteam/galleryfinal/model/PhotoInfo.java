// Stands in for GalleryFinal's PhotoInfo (a picked photo's path).
package cn.finalteam.galleryfinal.model;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    protected String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public String rv() {
        return photoPath;
    }
}
