/*
 * Wraps the session's UserBeanDao behind one lazily created instance that all callers share. The
 * constructor fetches the DAO from ZzApp's DAO session, and if that throws it only prints the
 * stack trace and leaves the DAO null. The write methods and isExist do nothing when the DAO or
 * the entity is null, but findAll, getCount and isEmpty call the DAO with no such check. insert
 * takes a UserInfo, while delete and update take a UserBean.
 */
package com.calrofen.groupon.db.helper;

import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.entity.user.UserInfo;
import com.calrofen.groupon.db.bean.UserBean;
import com.calrofen.groupon.db.dao.UserBeanDao;

import java.util.List;

/**
 * Used for getting the data from the local database
 */

public class UserDaoHelper implements ZzDaoHelperInterface {
    private UserBeanDao userBeanDao;
    private static UserDaoHelper instance;

    private UserDaoHelper() {
        try {
            userBeanDao = ZzApp.getInstance().getDaoSession().getUserBeanDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static UserDaoHelper getInstance() {
        // The first call builds the helper; every later call returns that same object.
        if (instance == null) {
            instance = new UserDaoHelper();
        }
        return instance;
    }

    /**
     * This takes a UserInfo, not a UserBean, and copies eight fields into a new row. Any other type
     * makes the cast throw.
     */
    @Override
    public <T> void insert(T entity) {
        if (userBeanDao != null && entity != null) {
            UserInfo user = (UserInfo) entity;
            UserBean userBean = new UserBean();
            userBean.setPhone(user.phone);
            userBean.setNick(user.nickname);
            userBean.setHeadPic(user.avatarUrl);
            userBean.setUid(user.uid);
            userBean.setSid(user.sid);
            userBean.setSignature(user.sign);
            userBean.setSex(user.sex);
            userBean.setBirthday(user.birthday);
            userBeanDao.insert(userBean);
        }
    }

    @Override
    public <T> void delete(T entity) {
        if (userBeanDao != null && entity != null) {
            userBeanDao.delete((UserBean) entity);
        }
    }

    @Override
    public List findAll() {
        return userBeanDao.loadAll();
    }

    @Override
    public void deleteAll() {
        if (userBeanDao != null) {
            userBeanDao.deleteAll();
        }
    }

    @Override
    public <T> void update(T entity) {
        if (userBeanDao != null && entity != null) {
            // The cast is to UserBean, unlike insert, so passing a UserInfo here throws a
            // ClassCastException.
            userBeanDao.update((UserBean) entity);
        }
    }

    @Override
    public long getCount() {
        return userBeanDao.queryBuilder().buildCount().count();
    }

    @Override
    public boolean isEmpty() {
        // This runs a count query rather than loading rows, and is true only when the count is 0.
        return userBeanDao.queryBuilder().buildCount().count() == 0;
    }

    @Override
    public <T> boolean isExist(T entity) {
        if (userBeanDao != null && entity != null) {
            // This loads every row and uses List.contains, so the cost grows with the table and a
            // match depends on UserBean's equals.
            return userBeanDao.loadAll().contains(entity);
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getDao() {
        return (T) userBeanDao;
    }
}
