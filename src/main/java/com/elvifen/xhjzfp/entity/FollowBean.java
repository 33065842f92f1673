/*
 * greenDAO entity for one followed item. FavoriteBeanDao reads and writes its three fields through
 * the getters, the setters and the all-field constructor, whose argument order must match the
 * column order.
 */
package com.elvifen.xhjzfp.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地关注记录：id 为被关注对象的编码，type 1 乡镇、2 村、3 贫困户。
 */
@Entity
public class FollowBean {
    /**
     * A nullable Long, so a new record can be inserted without an id and get one from SQLite.
     */
    @Id
    private Long id;
    private String object_code;
    private String type;

    public FollowBean(Long id, String object_code, String type) {
        this.id = id;
        this.object_code = object_code;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getObject_code() {
        return object_code;
    }

    public void setObject_code(String object_code) {
        this.object_code = object_code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
