/*
 * Ties the two chat DAOs to one database connection and one identity-scope policy. The constructor
 * clones each DAO's config from the master's map and sets up the requested identity scope on the
 * clone. It then builds each DAO on its config and registers it under its entity class, so the
 * base session can route generic calls by entity type. Callers reach the two DAOs through the
 * getters.
 */
package com.calrofen.groupon.core.user.mychat.chat.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.calrofen.groupon.core.user.mychat.chat.db.bean.ChatListBean;
import com.calrofen.groupon.core.user.mychat.chat.db.bean.UserChatDetailBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public final class DaoSession extends AbstractDaoSession {
    private final DaoConfig userChatDetailBeanDaoConfig;
    private final DaoConfig chatListBeanDaoConfig;
    private final UserChatDetailBeanDao userChatDetailBeanDao;
    private final ChatListBeanDao chatListBeanDao;

    public DaoSession(SQLiteDatabase paramSQLiteDatabase, IdentityScopeType paramType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> paramMap) {
        super(paramSQLiteDatabase);
        // The config is cloned before initIdentityScope is called because the master's map entries
        // are handed to every session, and the scope must belong to this session's copy.
        this.userChatDetailBeanDaoConfig = paramMap.get(UserChatDetailBeanDao.class).clone();
        this.userChatDetailBeanDaoConfig.initIdentityScope(paramType);
        this.chatListBeanDaoConfig = paramMap.get(ChatListBeanDao.class).clone();
        this.chatListBeanDaoConfig.initIdentityScope(paramType);
        this.userChatDetailBeanDao = new UserChatDetailBeanDao(this.userChatDetailBeanDaoConfig, this);
        this.chatListBeanDao = new ChatListBeanDao(this.chatListBeanDaoConfig, this);
        // Registration here is keyed by entity class, whereas the master's map is keyed by DAO
        // class.
        registerDao(UserChatDetailBean.class, this.userChatDetailBeanDao);
        registerDao(ChatListBean.class, this.chatListBeanDao);
    }

    /**
     * Empties both identity caches, so later loads read rows from the database instead of
     * returning cached objects.
     */
    private void clearIdentityScopes() {
        this.userChatDetailBeanDaoConfig.getIdentityScope().clear();
        this.chatListBeanDaoConfig.getIdentityScope().clear();
    }

    public final UserChatDetailBeanDao getUserChatDetailBeanDao() {
        return this.userChatDetailBeanDao;
    }

    public final ChatListBeanDao getChatListBeanDao() {
        return this.chatListBeanDao;
    }
}
