package app.video.edit

import android.net.Uri
import android.text.TextUtils
import android.widget.FrameLayout
import app.player.release.TimeFormatter
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.dalnomex.tools.videoedit.AddMarkActivity
import com.dalnomex.tools.videoedit.AddMarkViewModel
import com.dalnomex.tools.videoedit.databinding.ActivityAddMarkBinding
import com.dalnomex.tools.videoedit.weight.mtrix.SingleFingerView
import com.luck.picture.lib.entity.LocalMedia
import util.ToastUtils

class AddMarkMediaSelectListener(val activity: AddMarkActivity) :
    OnResultCallbackListener<LocalMedia?> {
    override fun onCancel() {}
    override fun onResult(result: java.util.ArrayList<LocalMedia?>?) {
        // Only the first picked item is used; a null or empty list, a null first item or an empty
        // available path ends the call silently.
        if (result == null || result.size <= 0 || result[0] == null || TextUtils.isEmpty(
                result[0]!!.getAvailablePath()
            )
        ) {
            return
        }
        var path: String? = result[0]!!.getAvailablePath()
        if (path!!.startsWith("content://")) {
            path = TimeFormatter.getPathFromUri(Uri.parse(path), null)
        }
        if (!TextUtils.isEmpty(path)) {
            // -1 is MATCH_PARENT, so the new view fills containerFrame in both directions.
            val params = FrameLayout.LayoutParams(-1, -1)
            activity.selectedView = SingleFingerView(
                activity.context,
                path,
                result[0]!!.getWidth(),
                result[0]!!.getHeight(),
                activity.videoWidth
            )
            (activity.viewDataBinding as ActivityAddMarkBinding).containerFrame.addView(
                activity.selectedView,
                params
            )
            (activity.viewModel as AddMarkViewModel).resultLiveData.setValue(6)
        } else {
            ToastUtils.showToast(activity, "获取图片地址失败，请稍后重试")
        }
    }
}
