/*
 * Lists local videos in a RecyclerView whose adapter places ad items between the rows. Each row
 * shows a rounded thumbnail, the name and a formatted duration. Tapping a row starts playback, and
 * its more button opens a popup with rename and delete actions. When both storage permissions are
 * already granted, initView starts a scan through PermissionHelper and PictureSelectorBuilder, and
 * the results go to MediaFilterCallback wrapping HomeListLoadCallback. Otherwise the empty view
 * shows a refresh button whose listener receives this fragment.
 */
package com.taltelin.smcqdybfq.ui.home

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.listeners.HideViewRefreshClick
import app.home.listeners.HomeListLoadCallback
import app.home.listeners.VideoDeleteMenuClick
import app.home.listeners.VideoMoreClick
import app.home.listeners.VideoPlayClick
import app.home.listeners.VideoRenameMenuClick
import app.media.mapping.MediaFilterCallback
import app.permission.PermissionHelper
import app.monitor.DimensionUtils
import app.tools.lib.widget.photo.select.builder.PictureSelectorBuilder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.bean.VideoItem
import com.taltelin.smcqdybfq.databinding.FragmentHomeHuaweiBinding
import com.svkj.basemvvm.base.BaseViewModel
import com.svkj.basemvvm.base.MvvmFragment
import com.dalnomex.tools.utils.AdMultiItemQuickAdapter
import com.luck.picture.lib.config.SelectorConfig
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * 华为页-视频列表
 */
class HomeHuaweiFragment : MvvmFragment<FragmentHomeHuaweiBinding, BaseViewModel>() {

    override fun getLayoutId() = R.layout.fragment_home_huawei

    @SuppressLint("SetTextI18n")
    override fun initView(view: View) {
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireActivity())
            // Inside run, a bare adapter would mean the RecyclerView's property, so the qualified
            // name stores the new adapter in the fragment field; the RecyclerView gets it
            // afterwards.
            this@HomeHuaweiFragment.adapter = HomeHuaweiVideoAdapter(
                moreClick = { video, view ->
                    val pop = PopupWindow(requireActivity())
                    val popView = View.inflate(requireActivity(), R.layout.qm_video_list_menu, null)
                    pop.contentView = popView
                    pop.setBackgroundDrawable(null)
                    pop.isFocusable = true
                    pop.isOutsideTouchable = true
                    popView.findViewById<View>(R.id.router_rename)?.setOnClickListener(
                        VideoRenameMenuClick(pop, video, this@HomeHuaweiFragment)
                    )
                    popView.findViewById<View>(R.id.router_delete)?.setOnClickListener(
                        VideoDeleteMenuClick(pop, this@HomeHuaweiFragment, video)
                    )
                    pop.showAsDropDown(view)
                }
            ).apply {


                val emptyView = View.inflate(requireActivity(), R.layout.r_page_list_empty, null)

                // The !! requires the empty layout to contain router_refresh; otherwise the call
                // throws NullPointerException.
                emptyView.findViewById<View>(R.id.router_refresh)!!.run {

                    // 没有存储权限时显示刷新按钮
                    val activity = requireActivity()
                    // Zero is PackageManager.PERMISSION_GRANTED, and both read and write must be
                    // granted before the refresh button is hidden.
                    val hasPermission = ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == 0 &&
                            ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0
                    // The visibility is set once, when the view is built, and is not recomputed
                    // here after a later grant.
                    visibility = if (hasPermission) View.GONE else View.VISIBLE
                    setOnClickListener(HideViewRefreshClick(this@HomeHuaweiFragment))
                }
                this.setEmptyView(emptyView)

                // 获取底部布局
                val footView = View.inflate(requireActivity(), R.layout.r_page_list_foot, null)
                // Inflating with a null parent drops the layout's root params, so width and height
                // are set explicitly before adding the footer.
                footView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                this.addFooterView(footView)
            }
            // This copies the fragment field into the RecyclerView's own adapter property.
            adapter = this@HomeHuaweiFragment.adapter
        }



        val activity = requireActivity()
        // The scan starts at once only when both permissions are already granted.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == 0 &&
            ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            requestStoragePermission()
        }
    }

    override fun initData() {}

    override fun getBindingVariable() = 4

    override fun createViewModel() = provideViewModel(BaseViewModel::class.java)

    companion object {
        const val DEFAULT_TYPE = 0
    }

    /**
     * 视频适配器
     */
    inner class HomeHuaweiVideoAdapter(
        val moreClick: (VideoItem, View) -> Unit
    ) : AdMultiItemQuickAdapter<VideoItem, BaseViewHolder>(
        R.layout.page_device_item,
        adInterval = 1,
        exposure = HomeListAdLoader,
        funcs = { holder, item, pos ->

            holder.getView<ImageView>(R.id.img).run {
                // The thumbnail comes from the video path, center-cropped with a corner radius of
                // 10 dp converted to pixels.
                Glide.with(context).load(item.videoPath)
                    .transform(CenterCrop(), RoundedCorners(DimensionUtils.dpToPx(10)))
                    .into(this)
            }

            holder.getView<TextView>(R.id.txt).text = item.videoName

            holder.getView<TextView>(R.id.router_time).run {
                // The duration is divided by 1000 and then split into hours, minutes and seconds
                // with no zero padding. With integer division, 3725000 gives 3725 and so "1:2:5",
                // while 65000 gives "1:5".
                text = item.videoDuration
                    .run { div(1000) }
                    .let {
                        val minutes = it / 60 % 60
                        val hour = it / 3600
                        val seconds = it % 60
                        when {
                            hour > 0 -> {
                                "$hour:$minutes:$seconds"
                            }
                            else -> {
                                "$minutes:$seconds"
                            }
                        }
                    }
            }

            holder.getView<View>(R.id.root).setOnClickListener(VideoPlayClick(this@HomeHuaweiFragment, pos))

            holder.getView<View>(R.id.router_more).setOnClickListener(VideoMoreClick(moreClick, item))


        }
    )


    /**
     * Starts as null.
     */
    var videos: List<VideoItem>? = null
    var adapter: HomeHuaweiVideoAdapter? = null

    fun requestStoragePermission() {
        // The lambda passed here builds the selector: chooseMode is set on a fresh SelectorConfig,
        // and the builder gets the activity and the config before forResult hands the results to
        // MediaFilterCallback.
        PermissionHelper.requestStoragePermission(requireActivity(), 300, tips = "扫描视频需要存储权限") {
            // 扫描本地视频列表
            val context = requireActivity()
            val query = HomeListLoadCallback(this)
            val builder = PictureSelectorBuilder()
            val config = SelectorConfig()
            config.chooseMode = 2
            builder.activity = context
            builder.config = config
            builder.forResult(MediaFilterCallback(query))
        }
    }


}
