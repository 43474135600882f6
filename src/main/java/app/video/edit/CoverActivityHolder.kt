package app.video.edit

import com.dalnomex.tools.videoedit.VideoCoverActivity
import com.dalnomex.tools.videoedit.weight.MyFramView

/**
 * Lets the frame picker reach the cover screen whose time it sets.
 */
class CoverActivityHolder(val activity: VideoCoverActivity) : MyFramView.CoverListener
