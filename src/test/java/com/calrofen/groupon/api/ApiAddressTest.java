/*
 * Checks the two stored API address rows after the Harness has pointed the current one at the test
 * backend. The current row holds the backend URL and the other holds ApiConfig.TEST_URL. Flipping
 * both flags and calling initAddresses rebuilds apiPath, utilPath and currentDomain from the newly
 * current row.
 */
package com.calrofen.groupon.api;

import static org.junit.Assert.assertEquals;

import com.calrofen.groupon.Harness;
import com.calrofen.groupon.db.bean.ApiAddressBean;
import com.calrofen.groupon.db.helper.ApiDaoHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiAddressTest {

    @Rule
    public Harness app = new Harness();

    @Test
    @SuppressWarnings("unchecked")
    public void theStartStoresTwoAddressesAndTheCurrentOneSetsThePaths() {
        List<ApiAddressBean> rows = ApiDaoHelper.getInstance().findAll();
        assertEquals(2, rows.size());
        // The rows' order is not fixed, so the current row is found by its flag.
        ApiAddressBean current = rows.get(0).getIsCurrentNow() ? rows.get(0) : rows.get(1);
        ApiAddressBean other = current == rows.get(0) ? rows.get(1) : rows.get(0);
        assertEquals(app.backend.baseUrl(), current.getUrl());
        assertEquals(ApiConfig.TEST_URL, other.getUrl());
        // apiPath is the current base URL plus "zz/", e.g. the backend's base URL followed by zz/.
        assertEquals(app.backend.baseUrl() + "zz/", ApiConfig.apiPath);

        current.setIsCurrentNow(false);
        other.setIsCurrentNow(true);
        ApiDaoHelper.getInstance().update(current);
        ApiDaoHelper.getInstance().update(other);
        ApiConfig.initAddresses();
        assertEquals(ApiConfig.TEST_URL + "zz/", ApiConfig.apiPath);
        assertEquals(ApiConfig.TEST_URL + "util/", ApiConfig.utilPath);
        assertEquals(ApiConfig.TEST_HOST, ApiConfig.currentDomain);
    }
}
