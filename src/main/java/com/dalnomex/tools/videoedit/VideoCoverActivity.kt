/*
 * Lets the user pick a cover for a video and prepends it to the video as a one-second intro with
 * FFmpeg. The cover comes from one of two sources: a strip of frames grabbed from the video, each
 * added to coverPaths and shown by CoversAdapter, or a gallery picture chosen through the
 * AlbumLinkSpan link, which is copied and straightened first. extractFrame and
 * FrameCaptureSubscriber form a chain in which each finished strip grab starts the next until ten
 * frames exist. A cover grab instead goes on to generateVideo and runCommand, which open
 * MirrorResultActivity with the result. Both kinds of job write outputPath, so each subscriber
 * must read it right after the command that set it.
 */
package com.dalnomex.tools.videoedit

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.AppUtils
import app.video.edit.CoverActivityHolder
import app.video.edit.VideoCoverPlayerDelayAction
import app.video.edit.VideoCoverResultListener
import app.video.edit.VideoCoverStateObserver
import app.player.release.ImageEngineFactory
import app.player.release.PlayerReleaser
import app.player.release.TimeFormatter
import com.svkj.basemvvm.base.BaseViewModel
import com.dalnomex.tools.videoedit.adapter.CoversAdapter
import com.dalnomex.tools.videoedit.databinding.ActivityVideoCoverBinding
import com.dalnomex.tools.videoedit.mvvm.base.MvvmActivity2
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import util.ToastUtils
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.lang.ref.WeakReference

class VideoCoverActivity : MvvmActivity2<ActivityVideoCoverBinding, VideoCoverViewModel>(){
    /**
     * Read from the "path" extra in initView; initData and every FFmpeg command use it as the
     * input.
     */
    var videoPath: String? = null
    var outputPath: String? = null
    /**
     * Frame size in pixels, starting at zero; generateVideo truncates them with toInt for scaling
     * and for the output size, so 1080.6 becomes 1080.
     */
    var videoWidth = 0f
    var videoHeight = 0f
    /**
     * Divided by ten to space the strip frames; see FrameCaptureSubscriber.
     */
    var videoDuration = 0L
    var previewWidth = 0f
    var previewHeight = 0f
    /**
     * The same list instance the adapter shows, so adding a path here and notifying the adapter is
     * how a frame joins the strip.
     */
    val coverPaths = arrayListOf<String>()
    var coversAdapter: CoversAdapter? = null
    /**
     * The image placed in front of the video: either a grabbed frame or a copy of a picked gallery
     * picture.
     */
    var coverImagePath: String? = null
    var coverTime = INITIAL_COVER_TIME

    override fun getLayoutId(): Int {
        return R.layout.activity_video_cover
    }

