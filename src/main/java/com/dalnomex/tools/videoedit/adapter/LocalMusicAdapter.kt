package com.dalnomex.tools.videoedit.adapter

import android.content.Context
import android.view.View
import androidx.databinding.ViewDataBinding
import com.svkj.basemvvm.adapter.BaseRecycleAdapter
import com.dalnomex.tools.videoedit.R
import com.dalnomex.tools.videoedit.bean.Music
import com.dalnomex.tools.videoedit.databinding.AdapterLocalMusicBinding
import app.player.release.TimeFormatter

/**
 * Lists music with a play control and an optional delete control. Both clicks report the row's
 * bind-time position to the listener.
 */
class LocalMusicAdapter
/**
 * @param showDeleteBtn true显示删除按钮
 */(
    context: Context, list: ArrayList<Music>, showDeleteBtn: Boolean,
    listener: MusicActionListener
) : BaseRecycleAdapter<Music?>(context, list) {
    interface MusicActionListener {
        fun onItemSelected(position: Int)
        fun onItemDeleted(position: Int)
    }

    var showDeleteBtn = true
    val listener: MusicActionListener

    init {
        this.showDeleteBtn = showDeleteBtn
        this.listener = listener
    }

    override fun getLayoutId(i: Int): Int {
        return R.layout.adapter_local_music
    }

    override fun bindItem(viewDataBinding: ViewDataBinding, t: Music?, position: Int) {
        val ib = viewDataBinding as AdapterLocalMusicBinding
        // Items must be non-null.
        ib.tvName.setText("" + t!!.name)
        ib.tvDuration.setText(TimeFormatter.format(t.duration.toLong()))
        // Visibility is set in both branches so recycled rows don't carry over the previous
        // setting.
        if (showDeleteBtn) {
            ib.viewDelete.setVisibility(View.VISIBLE)
        } else {
            ib.viewDelete.setVisibility(View.GONE)
        }
        ib.viewPlay.setOnClickListener {
            listener.onItemSelected(position)
        }
        ib.viewDelete.setOnClickListener {
            listener.onItemDeleted(
                position
            )
        }
    }
}
