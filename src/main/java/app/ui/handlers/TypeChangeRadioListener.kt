/*
 * Keeps a radio group's icons and the fragment's selectedType in step. On each change it walks
 * every child, stores the checked child's position plus one, and gives that child the checked icon
 * and all others the unchecked one.
 */
package app.ui.handlers

import android.widget.RadioButton
import android.widget.RadioGroup
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.ui.fragment.TypeChangeFragment

class TypeChangeRadioListener(private val fragment: TypeChangeFragment) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        for (i in 0 until group.childCount) {
            // Every child must be a RadioButton, or this cast throws.
            val radioButton = group.getChildAt(i) as RadioButton
            if (radioButton.id == checkedId) {
                // Numbering starts at 1, so checking the third child sets selectedType to 3.
                fragment.viewModel.selectedType.value = i + 1
                radioButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_checked,
                    0,
                    0,
                    0
                )
            } else {
                //设置非选中左边图标为未选图标
                radioButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_button_checker,
                    0,
                    0,
                    0
                )
            }
        }
    }

}
