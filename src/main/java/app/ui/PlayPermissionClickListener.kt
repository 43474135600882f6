/*
 * Checks the storage, phone and system-settings access the player needs when the play control is
 * clicked. It then either starts a permission walk, or reports the play and opens audio playback.
 * Missing items are collected as plain strings that mix runtime permission names with settings
 * action names. When any are missing, a PermissionRequestDialog lists them, and its confirm
 * listener pushes them onto the activity's pendingPermissions stack, which is cleared at the start
 * of every click.
 */
package app.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import com.taltelin.smcqdybfq.dialog.PermissionRequestDialog
import com.taltelin.smcqdybfq.ui.PlayMusicActivity
import util.ToastUtils
import app.music.MusicHelperCallback
import app.net.RetrofitHolder
import app.dialog2.AudioPlayDialog

class PlayPermissionClickListener(private val activity: PlayMusicActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.pendingPermissions.clear()
        val missingPermissions = ArrayList<String>()

        // Before Android 11 there is no all-files access check, so that access counts as granted.
        val hasManageStoragePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            true
        }

        if (!hasManageStoragePermission) {
            missingPermissions.add("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION")
        }

        val hasReadPermission =
            activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        val hasWritePermission =
            activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        // Read and write are requested as a pair if either one is missing.
        if (!hasReadPermission || !hasWritePermission) {
            missingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        if (activity.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.CALL_PHONE)
        }

        if (!Settings.System.canWrite(activity)) {
            missingPermissions.add("android.settings.action.MANAGE_WRITE_SETTINGS")
        }

        if (missingPermissions.isNotEmpty()) {
            val permissionDialog = PermissionRequestDialog(missingPermissions)
            permissionDialog.confirmListener = PlayListPermissionConfirmListener(missingPermissions, activity)
            permissionDialog.show(activity.supportFragmentManager, "PermissionRequestDialog")
            // Nothing is played on this click once anything is missing.
            return
        }

        // Everything granted: report the play operation and start the audio
        val helper = activity.musicHelper ?: return
        // currentMusic must be set by now; a null value throws here.
        val id = activity.currentMusic!!.id
        val audioUrl = activity.currentMusic!!.audioUrl
        if (TextUtils.isEmpty(audioUrl)) {
            ToastUtils.showToast(helper.context, "资源有误")
        } else {
            // Copied onto the helper first, because the report parameters below are read back from
            // these fields.
            helper.videoId = id
            helper.audioUrl = audioUrl
            helper.operationType = 7
            helper.resourcesType = 2
            if (!TextUtils.isEmpty(audioUrl)) {
                val params = HashMap<String, Any?>()
                params["opeartionType"] = helper.operationType
                params["resourcesType"] = helper.resourcesType
                params["videoId"] = helper.videoId
                // The report goes to launchRequest with null for both trailing arguments, and the
                // audio dialog is created right after it without waiting for a reply.
                ToastUtils.launchRequest(
                    RetrofitHolder.apiService.reportOperation(ToastUtils.toRequestBody(params)),
                    null,
                    null
                )
                AudioPlayDialog(helper.context, helper.audioUrl, MusicHelperCallback(helper))
            }
        }
    }
}
