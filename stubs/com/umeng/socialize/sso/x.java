/*
 * Stand-in for the share SDK's renamed SSO handler base: takes the activity result of an
 * authorization started for its request code.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class x {

    /** authorizeCallBack(requestCode, resultCode, data) */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
