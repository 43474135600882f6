/*
 * One MediaPlayer is shared by the broadcast receiver and the player callbacks, all on the main
 * thread. play resets the player and prepares it asynchronously. The prepared flag and
 * PlayerState.playing then decide whether the prepare callback starts the sound and whether resume
 * can continue in place. Every state change ends in changed(), which the player screen answers by
 * rereading PlayerState.
 */
package com.taltelin.smcqdybfq.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.os.Build
import android.os.IBinder
import android.util.Log
import app.media.mapping.PreferenceStore
import app.media.mapping.PlayerState
import com.taltelin.smcqdybfq.bean.MusicBean
import java.io.IOException
import kotlin.random.Random

/**
 * Plays the ringtones (MusicBean.audioUrl) for the player screen. It obeys the MUSIC_CONTROL_*
 * broadcasts, steps through the saved play list, keeps PlayerState current and tells the screen
 * with MUSIC_STATE_CHANGED. Loop types: 0 the list, 1 the one track, 2 random.
 */
class PlayerService : Service() {

    private val player = MediaPlayer()
    private var loopType = 0
    /**
     * False from each reset until the prepare callback fires. resume uses it to tell a paused
     * track from one not yet loaded.
     */
    private var prepared = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "MUSIC_CONTROL_PLAY" -> resume()
                "MUSIC_CONTROL_PAUSE" -> pause()
                "MUSIC_CONTROL_PLAY_NEW" -> (intent.getSerializableExtra("MUSIC_PARAMS_CURRENT_DATA") as MusicBean?)?.let { play(it) }
                "MUSIC_CONTROL_PLAY_GO_NEXT" -> step(1)
                "MUSIC_CONTROL_PLAY_GO_FRONT" -> step(-1)
                "MUSIC_CONTROL_PLAY_LOOP_TYPE" -> loopType = intent.getIntExtra("MUSIC_PARAMS_LOOP_TYPE", 0)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        player.setOnPreparedListener {
            prepared = true
            // Playback starts only if nobody paused while preparing. pause clears
            // PlayerState.playing, so a pause during the asynchronous prepare leaves the track
            // loaded but silent.
            if (PlayerState.playing) it.start()
        }
        player.setOnCompletionListener {
            when (loopType) {
                1 -> PlayerState.currentMusic?.let { play(it) }
                // Random may pick the track that just ended, and an empty list stops playback
                // here.
                2 -> PreferenceStore.getPlaylist(this).let { if (it.isNotEmpty()) play(it[Random.nextInt(it.size)]) }
                else -> step(1)
            }
        }
        val filter = IntentFilter()
        for (action in ACTIONS) filter.addAction(action)
        // The not-exported flag exists from API 33; with it, other apps' broadcasts do not reach
        // the controls.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED) else registerReceiver(receiver, filter)
    }

    override fun onDestroy() {
        // Unregistering first means no late control broadcast reaches the released player.
        unregisterReceiver(receiver)
        player.release()
        PlayerState.playing = false
        super.onDestroy()
    }

    private fun play(music: MusicBean) {
        PlayerState.currentMusic = music
        // reset returns the player to its idle state, which setDataSource requires, whatever the
        // player was doing before.
        player.reset()
        prepared = false
        try {
            player.setDataSource(music.audioUrl)
            player.prepareAsync()
            PlayerState.playing = true
        } catch (e: IOException) {
            Log.d("PlayerService", "cannot play ${music.audioUrl}: $e")
            PlayerState.playing = false
        }
        changed()
    }

    /** Continues the paused track, or starts the current one when nothing is loaded yet. */
    private fun resume() {
        if (PlayerState.playing) return
        if (prepared) {
            player.start()
            PlayerState.playing = true
            changed()
        } else {
            PlayerState.currentMusic?.let { play(it) }
        }
    }

    private fun pause() {
        if (player.isPlaying) player.pause()
        PlayerState.playing = false
        changed()
    }

    /** The track delta places away in the play list, wrapping at both ends. */
    private fun step(delta: Int) {
        val list = PreferenceStore.getPlaylist(this)
        if (list.isEmpty()) return
        val index = list.indexOfFirst { it.id == PlayerState.currentMusic?.id }
        // Adding list.size before the second modulo keeps the index non-negative. With 5 tracks,
        // index 0 and delta -1 give (-1 + 5) % 5 = 4, and index 4 with delta 1 gives 0. A current
        // track not in the list has index -1, so next plays the first track.
        play(list[((index + delta) % list.size + list.size) % list.size])
    }

    private fun changed() {
        sendBroadcast(Intent("MUSIC_STATE_CHANGED").setPackage(packageName))
    }

    companion object {
        val ACTIONS = arrayOf(
            "MUSIC_CONTROL_PLAY", "MUSIC_CONTROL_PAUSE", "MUSIC_CONTROL_PLAY_NEW",
            "MUSIC_CONTROL_PLAY_GO_NEXT", "MUSIC_CONTROL_PLAY_GO_FRONT", "MUSIC_CONTROL_PLAY_LOOP_TYPE"
        )
    }
}
