/*
 * Empty package-private final class with no fields or methods.
 */
package com.calrofen.groupon.core.user.msg;

final class MsgPlaceholder {
}
