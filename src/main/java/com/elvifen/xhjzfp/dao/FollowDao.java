/*
 * Process-wide wrapper over the FOLLOW_BEAN DAO whose methods pass straight to greenDAO.
 * getInstance opens the local database file xhjzfp.db and returns the same object for the same
 * application context. LocalDao reaches into its daoSession field for the search history DAO.
 */
package com.elvifen.xhjzfp.dao;

import android.content.Context;

import com.elvifen.xhjzfp.entity.FollowBean;

import java.util.List;

/**
 * 本地关注记录（乡镇、村、贫困户），存在本地数据库的 FOLLOW_BEAN 表。
 */
public class FollowDao {
    private static FollowDao instance;
    private final Context context;
    final DaoSession daoSession;
    private final FavoriteBeanDao favoriteBeanDao;

    private FollowDao(Context context) {
        this.context = context;
        daoSession = new DaoMaster(new DaoMaster.OpenHelper(context, "xhjzfp.db").getWritableDb()).newSession();
        favoriteBeanDao = daoSession.getFavoriteBeanDao();
    }

    // 数据库会话随应用实例共用一个
    public static synchronized FollowDao getInstance(Context context) {
        // The instance is rebuilt only when it is absent or tied to a different application
        // context. The method is synchronized so two threads cannot open two sessions.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new FollowDao(context.getApplicationContext());
        }
        return instance;
    }

    public void insert(FollowBean followBean) {
        // insertOrReplace overwrites any row with the same id, so one record is kept per id.
        favoriteBeanDao.insertOrReplace(followBean);
    }

    public void delete(FollowBean followBean) {
        favoriteBeanDao.delete(followBean);
    }

    public List<FollowBean> loadAll() {
        return favoriteBeanDao.loadAll();
    }

    public List<FollowBean> getAll() {
        return loadAll();
    }

    public void clearAll() {
        favoriteBeanDao.deleteAll();
    }
}
