/*
 * Stand-in for the renamed item-click touch listener of UltimateRecyclerView
 * (com.marshalchen.ultimaterecyclerview.e_2): a tap on a row reports its adapter position, a long
 * press reports a().
 */
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class e_2 implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final a_2 listener;
    private final GestureDetector gestureDetector;

    public e_2(RecyclerView recyclerView, a_2 listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.gestureDetector = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        int position = positionAt(e);
                        if (position != RecyclerView.NO_POSITION && e_2.this.listener != null) {
                            e_2.this.listener.a(position);
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        if (positionAt(e) != RecyclerView.NO_POSITION && e_2.this.listener != null) {
                            e_2.this.listener.a();
                        }
                    }
                });
    }

    private int positionAt(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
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

    /** Row callbacks. */
    public interface a_2 {
        /** a row was tapped */
        void a(int position);

        /** a row was long-pressed */
        void a();
    }
}
