// Stands in for GalleryFinal under its obfuscated name (c_2); a_2 is its OnHanlderResultCallback.
package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class c_2 extends GalleryFinal {
    public static abstract class a_2 implements OnHanlderResultCallback {
        public abstract void b(int requestCode, List<cn.finalteam.galleryfinal.b.b> resultList);

        public abstract void b(int requestCode, String errorMsg);

        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            List<cn.finalteam.galleryfinal.b.b> list = new ArrayList<>();
            for (PhotoInfo p : resultList) list.add((cn.finalteam.galleryfinal.b.b) p);
            b(requestCode, list);
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            b(requestCode, errorMsg);
        }
    }
}
