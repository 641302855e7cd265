/*
 * Stand-in for the push SDK's message entity.
 */
package com.umeng.message.entity;

public class UMessage {
}
