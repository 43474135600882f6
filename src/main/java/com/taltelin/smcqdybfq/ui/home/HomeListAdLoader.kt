/*
 * Being a function object with no state, it can be passed wherever a list expects a (FrameLayout)
 * -> Unit callback for its ad rows.
 */
package com.taltelin.smcqdybfq.ui.home

import android.widget.FrameLayout
import app.media.mapping.InsertAdManager

/**
 * 在列表广告位中展示信息流广告
 */
object HomeListAdLoader: (FrameLayout) -> Unit {
    /**
     * Called with each list ad container; fills it through InsertAdManager using slot 7.
     */
    override fun invoke(container: FrameLayout) {
        InsertAdManager.getInstance().showAd(container.context, container, 7, "华为首页列表信息流", null)
    }
}
