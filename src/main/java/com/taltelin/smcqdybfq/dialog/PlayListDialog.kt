/*
 * Holds the pieces of a play-list dialog: a context, nullable slots for the inflated binding and
 * the Dialog, a row adapter, and a selection callback interface. The adapter fills each row's
 * title and artist from a MusicBean and marks the animated icon from the shared PlayerState.
 */
package com.taltelin.smcqdybfq.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.bean.MusicBean
import com.taltelin.smcqdybfq.databinding.DlalogPlayListBinding

import app.dialog2.PlayListItemClickListener
import app.media.mapping.PlayerState

class PlayListDialog(val context: Context) {

    var binding: DlalogPlayListBinding? = null
    var dialog: Dialog? = null

    class PlayListAdapter( val itemClick : (position: Int) -> Unit)
        : BaseQuickAdapter<MusicBean, BaseViewHolder>(R.layout.item_music_play_list) {

        /**
         * This runs each time a row is bound, so the icon's selected state reflects PlayerState
         * only as of that bind. It changes only after a rebind, such as a notify call on the
         * adapter.
         */
        override fun convert(holder: BaseViewHolder, item: MusicBean) {
            holder.getView<View>(com.kwad.sdk.R.id.root).setOnClickListener(PlayListItemClickListener(this, holder))
            holder.getView<TextView>(R.id.tvTitle).text = item.muTitle
            holder.getView<TextView>(R.id.tv_artist).text = item.signer

            val currentMusic = PlayerState.currentMusic
            holder.getView<ImageView>(R.id.iv_anim_icon).isSelected =
                currentMusic?.id == item.id && PlayerState.playing
        }
    }

    interface OnMusicSelectListener {
        fun onMusicSelected(music: MusicBean)
    }
}
