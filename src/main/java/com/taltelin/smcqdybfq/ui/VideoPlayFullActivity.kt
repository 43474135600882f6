/*
 * Plays a list of local videos full screen in a vertical pager, one page per video, starting at a
 * chosen index. start packs the list and index into an Intent, and initView reads them back under
 * the same keys. An empty list shows a toast and closes the screen. Otherwise each page bound by
 * the adapter loads its file into that page's player and records the view in playerViews.
 * onPageSelected then restarts the selected page and pauses the others, and onDestroy releases
 * every recorded player.
 */
package com.taltelin.smcqdybfq.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.viewpager2.widget.ViewPager2

import app.media.mapping.BitmapUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.bean.VideoItem
import com.taltelin.smcqdybfq.databinding.ActivityVideoPlayFullBinding
import com.taltelin.smcqdybfq.widget.VideoPlayFullView
import com.google.android.exoplayer2.MediaItem
import com.svkj.basemvvm.base.BaseViewModel
import com.svkj.basemvvm.base.MvvmActivity

import com.blankj.utilcode.util.FileUtils
import app.monitor.DimensionUtils
import util.ToastUtils

/**
 * 全屏播放视频
 */
class VideoPlayFullActivity : MvvmActivity<ActivityVideoPlayFullBinding, BaseViewModel>() {

    companion object {
        @JvmStatic
        fun start(context: Context, videoList: List<VideoItem>, pos: Int) {
            val intent = Intent(context, VideoPlayFullActivity::class.java)
            intent.putExtra("pos", pos)
            val arrayList = videoList.toCollection(ArrayList())
            intent.putParcelableArrayListExtra("videoList", arrayList)
            context.startActivity(intent)
        }
    }

    var videoList = arrayListOf<VideoItem>()
    var currentPos = 0
    /**
     * Every VideoPlayFullView bound so far, one entry per view, shared by the page callback (play
     * or pause) and onDestroy (release).
     */
    val playerViews = mutableListOf<VideoPlayFullView>()

    override fun getLayoutId(): Int {
        return R.layout.activity_video_play_full
    }

    override fun initView() {
        // A missing extra becomes an empty list, which the check below turns into a toast and
        // finish.
        videoList =
            intent.getParcelableArrayListExtra<VideoItem>("videoList") ?: arrayListOf<VideoItem>()
        currentPos = intent.getIntExtra("pos", 0)
        if (videoList.isEmpty()) {
            ToastUtils.showToast(getContext(), "视频列表为空")
            finish()
            // Returning here keeps the adapter and callbacks from being set up on a screen that is
            // already finishing.
            return
        }
        // Single line with marquee truncation, plus 44 dp margins on both sides, keeps a long
        // video name on one line.
        binding.layoutTitle.tvTitle?.let {
            it.setSingleLine()
            it.ellipsize = TextUtils.TruncateAt.MARQUEE
            val params = it.layoutParams as ViewGroup.MarginLayoutParams
            params.marginStart = DimensionUtils.dpToPx(44)
            params.marginEnd = DimensionUtils.dpToPx(44)
            it.layoutParams = params
        }

        binding.viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // getOrNull clears the title instead of throwing if position is past the end of
                // the list.
                binding.layoutTitle.tvTitle?.text = videoList.getOrNull(position)?.videoName
                // Only the view whose curPos equals the new page restarts; every other recorded
                // view, including ones scrolled off screen, is paused.
                for (view in playerViews) {
                    if (view.curPos == position) {
                        view.restartPlayback()
                    } else {
                        view.playerView?.player?.pause()
                    }
                }
            }
        })

        val adapter =
            object : BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout._recy_item_full) {
                override fun convert(
                    holder: BaseViewHolder,
                    item: VideoItem
                ) {
                    val view = holder.getView<VideoPlayFullView>(R.id._full_view)
                    // The bound position is stored on the view so onPageSelected can match pages
                    // to players.
                    view.curPos = holder.bindingAdapterPosition
                    var fileExists = false
                    val videoPath = item.videoPath
                    if (videoPath != null) {
                        // A content URI is first resolved to a file path; if no path comes back,
                        // the file counts as missing, and a null videoPath also stays missing.
                        if (videoPath.startsWith("content://")) {
                            val filePath =
                                BitmapUtil.getPathFromUri(Uri.parse(videoPath), null)
                            fileExists = filePath?.let { FileUtils.isFileExists(it) } ?: false
                        } else {
                            fileExists = FileUtils.isFileExists(videoPath)
                        }
                    }
                    if (!fileExists) {
                        ToastUtils.showToast(view.context, "文件不存在")
                        // 文件不存在，视频加载失败
                        // A recycled view drops the media of the item it showed before.
                        view.playerView?.player?.clearMediaItems()
                    } else {
                        view.playerView?.let {
                            // playWhenReady is set before prepare, so each bound page starts
                            // playing as soon as it is ready; pages that are not selected get
                            // paused when the selection changes.
                            it.player?.setMediaItem(MediaItem.fromUri(item.videoPath))
                            it.player?.playWhenReady = true
                            it.player?.prepare()

                            view.controlBar?.isSelected = true
                        }
                    }
                    // Removing before adding keeps a rebound view from being listed twice, so it
                    // is paused and released only once.
                    playerViews.remove(view)
                    playerViews.add(view)
                }
            }
        adapter.setList(videoList)
        // The title starts with the first item's name, and onPageSelected replaces it when the
        // pager moves to another page.
        binding.layoutTitle.tvTitle?.text = videoList.firstOrNull()?.videoName
        binding.viewPager.adapter = adapter
        // Passing false jumps straight to the requested page without scrolling through the pages
        // before it.
        binding.viewPager.setCurrentItem(currentPos, false)
    }

    override fun initData() {
    }

    override fun createViewModel(): BaseViewModel =
        provideViewModel(BaseViewModel::class.java)

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player of each view recorded in playerViews.
        for (playerView in playerViews) {
            playerView.playerView?.player?.release()
        }
    }

    override fun getBindingVariable(): Int =
        3
}
