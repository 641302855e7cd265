/*
 * Stand-in for the scroll callbacks of UltimateRecyclerView (com.marshalchen.ultimaterecyclerview.h):
 * the list scrolled to an offset, a finger went down, the finger went up.
 */
package com.marshalchen.ultimaterecyclerview;

public interface h {
    /** the list scrolled; scrollY is the vertical scroll offset */
    void a(int scrollY);

    /** a finger touched the list */
    void a();

    /** the finger left the list */
    void b();
}
