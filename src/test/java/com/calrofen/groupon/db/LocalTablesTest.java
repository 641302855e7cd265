/*
 * Checks two local tables through their singleton helpers. Search history rows come back newest
 * first from findAllReverse and can be deleted one at a time. A UserInfo inserted through
 * UserDaoHelper is stored as a UserBean row that reads back its uid and nickname, and deleteAll
 * empties the table.
 */
package com.calrofen.groupon.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrofen.groupon.Harness;
import com.calrofen.groupon.common.entity.user.UserInfo;
import com.calrofen.groupon.db.bean.SearchHistoryBean;
import com.calrofen.groupon.db.bean.UserBean;
import com.calrofen.groupon.db.helper.SearchHistoryDaoHelper;
import com.calrofen.groupon.db.helper.UserDaoHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalTablesTest {

    @Rule
    public Harness app = new Harness();

    @Test
    @SuppressWarnings("unchecked")
    public void rowsAreStoredReadBackNewestFirstAndDeleted() {
        SearchHistoryDaoHelper history = SearchHistoryDaoHelper.getInstance();
        history.insert(new SearchHistoryBean(null, "火锅"));
        // The second insert is the newer row, so findAllReverse lists it first.
        history.insert(new SearchHistoryBean(null, "烧烤"));
        List<SearchHistoryBean> newestFirst = history.findAllReverse();
        assertEquals("烧烤", newestFirst.get(0).getKeyword());
        assertEquals("火锅", newestFirst.get(1).getKeyword());
        // Deleting the newest row leaves one of the two.
        history.delete(newestFirst.get(0));
        assertEquals(1, history.getCount());

        UserInfo user = new UserInfo();
        user.uid = "7";
        user.sid = "s7";
        user.nickname = "小明";
        user.phone = "13800000007";
        UserDaoHelper.getInstance().insert(user);
        // insert takes a UserInfo but findAll returns stored rows as UserBean, hence the cast.
        // nickname reads back through getNick.
        UserBean row = (UserBean) UserDaoHelper.getInstance().findAll().get(0);
        assertEquals("7", row.getUid());
        assertEquals("小明", row.getNick());
        UserDaoHelper.getInstance().deleteAll();
        assertTrue(UserDaoHelper.getInstance().isEmpty());
    }
}
