/*
 * Keeps one TimeLineValue, whose offset is the time under the centre line and whose scale maps
 * milliseconds to pixels. Touch, fling and animation all drive that value. Every event goes
 * through feed, which hands it to the scale detector when scaleEnable is set and always to the
 * gesture detector. Both detectors are built with this layout. Fling works in pixels:
 * redrawTimeLine copies the offset into offsetHolder through msToPixels, and each fling frame
 * converts back with pixelsToMs. Children that implement TimeLineValue.TimeLineListener get the
 * value from updateTimeLine, a redraw call after every change, and a stop call on up or cancel.
 */
package com.dalnomex.tools.videoedit.weight.videoclip;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.dynamicanimation.animation.FlingAnimation;
import androidx.dynamicanimation.animation.FloatValueHolder;

import videoedit.timeline.zoom.GestureDetectorFactory;
import videoedit.timeline.zoom.ScaleDetectorFactory;
import videoedit.timeline.zoom.TimeChangeListener;
import videoedit.timeline.zoom.TimeLineValue;
import videoedit.timeline.zoom.ZoomAnimationEndListener;
import videoedit.timeline.zoom.ZoomGestureListener;
import videoedit.timeline.zoom.ZoomScaleListener;

/**
 * The timeline: a horizontal drag or fling moves the time under its centre line, a pinch or double
 * tap zooms when scaling is on, and every change is handed to the children that show the timeline.
 */
public class ZoomFrameLayout extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {
    public final ZoomGestureListener gestureListener = new ZoomGestureListener(this);
    public final ZoomScaleListener scaleGestureListener = new ZoomScaleListener(this);
    public final GestureDetector gestureDetector = new GestureDetectorFactory(this).invoke();
    public final ScaleGestureDetector scaleGestureDetector = new ScaleDetectorFactory(this).invoke();
    /**
     * This is the fling position in pixels. redrawTimeLine resyncs it, so a new fling starts from
     * the timeline's current place.
     */
    public final FloatValueHolder offsetHolder = new FloatValueHolder();
    public final FlingAnimation flingAnimation = new FlingAnimation(offsetHolder);
    /** Moves the timeline to a time by itself; a drag stops it. */
    public final ValueAnimator scrollAnimation = new ValueAnimator();
    /** Told when a pinch begins; none is set on these screens. */
    @Nullable
    public ScaleGestureDetector.OnScaleGestureListener scaleListener;
    public long lastScaleEventTime;

    private TimeLineValue timeLineValue = new TimeLineValue();
    @Nullable
    private TimeChangeListener timeChangeListener;
    private boolean scaleEnable = true;
    /**
     * onOffsetChanged sets this and each down clears it. onInterceptTouchEvent returns it, so once
     * the user moves the timeline, the rest of that gesture is taken from the children.
     */
    private boolean dragging;

    public ZoomFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public ZoomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        flingAnimation.addUpdateListener((animation, value, velocity) -> {
            // Each fling frame is reported as a user change, so flings reach timeChangeListener
            // just as drags do.
            timeLineValue.setOffset(timeLineValue.pixelsToMs(value));
            onOffsetChanged(timeLineValue.getOffset());
        });
        flingAnimation.addEndListener(new ZoomAnimationEndListener(this));
    }

    public TimeLineValue getTimeLineValue() {
        return timeLineValue;
    }

    public void setTimeLineValue(TimeLineValue timeLineValue) {
        this.timeLineValue = timeLineValue;
        // Hands the new value to the children but does not resync offsetHolder; call
        // redrawTimeLine for that.
        updateTimeLine();
    }

    @Nullable
    public TimeChangeListener getTimeChangeListener() {
        return timeChangeListener;
    }

    public void setTimeChangeListener(@Nullable TimeChangeListener timeChangeListener) {
        this.timeChangeListener = timeChangeListener;
    }

    public boolean getScaleEnable() {
        return scaleEnable;
    }

    public void setScaleEnable(boolean scaleEnable) {
        this.scaleEnable = scaleEnable;
    }

    /** Hands the timeline to the children that show it. */
    public void updateTimeLine() {
        // Only direct children are visited, so a listener nested deeper is not reached.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TimeLineValue.TimeLineListener) {
                ((TimeLineValue.TimeLineListener) child).setTimeLineValue(timeLineValue);
            }
        }
    }

    /** Lets the children show the timeline's current time and scale. */
    public void redrawTimeLine() {
        // Example: if msToPixels gives 0.1 px per ms, an offset of 2000 ms sets the holder to 200.
        offsetHolder.setValue(timeLineValue.msToPixels(timeLineValue.getOffset()));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TimeLineValue.TimeLineListener) {
                ((TimeLineValue.TimeLineListener) child).onTimeLineUpdate();
            }
        }
    }

    /** Shows playback at [ms] without reporting it as a change the user made. */
    public void updateTime(long ms) {
        // Unlike onOffsetChanged, this sets neither dragging nor timeChangeListener, so playback
        // updates never intercept touches or echo back as user changes.
        timeLineValue.setOffset(ms);
        redrawTimeLine();
    }

    /** The user moved the timeline to [offset]. */
    public void onOffsetChanged(long offset) {
        // A fling frame arriving after the gesture also sets this, and the next down clears it.
        dragging = true;
        redrawTimeLine();
        if (timeChangeListener != null) {
            timeChangeListener.onTimeChanged(offset);
        }
    }

    public void onScaleChanged() {
        redrawTimeLine();
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // The animator's values must be Floats, or the cast throws. Each value becomes the scale
        // directly.
        timeLineValue.setScale((Float) animation.getAnimatedValue());
        onScaleChanged();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Reset on each down, so the intercept decision always starts fresh.
            dragging = false;
        }
        feed(ev);
        // Children keep receiving this gesture's events until a move or fling sets dragging.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The down event already went through onInterceptTouchEvent.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            feed(event);
        }
        // Always true, so the layout keeps receiving the gesture after the down.
        return true;
    }

    private void feed(MotionEvent event) {
        // With scaling off, pinches never reach the scale detector.
        if (scaleEnable) {
            scaleGestureDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        // Up and cancel tell every timeline child that the touch has ended, even if a fling then
        // continues to move the offset.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof TimeLineValue.TimeLineListener) {
                    ((TimeLineValue.TimeLineListener) child).onTimeLineStopped();
                }
            }
        }
    }
}
