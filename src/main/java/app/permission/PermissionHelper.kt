package app.permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * Asks for a permission group with an explanation dialog shown while the system prompt is up.
 * MainActivity.onRequestPermissionsResult dismisses the dialog and runs callback on a grant.
 */
object PermissionHelper {
    var requestCode: Int = 0
    var callback: (() -> Unit)? = null
    var rationaleDialog: PermissionTipsDialog? = null

    private val STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    fun requestStoragePermission(activity: FragmentActivity, requestCode: Int, tips: String = "需要存储权限，用于读取和保存您的图片、视频", onGranted: () -> Unit) {
        if (STORAGE.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            onGranted()
            return
        }
        this.requestCode = requestCode
        callback = onGranted
        rationaleDialog = PermissionTipsDialog.newInstance(tips).also {
            it.show(activity.supportFragmentManager, "PermissionTipsDialog")
        }
        ActivityCompat.requestPermissions(activity, STORAGE, requestCode)
    }
}
