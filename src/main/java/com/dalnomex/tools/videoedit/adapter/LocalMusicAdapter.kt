/*
 * Binds each Music entry to a row that shows its name and formatted duration, with listener
 * callbacks for the play and use controls. The adapter keeps no playing or selected state, so any
 * highlight or playback is left to the listener.
 */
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
 * Lists music with a play control and an optional use control. Both clicks report the row's
 * bind-time position to the listener.
 */
class LocalMusicAdapter
/**
 * @param showUseButton true显示使用按钮
 */(
    context: Context, list: ArrayList<Music>, showUseButton: Boolean,
    listener: MusicActionListener
) : BaseRecycleAdapter<Music?>(context, list) {
    interface MusicActionListener {
        fun onItemSelected(position: Int)
        fun onItemUsed(position: Int)
    }

    // Read on every bind, so a change shows only on rows that are rebound after it.
    var showUseButton = true
    val listener: MusicActionListener

    init {
        this.showUseButton = showUseButton
        this.listener = listener
    }

    override fun getLayoutId(i: Int): Int {
        return R.layout.adapter_local_music
    }

    override fun bindItem(viewDataBinding: ViewDataBinding, item: Music?, position: Int) {
        val binding = viewDataBinding as AdapterLocalMusicBinding
        binding.tvName.setText("" + item!!.name)
        // Duration is widened to Long for TimeFormatter.
        binding.tvDuration.setText(TimeFormatter.format(item.duration.toLong()))
        // viewDelete serves as the use control here; GONE also frees its space in the row.
        if (showUseButton) {
            binding.viewDelete.setVisibility(View.VISIBLE)
        } else {
            binding.viewDelete.setVisibility(View.GONE)
        }
        // Listeners are replaced on each bind, so a recycled row reports the position of the item
        // it was last bound to.
        binding.viewPlay.setOnClickListener {
            listener.onItemSelected(position)
        }
        binding.viewDelete.setOnClickListener {
            listener.onItemUsed(
                position
            )
        }
    }
}
