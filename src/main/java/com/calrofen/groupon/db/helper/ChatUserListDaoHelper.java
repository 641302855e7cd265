package com.calrofen.groupon.db.helper;

import android.database.Cursor;

import com.calrofen.groupon.core.user.mychat.chat.db.bean.ChatListBean;
import com.calrofen.groupon.core.user.mychat.chat.db.message.ChatDbManager;
import com.calrofen.groupon.core.user.mychat.chat.db.dao.ChatListBeanDao;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：聊天用户信息表
 */

public class ChatUserListDaoHelper implements ZzDaoHelperInterface {
    /**
     * Resolved from the ChatDbManager session when the helper is built. initDao swaps in the DAO
     * of the current session.
     */
    private ChatListBeanDao chatUserListBeanDao = ChatDbManager.getInstance().getDaoSession()
            .getChatListBeanDao();
    private static ChatUserListDaoHelper mInstance;
    /**
     * This class never reads or writes this flag itself.
     */
    public boolean isDataChanged = false;//消息表里的数据是否有改变

    public void initDao() {
        chatUserListBeanDao = ChatDbManager.getInstance().getDaoSession()
                .getChatListBeanDao();
    }

    public static ChatUserListDaoHelper getInstance() {
        if (mInstance == null) {
            synchronized (ChatUserListDaoHelper.class) {
                if (mInstance == null) {
                    mInstance = new ChatUserListDaoHelper();
                }
            }
        }
        return mInstance;
    }

    @Override
    public <T> void insert(T t) {
        if (null != chatUserListBeanDao ) {
            chatUserListBeanDao.insert((ChatListBean) t);
        }
    }

    @Override
    public <T> void delete(T t) {
        if (null != chatUserListBeanDao ) {
            chatUserListBeanDao.delete((ChatListBean) t);
        }
    }

    @Override
    public void deleteAll() {
        if (null != chatUserListBeanDao) {
            chatUserListBeanDao.deleteAll();
        }
    }

    @Override
    public <T> void update(T t) {
        if (null != chatUserListBeanDao ) {
            chatUserListBeanDao.update((ChatListBean) t);
        }
    }

    @Override
    public List findAll() {
        // Returns null, not an empty list, when there is no DAO.
        return null != chatUserListBeanDao ? chatUserListBeanDao.loadAll() : null;
    }

    @Override
    public long getCount() {
        return null != chatUserListBeanDao ? chatUserListBeanDao.queryBuilder().buildCount().count() : 0;
    }

    @Override
    public boolean isEmpty() {
        // True only when the DAO exists and the table has no rows.
        return (chatUserListBeanDao != null && getCount() == 0) ? true : false;
    }

    @Override
    public <T> boolean isExist(T t) {
        boolean isExist = false;
        if (null != chatUserListBeanDao) {
            isExist = chatUserListBeanDao.loadAll().contains((ChatListBean) t);
        }
        return isExist;
    }

    @Override
    public <T> T getDao() {
        return (T) chatUserListBeanDao;
    }

    /**
     * 倒叙查询
     */
    public ArrayList queryDesc() {
        // All conversation rows sorted by LAST_TIME descending. Columns are read by name and must
        // match the table. This method does not check the DAO.
        ArrayList arrayList = new ArrayList<ChatListBean>();
        Cursor cursor = chatUserListBeanDao.getDatabase().query(chatUserListBeanDao.getTablename(), chatUserListBeanDao.getAllColumns(), null,
                null, null, null, "LAST_TIME DESC");
        while (cursor.moveToNext()) {
            ChatListBean chatListBean = new ChatListBean();
            chatListBean.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            chatListBean.setUserId(cursor.getString(cursor.getColumnIndex("USER_ID")));
            chatListBean.setUserName(cursor.getString(cursor.getColumnIndex("USER_NAME")));
            chatListBean.setUserAvatar(cursor.getString(cursor.getColumnIndex("USER_AVATAR")));
            chatListBean.setLastContent(cursor.getString(cursor.getColumnIndex("LAST_CONTENT")));
            chatListBean.setLastTime(cursor.getString(cursor.getColumnIndex("LAST_TIME")));
            chatListBean.setUnReadCount(cursor.getString(cursor.getColumnIndex("UN_READ_COUNT")));
            arrayList.add(chatListBean);
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Returns the row for uid, or null when there is none. If several rows match, the last one
     * read wins.
     */
    public ChatListBean query(String uid) {
        ChatListBean chatListBean = null;
        Cursor cursor = chatUserListBeanDao.getDatabase().query(chatUserListBeanDao.getTablename(), chatUserListBeanDao.getAllColumns(), "USER_ID =?",
                new String[]{uid}, null, null, "");
        while (cursor.moveToNext()) {
            chatListBean = new ChatListBean();
            chatListBean.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            chatListBean.setUserId(cursor.getString(cursor.getColumnIndex("USER_ID")));
            chatListBean.setUserName(cursor.getString(cursor.getColumnIndex("USER_NAME")));
            chatListBean.setUserAvatar(cursor.getString(cursor.getColumnIndex("USER_AVATAR")));
            chatListBean.setLastContent(cursor.getString(cursor.getColumnIndex("LAST_CONTENT")));
            chatListBean.setLastTime(cursor.getString(cursor.getColumnIndex("LAST_TIME")));
            chatListBean.setUnReadCount(cursor.getString(cursor.getColumnIndex("UN_READ_COUNT")));
        }
        cursor.close();
        return chatListBean;
    }

    /**
     * Sums UN_READ_COUNT over all rows and skips nulls, e.g. "2", null and "3" give 5. Each
     * non-null value must parse as an int, or Integer.valueOf throws NumberFormatException.
     */
    public int getUnReadNumber(){
        // findAll returns null when there is no DAO, and the loop then throws
        // NullPointerException.
        List<ChatListBean> mListDatas = (List<ChatListBean>) findAll();
        int allUnReadCount = 0;
        for (int i = 0, size = mListDatas.size(); i < size; i++) {
            if(mListDatas.get(i).getUnReadCount() != null) {
                allUnReadCount += Integer.valueOf(mListDatas.get(i).getUnReadCount());
            }
        }
        return allUnReadCount;
    }
}
