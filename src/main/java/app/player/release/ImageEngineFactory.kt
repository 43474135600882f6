/*
 * Gives PictureSelector a stateless Glide-backed ImageEngine. Every call to createEngine returns
 * the same singleton, and each method starts or controls Glide requests tied to the given
 * context's lifecycle, with fixed decode sizes chosen for thumbnails.
 */
package app.player.release

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.luck.picture.lib.R
import com.luck.picture.lib.engine.ImageEngine

/**
 * The picker's image engine: PictureSelector draws its grid, album covers and previews through
 * Glide.
 */
object ImageEngineFactory {

    /**
     * Returns the one shared object each time, so no per-call setup or teardown is needed.
     */
    @JvmStatic
    fun createEngine(): ImageEngine = GlideEngine

    private object GlideEngine : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        /**
         * override caps the decoded size at the given maximum, keeping memory down for large
         * images.
         */
        override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
        }

        override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
            // Decodes at 180 × 180, then sizeMultiplier halves that to 90 × 90; the result is
            // cropped to fill, its corners rounded by 8 px, and the picker's placeholder shows
            // until it is ready.
            Glide.with(context).asBitmap().load(url).override(180, 180).sizeMultiplier(0.5f)
                .transform(CenterCrop(), RoundedCorners(8)).placeholder(R.drawable.ps_image_placeholder).into(imageView)
        }

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
            // Grid cells decode at 200 × 200 and are centre-cropped to fill the cell.
            Glide.with(context).load(url).override(200, 200).centerCrop()
                .placeholder(R.drawable.ps_image_placeholder).into(imageView)
        }

        /**
         * Pauses and resumes only the requests of this context's Glide manager.
         */
        override fun pauseRequests(context: Context) {
            Glide.with(context).pauseRequests()
        }

        override fun resumeRequests(context: Context) {
            Glide.with(context).resumeRequests()
        }
    }
}
