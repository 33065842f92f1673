/*
 * Search history entity that only forwards its id and keyword to entity.SearchHistory's
 * constructor.
 */
package com.elvifen.xhjzfp.model;

/**
 * 与 entity.SearchHistory 同一条搜索历史（greenDAO 实体）。
 */
public class SearchHistory extends com.elvifen.xhjzfp.entity.SearchHistory {
    public SearchHistory(Long id, String keyword) {
        super(id, keyword);
    }
}