    override fun initView() {
        videoPath = intent.getStringExtra("path")

        val layoutParams: ConstraintLayout.LayoutParams =
            viewDataBinding.topBar
                .layoutParams as ConstraintLayout.LayoutParams
        // Pushes the top bar below the status bar by setting its top margin to the status bar
        // height.
        layoutParams.topMargin = AppUtils.getStatusBarHeight(AppUtils.getAppContext()).toInt()
        viewDataBinding.topBar.layoutParams = layoutParams

        viewDataBinding.rvCovers.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        coversAdapter = CoversAdapter(context, coverPaths)
        viewDataBinding.rvCovers.adapter = coversAdapter

        val albumLinkStr = "效果不好？从相册中选择"
        val spannableString = SpannableStringBuilder(albumLinkStr)
        // The span covers indices 5 up to 11, the last six characters of the eleven-character
        // string, so only that part acts as the link.
        spannableString.setSpan(AlbumLinkSpan(this),
            5,
            11,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan; the
        // transparent highlight removes the tint shown while the link is pressed.
        viewDataBinding.tvAlbum.movementMethod = LinkMovementMethod.getInstance()
        viewDataBinding.tvAlbum.highlightColor =
            ContextCompat.getColor(context, R.color.transparent)
        viewDataBinding.tvAlbum.text = spannableString

        // Observing with the activity as owner ties the observer to this screen's lifecycle.
        viewModel.timeLiveData
            .observe(this, VideoCoverStateObserver(this))

        viewDataBinding.frameSelector
            .setCoverListener(CoverActivityHolder(this))
    }

    override fun initData() {
        AppUtils.loadVideoInfo(context,videoPath,
            VideoCoverResultListener(this))
        // Throws if the starting intent carried no "path" extra.
        AppUtils.initPlayer(context, viewDataBinding.rxPlayer, videoPath!!)
        AppUtils.postDelayed(viewDataBinding.rxPlayer,
            VideoCoverPlayerDelayAction(this))
    }

    override fun createViewModel(): BaseViewModel {
        return provideViewModel(VideoCoverViewModel::class.java)
    }

    override fun onDestroy() {
        // The player is released here, before super.onDestroy tears down the activity.
        PlayerReleaser.release(viewDataBinding.rxPlayer)
        AppUtils.releasePlayer()
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // Playback pauses whenever the screen stops and starts again each time it resumes.
        AppUtils.pausePlayer(viewDataBinding.rxPlayer)
    }

    override fun onResume() {
        super.onResume()
        AppUtils.startPlay(viewDataBinding.rxPlayer)
    }

    // Puts the cover image as a one-second silent intro in front of the video
    fun generateVideo(transformation: Boolean) {
        // Inputs in order: 0 is the cover looped for one second, 1 is the video, and 2 is one
        // second of silent stereo 44.1 kHz audio from the lavfi source; the filter graph refers to
        // them by these indexes.
        val command = RxFFmpegCommandList()
        command.append("-loop")
        command.append("1")
        // The cover repeats at the output's 15 fps for its second: one frame alone lasts only a
        // fifteenth of a second once concatenated.
        command.append("-framerate")
        command.append("15")
        command.append("-t")
        command.append("1")
        command.append("-i")
        command.append(coverImagePath)
        command.append("-i")
        command.append(videoPath)
        command.append("-f")
        command.append("lavfi")
        command.append("-t")
        command.append("1.0")
        command.append("-i")
        command.append("anullsrc=channel_layout=stereo:sample_rate=44100")

        // Both video streams are scaled to the video's own size so the two segments match, and
        // unsafe=1 lets concat join segments whose other properties differ. The audio concat puts
        // the second of silence before the video's sound, so the source needs an audio track for
        // [1:a] to exist. Example: a 720x1280 video gives scale=720:1280 on both inputs.
        val overlayFilter =
            "[0:v]scale=${videoWidth.toInt()}:${videoHeight.toInt()},pad=${videoWidth.toInt()}:${videoHeight.toInt()}:0:0:black[outv0];" +
                    "[1:v]scale=${videoWidth.toInt()}:${videoHeight.toInt()}[outv1];" +
                    "[outv0][outv1]concat=n=2:v=1:a=0:unsafe=1[outv];" +
                    "[2:a][1:a]concat=n=2:v=0:a=1[outa]"

        command.append("-filter_complex")
        command.append(overlayFilter)

        // Only the two filter outputs go into the file, so the raw input streams are not copied as
        // well.
        command.append("-map")
        command.append("[outv]")
        command.append("-map")
        command.append("[outa]")

        // Forces 15 fps, matching the cover's framerate, at about 1 Mbit/s.
        command.append("-r")
        command.append("15")
        command.append("-b")
        command.append("1M") // 视频比特率

        command.append("-f")
        command.append("mp4")
        command.append("-vcodec")
        command.append("libx264")
        command.append("-c:a")
        command.append("aac")
        // yuv420p keeps the H.264 output playable by common decoders.
        command.append("-pix_fmt")
        command.append("yuv420p")

        command.append("-s")
        command.append("${videoWidth.toInt()}x${videoHeight.toInt()}")
        command.append("-preset")
        command.append("superfast")

        // outputPath now names the final video, replacing the frame path set by extractFrame;
        // runCommand's onFinish passes this value on.
        outputPath = AppUtils
            .createOutputPath(videoPath,
                "mp4")
        command.append(outputPath)
        runCommand(command, transformation)
    }

    fun runCommand(command: RxFFmpegCommandList?, transformation: Boolean) {
        // When transformation is true, extractFrame already showed the loading dialog for the
        // cover grab, so it is not shown a second time.
        if (!transformation) {
            showLoading()
        }
        // onFinish, onCancel and onError each dismiss the loading dialog.
        RxFFmpegInvoke.getInstance().runCommandRxJava(command?.build()).subscribe(object : RxFFmpegSubscriber() {
            override fun onFinish() {
                dismissLoading()
                // Opens the result screen with the new video's path and type 0.
                val intent = Intent(context, MirrorResultActivity::class.java)
                intent.putExtra("path", outputPath)
                intent.putExtra("type", 0)
                startActivity(intent)
            }

            override fun onProgress(progress: Int, progressTime: Long) {
            }

            override fun onCancel() {
                dismissLoading()
            }

            override fun onError(message: String?) {
                dismissLoading()
                ToastUtils.showToast(context, message ?: "")
            }
        })

    }

    fun extractFrame(timeStr: String, transformation: Boolean) {
        Log.e("appdev","timeStr:$timeStr")
        val command = RxFFmpegCommandList()
        // With -ss before -i, FFmpeg seeks in the input before decoding, and -vframes 1 writes
        // just that one frame.
        command.append("-ss")
        command.append(timeStr)
        command.append("-i")
        command.append(videoPath)
        command.append("-vframes")
        command.append("1")
        // Named by the current time in milliseconds so each grab gets its own file in the cache
        // directory; FrameCaptureSubscriber reads this field when it is built.
        outputPath = "${cacheDir}/${System.currentTimeMillis()}.jpg"
        command.append(outputPath)
        // Only a cover grab shows loading; strip grabs run without it.
        if (transformation) {
            showLoading()
        }
        RxFFmpegInvoke.getInstance().runCommandRxJava(command.build()).subscribe(FrameCaptureSubscriber(transformation, this))
    }
    override fun getBindingVariable() = 11

    class AlbumLinkSpan(activity: VideoCoverActivity) :
        ClickableSpan() {
        /**
         * Held weakly so the span, kept by the TextView, does not keep the activity alive; get()
         * returns null once the activity is collected.
         */
        val activityRef = WeakReference(activity)
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Draws the link in the app's green with no underline.
            ds.color = ContextCompat.getColor(AppUtils.getAppContext(),
                R.color.color_green)
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            val activity = activityRef.get()
            val callback = MediaResultCallback(activity)
            // One picture, no camera, its result handed to the callback.
            PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .isDisplayCamera(false)
                .setMaxSelectNum(1)
                .setImageEngine(ImageEngineFactory.createEngine())
                .forResult(callback)
        }

        class MediaResultCallback(private val activity: VideoCoverActivity?) :
            OnResultCallbackListener<LocalMedia> {
            override fun onCancel() {
            }

            override fun onResult(result: ArrayList<LocalMedia>?) {
                // Ignores null or empty results and reads only the first item, since at most one
                // picture can be selected.
                if (result != null && result.size > 0 && result[0] != null) {
                    val item = result[0]
                    if (TextUtils.isEmpty(item.availablePath)) {
                        return
                    }
                    val imagePath =
                        if (item.availablePath.startsWith("content://")) {
                            val imgUri = Uri.parse(item.availablePath)
                            val filePath: String? =
                                TimeFormatter
                                    .getPathFromUri(imgUri, null)
                            filePath
                        } else {
                            item.availablePath
                        }

                    // Orientation is read from the original picture, before copying.
                    val degree =
                        AppUtils.readPictureDegree(activity!!,
                            imagePath)
                    val inputFile = File(imagePath)
                    val simpleName = inputFile.name
                    // Takes the extension after the last dot, or an empty string when the name has
                    // none; the copy uses the same extension.
                    val ext = simpleName.substringAfterLast('.', "")
                    val outputPath =
                        AppUtils
                            .createOutputPath(imagePath,
                                ext)
                    AppUtils
                        .copyFile(imagePath,
                            outputPath)
                    var options: BitmapFactory.Options
                    var input: InputStream? = null
                    var bitmap: Bitmap? = null
                    var baos: ByteArrayOutputStream? = null
                    var fos: FileOutputStream? = null
                    // Rotate the copied image by its degree and write it back
                    try {
                        // Only a rotated picture is rewritten; with degree 0 the copy stays
                        // exactly as copied.
                        if (degree > 0) {
                            options = BitmapFactory.Options()
                            // The first pass decodes bounds only, filling outWidth and outHeight
                            // without allocating pixels, so computeSampleSize can pick a downscale
                            // factor before the real decode.
                            options.inJustDecodeBounds = true
                            if (!AppUtils.isContent(outputPath)) {
                                BitmapFactory.decodeFile(outputPath, options)
                            } else {
                                input = AppUtils
                                    .openInputStream(activity,
                                        Uri.parse(outputPath))
                                BitmapFactory.decodeStream(input, null, options)
                            }
                            options.inSampleSize =
                                AppUtils
                                    .computeSampleSize(options.outWidth,
                                        options.outHeight)
                            options.inJustDecodeBounds = false
                            // Content paths are read through a stream, plain paths straight from
                            // the file.
                            if (AppUtils.isContent(outputPath)) {
                                input = AppUtils
                                    .openInputStream(activity,
                                        Uri.parse(outputPath))
                                bitmap = BitmapFactory.decodeStream(input, null, options)
                            } else {
                                bitmap = BitmapFactory.decodeFile(outputPath, options)
                            }
                            if (bitmap != null) {
                                bitmap =
                                    AppUtils.rotateBitmap(bitmap,
                                        degree)
                                fos =
                                    if (AppUtils.isContent(outputPath)) {
                                        AppUtils
                                            .openOutputStream(activity,
                                                Uri.parse(outputPath)) as FileOutputStream
                                    } else {
                                        FileOutputStream(outputPath)
                                    }
                                baos = ByteArrayOutputStream()
                                // The rotated bitmap is written as JPEG at quality 60 over the
                                // copy, replacing its contents.
                                bitmap!!.compress(Bitmap.CompressFormat
                                    .JPEG,
                                    60,
                                    fos)
                                fos.write(baos.toByteArray())
                                fos.flush()
                                fos.close()
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure leaves the copy as it was and is only printed; finally
                        // closes every stream and recycles the bitmap whatever happened.
                        e.printStackTrace()
                    } finally {
                        AppUtils.close(input)
                        AppUtils.close(fos)
                        AppUtils.close(baos)
                        if (bitmap != null && !bitmap!!.isRecycled) {
                            bitmap!!.recycle()
                        }
                    }
                    // The copy becomes the cover, while the preview shows the picked picture at
                    // imagePath.
                    activity.coverImagePath = outputPath

                    AppUtils.loadImage(activity.viewDataBinding.ivCover,
                        imagePath)
                    activity.viewDataBinding.ivCover.visibility = View.VISIBLE
                }
            }
        }
    }

    companion object{
        /**
         * Starting value for coverTime, the first cover.
         */
        const val INITIAL_COVER_TIME = 0
    }

    /**
     * Ends a frame grab: a strip grab (transformation false) adds the frame to the strip and grabs
     * the next of ten, one tenth of the video apart; a cover grab makes the video from the frame.
     */
    class FrameCaptureSubscriber(
        private val makeCover: Boolean,
        private val activity: VideoCoverActivity)
        : RxFFmpegSubscriber() {
        /**
         * Copied when the subscriber is built, right after extractFrame set outputPath, because
         * generateVideo or the next grab later overwrite that field.
         */
        private val framePath = activity.outputPath

        override fun onFinish() {
            if (makeCover) {
                activity.coverImagePath = framePath
                activity.generateVideo(true)
            } else {
                // Strip grab: adds the frame and notifies only the new last position.
                activity.coverPaths.add(framePath!!)
                activity.coversAdapter?.notifyItemInserted(activity.coverPaths.size - 1)
                // Stops after ten frames. Example: with videoDuration 60000 the step is 6000.
                // After the first frame the size is 1 and the next grab is at 6000; after the
                // ninth it is at 54000, and the tenth ends the chain. The division runs before the
                // multiply, so a remainder is dropped: a duration of 65 gives steps of 6.
                if (activity.coverPaths.size < 10) {
                    activity.extractFrame(TimeFormatter.format(activity.videoDuration / 10 * activity.coverPaths.size), false)
                }
            }
        }

        override fun onProgress(progress: Int, progressTime: Long) {
        }

        /**
         * Cancel and error both close any loading dialog; an error also shows FFmpeg's message, or
         * an empty toast when there is none.
         */
        override fun onCancel() {
            activity.dismissLoading()
        }

        override fun onError(message: String?) {
            activity.dismissLoading()
            ToastUtils.showToast(activity, message ?: "")
        }
    }
}
