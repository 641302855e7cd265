/*
 * Stand-in for the messenger open SDK's BaseResp (old com.tencent.mm.sdk package): the answer the
 * messenger app returns to this app. No messenger app is present, so none arrives.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
}
