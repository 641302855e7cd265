/*
 * Stand-in for the renamed copy of UltimateRecyclerviewViewHolder
 * (com.marshalchen.ultimaterecyclerview.ag).
 */
package com.marshalchen.ultimaterecyclerview;

import android.view.View;

public class ag extends UltimateRecyclerviewViewHolder {

    public ag(View itemView) {
        super(itemView);
    }
}
