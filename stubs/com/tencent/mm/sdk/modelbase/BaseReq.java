/*
 * Stand-in for the messenger open SDK's BaseReq (old com.tencent.mm.sdk package): a request the
 * messenger app sends to this app. No messenger app is present, so none arrives.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
