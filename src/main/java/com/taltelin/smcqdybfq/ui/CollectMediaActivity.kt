/*
 * Shows collected private videos and images in a ViewPager. It uses either two pages with a tab
 * bar, or a single page of one kind. The mode comes from two intent extras set by start().
 * initView reads them, sets the title and tab visibility, wires both tabs, and links pager page
 * changes back to tab clicks before attaching the adapter. Activity results are passed to
 * StorageAccessHelper.
 */
package com.taltelin.smcqdybfq.ui

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.databinding.ActivityMediaCollectBinding
import com.taltelin.smcqdybfq.ui.fragment.ImageCollectFragment
import com.taltelin.smcqdybfq.ui.fragment.VideoCollectFragment
import com.svkj.basemvvm.base.BaseViewModel
import com.svkj.basemvvm.base.MvvmActivity

import app.media.mapping.InsertAdManager
import app.media.mapping.StorageAccessHelper
import app.ui.CollectImageTabListener
import app.ui.CollectVideoTabListener

class CollectMediaActivity : MvvmActivity<ActivityMediaCollectBinding, BaseViewModel>() {

    /**
     * Both flags are filled from intent extras in initView. When both are true, video wins for the
     * title and the page, because both checks test isOnlyVideo first.
     */
    private var isOnlyVideo: Boolean = false
    private var isOnlyImage: Boolean = false

    companion object {
        /**
         * Both flags default to false, which opens the two-page view. The extra keys must match
         * the ones initView reads.
         */
        fun start(context: Context, isOnlyVideo: Boolean = false, isOnlyImage: Boolean = false) {
            val intent = Intent(context, CollectMediaActivity::class.java).apply {
                putExtra("isOnlyVideo", isOnlyVideo)
                putExtra("isOnlyImage", isOnlyImage)
            }
            context.startActivity(intent)
        }
    }

    override fun createViewModel(): BaseViewModel {
        return provideViewModel(BaseViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_media_collect
    }

    override fun getBindingVariable(): Int {
        return 3
    }

    override fun initView() {
        isOnlyVideo = intent.getBooleanExtra("isOnlyVideo", false)
        isOnlyImage = intent.getBooleanExtra("isOnlyImage", false)

        if (isOnlyVideo) {
            mViewDataBinding.titleBar.tvTitle?.text = "私密视频"
            mViewDataBinding.llTab.visibility = View.GONE
        } else if (isOnlyImage) {
            mViewDataBinding.titleBar.tvTitle?.text = "私密图片"
            mViewDataBinding.llTab.visibility = View.GONE
        } else {
            mViewDataBinding.titleBar.tvTitle?.text = "私密文件"
            mViewDataBinding.llTab.visibility = View.VISIBLE
        }


        mViewDataBinding.tabVideo.setOnClickListener(
            CollectVideoTabListener(this)
        )

        mViewDataBinding.tabImage.setOnClickListener(
            CollectImageTabListener(this)
        )

        // 默认显示视频
        mViewDataBinding.tabVideo.performClick()

        mViewDataBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            /**
             * 当新的页面被选中时调用该方法
             */
            override fun onPageSelected(position: Int) {
                // Position 0 maps to the video tab, and every other position maps to the image
                // tab.
                when (position) {
                    0 -> mViewDataBinding.tabVideo.performClick()
                    else -> mViewDataBinding.tabImage.performClick()
                }
            }

            /**
             * 如果页面有滚动，这个方法会一直被调用
             * @param position 当前滚动的是第几个页面
             * @param positionOffset 当前的页面的滚动偏移，值0~1(1代表当前滚动到另外页面，不包含动画滚动的情况，0代表没有滚动）
             */
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            /**
             * 页面状态改变时调用的方法
             * @param state 状态
             *   SCROLL_STATE_IDLE                     //什么都没做
             *   SCROLL_STATE_DRAGGING                 //进行中
             *   SCROLL_STATE_SETTLING                 //滚动做最后的调整
             */
            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        mViewDataBinding.viewPager.adapter = object :
            FragmentPagerAdapter(supportFragmentManager) {

            // For example, isOnlyImage true gives one page, and getItem(0) returns
            // ImageCollectFragment. With both flags false, page 0 is video and page 1 is images.
            override fun getCount(): Int = if (isOnlyVideo || isOnlyImage) 1 else 2

            // FragmentPagerAdapter calls this only when its manager holds no fragment for the
            // position, so a new instance is made once per page and restored fragments are reused.
            override fun getItem(position: Int): Fragment =
                // 视频
                if (isOnlyVideo) VideoCollectFragment() else if (isOnlyImage) ImageCollectFragment() else if (position == 0) VideoCollectFragment() else ImageCollectFragment()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is forwarded; the result code and data are dropped here.
        StorageAccessHelper.onActivityResult(requestCode)
    }

    override fun showInterstitialAd() {
        InsertAdManager.getInstance().showInsertAd(this, 12, "私密空间插屏", null)
    }
}
