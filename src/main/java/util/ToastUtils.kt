package util

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.databinding.BindingAdapter
import app.common.util.AppUtils
import app.mvvm.core.binding.command.BindingCommand
import com.google.gson.Gson

object ToastUtils {

    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun toJson(value: Any): String = Gson().toJson(value)

    /** The onClickCommand adapter: a click runs the command, unless it repeats a fast click. */
    @JvmStatic
    @BindingAdapter(value = ["onClickCommand", "isThrottleFirst"], requireAll = false)
    fun bindCommand(view: View, command: BindingCommand<*>?, isThrottleFirst: Boolean) {
        view.setOnClickListener {
            if (command != null && (isThrottleFirst || !AppUtils.isFastClick())) {
                command.execute()
            }
        }
    }
}
