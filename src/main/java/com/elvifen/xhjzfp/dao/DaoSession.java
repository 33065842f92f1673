/*
 * Builds one database session's two data access objects. The constructor copies each shared
 * configuration from the map and gives the copy an identity scope of the requested type. It then
 * creates each access object over its copy and registers it under an entity class so the base
 * session can look it up. The getters return these same instances for the whole life of the
 * session.
 */
package com.elvifen.xhjzfp.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.elvifen.xhjzfp.entity.FollowBean;
import com.elvifen.xhjzfp.entity.SearchHistory;

/**
 * Holds the DAO instances of one database session.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig favoriteBeanDaoConfig;
    private final DaoConfig searchHistoryBeanDaoConfig;

    private final FavoriteBeanDao favoriteBeanDao;
    private final SearchHistoryBeanDao searchHistoryBeanDao;

    public DaoSession(Database db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up below local to this session. A map without this
        // key makes get return null, and the clone call then throws NullPointerException.
        favoriteBeanDaoConfig = daoConfigMap.get(FavoriteBeanDao.class).clone();
        favoriteBeanDaoConfig.initIdentityScope(identityScopeType);

        searchHistoryBeanDaoConfig = daoConfigMap.get(SearchHistoryBeanDao.class).clone();
        searchHistoryBeanDaoConfig.initIdentityScope(identityScopeType);

        // Each access object receives its cloned config and this session.
        favoriteBeanDao = new FavoriteBeanDao(favoriteBeanDaoConfig, this);
        searchHistoryBeanDao = new SearchHistoryBeanDao(searchHistoryBeanDaoConfig, this);

        // Each entity class is mapped to the access object the base session will use for that
        // class.
        registerDao(FollowBean.class, favoriteBeanDao);
        registerDao(SearchHistory.class, searchHistoryBeanDao);
    }
    
    public FavoriteBeanDao getFavoriteBeanDao() {
        return favoriteBeanDao;
    }

    public SearchHistoryBeanDao getSearchHistoryBeanDao() {
        return searchHistoryBeanDao;
    }

}
