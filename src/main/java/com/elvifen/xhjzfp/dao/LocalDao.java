/*
 * Clears cached user data. getInstance builds a new LocalDao on each call, borrowing the search
 * history DAO from FollowDao's shared session. clearAll then empties the SEARCH_HISTORY table and
 * the userdata preferences.
 */
package com.elvifen.xhjzfp.dao;

import android.content.Context;

import com.elvifen.xhjzfp.utils.ObjectPreferences;

/**
 * 本地缓存的数据：搜索历史和缓存的用户资料（"userdata"），退出登录时清空。
 */
public class LocalDao {
    private final Context context;
    private final SearchHistoryBeanDao searchHistoryBeanDao;

    private LocalDao(Context context) {
        this.context = context.getApplicationContext();
        searchHistoryBeanDao = FollowDao.getInstance(context).daoSession.getSearchHistoryBeanDao();
    }

    public static LocalDao getInstance(Context context) {
        return new LocalDao(context);
    }

    public void clearAll() {
        searchHistoryBeanDao.deleteAll();
        new ObjectPreferences(context, "userdata").clear();
    }
}
