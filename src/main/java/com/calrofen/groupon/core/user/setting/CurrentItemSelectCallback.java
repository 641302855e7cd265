/*
 * Switches the API server to the address picked in a list dialog, then stores the choice so that
 * only the picked address is flagged current.
 */
package com.calrofen.groupon.core.user.setting;

import com.afollestad.materialdialogs.p;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.db.helper.ApiDaoHelper;

/**
 * 切换地址回调
 */
final class CurrentItemSelectCallback implements p.g {
    final SettingFragment fragment;

    CurrentItemSelectCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override

    public boolean a(p dialog, int which, CharSequence text) {
        fragment.getActivity().getApplicationContext();
        ApiConfig.setBaseUrl(text.toString());

        // Every entry is written back, not just the changed ones. With three addresses and
        // which=1, entries 0 and 2 are saved as not current and entry 1 as current.
        for (int index = 0; index < fragment.apiAddresses.size(); ++index) {
            if (index == which) {
                fragment.apiAddresses.get(index).setIsCurrentNow(true);
            } else {
                fragment.apiAddresses.get(index).setIsCurrentNow(false);
            }
            ApiDaoHelper.getInstance().update(fragment.apiAddresses.get(index));
        }
        return true;
    }
}
