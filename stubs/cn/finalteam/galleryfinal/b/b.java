// Stands in for GalleryFinal's PhotoInfo under its obfuscated name (b.b): M = setPhotoPath, rv()/qR() = getPhotoPath.
package cn.finalteam.galleryfinal.b;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class b extends PhotoInfo {
    public void M(String photoPath) {
        this.photoPath = photoPath;
    }

    public String qR() {
        return photoPath;
    }
}
