/*
 * Copies the launching intent's extras into a new Bundle, rewrites "name" as a String, and gives
 * the bundle to a new FansAndAttentionFragment, which is added to base_container on first creation
 * only.
 */
package com.calrofen.groupon.core.user.userFansAndAttention;

import android.os.Bundle;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;

/**
 * 关注/粉丝列表页，承载 FansAndAttentionFragment。
 * 调用方放入的 extras（type、name、userId）原样作为 fragment 的参数；
 * name 可能以 CharSequence 放入，而 fragment 用 getString 读取，所以转成 String。
 */
public class UserFansAndAttentioActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = new Bundle();
        // Without extras, the bundle starts empty.
        if (getIntent().getExtras() != null) {
            args.putAll(getIntent().getExtras());
        }
        CharSequence name = getIntent().getCharSequenceExtra("name");
        // The key is always written, as null when no name was passed.
        args.putString("name", name == null ? null : name.toString());

        FansAndAttentionFragment fragment = new FansAndAttentionFragment();
        fragment.setArguments(args);
        // On recreation, the restored fragment keeps its own saved arguments and this new instance
        // is never added.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.base_container, fragment).commit();
        }
    }
}
