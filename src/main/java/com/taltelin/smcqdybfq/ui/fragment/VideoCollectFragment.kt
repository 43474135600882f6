/*
 * Lists the cached videos from MediaCache in a RecyclerView, with a header view shown when the
 * list is empty. Tapping an item's more button opens a popup holding delete and rename actions.
 * The fragment also receives lists of VideoItem through EventBus, asks whether to delete the
 * phone's originals, adds the videos to MediaCache and redraws the list. It registers with
 * EventBus in initView and unregisters in onDestroy.
 */
package com.taltelin.smcqdybfq.ui.fragment

import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.handlers.RenameVideoClickListener
import app.ui.handlers.VideoCollectAddListener
import app.ui.handlers.VideoDeleteConfirmListener
import app.media.mapping.MediaCache
import app.media.mapping.StorageAccessHelper
import app.dialog.ConfirmDialog
import app.monitor.DimensionUtils
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.bean.VideoItem
import com.taltelin.smcqdybfq.databinding.FragmentListBinding
import com.taltelin.smcqdybfq.ui.LocalVideoActivity
import com.svkj.basemvvm.base.BaseViewModel
import com.svkj.basemvvm.base.MvvmFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoCollectFragment : MvvmFragment<FragmentListBinding, BaseViewModel>() {

    companion object {
        const val initialIndex = 0
    }

    /**
     * Null until initView runs, so refreshList does nothing before then.
     */
    var videoAdapter: LocalVideoActivity.VideoAdapter? = null

    override fun createViewModel(): BaseViewModel {
        return provideViewModel(BaseViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.fragment_list

    override fun initView(view: View) {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        // A new PopupWindow is built on every tap of an item's more button, bound to that item.
        videoAdapter = LocalVideoActivity.VideoAdapter { item: VideoItem, moreView: View ->
            val popupWindow = PopupWindow(requireContext())
            val root = View.inflate(requireContext(), R.layout.pop_video_more, null)
            popupWindow.contentView = root
            popupWindow.setBackgroundDrawable(null)
            // Both flags are set so the popup takes focus and also receives touches outside its
            // bounds.
            popupWindow.isFocusable = true
            popupWindow.isOutsideTouchable = true

            // Looked up as nullable, so a layout without this view simply gets no delete handler.
            val delete = root.findViewById<View?>(R.id.tv_delete)
            delete?.setOnClickListener(
                VideoDeleteConfirmListener(popupWindow,item,this)
            )

            val rename = root.findViewById<View?>(R.id.tv_rename)
            rename?.setOnClickListener(
                RenameVideoClickListener(popupWindow, item, this)
            )

            popupWindow.showAsDropDown(moreView)
        }
        val headerView = View.inflate(requireContext(), R.layout.view_common_header, null)
        headerView.layoutParams = DimensionUtils.createMatchParentParams()
        // The header is used as the adapter's empty view and appears only while the list has no
        // items.
        videoAdapter?.setEmptyView(headerView)
        binding.recyclerView.adapter = videoAdapter

        refreshList()
        binding.imageView.setOnClickListener(VideoCollectAddListener)
        // EventBus throws if an object registers twice, so the check keeps a repeated initView on
        // the same instance from failing.
        EventBus.getDefault().let { if (!it.isRegistered(this)) it.register(this) }
    }

    fun refreshList() {
        // Hands the adapter the current MediaCache list each time, so every add path calls this
        // afterwards to redraw.
        videoAdapter?.setList(MediaCache.videoItems)
    }

    override fun initData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdd(list: List<VideoItem>) {
        if (list.isEmpty()) return
        // 事件按 List 类型分发，需确认元素确实是视频
        val first: Any = list.firstOrNull() ?: return
        if (first !is VideoItem) return
        ConfirmDialog(
            requireContext(),
            "",
            "有${list.size}个文件即将导入到当前文件夹，是否删除手机系统内存的原文件",
            "",
            "",
            false,
            true,
            object : ConfirmDialog.ConfirmCallback {
                override fun onConfirm() {
                    // With deletion chosen, the videos are added only inside the callback of the
                    // all-files access request.
                    StorageAccessHelper.requestAllFilesAccess(requireActivity() as AppCompatActivity, "") {
                        MediaCache.addVideos(list, deleteOriginal = true)
                        refreshList()
                    }
                }

                override fun onCancel() {
                    // Cancelling still imports the videos but keeps the originals.
                    MediaCache.addVideos(list, deleteOriginal = false)
                    refreshList()
                }

            }
        ).show()
    }

    override fun getSpanCount(): Int = 3
    override fun onDestroy() {
        super.onDestroy()
        // Guarded for the same reason as registration, since onDestroy can run without a matching
        // register.
        EventBus.getDefault().let { if (it.isRegistered(this)) it.unregister(this) }
    }
}
