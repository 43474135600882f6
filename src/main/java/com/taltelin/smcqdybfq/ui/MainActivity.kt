/*
 * Hosts the app's main tab screen and its app-wide hooks: it wires tab selection from
 * MainViewModel, starts PlayerService, and shows interstitial ads on agreement and warm returns.
 * initView registers the activity with EventBus and onDestroy unregisters it, so the two event
 * handlers run only between those calls. Back presses first return to the home tab and otherwise
 * need a second press within two seconds before the process exits. Permission results are checked
 * against the current permission state. A granted set runs PermissionHelper's callback, and a
 * denied one leaves a flag in preferences.
 */
package com.taltelin.smcqdybfq.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.bean.EB_ClickEvent
import com.taltelin.smcqdybfq.bean.HotSetUpToFront
import com.taltelin.smcqdybfq.databinding.ActivityMainBinding
import com.taltelin.smcqdybfq.service.PlayerService
import com.taltelin.smcqdybfq.ui.fragment.Fragment2
import com.taltelin.smcqdybfq.ui.fragment.Fragment3
import com.taltelin.smcqdybfq.ui.fragment.Fragment4
import com.taltelin.smcqdybfq.ui.fragment.FragmentTools
import com.taltelin.smcqdybfq.ui.home.HomeFragment
import com.taltelin.smcqdybfq.ui.home.HomeHuaweiFragment
import com.taltelin.smcqdybfq.ui.mine.MineFragment
import com.hhjz.pdlib.AppStartPrivacyBuilder
import com.svkj.basemvvm.base.MvvmActivity
import util.ToastUtils
import app.media.mapping.InsertAdManager
import app.media.mapping.StorageAccessHelper
import app.permission.PermissionHelper
import app.ui.MainTabChangedObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.system.exitProcess

