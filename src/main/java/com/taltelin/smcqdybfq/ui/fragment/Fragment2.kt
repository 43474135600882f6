/*
 * Sets up a category screen with nine image tiles and an ad slot. Every tile gets its own
 * MusicCategoryClickListener, built from the full table of tiles and codes plus this fragment.
 * initView also shows an ad in frameContainer.
 */
package com.taltelin.smcqdybfq.ui.fragment

import android.view.View

import app.ui.handlers.MusicCategoryClickListener

import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.databinding.Fragment2Binding
import com.svkj.basemvvm.base.BaseViewModel

import app.media.mapping.InsertAdManager

class Fragment2 : com.svkj.basemvvm.base.MvvmFragment<Fragment2Binding, BaseViewModel>() {

    override fun getLayoutId(): Int =
        R.layout.fragment_2

    override fun initView(view: View) {
        // Tiles are mapped to codes that do not follow layout order, so the table, not the tile
        // index, decides each code.
        val view2CodeMap = mapOf(
            binding.imageFirst to 0,
            binding.imageSecond to 7,
            binding.imageThird to 1,
            binding.imageFourth to 5,
            binding.imageFifth to 10,
            binding.imageSixth to 2,
            binding.imageSeventh to 6,
            binding.imageEighth to 9,
            binding.imageNinth to 8
        )
        // A new listener is made per tile, yet each one receives the whole table instead of a
        // single code.
        for (imageView in view2CodeMap.keys) {
            imageView.setOnClickListener(
                MusicCategoryClickListener(
                    view2CodeMap,
                    this
                )
            )
        }
        val container = binding.frameContainer
        // The ad uses the container's own context and is placed into frameContainer.
        InsertAdManager.getInstance().showAd(container.context, container, 3, "铃声信息流", null)
    }


    override fun createViewModel(): BaseViewModel {
        return provideViewModel(BaseViewModel::class.java)
    }

    override fun initData() {
    }

    override fun getBindingVariable(): Int {
        // Returns the same binding variable id, 3, that the other screens in this package return.
        return 3
    }
}
