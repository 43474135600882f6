/*
 * Saves the edit by posting a TextLayerParams on the default EventBus and hiding the keyboard. It
 * then closes the activity 100 ms later through EditTextFinisher.
 */
package app.photoedit.template

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.blankj.utilcode.util.Utils
import com.dalnomex.tools.youmeng.photoedit.EditTextActivity
import org.greenrobot.eventbus.EventBus
import kotlin.math.roundToInt

class TextSaveListener(private val activity: EditTextActivity) : View.OnClickListener {
  override fun onClick(view: View?) {
    activity.run {

      // The preview's alpha, a float from 0 to 1, is scaled to 0..255: for example, 0.5 gives
      // 127.5, which rounds to 128.
      val layerParams =
          TextLayerParams(
              binding.editText.text.toString(),
              (binding.previewText.alpha * 255).roundToInt(),
              binding.previewText.textColors.defaultColor
          )

      EventBus.getDefault().post(layerParams)

      val editText: View = binding.editText
      (Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
          .hideSoftInputFromWindow(editText.windowToken, 0)
      binding.editText.postDelayed(EditTextFinisher(this), 100)
    }
  }
}
