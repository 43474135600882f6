/*
 * Supplies the onboarding pages to BaseLeadActivity: a list of three background drawables and a
 * factory that builds the button on each page. The factory makes a new bottom-centred TextView on
 * each call, labelled by page index. It hands clicks to LeadPageClickListener along with that
 * index, the view and this activity.
 */
package com.taltelin.smcqdybfq.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.taltelin.smcqdybfq.R
import com.dalnomex.tools.ui.BaseLeadActivity

import app.ui.LeadPageClickListener
import app.monitor.DimensionUtils

/**
 * 引导页
 *
 */
class LeadActivity : BaseLeadActivity() {

    /**
     * Index 2 gets the label 马上体验 and every other index gets 下一步. The button is 166 by 38 dp, sits
     * 80 dp above the bottom edge with 30 dp side margins, and DimensionUtils converts all of
     * these to pixels.
     */
    private val buttonFactory: ((layout: FrameLayout, index: Int) -> View) = { layout, index ->
        val textView = TextView(layout.context)
        textView.text = if (index == 2) "马上体验" else "下一步"
        textView.setTextColor(DimensionUtils.getColorCompat(com.kwad.sdk.R.color.white, textView.context))
        textView.textSize = 19f
        textView.gravity = Gravity.CENTER
        val context: Context? = textView.context
        if (context == null) {
            // Fails fast rather than passing a null context to ContextCompat.getDrawable.
            throw RuntimeException("context is null")
        }
        textView.background = ContextCompat.getDrawable(context, R.drawable.bg_play)!!

        val layoutParams = FrameLayout.LayoutParams(
            DimensionUtils.dpToPx(166),
            DimensionUtils.dpToPx(38)
        )
        layoutParams.gravity = Gravity.CENTER or Gravity.BOTTOM
        layoutParams.bottomMargin = DimensionUtils.dpToPx(80)
        layoutParams.marginStart = DimensionUtils.dpToPx(30)
        layoutParams.marginEnd = DimensionUtils.dpToPx(30)

        textView.layoutParams = layoutParams

        textView.setOnClickListener(LeadPageClickListener(index, textView, this))

        textView
    }

    /**
     * 返回按钮工厂
     *
     */
    override fun createButtonFactory(): ((layout: FrameLayout, index: Int) -> View)? {
        return buttonFactory
    }

    /**
     * 获取图片列表
     *
     */
    override fun getButtonImages(): MutableList<Int> {
        return mutableListOf(
            if ("huawei" == "huawei") R.drawable.bg_lead_page_1_2 else R.drawable.bg_lead_page_1_1,
            R.drawable.bg_lead_page_2,
            R.drawable.bg_lead_page_3
        )
    }

}
