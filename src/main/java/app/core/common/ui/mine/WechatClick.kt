package app.core.common.ui.mine

import android.view.View
import util.ToastUtils

/**
 * The Mine tab's WeChat row: opens WeChat, or says that it is not installed.
 */
object WechatClick : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = v.context.packageManager.getLaunchIntentForPackage("com.tencent.mm")
        if (intent == null) {
            ToastUtils.showToast(v.context, "未安装微信")
        } else {
            v.context.startActivity(intent)
        }
    }
}
