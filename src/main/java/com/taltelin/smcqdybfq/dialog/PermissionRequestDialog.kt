package com.taltelin.smcqdybfq.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment

import com.taltelin.smcqdybfq.R

import app.dialog2.PermissionRequestConfirmListener

/**
 * permissionList decides which explanation rows are shown. Rows for entries the dialog does not
 * know are never shown. The list travels in the arguments, so the dialog the system re-creates
 * after a rotation or a restore (through the no-argument constructor) shows the same rows.
 */
class PermissionRequestDialog() : DialogFragment() {

    constructor(permissionList: List<String>) : this() {
        arguments = Bundle().apply { putStringArrayList("permissionList", ArrayList(permissionList)) }
    }

    private val permissionList: List<String>
        get() = arguments?.getStringArrayList("permissionList") ?: emptyList()

    fun interface OnConfirmListener {
        /**
         * 确认按钮点击回调
         *
         */
        fun onConfirm()
    }

    @JvmField
    var confirmListener: OnConfirmListener? = null

    private lateinit var rootView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_permission_request, container, false)
        return rootView
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each row is visible only when a matching entry is in permissionList, so an empty list
        // hides all three rows.
        rootView.findViewById<TextView>(R.id.permission_phone)!!.isVisible = permissionList.contains(
            android.Manifest.permission.CALL_PHONE)
        // This row matches a settings action string, not a permission, so the caller must put
        // ACTION_MANAGE_WRITE_SETTINGS itself in the list.
        rootView.findViewById<TextView>(R.id.permission_setting)!!.isVisible = permissionList.contains(
            android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS)
        // One storage row covers both read and write; either one shows it.
        rootView.findViewById<TextView>(R.id.permission_storage)!!.isVisible =
            permissionList.contains(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    || permissionList.contains(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)

        rootView.findViewById<TextView>(R.id.tvConfirm)!!.setOnClickListener(
            PermissionRequestConfirmListener(this)
        )
    }
}
