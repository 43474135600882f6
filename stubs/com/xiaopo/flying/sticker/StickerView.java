/*
 * Stand-in for com.xiaopo.flying.sticker.StickerView (the StickerView library, which no registry
 * serves): holds drawable stickers, draws them in the order added, drags the one under the finger
 * and scales it with two fingers. A new sticker sits in the middle at half the size that fits.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {
    private final List<DrawableSticker> stickers = new ArrayList<>();
    private final ScaleGestureDetector scaleDetector;
    private DrawableSticker current;
    private float lastX;
    private float lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (current != null) {
                    current.matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    invalidate();
                }
                return true;
            }
        });
    }

    /** Adds sticker on top; a view not laid out yet places it once it has a size. */
    public StickerView addSticker(DrawableSticker sticker) {
        stickers.add(sticker);
        current = sticker;
        place();
        invalidate();
        return this;
    }

    private void place() {
        if (getWidth() == 0 || getHeight() == 0) return;
        for (DrawableSticker sticker : stickers) {
            if (sticker.placed) continue;
            float scale = Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()) / 2f;
            sticker.matrix.setScale(scale, scale);
            sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
            sticker.placed = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (DrawableSticker sticker : stickers) {
            if (sticker.placed) sticker.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = null;
                for (int i = stickers.size() - 1; i >= 0 && current == null; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) current = stickers.get(i);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    current.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                break;
            default:
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
