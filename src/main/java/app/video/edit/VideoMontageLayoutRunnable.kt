/*
 * Fits contentFrame inside previewFrame while keeping the aspect ratio of scaleStart (width) to
 * scaleEnd (height). The fitted size is stored in rangeStart and rangeEnd, then applied as layout
 * params.
 */
package app.video.edit

import android.util.Log
import com.dalnomex.tools.videoedit.VideoMontageActivity

class VideoMontageLayoutRunnable(private val activity: VideoMontageActivity) : Runnable{
    override fun run() {
        // Guards the divisions below. Until both values are set, the layout is left untouched.
        if(activity.scaleStart==0f||activity.scaleEnd==0f){
            return
        }
        val imgWidth = activity.viewDataBinding.previewFrame.width.toFloat()
        val imgHeight = activity.viewDataBinding.previewFrame.height.toFloat()
                val videoWidth = activity.scaleStart
                val videoHeight = activity.scaleEnd
        Log.e("editlog","with:$imgWidth height:$imgHeight  viWith:$videoWidth viHeight:$videoHeight   ${imgWidth/imgHeight}   ${videoWidth/videoHeight}")
                // If the preview is relatively wider, the frame fills its height; otherwise it
                // fills its width. For example, a 1080x1920 preview with 1920x1080 video gives
                // width 1080 and height 1080*1080/1920 = 607.5.
                if ((imgWidth / imgHeight) > (videoWidth / videoHeight)) {
                    activity.rangeStart= videoWidth / videoHeight * imgHeight
                    activity.rangeEnd = imgHeight
                } else {
                    activity.rangeStart = imgWidth
                    activity.rangeEnd = videoHeight / videoWidth * imgWidth
                }
        val params = activity.viewDataBinding.contentFrame.layoutParams
        // toInt truncates, so 607.5 becomes 607.
        params.width = activity.rangeStart.toInt()
        params.height= activity.rangeEnd.toInt()
        activity.viewDataBinding.contentFrame.layoutParams= params
    }
}
