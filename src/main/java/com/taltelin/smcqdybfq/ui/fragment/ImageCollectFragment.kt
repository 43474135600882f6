/*
 * Lists the images kept in MediaCache as rows, each with a rounded thumbnail, a name, and export
 * and remove actions. The fragment also subscribes to EventBus for posted lists of ImageItem. For
 * each such list it asks whether the originals should be deleted from phone storage. Confirming
 * first requests all-files access and then adds the items with true, while cancelling adds them
 * with false at once. Either path ends in refreshList. Registration happens in initView and
 * removal in onDestroy.
 */
package com.taltelin.smcqdybfq.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltelin.smcqdybfq.bean.ImageItem
import com.taltelin.smcqdybfq.databinding.FragmentListBinding
import com.svkj.basemvvm.base.BaseViewModel
import com.svkj.basemvvm.base.MvvmFragment
import app.dialog.ConfirmDialog
import app.media.mapping.MediaCache
import app.media.mapping.StorageAccessHelper
import app.monitor.DimensionUtils
import app.ui.handlers.ExportImageClickListener
import app.ui.handlers.RemovePrivateImageListener
import app.ui.handlers.SelectMediaClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ImageCollectFragment : MvvmFragment<FragmentListBinding, BaseViewModel>() {
    var adapter: ImageCollectAdapter? = null

    /**
     * Row adapter; the remove listener receives the adapter itself along with the item.
     */
    inner class ImageCollectAdapter : BaseQuickAdapter<ImageItem, BaseViewHolder>(2131558476) {
        override fun convert(holder: BaseViewHolder, item: ImageItem) {
            // 图片
            val imageIV = holder.getView<ImageView>(2131362348)
            // Center-crop runs before the 10dp rounding, so the corners are cut on the cropped
            // frame rather than on the original bitmap.
            Glide.with(context).load(item.path).transform(CenterCrop(), RoundedCorners(DimensionUtils.dpToPx(10)))
                .into(imageIV)
            holder.getView<TextView>(2131363675).text = item.name

            holder.getView<View>(2131361970).setOnClickListener(ExportImageClickListener(item))

            holder.getView<View>(2131361967).setOnClickListener(
                RemovePrivateImageListener(item, this)
            )
        }
    }

    override fun initView(view: View) {
        mViewDataBinding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        adapter = ImageCollectAdapter()
        adapter?.let {
            // The empty view uses match-parent params, so it fills the list whenever setList
            // receives no items.
            it.setEmptyView(
                View.inflate(requireContext(), 2131558803, null).apply {
                    layoutParams = DimensionUtils.createMatchParentParams()
                })
        }
        mViewDataBinding.recyclerView.adapter = adapter

        refreshList()
        mViewDataBinding.imageView.setOnClickListener(SelectMediaClickListener)
        // Registration runs on every initView, but unregistering waits for onDestroy, so the view
        // can be rebuilt while the fragment is still registered; EventBus throws on a second
        // register, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun createViewModel(): BaseViewModel {
        return provideViewModel(BaseViewModel::class.java)
    }

    fun refreshList() {
        // Re-reads MediaCache.imageItems on each call; both dialog paths call it after changing
        // the cache.
        adapter?.setList(MediaCache.imageItems)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdd(list: List<ImageItem>) {
        // The list's element type is erased at runtime, so any posted list can arrive here; empty
        // lists and lists whose first element is not an ImageItem are ignored.
        if (list.isEmpty()) return
        if (list.first() !is ImageItem) return
        // For example, three incoming items show a prompt saying 3 files will be imported into the
        // current folder and asking whether to delete the originals from phone system storage.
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
                    // Choosing to delete first asks for all-files access; the items are added with
                    // true, and the list refreshed, only when that helper calls back.
                    StorageAccessHelper.requestAllFilesAccess(
                        requireActivity() as AppCompatActivity,
                        ""
                    ) {
                        MediaCache.addImages(list, true)
                        refreshList()
                    }
                }

                override fun onCancel() {
                    // Declining keeps the originals: the items are added with false and shown
                    // right away, with no access request.
                    MediaCache.addImages(list, false)
                    refreshList()
                }
            })
            .show()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the guarded register in initView, so the subscriber is dropped exactly once.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun getLayoutId(): Int = 2131558589

    override fun initData() {}

    override fun getBindingVariable(): Int = 3

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
