/*
 * Builds its page in code as a center-cropped ImageView. requireArguments throws if the fragment
 * has no arguments, and a missing "image" or "position" reads as 0.
 */
package com.dalnomex.tools.widgets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.ui.listeners.LeadViewClickListener

/** One guide page: its image fills the page, and a tap reports the page's position. */
class LeadViewFragment : Fragment() {
    /**
     * Set by the host to receive the page position. LeadViewClickListener gets this fragment and
     * that position.
     */
    var onItemClick: ((Int) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageResource(requireArguments().getInt("image"))
            setOnClickListener(LeadViewClickListener(this@LeadViewFragment, requireArguments().getInt("position")))
        }
}
