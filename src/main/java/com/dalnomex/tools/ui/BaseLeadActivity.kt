/*
 * Builds a swipeable guide screen in code: a ViewPager whose adapter makes one page for each
 * drawable id from getButtonImages. Each page stacks a center-cropped, full-size image and, when a
 * subclass supplies a factory, the view that factory returns for that page. The list and the
 * factory are each fetched once in onCreate and captured by the adapter.
 */
package com.dalnomex.tools.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Guide pages: one full-screen image a page, each with the button the factory builds for it.
 */
abstract class BaseLeadActivity : AppCompatActivity() {
    var viewPager: ViewPager? = null

    /**
     * The default null leaves every page with only its image; a factory receives the page and its
     * position.
     */
    open fun createButtonFactory(): ((FrameLayout, Int) -> View)? = null

    abstract fun getButtonImages(): MutableList<Int>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val images = getButtonImages()
        val factory = createButtonFactory()
        viewPager = ViewPager(this).apply {
            // Views without an id keep no saved state, so the pager gets a unique one.
            id = View.generateViewId()
            adapter = object : PagerAdapter() {
                override fun getCount() = images.size

                override fun isViewFromObject(view: View, item: Any) = view === item

                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    val page = FrameLayout(container.context)
                    page.addView(ImageView(container.context).apply {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        setImageResource(images[position])
                    }, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    // The factory's view is added after the image, so it draws above it.
                    factory?.let { page.addView(it(page, position)) }
                    container.addView(page)
                    return page
                }

                override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                    container.removeView(item as View)
                }
            }
        }
        setContentView(viewPager)
    }
}
