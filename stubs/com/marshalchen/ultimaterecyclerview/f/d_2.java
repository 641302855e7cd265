/*
 * Stand-in for a renamed helper of UltimateRecyclerView (com.marshalchen.ultimaterecyclerview.f.d_2);
 * only its nested callback interface is used.
 */
package com.marshalchen.ultimaterecyclerview.f;

public class d_2 {

    /** Callback implemented by adapters. */
    public interface a_2 {
        void a();
    }
}
