/*
 * Lists the device's videos in a RecyclerView under an inflated header. initView builds the
 * adapter, whose moreClick lambda opens a popup of encrypt, rename and delete actions. It then
 * starts a PictureSelectorBuilder scan in video mode and hands the results, through
 * MediaFilterCallback, to a VideoListUpdateListener bound to this activity. Each row shows a
 * rounded thumbnail, the name and a formatted duration. Activity results go to
 * StorageAccessHelper.
 */
package com.taltelin.smcqdybfq.ui

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.bean.VideoItem
import com.taltelin.smcqdybfq.databinding.ActivityLocalVideoBinding
import com.svkj.basemvvm.base.BaseViewModel
import com.svkj.basemvvm.base.MvvmActivity
import com.luck.picture.lib.config.SelectorConfig

import app.media.mapping.InsertAdManager
import app.media.mapping.MediaFilterCallback
import app.media.mapping.StorageAccessHelper
import app.ui.DeleteVideoClickListener
import app.ui.EncryptVideoClickListener
import app.ui.RenameVideoClickListener
import app.ui.VideoItemActionClickListener
import app.ui.VideoItemClickListener
import app.ui.VideoListUpdateListener
import app.monitor.DimensionUtils
import app.tools.lib.widget.photo.select.builder.PictureSelectorBuilder

class LocalVideoActivity : MvvmActivity<ActivityLocalVideoBinding, BaseViewModel>() {


    override fun createViewModel(): BaseViewModel {
        return provideViewModel(BaseViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_local_video
    }

    override fun getBindingVariable(): Int {
        return 3
    }

    /**
     * This is assigned at the start of initView; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var videoAdapter: VideoAdapter

    override fun initView() {
        mViewDataBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Builds a new PopupWindow on each call, anchored below the tapped view. Each action
        // listener receives the popup together with the item.
        videoAdapter = VideoAdapter { videoItem, view ->
            val popupWindow = PopupWindow(this)
            val contentView = View.inflate(this, R.layout.layout_more_in_local_video, null)
            popupWindow.contentView = contentView
            popupWindow.setBackgroundDrawable(null)
            // Focusable plus outside-touchable lets a tap outside the popup dismiss it, and keeps
            // key events such as back inside the popup while it shows.
            popupWindow.isFocusable = true
            popupWindow.isOutsideTouchable = true

            contentView.findViewById<View>(R.id.tvEncrypt)?.setOnClickListener(
                EncryptVideoClickListener(popupWindow, videoItem)
            )

            contentView.findViewById<View>(R.id.tvRename)?.setOnClickListener(
                RenameVideoClickListener(popupWindow, videoItem, this)
            )

            contentView?.findViewById<View>(R.id.tvDelete)?.setOnClickListener(
                DeleteVideoClickListener(popupWindow, this, videoItem)
            )

            popupWindow.showAsDropDown(view)
        }

        val header = View.inflate(this, R.layout.layout_header_local_video, null)
        // View.inflate with a null parent leaves the header without layout params, so they are set
        // explicitly before it is added.
        header.layoutParams = DimensionUtils.createMatchParentParams()
        // With the header in place, each video row's adapter position is one higher than its index
        // in the data list.
        videoAdapter.addHeaderView(header)


        mViewDataBinding.recyclerView.adapter = videoAdapter

        // 加载本地视频列表
        val query = VideoListUpdateListener(this)
        val selector = PictureSelectorBuilder()
        val config = SelectorConfig()
            .apply {
                // 2 is the video mode of the scan.
                chooseMode = 2
            }
        selector.activity = this
        selector.config = config
        // forResult() runs last, after the selector has its activity and config.
        selector.forResult(MediaFilterCallback(query))
    }

    class VideoAdapter(val moreClick: (videoItem: VideoItem, view: View) -> Unit) :
        BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.item_local_video) {
        override fun convert(holder: BaseViewHolder, item: VideoItem) {
            val view: ImageView = holder.getView(R.id.iv)
            // CenterCrop runs before RoundedCorners, so the 10 dp corners are cut on the cropped
            // frame that is actually shown.
            Glide.with(context)
                .load(item.videoPath)
                .transform(
                    CenterCrop(),
                    RoundedCorners(DimensionUtils.dpToPx(10))
                )
                .into(view)

            holder.getView<TextView>(R.id.tvTitle).text = item.videoName
            // videoDuration is in milliseconds. For example, 3,725,000 gives time 3725, hour 1,
            // minute 2 and second 5, so it shows "1:2:5". Under an hour, 65,000
            // shows "1:5". Parts are not zero-padded.
            val time = item.videoDuration / 1000
            val minute = (time / 60 % 60).toInt()
            // Hours are not wrapped by a modulo, so 90,000,000 ms shows "25:0:0".
            val hour = (time / 3600).toInt()
            val second = time % 60
            val duration = if (hour > 0) "${hour}:${minute}:${second}" else "${minute}:${second}"
            holder.getView<TextView>(R.id.tvDu).text = duration
            // Listeners are set on every bind, replacing the ones from the item this recycled
            // holder showed before.
            holder.getView<View>(com.kwad.sdk.R.id.root).setOnClickListener(
                VideoItemClickListener(this, holder)
            )

            holder.getView<View>(R.id.ivMore).setOnClickListener(
                VideoItemActionClickListener(this, item)
            )
        }
    }

    override fun showInterstitialAd() {
        InsertAdManager.getInstance().showInsertAd(this, 9, "本地视频插屏", null)
    }

    /**
     * Only the request code reaches StorageAccessHelper; the result code and data are not passed
     * on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        StorageAccessHelper.onActivityResult(requestCode)
    }
}
