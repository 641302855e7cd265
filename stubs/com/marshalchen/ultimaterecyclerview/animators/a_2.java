/*
 * Stand-in for a renamed item animator of UltimateRecyclerView
 * (com.marshalchen.ultimaterecyclerview.animators.a_2); animates like its base l.
 */
package com.marshalchen.ultimaterecyclerview.animators;

public class a_2 extends l {
}
