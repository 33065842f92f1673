// Stands in for GalleryFinal's FunctionConfig: the picker settings (max count, already selected photos).
package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class FunctionConfig {
    int maxSize = 9;
    final List<String> selected = new ArrayList<>();

    public static class Builder {
        private final FunctionConfig config = new FunctionConfig();

        public Builder setMutiSelectMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        // Camera/edit/crop/preview switches: the stand-in picker has none of these screens.
        public Builder setEnableCamera(boolean enable) {
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public Builder setCropSquare(boolean enable) {
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            return this;
        }

        /** The gallery result starts with these photos. */
        public Builder setSelected(List<? extends PhotoInfo> photos) {
            config.selected.clear();
            for (PhotoInfo p : photos) config.selected.add(p.getPhotoPath());
            return this;
        }

        public FunctionConfig build() {
            return config;
        }
    }
}
