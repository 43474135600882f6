/*
 * Runs the granted action at once when both storage permissions are held. Otherwise a user marked
 * as having refused is sent towards the app's settings screen, and anyone else gets the tips
 * dialog and the system prompt, with the request code, callback and dialog kept in shared fields.
 * Because those fields are shared, a second request started before the first result arrives
 * replaces the first request's callback and dialog.
 */
package app.permission

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.taltelin.smcqdybfq.dialog.PermissionCheckDialog

/**
 * Asks for a permission group with an explanation dialog shown while the system prompt is up.
 * MainActivity.onRequestPermissionsResult dismisses the dialog and runs callback on a grant, or
 * records the denial; after a denial the check dialog sends the user to the app's settings.
 */
object PermissionHelper {
    var requestCode: Int = 0
    var callback: (() -> Unit)? = null
    var rationaleDialog: PermissionTipsDialog? = null

    private val STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    fun requestStoragePermission(activity: FragmentActivity, requestCode: Int, tips: String = "需要存储权限，用于读取和保存您的图片、视频", onGranted: () -> Unit) {
        // all needs both read and write; one granted and one not still goes on to the prompt.
        if (STORAGE.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            onGranted()
            return
        }
        // Once deniedSdcard is true in these preferences, this method never raises the system
        // prompt again and only offers the settings screen.
        if (activity.getSharedPreferences("JUZHEN_KEYBOARD_DATA", 0).getBoolean("deniedSdcard", false)) {
            PermissionCheckDialog().apply {
                confirmListener = PermissionCheckDialog.OnConfirmListener {
                    activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
                }
            }.show(activity.supportFragmentManager, "PermissionCheckDialog")
            return
        }
        // Stored before requestPermissions so the code and callback are in place when the result
        // comes back.
        this.requestCode = requestCode
        callback = onGranted
        rationaleDialog = PermissionTipsDialog.newInstance(tips).also {
            it.show(activity.supportFragmentManager, "PermissionTipsDialog")
        }
        ActivityCompat.requestPermissions(activity, STORAGE, requestCode)
    }
}
