/*
 * Stand-in for an unidentified outside SDK (renamed com.a.a.a.a_2) that the app tells the user id
 * after a login. The service behind it is not rebuilt, so nothing is sent.
 */
package com.a.a.a;

public final class a_2 {

    private a_2() {
    }

    /** Tells the SDK the id of the user who logged in. */
    public static void a(String userId) {
    }
}
