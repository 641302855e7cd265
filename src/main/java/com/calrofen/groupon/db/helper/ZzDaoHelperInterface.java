/*
 * Operations that each per-table helper offers: insert, delete, update, lookup, existence and
 * count checks, and access to its DAO.
 */
package com.calrofen.groupon.db.helper;

import java.util.List;

/**
 * 本地数据库各表的操作接口，每个 *DaoHelper 实现一张表。
 */
public interface ZzDaoHelperInterface {

    <T> void insert(T t);

    <T> void delete(T t);

    void deleteAll();

    <T> void update(T t);

    List findAll();

    <T> boolean isExist(T t);

    boolean isEmpty();

    long getCount();

    <T> T getDao();
}
