/*
 * Stand-in for the share SDK's UMSsoHandler: one platform's single sign-on, registered in the
 * shared SocializeConfig under the platform's request code, with the app id the platform gave.
 * The stand-in authorizes without the platform's app (see the service), so no activity result
 * ever carries an authorization back here.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler extends x {

    private int requestCode;
    private SHARE_MEDIA platform;
    private final String appId;

    protected UMSsoHandler(int requestCode, SHARE_MEDIA platform, String appId) {
        this.requestCode = requestCode;
        this.platform = platform;
        this.appId = appId;
    }

    /** Moves the handler to another platform and request code (WeChat friend / Moments). */
    protected final void setTarget(int requestCode, SHARE_MEDIA platform) {
        this.requestCode = requestCode;
        this.platform = platform;
    }

    public final int getRequestCode() {
        return requestCode;
    }

    public final SHARE_MEDIA getPlatform() {
        return platform;
    }

    /** The app id the platform gave this app, or null where the platform takes none. */
    public final String getAppId() {
        return appId;
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        authorizeCallBack(requestCode, resultCode, data);
    }

    /**
     * Takes the activity result of an authorization. The stand-in's authorizations report to
     * their listener directly, so a result that reaches here holds nothing to hand on.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    /** Registers this handler in the shared config. */
    public void addToSocialSDK() {
        SocializeConfig.setSsoHandler(this);
    }

    /** addToSocialSDK() */
    public void m() {
        addToSocialSDK();
    }
}
