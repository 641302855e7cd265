/*
 * Stand-in for ItemTouchListenerAdapter (com.marshalchen.ultimaterecyclerview): reports taps and
 * long presses on the rows of a RecyclerView.
 */
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ItemTouchListenerAdapter implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final RecyclerViewOnItemClickListener listener;
    private final GestureDetector gestureDetector;

    /**
     * A null listener is accepted here, and taps and long presses are then ignored, whereas the
     * library's adapter throws IllegalArgumentException when the listener or the RecyclerView is
     * null.
     */
    public ItemTouchListenerAdapter(RecyclerView recyclerView, RecyclerViewOnItemClickListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.gestureDetector = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        View child = ItemTouchListenerAdapter.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (child != null && ItemTouchListenerAdapter.this.listener != null) {
                            ItemTouchListenerAdapter.this.listener.onItemClick(ItemTouchListenerAdapter.this.recyclerView,
                                    child, ItemTouchListenerAdapter.this.recyclerView.getChildAdapterPosition(child));
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        View child = ItemTouchListenerAdapter.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (child != null && ItemTouchListenerAdapter.this.listener != null) {
                            ItemTouchListenerAdapter.this.listener.onItemLongClick(ItemTouchListenerAdapter.this.recyclerView,
                                    child, ItemTouchListenerAdapter.this.recyclerView.getChildAdapterPosition(child));
                        }
                    }
                });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface RecyclerViewOnItemClickListener {
        void onItemClick(RecyclerView parent, View clickedView, int position);

        void onItemLongClick(RecyclerView parent, View clickedView, int position);
    }
}
