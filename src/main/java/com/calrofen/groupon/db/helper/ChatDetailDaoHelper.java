/*
 * Reads and writes chat message rows through the UserChatDetailBeanDao taken from ChatDbManager's
 * session, exposed as one shared instance created under a class lock. The generic interface
 * methods skip work or return null, 0 or true when the DAO is null. Per-user methods add the
 * newest messages for a user id with a row limit, a row count for a user id, and deletion of all
 * of a user's rows. These run raw queries on the DAO's database and table name and rebuild beans
 * column by column.
 */
package com.calrofen.groupon.db.helper;

import android.database.Cursor;

import com.calrofen.groupon.core.user.mychat.chat.db.bean.UserChatDetailBean;
import com.calrofen.groupon.core.user.mychat.chat.db.message.ChatDbManager;
import com.calrofen.groupon.core.user.mychat.chat.db.dao.UserChatDetailBeanDao;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：聊天详情表
 */

public class ChatDetailDaoHelper implements ZzDaoHelperInterface {
    /**
     * Captured when the instance is built; it changes only when initDao is called.
     */
    private UserChatDetailBeanDao mChatDetailDao = ChatDbManager.getInstance().getDaoSession()
            .getUserChatDetailBeanDao();
    private static ChatDetailDaoHelper mInstance;

    public static ChatDetailDaoHelper getInstance() {
        if (null == mInstance) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (ChatDetailDaoHelper.class) {
                if (mInstance == null) {
                    mInstance = new ChatDetailDaoHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Replaces the cached DAO with the one from the session ChatDbManager returns at the time of
     * the call.
     */
    public void initDao() {
        mChatDetailDao = ChatDbManager.getInstance().getDaoSession()
                .getUserChatDetailBeanDao();
    }

    @Override
    public <T> void insert(T t) {
        if (null != mChatDetailDao) {
            mChatDetailDao.insert((UserChatDetailBean) t);
        }
    }

    @Override
    public <T> void delete(T t) {
        if (null != mChatDetailDao) {
            mChatDetailDao.delete((UserChatDetailBean) t);
        }
    }

    @Override
    public void deleteAll() {
        if (null != mChatDetailDao) {
            mChatDetailDao.deleteAll();
        }
    }

    @Override
    public <T> void update(T t) {
        if (null != mChatDetailDao) {
            mChatDetailDao.update((UserChatDetailBean) t);
        }
    }

    @Override
    public List findAll() {
        return mChatDetailDao != null ? mChatDetailDao.loadAll() : null;
    }

    @Override
    public long getCount() {
        return mChatDetailDao != null ? mChatDetailDao.queryBuilder().buildCount().count() : 0;
    }

    @Override
    public boolean isEmpty() {
        return (mChatDetailDao == null || getCount() == 0) ? true : false;
    }

    @Override
    public <T> boolean isExist(T t) {
        boolean isExist = false;
        if (mChatDetailDao != null) {
            // The cast throws ClassCastException for an argument that is not a UserChatDetailBean;
            // matching then uses the argument's equals over every loaded row.
            isExist = mChatDetailDao.loadAll().contains((UserChatDetailBean) t);
        }
        return isExist;
    }

    @Override
    public <T> T getDao() {
        return (T) mChatDetailDao;
    }


    /**
     * str is appended after " limit " as text, so with str "20" the order clause becomes "
     * MSSAGE_TIME DESC  limit 20" and at most 20 rows for uid come back; the list is empty when
     * the DAO is null or no row matches.
     */
    public ArrayList queryOrderBy(String str, String uid) {
        ArrayList arrayList = new ArrayList<UserChatDetailBean>();
        if (mChatDetailDao != null) {
            // MSSAGE_TIME 降序，最多取 str 条
            Cursor cursor = mChatDetailDao.getDatabase().query(mChatDetailDao.getTablename(), mChatDetailDao.getAllColumns(), "USER_ID =?",
                    new String[]{uid}, null, null,  " MSSAGE_TIME DESC "
                    + " limit " + str);

            while (cursor.moveToNext()) {
                UserChatDetailBean chatDetailBean = new UserChatDetailBean();
                // Columns are looked up by name, so each string here must match a column in the
                // table exactly as spelled.
                chatDetailBean.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                chatDetailBean.setUserId(cursor.getString(cursor.getColumnIndex("USER_ID")));
                chatDetailBean.setType(cursor.getInt(cursor.getColumnIndex("TYPE")));
                chatDetailBean.setMessage(cursor.getString(cursor.getColumnIndex("MESSAGE")));
                chatDetailBean.setMessageType(cursor.getString(cursor.getColumnIndex("MESSAGE_TYPE")));
                chatDetailBean.setMessageTime(cursor.getString(cursor.getColumnIndex("MSSAGE_TIME")));
                chatDetailBean.setMessageState(cursor.getString(cursor.getColumnIndex("MESSAGE_STATE")));
                chatDetailBean.setIsSend(cursor.getInt(cursor.getColumnIndex("IS_SEND")));
                arrayList.add(chatDetailBean);
            }
            cursor.close();
        }
        return arrayList;
    }

    /**
     * A String argument resolves to this overload rather than the generic delete, removing every
     * row whose USER_ID equals userId.
     */
    public void delete(String userId) {
        mChatDetailDao.getDatabase().delete( mChatDetailDao.getTablename(),"USER_ID =?",new String[]{userId});
    }

    public int getCountByUID(String uid) {
        Cursor cursor = mChatDetailDao.getDatabase().query(mChatDetailDao.getTablename(), mChatDetailDao.getAllColumns(), "USER_ID =?",
                new String[]{uid}, null, null, null);

        // All columns of the matching rows are fetched only to read the cursor's row count.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
