/*
 * Shows the device's images or videos in a three-column grid and returns the user's choice to the
 * caller. start packs four options into intent extras, and initView reads them back, builds an
 * ImageAdapter and asks PictureSelectorBuilder to load media. The loaded results reach the
 * activity through listener objects that hold it. When the adapter's selection callback fires in
 * single mode, it posts the first item on the default EventBus and closes the screen. In multi
 * mode the adapter's selectedItems drive the count on the finish button, and
 * SelectMediaDoneListener handles that button.
 */
package com.taltelin.smcqdybfq.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.bean.ImageItem
import com.taltelin.smcqdybfq.bean.VideoItem
import com.taltelin.smcqdybfq.databinding.ActivityLocalImageBinding
import com.svkj.basemvvm.base.BaseViewModel
import com.svkj.basemvvm.base.MvvmActivity
import com.luck.picture.lib.config.SelectorConfig

import app.monitor.DimensionUtils
import app.tools.lib.widget.photo.select.builder.PictureSelectorBuilder
import app.ui.HolderPerformClickListener
import app.ui.ImageAdapterToggleListener
import app.ui.ImageItemSelectListener
import app.ui.SelectMediaVideoDataListener
import app.ui.SelectMediaImageDataListener
import app.ui.SelectMediaDoneListener
import app.media.mapping.FolderMediaFlattener
import app.media.mapping.MediaCache
import app.media.mapping.MediaFilterCallback
import app.media.mapping.InsertAdManager

import util.ToastUtils
import org.greenrobot.eventbus.EventBus

class SelectMediaActivity : MvvmActivity<ActivityLocalImageBinding, BaseViewModel>() {

    var showCollect = false
    /**
     * Created in initView; the selection callback reads its selectedItems through this field, so
     * it stays nullable until then.
     */
    var adapter: ImageAdapter? = null
    /**
     * Upper bound on selected items. Any value above 1 switches the screen to multi-select, so the
     * default 1 means a single pick closes the screen.
     */
    var maxLimitSize = 1
    var showAd = false
    var isVideo = false // 是否是选择视频

    override fun initView() {
        // These defaults match the defaults in start, so an extra the caller leaves out behaves
        // the same either way.
        showCollect = intent.getBooleanExtra("showCollect", true)
        showAd = intent.getBooleanExtra("showAd", false)
        isVideo = intent.getBooleanExtra("isVideo", false)
        maxLimitSize = intent.getIntExtra("maxLimitSize", 1)
        val isMulti = maxLimitSize>1
        if(isVideo){
            mViewDataBinding.titleBar.tvTitle?.text = "选择视频"
        }
        mViewDataBinding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        // The callback receives the items the adapter reports and returns whether the selection is
        // accepted.
        adapter = ImageAdapter(showCollect, isMulti) { items ->
            var isSuccess = true
            if (isMulti) {
                // The check counts the adapter's own selectedItems, not the items argument. With
                // maxLimitSize 3, a size of 4 shows the limit toast and returns false, while a
                // size of 2 only relabels the button to 完成 (2/3).
                var size = adapter?.selectedItems?.size ?: 0

                if (size > maxLimitSize) {
                    ToastUtils.showToast(this, "最大选择${maxLimitSize}个")
                    isSuccess = false
                } else {
                    mViewDataBinding.btnFinish.text = "完成 (${adapter?.selectedItems?.size ?: 0}/$maxLimitSize)"
                }
            } else {

                // 通知主页面
                EventBus.getDefault().post(items.first())
                // The posted item is items.first(), so this path needs a non-empty list, and the
                // screen closes right after posting.
                finish()
            }
            isSuccess
        }
        // The inflated empty view is stretched to match its parent, so it fills the grid while the
        // adapter has no items.
        val emptyView = View.inflate(this, 2131558803, null)
        emptyView.layoutParams = DimensionUtils.createMatchParentParams()
        adapter?.setEmptyView(emptyView)
        mViewDataBinding.recyclerView.adapter = adapter
        // The finish button appears only in multi-select mode, where picks do not close the screen
        // by themselves.
        mViewDataBinding.btnFinish.visibility = if (isMulti) View.VISIBLE else View.GONE
        mViewDataBinding.btnFinish.setOnClickListener(SelectMediaDoneListener(this))
        if(isVideo){
            val loader = PictureSelectorBuilder()
            // chooseMode must be set on the config before forResult reads it. The video branch
            // uses 2 and the image branch uses 1.
            val config = SelectorConfig()
            config.chooseMode = 2
            loader.activity = this
            loader.config = config
            // Video results pass through MediaFilterCallback before they reach
            // SelectMediaVideoDataListener, which holds this activity.
            loader.forResult(MediaFilterCallback(SelectMediaVideoDataListener(this)))
        }else{
            val loader = PictureSelectorBuilder()
            val config = SelectorConfig()
            config.chooseMode = 1
            loader.activity = this
            loader.config = config
            // Image results pass through FolderMediaFlattener before they reach
            // SelectMediaImageDataListener. Both branches set activity and config before calling
            // forResult.
            loader.forResult(FolderMediaFlattener(SelectMediaImageDataListener(this)))
        }

    }


