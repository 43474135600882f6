/*
 * The screen keeps its own copies of the track and the play state. They are set at start from the
 * intent, and afterwards only from PlayerState whenever the service's broadcast arrives. Buttons
 * go to listener classes that receive this activity. Permission requests run one at a time from
 * the stack, and each result asks for the next.
 */
package com.taltelin.smcqdybfq.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import androidx.core.app.ActivityCompat
import app.media.mapping.PlayerState
import app.music.MusicHelper
import app.ui.CloseClickListener
import app.ui.GoFrontClickListener
import app.ui.LoopModeClickListener
import app.ui.NextTrackClickListener
import app.ui.PlayListClickListener
import app.ui.PlayPauseClickListener
import app.ui.PlayPermissionClickListener
import com.svkj.basemvvm.base.BaseViewModel
import com.svkj.basemvvm.base.MvvmActivity
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.bean.MusicBean
import com.taltelin.smcqdybfq.databinding.ActivityPlayerPageBinding
import java.util.Stack

/**
 * The music player screen, opened with the track in extra "data". PlayerService plays; this
 * screen sends it the controls and shows what it reports (MUSIC_STATE_CHANGED).
 */
class PlayMusicActivity : MvvmActivity<ActivityPlayerPageBinding, BaseViewModel>() {

    var currentMusic: MusicBean? = null
    /**
     * Mirrors the play button text; startPlaying and pausePlaying set the two together.
     */
    var isPlaying = false
    /**
     * Index into modeValues and modeIcons, which line up: index 1 is loop type 1 with the loop-one
     * icon.
     */
    var playMode = 0
    /** PlayerService's loop types: the list, one track, random. */
    val modeValues = intArrayOf(0, 1, 2)
    val modeIcons = intArrayOf(R.drawable.ic_loop_list, R.drawable.ic_loop_one, R.drawable.ic_loop_random)
    /** Permissions and settings screens still to ask for, the next on top. */
    val pendingPermissions = Stack<String>()
    var musicHelper: MusicHelper? = null

    /**
     * Rereads PlayerState rather than the broadcast's extras, since the service sends none.
     */
    private val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            currentMusic = PlayerState.currentMusic
            if (PlayerState.playing) startPlaying() else pausePlaying()
            refreshMusicInfo()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_player_page

    override fun createViewModel(): BaseViewModel = provideViewModel(BaseViewModel::class.java)

    override fun initView() {
        musicHelper = MusicHelper(this)
        // Without the extra this is null: the titles show empty and the service skips the play-new
        // request.
        currentMusic = intent.getSerializableExtra("data") as MusicBean?
        PlayerState.currentMusic = currentMusic
        mViewDataBinding.tvClose.setOnClickListener(CloseClickListener(this))
        mViewDataBinding.tvPlay.setOnClickListener(PlayPauseClickListener(this))
        mViewDataBinding.tvNext.setOnClickListener(NextTrackClickListener(this))
        mViewDataBinding.tvFront.setOnClickListener(GoFrontClickListener(this))
        mViewDataBinding.ivLoopType.setOnClickListener(LoopModeClickListener(this))
        mViewDataBinding.tvList.setOnClickListener(PlayListClickListener(this))
        mViewDataBinding.tvUse.setOnClickListener(PlayPermissionClickListener(this))
        refreshMusicInfo()
        val filter = IntentFilter("MUSIC_STATE_CHANGED")
        // Registered before the broadcasts below so the service's first state report is not
        // missed.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(stateReceiver, filter, RECEIVER_NOT_EXPORTED) else registerReceiver(stateReceiver, filter)
        // the service learns the track and the loop mode from this screen
        sendBroadcast(Intent("MUSIC_CONTROL_PLAY_LOOP_TYPE").putExtra("MUSIC_PARAMS_LOOP_TYPE", modeValues[playMode]))
        // The loop type goes first so it is in place before the new track starts.
        sendBroadcast(Intent("MUSIC_CONTROL_PLAY_NEW").putExtra("MUSIC_PARAMS_CURRENT_DATA", currentMusic))
        // Shows the pause label at once; if the service cannot load the track, its state broadcast
        // switches the label back.
        startPlaying()
    }

    fun refreshMusicInfo() {
        mViewDataBinding.tvTitle.text = currentMusic?.muTitle
        mViewDataBinding.tvSinger.text = currentMusic?.signer
    }

    fun startPlaying() {
        isPlaying = true
        mViewDataBinding.tvPlay.text = "暂停"
    }

    fun pausePlaying() {
        isPlaying = false
        mViewDataBinding.tvPlay.text = "播放"
    }

    /** Asks for the next pending entry: settings screens by their action, the rest at runtime. */
    fun requestNextPermission() {
        if (pendingPermissions.isEmpty()) return
        // pop takes the entry pushed last, so entries are asked for in reverse of the order they
        // were pushed.
        val next = pendingPermissions.pop()
        if (next.startsWith("android.settings.")) {
            // Settings entries are intent actions opened for this package, and their return
            // arrives in onActivityResult with the same request code.
            startActivityForResult(Intent(next, Uri.parse("package:$packageName")), REQUEST_PERMISSION)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(next), REQUEST_PERMISSION)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both result paths call back here. The stack drains one entry per answer, whether granted
        // or denied, until it is empty.
        if (requestCode == REQUEST_PERMISSION) requestNextPermission()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION) requestNextPermission()
    }

    override fun onDestroy() {
        unregisterReceiver(stateReceiver)
        super.onDestroy()
    }

    companion object {
        /**
         * Shared by settings screens and runtime requests so both kinds of result continue the
         * same chain.
         */
        const val REQUEST_PERMISSION = 600
    }
}
