/*
 * Asks for all-files access on Android R and later, running the callback at once when access is
 * already held or the system is older. Otherwise a ConfirmDialog leads to the settings screen, and
 * the saved callback runs only when the host activity forwards REQUEST_MANAGER_CODE to
 * onActivityResult and access is then granted. pendingActions is cleared by each request;
 * pendingCallback is replaced only when the dialog is shown.
 */
package app.media.mapping

import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import app.dialog.ConfirmDialog
import java.util.Stack

/**
 * 所有文件访问权限申请帮助类
 */
object StorageAccessHelper {

    private const val REQUEST_MANAGER_CODE = 500
    /**
     * Stack of settings actions still to launch; it holds at most one here.
     */
    val pendingActions = Stack<String>()
    var pendingCallback: (() -> Unit)? = null

    fun requestAllFilesAccess(
        context: AppCompatActivity,
        dealMsg: String,
        callback: () -> Unit,
    ) {
        // Clearing first drops leftovers from an earlier request that was cancelled or never
        // confirmed.
        pendingActions.clear()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                pendingActions.add(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
            }
        }
        if (pendingActions.isNotEmpty()) {
            pendingCallback = callback
            ConfirmDialog(
                context,
                "提示",
                dealMsg + "文件需要所有文件访问权限",
                "取消",
                "去授权",
                false,
                true,
                object : ConfirmDialog.ConfirmCallback {
                    override fun onConfirm() {
                        requestNextAuth(context)
                    }

                    // Cancel leaves the callback unrun; pendingCallback keeps it until replaced.
                    override fun onCancel() {

                    }
                }
            ).show()
        } else {
            callback.invoke()
        }
    }

    // 处理下一步
    private fun requestNextAuth(context: AppCompatActivity) {
        if (pendingActions.isEmpty()) {
            return
        }
        val settingsAction = pendingActions.pop()
        // Access is checked again because it may have been granted after the dialog opened; then
        // nothing launches and the callback does not run here.
        if (settingsAction == Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION &&
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R
        ) {
            // 检查是否持有 MANAGE_EXTERNAL_STORAGE 权限
            if (!Environment.isExternalStorageManager()) {
                val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                context.startActivityForResult(intent, REQUEST_MANAGER_CODE)
            }
        }
    }

    /**
     * Must be called from the host activity's onActivityResult; other codes are ignored, and a
     * denied grant leaves the callback unrun.
     */
    fun onActivityResult(requestCode: Int) {
        when (requestCode) {
            REQUEST_MANAGER_CODE -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                    Environment.isExternalStorageManager()
                ) {
                    pendingCallback?.let { it() }
                }
            }

        }
    }

}
