/*
 * Holds a list of template descriptors under the root key temple, each giving a title, name and
 * type but no value; WriteTempletDataBean adds the value.
 */
package com.elvifen.xhjzfp.javabean;

import java.util.List;

public class WriteTempletBean {
    private List<TemplateBean> temple;

    public List<TemplateBean> getTemple() {
        return temple;
    }

    public static class TemplateBean {
        private String title;
        private String name;
        private String type;

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}
