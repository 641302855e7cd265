/*
 * Stand-in for the renamed copy of UltimateViewAdapter (com.marshalchen.ultimaterecyclerview.ah).
 */
package com.marshalchen.ultimaterecyclerview;

public abstract class ah extends UltimateViewAdapter {
}
