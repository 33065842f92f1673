/*
 * Holds a response with a top-level code string and a data list of types, each an id and a name.
 * It has the same shape as HeartPoorEntity, but with id/name pairs instead of title/value pairs.
 */
package com.elvifen.xhjzfp.javabean;

import java.util.List;

public class ProjectTypeBean {
    private String code;
    private List<TypeBean> data;

    public String getCode() {
        return code;
    }

    public List<TypeBean> getData() {
        return data;
    }

    public static class TypeBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
