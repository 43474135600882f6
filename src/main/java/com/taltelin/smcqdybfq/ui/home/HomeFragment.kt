/*
 * Shows the home screen's five entry icons and an ad, and opens the photo crop screen when an
 * ImageItem event arrives. initView attaches the icon listeners, starts the ad in frameContainer
 * and subscribes the fragment to the default EventBus, and onDestroy removes that subscription.
 * onSelect only launches PhotoCropActivity when the item's path points at an existing file.
 */
package com.taltelin.smcqdybfq.ui.home

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import app.home.listeners.PasswordGuardImagesClick
import app.home.listeners.HomeStoragePermissionClick
import app.home.listeners.PasswordGuardAllMediaClick
import app.home.listeners.HomeAlbumPermissionClick
import app.home.listeners.PasswordGuardVideosClick
import app.media.mapping.BitmapUtil
import app.media.mapping.InsertAdManager
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.bean.ImageItem
import com.taltelin.smcqdybfq.databinding.FragmentHomeBinding
import com.taltelin.smcqdybfq.ui.PhotoCropActivity
import com.svkj.basemvvm.base.MvvmFragment
import com.blankj.utilcode.util.FileUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : MvvmFragment<FragmentHomeBinding, HomeViewModel>() {

    @SuppressLint("SetTextI18n")
    override fun initView(view: View) {
        binding.run {
            // The first two listeners are built with this fragment; the other three are shared
            // objects that get no fragment reference.
            iconFirst.setOnClickListener(HomeStoragePermissionClick(this@HomeFragment))
            iconSecond.setOnClickListener(HomeAlbumPermissionClick(this@HomeFragment))
            iconThird.setOnClickListener(PasswordGuardVideosClick)
            iconFourth.setOnClickListener(PasswordGuardAllMediaClick)
            iconFifth.setOnClickListener(PasswordGuardImagesClick)
            // The ad is drawn into frameContainer using that view's own context.
            InsertAdManager.getInstance().showAd(frameContainer.context, frameContainer, 2, "首页信息流", null)
        }

        // Registration is guarded by isRegistered, so register runs at most once for this fragment;
        // onDestroy undoes it under the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Nothing is loaded here; all setup happens in initView.
     */
    override fun initData() {}

    override fun getLayoutId() = R.layout.fragment_home

    override fun createViewModel() = provideViewModel(HomeViewModel::class.java)

    override fun getBindingVariable() = 4

    companion object {
        const val DEFAULT_TYPE = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread for each ImageItem posted to the default bus while the fragment is
     * registered, so requireContext and startActivity happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelect(item: ImageItem) {
        val path: String? = item.path
        var fileExists = false
        // A null path leaves fileExists false, so no screen opens.
        if (path != null) {
            when {
                path.startsWith("content://") -> {
                    fileExists = BitmapUtil.getPathFromUri(Uri.parse(path), null)?.let { FileUtils.isFileExists(it) } ?: false
                }
                else -> {
                    fileExists = FileUtils.isFileExists(path)
                }

            }
        }
        if(fileExists){
            // requireContext throws IllegalStateException if the fragment is no longer attached
            // when the event arrives.
            val context = requireContext()
            val intent = Intent(context, PhotoCropActivity::class.java)
            intent.putExtra("photoPath",item.path)
            context.startActivity(intent)
        }
    }
}
