/*
 * Stand-in for the messenger open SDK's IWXAPI (old com.tencent.mm.sdk package).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

    /** Hands a request or answer carried by the intent to the handler; false when it holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
