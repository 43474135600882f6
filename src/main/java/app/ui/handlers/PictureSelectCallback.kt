package app.ui.handlers

import com.dalnomex.tools.widgets.photoselect.lib.entity.LocalMedia
import m.j0.a.f.e.a.s0.l_2

class PictureSelectCallback(private val onSelected: (String) -> Unit) : l_2<LocalMedia> {
    override fun a(result: ArrayList<LocalMedia>?) {
        if (!result.isNullOrEmpty()) {
            val firstPath = result.first().path
            onSelected(firstPath)
        }
    }

    override fun onCancel() {
    }
}
