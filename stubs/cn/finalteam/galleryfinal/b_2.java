// Stands in for GalleryFinal's FunctionConfig under its obfuscated name (b_2); a_2 is its Builder.
package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class b_2 extends FunctionConfig {
    public static class a_2 {
        private final b_2 config = new b_2();

        /** setMutiSelectMaxSize */
        public a_2 ex(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public a_2 ew(int maxSize) {
            return ex(maxSize);
        }

        // Camera/edit/crop/preview/rotate switches: the stand-in picker has none of these screens.
        public a_2 aE(boolean enable) {
            return this;
        }

        public a_2 aF(boolean enable) {
            return this;
        }

        public a_2 aG(boolean enable) {
            return this;
        }

        public a_2 aH(boolean enable) {
            return this;
        }

        public a_2 aI(boolean enable) {
            return this;
        }

        /** setSelected: the gallery result starts with these photos. */
        public a_2 a(List<? extends PhotoInfo> photos) {
            config.selected.clear();
            for (PhotoInfo p : photos) config.selected.add(p.rv());
            return this;
        }

        public b_2 qC() {
            return config;
        }

        public b_2 pY() {
            return config;
        }

        public b_2 build() {
            return config;
        }
    }
}
