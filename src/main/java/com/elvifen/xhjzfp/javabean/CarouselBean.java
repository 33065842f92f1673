/*
 * Holds the carousel slides from a response's data object, each slide a name and a file_path
 * string. There are no setters, and getSlider returns null until the list is written.
 */
package com.elvifen.xhjzfp.javabean;

import java.util.List;

public class CarouselBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SliderBean> slider;

        public List<SliderBean> getSlider() {
            return slider;
        }

        public static class SliderBean {
            private String name;
            private String file_path;

            public String getName() {
                return name;
            }

            public String getFile_path() {
                return file_path;
            }
        }
    }
}
