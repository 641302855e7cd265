/*
 * Stand-in for the relocated xUtils-2 HTTP library: RequestCallBack<T>.
 * a(f) = onSuccess, b(String) = onFailure, a(long,long,boolean) = onLoading (progress).
 * The callbacks run on the library's worker thread.
 */
package com.calrofen.groupon.common.xutils.d.a;

import com.calrofen.groupon.common.xutils.d.f;

public abstract class d<T> {

    /** onSuccess */
    public abstract void a(f<T> responseInfo);

    /** onFailure */
    public abstract void b(String error);

    /** onLoading: progress of the upload (isUploading) or of the download */
    public void a(long total, long current, boolean isUploading) {
    }
}
