/*
 * Shows an image passed in the fragment arguments, labels it by MIME type and saves a bitmap to an
 * output path chosen when the view is built. The output file name combines the current time with
 * an extension picked from the shared view model's selectedType. compressMode picks a temp path or
 * a save path, and decides whether closing the success dialog finishes the host activity. The
 * back, radio and save listeners each get this fragment. saveBitmap writes the file, asks for a
 * media scan and then shows the dialog.
 */
package com.taltelin.smcqdybfq.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.PathUtils
import app.ui.handlers.TypeChangeBackClickListener
import app.ui.handlers.TypeChangeRadioListener
import app.ui.handlers.TypeChangeSaveListener
import app.media.mapping.BitmapUtil
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.dialog.SuccessDialog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class TypeChangeFragment : Fragment() {

    /**
     * Taken from the activity-scoped ViewModelProvider, so selectedType and imageUri are shared
     * with anything else in the same activity that asks for this view model.
     */
    lateinit var viewModel: TypeChangeViewModel
    lateinit var imageView: ImageView
    lateinit var textview: TextView
    lateinit var radioGroup: RadioGroup
    lateinit var submitButton: TextView
    lateinit var succeedDialog: SuccessDialog
    lateinit var backicon: ImageView

    /**
     * Must be set before onCreateView, because outputPath is derived from it there only once.
     */
    var compressMode = false

    var outputPath: String = ""

    /**
     * Indexed directly by selectedType, so that value must lie between 0 and 5 or the lookup
     * throws IndexOutOfBoundsException.
     */
    val extensions = listOf("", "png", "jpg", "bmp", "jpeg", "raw")
    companion object {
        const val initialIndex = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(requireActivity()).get(TypeChangeViewModel::class.java)
        val view = inflater.inflate(R.layout.fragment_type_change, container, false)
        imageView = view.findViewById(R.id.moban_select_image)!!
        textview = view.findViewById(R.id.moban_textview)!!
        radioGroup = view.findViewById(R.id.rg)!!
        backicon = view.findViewById(R.id.changtu_back)!!
        succeedDialog = SuccessDialog()

        backicon.setOnClickListener(TypeChangeBackClickListener(this))
        radioGroup.setOnCheckedChangeListener(TypeChangeRadioListener(this))

        // Built once per view creation from the type selected at that moment, for example
        // selectedType 2 gives "dake_<millis>.jpg". The !! throws if selectedType holds null,
        // though it starts at 0.
        outputPath = if (compressMode) {
            PathUtils.getTempPath("dake_" + System.currentTimeMillis() + "." + extensions[viewModel.selectedType.value!!])
        } else {
            PathUtils.getSavePath("dake_" + System.currentTimeMillis() + "." + extensions[viewModel.selectedType.value!!])
        }

        submitButton = view.findViewById(R.id.type_change_button)!!
        submitButton.setOnClickListener(TypeChangeSaveListener(this))

        return view
    }
    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing happens if the arguments or the "key" Uri are absent. The Uri is shown first and
        // then stored in the view model, and any exception skips the remaining steps.
        arguments?.let { bundle ->
            bundle.getParcelable<Uri>("key")?.let { uri ->
                try {
                    imageView.setImageURI(uri)
                    viewModel.imageUri.value = uri
                    // getType can return null, and a null matches no branch, so it falls to the
                    // else case.
                    val mimeType = requireActivity().contentResolver.getType(uri)
                    when (mimeType) {
                        "image/png" -> {
                            // PNG 图片
                            textview.text = ""
                        }
                        "image/jpeg",
                        "image/jpg" -> {
                            // JPEG 图片
                            textview.text = ""
                        }
                        "image/bmp",
                        "image/x-ms-bmp" -> {
                            // BMP 图片
                            textview.text = ""
                        }
                        "image/jpeg" -> {
                            // 已被上面的 JPEG 分支先匹配，不会进入
                            textview.text = "图片识别结果是：jpeg"
                        }
                        "image/raw",
                        "image/x-raw" -> {
                            // RAW 图片
                            textview.text = ""
                        }
                        else -> {
                            // 其他类型的图片
                            textview.text = ""
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 90. use closes the stream even if compress throws, but
     * an IOException from opening the file reaches the caller before any scan or dialog.
     */
    @Throws(IOException::class)
    fun saveBitmap(bitmap: Bitmap, outputPath: String) {
        val file = File(outputPath)
        val fos = FileOutputStream(file)
        fos.use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
            fos.flush()
        }
        // The scan uses the fragment's outputPath field rather than the outputPath parameter.
        BitmapUtil.scanFile(requireContext(), File(this.outputPath))
        showSuccessDialog()
    }

    fun showSuccessDialog() {
        // Reassigned on every call, replacing any earlier callback. Outside compress mode,
        // dismissing the dialog scans the field path again and then closes the host activity.
        succeedDialog.dismissCallback = {
            if (!compressMode) {
                BitmapUtil.scanFile(requireActivity(), File(outputPath))
                requireActivity().finish()
            }
        }
        succeedDialog.show(requireActivity().supportFragmentManager, null)
    }

}
