/*
 * greenDAO entity holding one searched keyword, read and written by SearchHistoryBeanDao through
 * its constructor and accessors.
 */
package com.elvifen.xhjzfp.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 搜索历史：一条搜索过的关键字。
 */
@Entity
public class SearchHistory {
    /**
     * Null until inserted; the DAO then stores the assigned row id here.
     */
    @Id
    private Long id;
    private String keyword;

    public SearchHistory(Long id, String keyword) {
        this.id = id;
        this.keyword = keyword;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
