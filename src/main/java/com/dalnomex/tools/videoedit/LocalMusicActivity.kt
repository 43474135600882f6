/*
 * Lists the Music entries passed in the "list" extra and lets the user preview them one at a time
 * with a single MediaPlayer. Choosing "use" on an entry returns its path to the caller and closes
 * the screen. The player is paused in onPause and released in onDestroy.
 */
package com.dalnomex.tools.videoedit

import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.svkj.basemvvm.base.BaseViewModel
import com.dalnomex.tools.videoedit.adapter.LocalMusicAdapter
import com.dalnomex.tools.videoedit.bean.Music
import com.dalnomex.tools.videoedit.databinding.ActivityLocalMusicBinding
import com.dalnomex.tools.videoedit.mvvm.base.MvvmActivity2
import util.ToastUtils
import app.video.edit.EmptyCompletionListener
import app.video.edit.LocalMusicFinishObserver
import app.video.edit.LocalMusicPreparedListener
import app.common.util.AppUtils

class LocalMusicActivity : MvvmActivity2<ActivityLocalMusicBinding, LocalMusicViewModel>() {
    // region 成员变量
    var canUse = true
    /**
     * Null or empty when the extra is missing, which shows the empty layout instead of the list.
     */
    var mList: ArrayList<Music>? = null
    var mediaPlayer: MediaPlayer? = null
    /**
     * -1 means no entry has been previewed yet.
     */
    var playingIndex = INITIAL_INDEX
    // endregion

    // region 生命周期
    override fun getLayoutId() = R.layout.activity_local_music

    override fun initView() {
        mList = intent.getParcelableArrayListExtra<Music>("list")
        // Passed to the adapter and defaults to true when absent.
        canUse = intent.getBooleanExtra("canUse", true)

        (viewDataBinding as ActivityLocalMusicBinding).titleLayout.layoutParams =
            (viewDataBinding as ActivityLocalMusicBinding).titleLayout.layoutParams.apply {
                (this as ConstraintLayout.LayoutParams).topMargin =
                    AppUtils.getStatusBarHeight(AppUtils.getAppContext()).toInt()
            }

        if (mList.isNullOrEmpty()) {
            (viewDataBinding as ActivityLocalMusicBinding).recyclerView.visibility = View.GONE
            (viewDataBinding as ActivityLocalMusicBinding).emptyLayout.visibility = View.VISIBLE
        } else {
            (viewDataBinding as ActivityLocalMusicBinding).recyclerView.visibility = View.VISIBLE
            (viewDataBinding as ActivityLocalMusicBinding).emptyLayout.visibility = View.GONE
            (viewDataBinding as ActivityLocalMusicBinding).recyclerView.layoutManager =
                LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
            (viewDataBinding as ActivityLocalMusicBinding).recyclerView.adapter =
                LocalMusicAdapter(getContext(), mList!!, canUse, object :
                    LocalMusicAdapter.MusicActionListener {
                    override fun onItemSelected(position: Int) {
                        // An entry without a path shows a toast and leaves the current playback
                        // unchanged.
                        val music = mList!![position]
                        if (music.path.isNullOrEmpty()) {
                            ToastUtils.showToast(this@LocalMusicActivity, "获取音乐地址失败")
                            return
                        }
                        // Tapping the playing entry stops it like a toggle. For example, with
                        // entry 2 playing, tapping 2 stops it and returns; tapping 4 stops entry 2
                        // and starts entry 4.
                        if (mediaPlayer?.isPlaying == true) {
                            mediaPlayer?.stop()
                            mediaPlayer?.release()
                            mediaPlayer = null
                            if (playingIndex == position) {
                                return
                            }
                        }
                        // A paused or finished player is freed before the new one replaces it.
                        mediaPlayer?.release()
                        playingIndex = position
                        mediaPlayer = MediaPlayer()
                        mediaPlayer!!.apply {
                            setDataSource(music.path)
                            // Prepared synchronously on the main thread before the listeners are
                            // set.
                            prepare()
                            setOnPreparedListener(LocalMusicPreparedListener(this@LocalMusicActivity))
                            setOnCompletionListener(EmptyCompletionListener)
                        }
                    }

                    // Hands the entry's path back with result code 888 and closes the screen; the
                    // preview player is freed in onDestroy.
                    override fun onItemUsed(position: Int) {
                        val intent = Intent()
                        intent.putExtra("path", mList!![position].path)
                        setResult(RESULT_MUSIC_PICK, intent)
                        finish()
                    }
                })
        }
    }

    override fun initData() {
        (viewModel as LocalMusicViewModel).positionLiveData.observe(this, LocalMusicFinishObserver(this))
    }

    override fun createViewModel(): BaseViewModel = provideViewModel(LocalMusicViewModel::class.java)

    override fun getBindingVariable(): Int = 5

    override fun onPause() {
        super.onPause()
        // Pauses only while playing, so the player is never paused in another state.
        mediaPlayer?.takeIf { it.isPlaying }?.pause()
    }

    override fun onDestroy() {
        // Stops the player if it is playing, then always releases it before the base class tears
        // down.
        mediaPlayer?.apply {
            if (isPlaying) stop()
            release()
            mediaPlayer = null
        }
        super.onDestroy()
    }
    // endregion

    companion object {
        const val INITIAL_INDEX = -1
        private const val RESULT_MUSIC_PICK = 888
    }
}
