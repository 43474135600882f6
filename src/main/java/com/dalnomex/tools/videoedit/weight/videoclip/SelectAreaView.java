/*
 * Draws the selected range over the timeline and routes touches to shared gesture helpers.
 * getStartX and getEndX map times through the TimeLineValue relative to its offset.
 * ZoomFrameLayout.updateTimeLine supplies that value by calling setTimeLineValue on
 * TimeLineListener children. setOnChangeListener and setTimeLineValue also forward their values to
 * the EdgeAutoScroller, so the scroller and this view share one listener and one timeline. The
 * GestureDetector built with this view sees every touch. On up or cancel the scroller is told, and
 * a handle drag in progress is reported through onDragEnd.
 */
package com.dalnomex.tools.videoedit.weight.videoclip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import app.gesture.BaselineOffsetProvider;
import app.gesture.FortyEightDpProvider;
import app.gesture.GestureDetectorFactory;
import app.gesture.SelectAreaGestureListener;
import app.gesture.TwoDpProvider;
import videoedit.timeline.zoom.EdgeAutoScroller;
import videoedit.timeline.zoom.TimeLineValue;

/**
 * The selected range on the timeline: a box from startTime to endTime whose two handles drag the
 * range's ends, with the range's length written above it.
 */
public class SelectAreaView extends View implements TimeLineValue.TimeLineListener {

    /** Told how the handles move; the montage's drag handler snaps and clamps the moves. */
    public interface SelectAreaListener {
        /** 1 start handle, 2 end handle, 3 playhead. */
        int getDragMode();

        void setDragMode(int mode);

        boolean onMove(long timeMs, boolean fromUser);

        boolean onScroll(long startDelta, long endDelta, boolean fromUser);

        void prepare();

        default void onDragStart() {
        }

        /**
         * onTouchEvent calls this on up or cancel while the EdgeAutoScroller reports a start or
         * end drag.
         */
        void onDragEnd();
    }

    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final SelectAreaGestureListener gestureListener = new SelectAreaGestureListener(this);
    public final EdgeAutoScroller eventHandle;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    /**
     * A third of 48 dp, for example 144 px / 3 = 48 px at density 3. It is the hit half-width,
     * twice the drawn handle width, and the base for the text size.
     */
    private final float handleWidth = FortyEightDpProvider.INSTANCE.invoke() / 3;
    /**
     * Fixed at construction, so later changes to textPaint's size do not move the text.
     */
    private final float textBaseline;
    @Nullable
    private TimeLineValue timeLine;
    @Nullable
    private SelectAreaListener onChangeListener;
    private long startTime;
    private long endTime;
    private int offsetStart;
    private int offsetEnd;

    public SelectAreaView(@NonNull Context context) {
        this(context, null);
    }

    public SelectAreaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        eventHandle = new EdgeAutoScroller(context);
        gestureDetector = new GestureDetectorFactory(context, this).invoke();
        textPaint.setColor(Color.WHITE);
        // Three quarters of handleWidth, which gives 36 px in the density-3 example.
        textPaint.setTextSize(handleWidth * 3 / 4);
        textPaint.setTextAlign(Paint.Align.CENTER);
        boxPaint.setColor(0xFF1DB954);
        boxPaint.setStrokeWidth(TwoDpProvider.INSTANCE.invoke());
        textBaseline = new BaselineOffsetProvider(this).invoke();
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        invalidate();
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
        invalidate();
    }

    public void setOffsetStart(int offsetStart) {
        // These are pixels added to the start handle's x. Setting them does not invalidate, so the
        // change only shows on the next draw.
        this.offsetStart = offsetStart;
    }

    public void setOffsetEnd(int offsetEnd) {
        this.offsetEnd = offsetEnd;
    }

    @Nullable
    public SelectAreaListener getOnChangeListener() {
        return onChangeListener;
    }

    public void setOnChangeListener(@Nullable SelectAreaListener listener) {
        onChangeListener = listener;
        eventHandle.setListener(listener);
    }

    /** Where the start handle is drawn: the timeline's centre shows its current time. */
    public float getStartX() {
        // Example: width 1080, start 2 s after the timeline offset, and 100 px per second. The
        // handle then sits at 540 + 200 + offsetStart.
        return getWidth() / 2f + toPixels(startTime) + offsetStart;
    }

    public float getEndX() {
        return getWidth() / 2f + toPixels(endTime) - offsetEnd;
    }

    private float toPixels(long time) {
        // Until a timeline is set, both handles sit at the centre, shifted only by the offsets.
        return timeLine == null ? 0 : timeLine.msToPixels(time - timeLine.getOffset());
    }

    /** Whether [e] is on the start (1) or end (2) handle of [view]. */
    public static boolean isOnHandle(SelectAreaView view, MotionEvent e, int handle) {
        // Any other handle value gives NaN, and the comparison with NaN is false, so it matches
        // nothing.
        float x = handle == 1 ? view.getStartX() : handle == 2 ? view.getEndX() : Float.NaN;
        // The hit zone reaches handleWidth on each side, which is wider than the drawn handle.
        return Math.abs(e.getX() - x) <= view.handleWidth;
    }

    @Override
    public void setTimeLineValue(@Nullable TimeLineValue timeLineValue) {
        timeLine = timeLineValue;
        eventHandle.setTimeLine(timeLineValue);
        invalidate();
    }

    @Override
    public void onTimeLineUpdate() {
        invalidate();
    }

    @Override
    public void onTimeLineStopped() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (!handled) {
                // Returning false on an unclaimed down lets the touch pass to views beneath, and
                // no further events of this gesture arrive here.
                return false;
            }
            // Keeps ancestors from intercepting the rest of a gesture this view has claimed.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // The drag flags are read before the scroller handles the up or cancel, while they
            // still describe this gesture.
            if ((eventHandle.isDraggingStart() || eventHandle.isDraggingEnd()) && onChangeListener != null) {
                onChangeListener.onDragEnd();
            }
            eventHandle.handleTouchEvent(event);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float startX = getStartX();
        float endX = getEndX();
        // The box starts one and a half handle widths down, which leaves a strip above it for the
        // duration text.
        float top = handleWidth * 1.5f;
        boxPaint.setStyle(Paint.Style.STROKE);
        // The bottom is inset by the stroke width so the lower edge stays visible.
        canvas.drawRect(startX, top, endX, getHeight() - boxPaint.getStrokeWidth(), boxPaint);
        boxPaint.setStyle(Paint.Style.FILL);
        // The handles are drawn outside the box: the start handle left of startX, the end handle
        // right of endX, each half a handleWidth wide.
        canvas.drawRect(startX - handleWidth / 2, top, startX, getHeight(), boxPaint);
        canvas.drawRect(endX, top, endX + handleWidth / 2, getHeight(), boxPaint);
        // Example: start 1500 and end 4200 give 2700 ms, which is written as "2.7s". Locale.US
        // keeps the dot as the decimal separator.
        canvas.drawText(String.format(Locale.US, "%.1fs", (endTime - startTime) / 1000f), (startX + endX) / 2, textBaseline, textPaint);
    }
}
