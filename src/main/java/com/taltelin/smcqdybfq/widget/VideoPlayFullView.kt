/*
 * Full-screen video layout that owns a SimpleExoPlayer shown in pvPlay, with the PlayerView's
 * built-in controller hidden in favour of its own action button and control bar. Two player
 * listeners are attached. One shows a toast on any playback error, and the other selects the
 * control bar when playback is ready and deselects it when playback ends. setControlsVisible fades
 * the bar in or out by alpha only, and when it shows the bar it posts a VideoControlsHider to run
 * two seconds later.
 */
package com.taltelin.smcqdybfq.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import app.view.handlers.ControlsShowClickListener
import app.view.handlers.PlaybackToggleClickListener
import app.view.handlers.VideoControlsHider
import com.taltelin.smcqdybfq.R
import util.ToastUtils

class VideoPlayFullView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    var playerView: PlayerView? = null

    var isControlsShown: Boolean = true
    var actionButton : View? = null
    var controlBar: View? = null
    var curPos = DEFAULT_POSITION

    init {
        inflate(context, R.layout.lay_videoplay_full, this)
        playerView = findViewById(R.id.pvPlay)
        actionButton = findViewById(R.id.ivAction)
        controlBar = findViewById(R.id.ll_controls)

        actionButton?.setOnClickListener(ControlsShowClickListener(this))
        // Controls start visible, so the first hide is scheduled as soon as the view is built.
        setControlsVisible(true)

        playerView?.hideController()

        playerView?.apply {
            // Each instance of this view builds its own player and sets it on pvPlay.
            val player = SimpleExoPlayer.Builder(context).build().apply {
                addListener(PlayerErrorListener(context))
            }

            this.player = player
        }

        playerView?.player?.apply {
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    when (playbackState) {
                        Player.STATE_READY -> {
                            controlBar?.isSelected = true
                        }

                        Player.STATE_ENDED -> {
                            controlBar?.isSelected = false
                        }
                    }
                }
            })
        }

        // The whole control bar acts as the play toggle, and its selected state is what the
        // playback listener above updates.
        controlBar?.setOnClickListener(PlaybackToggleClickListener(this))

    }

    fun restartPlayback() {
        // A player in STATE_ENDED stays at the end when play() is called, so it is rewound to 0
        // first to replay from the start; in any other state play resumes from the current
        // position.
        if (playerView?.player?.playbackState == Player.STATE_ENDED) {
            playerView?.player?.seekTo(0)
        }

        playerView?.player?.play()
    }

    /**
     * Keeps the context passed in, for use when showing the toast.
     */
    class PlayerErrorListener(private val context: Context) : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            ToastUtils.showToast(context, "暂不支持此视频播放,请选择其他视频")

        }

    }

    /**
     * Hiding only sets alpha to 0, so the bar keeps its layout space and still receives clicks.
     */
    fun setControlsVisible(visible: Boolean) {
        if (visible) {
            isControlsShown = true
            controlBar?.alpha = 1f
            controlBar?.postDelayed(VideoControlsHider(this), 2000)
        } else {
            controlBar?.alpha = 0f
            isControlsShown = false
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

}
