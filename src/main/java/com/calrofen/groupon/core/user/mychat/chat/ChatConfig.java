/*
 * Empty package-private class with no members.
 */
package com.calrofen.groupon.core.user.mychat.chat;

final class ChatConfig {
}
