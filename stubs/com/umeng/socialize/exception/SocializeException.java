/*
 * Stand-in for the share SDK's SocializeException: an authorization or share error with its
 * code. The stand-ins never raise it, so no code is ever set.
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

    public int getErrorCode() {
        return 0;
    }
}
