/*
 * Runnable that copies the first child's size into cellWidth and cellHeight, then appends the
 * centre of the given cell to the draw view's points.
 */
package app.view.handlers

import android.graphics.Point
import android.view.View
import com.taltelin.smcqdybfq.widget.LLPassDrawView

class GridPointAdder(private val drawView: LLPassDrawView, private val target: View, private val column: Int, private val row: Int) : Runnable {
    /**
     * x is half the target's width plus column steps of width plus cellSize. For example, width
     * 100, cellSize 20 and column 2 give 50 + 240 = 290.
     */
    override fun run() {
        drawView.cellWidth = drawView.getChildAt(0).width
        drawView.cellHeight = drawView.getChildAt(0).height
        // Centre of the cell at (column, row)
        drawView.points.add(
            Point(
                target.width / 2 + ((target.width + drawView.cellSize).times(column)),
                target.height / 2 + ((target.height + drawView.cellSize).times(row)),
            ),
        )
    }
}
