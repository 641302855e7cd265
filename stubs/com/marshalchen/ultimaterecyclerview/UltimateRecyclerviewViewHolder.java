/*
 * Stand-in for UltimateRecyclerviewViewHolder (com.marshalchen.ultimaterecyclerview): a
 * RecyclerView holder with the item-selected / item-cleared hooks.
 */
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class UltimateRecyclerviewViewHolder extends RecyclerView.ViewHolder {

    public UltimateRecyclerviewViewHolder(View itemView) {
        super(itemView);
    }

    /** the item is selected */
    public void a() {
    }

    /** the item is cleared */
    public void b() {
    }

    /** the item is released */
    public void i_() {
    }
}
