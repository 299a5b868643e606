/*
 * Shows a modal dialog with a permission rationale title and two buttons. The title comes from the
 * "keyRationaleTitle" argument. The positive button runs onConfirm and the negative button runs
 * onCancel, and each then dismisses the dialog. onDialogCreated sizes the window to
 * AppConstants.dialogWidth and centers it.
 */
package com.vallenix.android.t.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import com.vallenix.android.t.datasource.UniPrefStore
import com.vallenix.android.teacher.R
import java.util.Objects
import unnamed.AppConstants
import unnamed.BaseDialogFragment3

open class PermissionRequestDialog : BaseDialogFragment3() {

    /**
     * Must be assigned before the positive button is tapped, or invoking it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onConfirm: () -> Unit
    /**
     * Defaults to a no-op, so the negative button still works when no caller sets it.
     */
    var onCancel: () -> Unit = {}

    private lateinit var tvTitle: TextView
    private lateinit var btnNegative: TextView
    private lateinit var btnPositive: TextView

    override fun onDialogCreated(dialog: Dialog?) {
        // The window's layout params are changed and then assigned back, because assigning them is
        // what makes the window apply them; dialog!! throws on a null dialog.
        dialog!!.window?.attributes?.let { attr ->
            Objects.requireNonNull(UniPrefStore.getInstance())
            attr.width = AppConstants.dialogWidth
            attr.gravity = Gravity.CENTER
            dialog.window?.run {
                attributes = attr
            }
        }
    }

    override fun createDialog(savedBundle: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), android.R.style.Theme_Dialog).apply {
            setContentView(
                LayoutInflater.from(activity).inflate(R.layout.dialog_permission_request, null)
            )
            // Back and outside touches cannot close it, so the buttons are the only way out and
            // one callback always runs.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // The !! makes a missing view ID fail while the dialog is built.
            btnNegative = findViewById<TextView>(R.id.btn_negative)!!
            btnPositive = findViewById<TextView>(R.id.btn_positive)!!
            tvTitle = findViewById<TextView>(R.id.text_title)!!

            // A missing argument gives a null title and an empty text view.
            val title = arguments?.getString("keyRationaleTitle")
            tvTitle.text = title

            btnNegative.setOnClickListener {
                // Qualified so it calls this fragment's cancel, which runs onCancel, and not
                // Dialog.cancel on the apply receiver.
                this@PermissionRequestDialog.cancel()
            }
            btnPositive.setOnClickListener {
                ok()
            }
        }
        return dialog
    }

    private fun ok() {
        onConfirm.invoke()
        dismiss()
    }

    private fun cancel() {
        onCancel.invoke()
        dismiss()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
