package app.video.edit

import com.dalnomex.tools.videoedit.BackgroundMusicActivity
import com.dalnomex.tools.videoedit.databinding.ActivityVideoBackMusicBinding
import app.video.widget.range.seek.model.ImageSize
import app.video.widget.range.seek.listener.ResultCallback

class BackgroundMusicSelectionListener(val activity: BackgroundMusicActivity) : ResultCallback {

    /**
     * The cast throws ClassCastException for anything that is not ImageSize.
     */
    override fun onMusicSelected(any: Any) {
        val data: ImageSize = any as ImageSize
        activity.clipStart = data.start
        activity.clipEnd = data.end
        activity.videoDuration = data.duration
        (activity.viewDataBinding as ActivityVideoBackMusicBinding).timelineView.post(TimeLineLayoutTask(activity))
    }
}