    override fun createViewModel(): BaseViewModel {
        return provideViewModel(BaseViewModel::class.java)
    }

    override fun getBindingVariable(): Int {
        return 3
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_local_image
    }


    /**
     * Shows the interstitial only when the caller passed showAd as true; otherwise the call does
     * nothing.
     */
    override fun showInterstitialAd() {
        if (showAd) {
            InsertAdManager.getInstance().showInsertAd(this, 10, "本地图库插屏", null)
        }
    }


    /**
     * Items are typed Any but must be MultiItemEntity. Only ImageItem and VideoItem get bound, and
     * any other MultiItemEntity leaves the cell unfilled.
     */
    class ImageAdapter(val showCollect: Boolean, val multiSelect: Boolean, val onSelectCallback: (List<MultiItemEntity>) -> Boolean) :
        BaseQuickAdapter<Any, BaseViewHolder>(R.layout.holder_select_image, null) {

        /**
         * Selection state shared with the activity, whose callback reads its size for the limit
         * check and the finish button label.
         */
        val selectedItems = mutableListOf<MultiItemEntity>()

        /**
         * Both media types send a tap on the thumbnail through HolderPerformClickListener. Both
         * load a center-cropped thumbnail with Glide, with 10dp corners converted to pixels.
         */
        override fun convert(holder: BaseViewHolder, item: Any) {
            // An item that is not a MultiItemEntity throws ClassCastException here.
            val data = item as MultiItemEntity
            if (data is ImageItem) {
                val img = holder.getView<ImageView>(R.id.img)
                img.setOnClickListener(HolderPerformClickListener(holder))

                // 显示图片
                Glide.with(context)
                    .load(data.path)
                    .transform(CenterCrop(), RoundedCorners(
                        DimensionUtils.dpToPx(10)
                    ))
                    .into(img)

                // 配置点击事件
                holder.getView<View>(R.id.rl_select).visibility =
                    if (multiSelect) View.VISIBLE else View.GONE
                // The select overlay is visible only in multi-select mode.
                // ImageAdapterToggleListener receives this adapter and the item, so a tap can
                // change selectedItems.
                holder.getView<View>(R.id.rl_select).setOnClickListener(ImageAdapterToggleListener(this, data))

                // The collect star shows only when showCollect is set, and ImageItemSelectListener
                // handles taps on it.
                holder.getView<View>(R.id.m_select_iv).visibility =
                    if (showCollect) View.VISIBLE else View.GONE
                // Collected state is matched by id, since a stored item's path is its private copy.
                holder.getView<View>(R.id.m_select_iv).isSelected = MediaCache.imageItems.any { it.id == data.id }
                holder.getView<View>(R.id.m_select_iv).setOnClickListener(ImageItemSelectListener(data))
            } else if (data is VideoItem) {
                val img = holder.getView<ImageView>(R.id.img)
                img.setOnClickListener(HolderPerformClickListener(holder))
                Glide.with(context)
                    .load(data.videoPath)
                    .transform(CenterCrop(), RoundedCorners(
                        DimensionUtils.dpToPx(10)
                    ))
                    .into(img)

                // 配置点击事件
                holder.getView<View>(R.id.rl_select).visibility =
                    if (multiSelect) View.VISIBLE else View.GONE
                holder.getView<View>(R.id.rl_select).setOnClickListener(ImageAdapterToggleListener(this, data))

                // Video cells never show the collect star, whatever showCollect says.
                holder.getView<View>(R.id.m_select_iv).visibility =
                    View.GONE
            }
        }

        companion object {
            const val DEFAULT_INDEX = 0
        }
    }

    companion object {
        /**
         * Writes the four options under the same keys initView reads, then starts the screen from
         * the given context.
         */
        fun start(
            context: Context,
            showCollect: Boolean = true,
            isVideo: Boolean = false,
            maxLimitSize: Int = 1,
            showAd: Boolean = false
        ) {
            val intent = Intent(context, SelectMediaActivity::class.java)
            intent.putExtra("showCollect", showCollect)
            intent.putExtra("isVideo", isVideo)
            intent.putExtra("maxLimitSize", maxLimitSize)
            intent.putExtra("showAd", showAd)
            context.startActivity(intent)
        }
    }
}
