/*
 * Stand-in for the renamed divider decoration of UltimateRecyclerView
 * (com.marshalchen.ultimaterecyclerview.a.j), built by j.a_2: a(color) the colour, b(px) the
 * height, b() builds. Draws a line of that colour and height below every row but the last.
 */
package com.marshalchen.ultimaterecyclerview.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class j extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    j(int color, int size) {
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        outRect.set(0, 0, 0, position >= 0 && position < count - 1 ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    /** Builder. */
    public static class a_2 {
        private int color;
        private int size = 1;

        public a_2(Context context) {
        }

        /** the colour of the line */
        public a_2 a(int color) {
            this.color = color;
            return this;
        }

        /** the height of the line in px */
        public a_2 b(int size) {
            this.size = size;
            return this;
        }

        public j b() {
            return new j(color, size);
        }
    }
}
