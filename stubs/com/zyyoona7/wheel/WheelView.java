// Stand-in for the zyyoona7 wheel picker (not served): a view showing a list around its selected item; dragging or tapping
// a row changes the selection and tells the listener.
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub draws flat rows with no curve, no cyclic mode and no fling; the real WheelView offers
 * all three.
 */
public class WheelView<T> extends View {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    /**
     * Fixed in this stub; the real view lets the number of visible items be set.
     */
    private static final int VISIBLE_ROWS = 5;

    private final List<T> data = new ArrayList<>();
    private int selected;
    private OnItemSelectedListener<T> listener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;
    private float downY;
    private float lastY;
    private float dragOffset;
    private int selectedAtDown;

    public WheelView(Context context) {
        this(context, null);
    }

    /**
     * attrs only reach View here; the real WheelView reads its own styled attributes, such as text
     * size and colors, from them.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        rowHeight = textSize * 2.5f;
    }

    /** Replaces the items; the selection stays at its index, kept within the new list. */
    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        selected = clamp(selected);
        invalidate();
    }

    /** Selects the item at this index (kept within the list) without telling the listener. */
    public void setSelectedItemPosition(int position) {
        selected = clamp(position);
        dragOffset = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    /** The selected item, or null when the list is empty. */
    protected T selectedItem() {
        return data.isEmpty() ? null : data.get(selected);
    }

    private int clamp(int position) {
        if (data.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(data.size() - 1, position));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (rowHeight * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, linePaint);
        canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, linePaint);
        float baseline = -(textPaint.descent() + textPaint.ascent()) / 2;
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = centerY + i * rowHeight + dragOffset;
            textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(data.get(index)), centerX, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keep a surrounding sheet or list from taking the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downY = lastY = event.getY();
                dragOffset = 0;
                selectedAtDown = selected;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down shows earlier items, dragging up later ones.
                while (dragOffset >= rowHeight / 2 && selected > 0) {
                    selected--;
                    dragOffset -= rowHeight;
                }
                while (dragOffset <= -rowHeight / 2 && selected < data.size() - 1) {
                    selected++;
                    dragOffset += rowHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getY() - downY) < rowHeight / 4) {
                    // A tap selects the row under the finger.
                    selected = clamp(selected + Math.round((event.getY() - getHeight() / 2f) / rowHeight));
                    performClick();
                }
                // Release stops the wheel at once here; the real view keeps flinging with the
                // finger's speed before it settles.
                settle();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void settle() {
        dragOffset = 0;
        invalidate();
        if (selected != selectedAtDown && listener != null) {
            listener.onItemSelected(this, data.get(selected), selected);
        }
    }
}
