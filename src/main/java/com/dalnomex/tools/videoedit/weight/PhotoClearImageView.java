/*
 * Records each touch gesture as a Line of points, then redraws all finished lines plus the stroke
 * in progress over the image. A stroke lives in strokePath while the finger is down. It moves into
 * the lines list on lift, when the listener hears onLinesChanged. Widths are stored as sizes and
 * turned into pixels at draw time.
 */
package com.dalnomex.tools.videoedit.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

import app.common.util.AppUtils;

/**
 * The photo under the brush: each finger stroke becomes a line of points painted over the photo at
 * the brush size (dp) it was drawn with.
 */
public class PhotoClearImageView extends AppCompatImageView {

    public interface Listener {
        void onImageTransform(int position, float rotation, float scale, float offsetX, float offsetY);

        void onLinesChanged();
    }

    /** One stroke: its points in view pixels and its brush size in dp. */
    public static class Line {
        public final List<PointF> points = new ArrayList<>();
        /**
         * Copied from paintSize when the stroke starts.
         */
        public int strokeSize;
    }

    @Nullable
    public Listener listener;
    public Line currentLine = new Line();
    /** The stroke being drawn. */
    public final Path strokePath = new Path();
    private final List<Line> lines = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Brush size for strokes started from now on; 6 until setPaintSize changes it.
     */
    private int paintSize = 6;

    public PhotoClearImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x99FF3B30);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public List<Line> getLines() {
        // Returns the list itself, not a copy, so changes a caller makes show on the next draw.
        return lines;
    }

    public void setPaintSize(int size) {
        paintSize = size;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentLine = new Line();
                // Fixed at touch-down, so a setPaintSize call mid-stroke does not change this
                // stroke's stored size.
                currentLine.strokeSize = paintSize;
                strokePath.reset();
                strokePath.moveTo(x, y);
                currentLine.points.add(new PointF(x, y));
                break;
            case MotionEvent.ACTION_MOVE:
                strokePath.lineTo(x, y);
                currentLine.points.add(new PointF(x, y));
                break;
            case MotionEvent.ACTION_UP:
                lines.add(currentLine);
                // Cleared once the stroke is in lines, or it would be drawn twice.
                strokePath.reset();
                if (listener != null) {
                    listener.onLinesChanged();
                }
                break;
            default:
                break;
        }
        // Every event, handled or not, triggers a redraw, and returning true keeps MOVE and UP
        // coming after DOWN.
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Line line : lines) {
            // Each line sets its own width from its stored size, so lines drawn at different sizes
            // keep their widths.
            paint.setStrokeWidth(AppUtils.dp2px(getContext(), line.strokeSize));
            Path path = new Path();
            for (int i = 0; i < line.points.size(); i++) {
                PointF p = line.points.get(i);
                if (i == 0) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
            }
            canvas.drawPath(path, paint);
        }
        // The live stroke uses the current paintSize, not the size stored in currentLine.
        paint.setStrokeWidth(AppUtils.dp2px(getContext(), paintSize));
        canvas.drawPath(strokePath, paint);
    }
}
