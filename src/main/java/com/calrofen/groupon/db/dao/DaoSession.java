/*
 * Holds one DAO per entity, all sharing the database passed in by DaoMaster. The constructor first
 * clones each DAO config from the master's map and gives the clone its own identity scope, then
 * builds each DAO from its clone, then registers each DAO under its entity class. clear empties
 * all eight caches, and the getters return the DAOs built once in the constructor.
 */
package com.calrofen.groupon.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.calrofen.groupon.db.bean.ApiAddressBean;
import com.calrofen.groupon.db.bean.CategoryBean;
import com.calrofen.groupon.db.bean.CityBean;
import com.calrofen.groupon.db.bean.HistoryDynamicSearchBean;
import com.calrofen.groupon.db.bean.HistoryNewsSearchBean;
import com.calrofen.groupon.db.bean.HistoryShopSearchBean;
import com.calrofen.groupon.db.bean.SearchHistoryBean;
import com.calrofen.groupon.db.bean.UserBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * 主数据库的会话：每个实体一个DAO，配置从 DaoMaster 复制。
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These configs are kept as fields so that clear can reach each DAO's identity scope after
     * construction.
     */
    private final DaoConfig apiAddressBeanDaoConfig;
    private final DaoConfig categoryBeanDaoConfig;
    private final DaoConfig cityBeanDaoConfig;
    private final DaoConfig historyDynamicSearchBeanDaoConfig;
    private final DaoConfig historyNewsSearchBeanDaoConfig;
    private final DaoConfig historyShopSearchBeanDaoConfig;
    private final DaoConfig searchHistoryBeanDaoConfig;
    private final DaoConfig userBeanDaoConfig;

    private final ApiAddressBeanDao apiAddressBeanDao;
    private final CategoryBeanDao categoryBeanDao;
    private final CityBeanDao cityBeanDao;
    private final HistoryDynamicSearchBeanDao historyDynamicSearchBeanDao;
    private final HistoryNewsSearchBeanDao historyNewsSearchBeanDao;
    private final HistoryShopSearchBeanDao historyShopSearchBeanDao;
    private final SearchHistoryBeanDao searchHistoryBeanDao;
    private final UserBeanDao userBeanDao;

    /**
     * type decides the caching. IdentityScopeType.Session, the DaoMaster default, keeps loaded
     * entities by key for the lifetime of this session.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own config object, so initIdentityScope does not change
        // the entry in the master's map that later sessions copy. A DAO class missing from the map
        // makes this line throw NullPointerException.
        apiAddressBeanDaoConfig = daoConfigMap.get(ApiAddressBeanDao.class).clone();
        apiAddressBeanDaoConfig.initIdentityScope(type);
        categoryBeanDaoConfig = daoConfigMap.get(CategoryBeanDao.class).clone();
        categoryBeanDaoConfig.initIdentityScope(type);
        cityBeanDaoConfig = daoConfigMap.get(CityBeanDao.class).clone();
        cityBeanDaoConfig.initIdentityScope(type);
        historyDynamicSearchBeanDaoConfig = daoConfigMap.get(HistoryDynamicSearchBeanDao.class).clone();
        historyDynamicSearchBeanDaoConfig.initIdentityScope(type);
        historyNewsSearchBeanDaoConfig = daoConfigMap.get(HistoryNewsSearchBeanDao.class).clone();
        historyNewsSearchBeanDaoConfig.initIdentityScope(type);
        historyShopSearchBeanDaoConfig = daoConfigMap.get(HistoryShopSearchBeanDao.class).clone();
        historyShopSearchBeanDaoConfig.initIdentityScope(type);
        searchHistoryBeanDaoConfig = daoConfigMap.get(SearchHistoryBeanDao.class).clone();
        searchHistoryBeanDaoConfig.initIdentityScope(type);
        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        // The configs must be ready before this point, because each DAO receives its config, with
        // the identity scope already set, when it is constructed. This session is also passed to
        // each DAO.
        apiAddressBeanDao = new ApiAddressBeanDao(apiAddressBeanDaoConfig, this);
        categoryBeanDao = new CategoryBeanDao(categoryBeanDaoConfig, this);
        cityBeanDao = new CityBeanDao(cityBeanDaoConfig, this);
        historyDynamicSearchBeanDao = new HistoryDynamicSearchBeanDao(historyDynamicSearchBeanDaoConfig, this);
        historyNewsSearchBeanDao = new HistoryNewsSearchBeanDao(historyNewsSearchBeanDaoConfig, this);
        historyShopSearchBeanDao = new HistoryShopSearchBeanDao(historyShopSearchBeanDaoConfig, this);
        searchHistoryBeanDao = new SearchHistoryBeanDao(searchHistoryBeanDaoConfig, this);
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);

        // Maps each entity class to its DAO, so generic session calls such as inserting or
        // deleting a given entity find the right DAO by the entity's class.
        registerDao(ApiAddressBean.class, apiAddressBeanDao);
        registerDao(CategoryBean.class, categoryBeanDao);
        registerDao(CityBean.class, cityBeanDao);
        registerDao(HistoryDynamicSearchBean.class, historyDynamicSearchBeanDao);
        registerDao(HistoryNewsSearchBean.class, historyNewsSearchBeanDao);
        registerDao(HistoryShopSearchBean.class, historyShopSearchBeanDao);
        registerDao(SearchHistoryBean.class, searchHistoryBeanDao);
        registerDao(UserBean.class, userBeanDao);
    }

    /**
     * Empties every DAO's in-memory entity cache, so later loads read rows from the database again
     * instead of returning objects cached earlier in this session. This matters after the tables
     * have been changed outside this session.
     */
    public void clear() {
        apiAddressBeanDaoConfig.getIdentityScope().clear();
        categoryBeanDaoConfig.getIdentityScope().clear();
        cityBeanDaoConfig.getIdentityScope().clear();
        historyDynamicSearchBeanDaoConfig.getIdentityScope().clear();
        historyNewsSearchBeanDaoConfig.getIdentityScope().clear();
        historyShopSearchBeanDaoConfig.getIdentityScope().clear();
        searchHistoryBeanDaoConfig.getIdentityScope().clear();
        userBeanDaoConfig.getIdentityScope().clear();
    }

    /**
     * Returns the one DAO built in the constructor; every call gives the same instance for the
     * lifetime of this session.
     */
    public ApiAddressBeanDao getApiAddressBeanDao() {
        return apiAddressBeanDao;
    }

    public CategoryBeanDao getCategoryBeanDao() {
        return categoryBeanDao;
    }

    public CityBeanDao getCityBeanDao() {
        return cityBeanDao;
    }

    public HistoryDynamicSearchBeanDao getHistoryDynamicSearchBeanDao() {
        return historyDynamicSearchBeanDao;
    }

    public HistoryNewsSearchBeanDao getHistoryNewsSearchBeanDao() {
        return historyNewsSearchBeanDao;
    }

    public HistoryShopSearchBeanDao getHistoryShopSearchBeanDao() {
        return historyShopSearchBeanDao;
    }

    public SearchHistoryBeanDao getSearchHistoryBeanDao() {
        return searchHistoryBeanDao;
    }

    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }
}