class MainActivity :
    MvvmActivity<ActivityMainBinding, MainViewModel>(),
    AppStartPrivacyBuilder.AgreeListener {

    /**
     * Only the comparison in onKeyDown reads this and homeHuaweiFragment: when homeHuaweiFragment
     * is non-null it is the home tab, otherwise homeFragment is.
     */
    @JvmField
    var homeFragment: HomeFragment? = null
    @JvmField
    var homeHuaweiFragment: HomeHuaweiFragment? = null
    @JvmField
    var fragment2: Fragment2? = null
    @JvmField
    var fragment3: Fragment3? = null
    @JvmField
    var fragmentTools: FragmentTools? = null
    @JvmField
    var fragment4: Fragment4? = null
    @JvmField
    var mineFragment: MineFragment? = null
    /**
     * onKeyDown compares this by reference with the home fragment to decide whether back should
     * switch tabs or count toward exiting.
     */
    @JvmField
    var currentFragment: Fragment? = null
    @JvmField
    var mFragmentManager: FragmentManager? = null

    //双击退出
    @JvmField
    var lastBackPressTime: Long = 0
    @JvmField
    var backHintEnabled = true

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun getPageStyle(): Int {
        return 6
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun createViewModel(): MainViewModel {
        return provideViewModel(MainViewModel::class.java)
    }
    override fun initListener() {
        // The observer is bound to this activity's lifecycle. Any write to pageSelection,
        // including the 0 written by onKeyDown, reaches MainTabChangedObserver.
        mViewModel.pageSelection.observe(this, MainTabChangedObserver(this))
    }

    override fun initData() {

    }
    override fun initView() {
        // This registration must be balanced by the unregister in onDestroy, or EventBus keeps a
        // reference to the destroyed activity.
        EventBus.getDefault().register(this)
        println("onCreate=============")
        mFragmentManager = supportFragmentManager
        // commit writes synchronously on every creation, so the "agree" flag is true before any
        // later code on this thread reads it.
        getSharedPreferences("JUZHEN_Account_DATA", 0)
            .edit()
            .putBoolean("agree", true)
            .commit()


        startService(Intent(this, PlayerService::class.java))

        // Both literals are equal, so isChina is true: tvTools is shown while tvSecretSpace and
        // tvBiJi are hidden.
        val isChina = "huawei" == "huawei"
        mViewDataBinding.tvSecretSpace.setVisibility(if (!isChina) View.VISIBLE else View.GONE)
        mViewDataBinding.tvTools.setVisibility(if (isChina) View.VISIBLE else View.GONE)
        mViewDataBinding.tvBiJi.setVisibility(if (isChina) View.GONE else View.VISIBLE)
    }

    override fun agree() {
        // Runs through AppStartPrivacyBuilder's AgreeListener, so the cold-start interstitial
        // appears only after agreement is reported.
        InsertAdManager.getInstance().showInsertAd(this, 3, "首页冷启动展示插屏", null)
    }

    override fun disagree() {

    }


    //点击事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EB_ClickEvent) {
        // Both flags must be true. An event with only one of them set is dropped.
        if (event.clickEvent && event.clickFromAdd) {
            handleClickEvent()
        }
    }

    // Ad clicks ask nothing of the main screen.
    private fun handleClickEvent() {
    }

    //热启动回到前台
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHotSetUpToFront(front: HotSetUpToFront) {
        // Fires on every HotSetUpToFront post, on the main thread as the subscription requires, so
        // each warm return can show an interstitial.
        InsertAdManager.getInstance().showInsertAd(this, 2, "首页热启动展示插屏", null)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Every key other than BACK falls through to the default handling in the else branch.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val isOtherTab = if (homeHuaweiFragment != null) {
                // 检查当前显示的是否是首页 Fragment
                currentFragment != homeHuaweiFragment

            } else {
                // 检查当前显示的是否是首页 Fragment
                currentFragment != homeFragment
            }

            // On any tab other than home, back only switches to tab 0 and is consumed, so the exit
            // hint never appears from another tab.
            if (isOtherTab) {
                // 切换到首页 Fragment
                mViewModel.pageSelection.value = 0
                return true
            }

            // For example, a press at 10000 ms with the last at 0 gives 10000 > 2000, so the time
            // is stored and the hint shown. A press at 11500 gives 1500, so the app exits. A gap
            // of exactly 2000 also exits.
            if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
                this.lastBackPressTime = System.currentTimeMillis()
                ToastUtils.showToast(this, "再点一次退出应用")
                return true
            }
            // 应用销毁
            finish()
            // exitProcess returns Nothing, so this branch needs no Boolean result and the process
            // ends right after finish.
            exitProcess(0)
        } else return super.onKeyDown(keyCode, event)
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is forwarded; resultCode and data are not passed on.
        StorageAccessHelper.onActivityResult(requestCode)
    }

    //当程序在后台运行，更新Activity。
    public override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the newest one instead of the
        // launch intent.
        setIntent(intent)
    }

    //申请权限
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The context is read before the dialog is dismissed below. With no rationale dialog it is
        // null and the result is ignored apart from the request-code check.
        val context = PermissionHelper.rationaleDialog?.dialog?.context
        // Only results for PermissionHelper's own request code are handled; other codes stop after
        // the super call.
        if (requestCode == PermissionHelper.requestCode) {
            //隐藏弹窗
            if (PermissionHelper.rationaleDialog?.dialog?.isShowing == true) {
                PermissionHelper.rationaleDialog?.dialog?.dismiss()
            }
            if (context != null) {
                // The branches are tried in order and at most one runs. A request containing
                // WRITE_EXTERNAL_STORAGE is handled here even if it also lists other permissions.
                if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Both read and write must currently be granted; grantResults is not
                    // consulted, so the live permission state decides.
                    val sdcard = ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                    // When granted, the pending callback runs. When denied, a flag is stored
                    // synchronously in "JUZHEN_KEYBOARD_DATA" instead, and the callback is not
                    // invoked.
                    if (sdcard) PermissionHelper.callback?.invoke() else context.getSharedPreferences(
                        "JUZHEN_KEYBOARD_DATA", 0
                    ).edit().putBoolean("deniedSdcard", true).commit()
                } else if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Both coarse and fine location must be granted for the callback to run.
                    val location = ContextCompat.checkSelfPermission(
                        context, Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                    if (location) PermissionHelper.callback?.invoke() else context.getSharedPreferences(
                        "JUZHEN_KEYBOARD_DATA", 0
                    ).edit().putBoolean("denied", true).commit()
                } else if (permissions.contains(Manifest.permission.RECORD_AUDIO)
                    && permissions.contains(Manifest.permission.CAMERA)
                ) {
                    // 音频和视频权限，需要相机权限授予视频权限
                    val video = ContextCompat.checkSelfPermission(
                        context, Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        context, Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                    // When not both are granted, each missing permission gets its own flag. For
                    // example, with the camera granted and audio denied, only "deniedAudio" is
                    // written.
                    if (video) PermissionHelper.callback?.invoke() else {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            context.getSharedPreferences("JUZHEN_KEYBOARD_DATA", 0)
                                .edit().putBoolean("deniedAudio", true).commit()
                        }
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            context.getSharedPreferences("JUZHEN_KEYBOARD_DATA", 0)
                                .edit().putBoolean("deniedCamera", true).commit()
                        }
                    }
                } else if (permissions.contains(Manifest.permission.RECORD_AUDIO)) {
                    // 音频权限，需要单独区分是否授予音频权限，单独校验一次
                    val audio = ContextCompat.checkSelfPermission(
                        context, Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                    // Reached only when CAMERA is not also in the request, because the combined
                    // audio-and-camera case is tested first.
                    if (audio) PermissionHelper.callback?.invoke() else context.getSharedPreferences(
                        "JUZHEN_KEYBOARD_DATA", 0
                    ).edit().putBoolean("deniedAudio", true).commit()
                } else if (permissions.contains(Manifest.permission.CAMERA)) {
                    // 相机权限，需要单独区分是否授予相机权限，单独校验一次
                    val camera = ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                    // Reached only for camera requests without audio, since requests with both are
                    // taken by the combined branch above.
                    if (camera) PermissionHelper.callback?.invoke() else context.getSharedPreferences(
                        "JUZHEN_KEYBOARD_DATA", 0
                    ).edit().putBoolean("deniedCamera", true).commit()
                }
            }
        }
    }

    companion object {
        const val defaultCode = 0
    }


}
