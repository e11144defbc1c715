/*
 * Shows a dialog that collects a new numeric address in two steps: the first press of the set
 * button checks the typed value and switches to a confirmation view, and the second press
 * dismisses and hands the value on. Which step applies is decided by comparing the button's
 * current text with the "next" string, so the layout must start that button with that text. The
 * views are looked up and wired in onStart, so they cannot be touched before the dialog is first
 * shown.
 */
package com.lorralix.easythings.dailogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorralix.easyhome.ble.R

/**
 * context is asserted non-null with !! before reaching Dialog, so passing null throws at
 * construction.
 */
open class SetAddrDialog(
    context: Context?,
    var oldAddr: Int,
    var defaultNewAddr: Int,
    var mac: String
) : Dialog(
    context!!, R.style.progressbar
) {
    /**
     * When null, the dialog still changes its views and dismisses, but nothing is notified.
     */
    var listener: ConnectListener? = null

    lateinit var cancel: TextView
    lateinit var set: TextView
    lateinit var setTip: TextView
    lateinit var currentAddress: TextView
    lateinit var macTv: TextView
    lateinit var address: TextView
    lateinit var newAddress: TextView
    lateinit var addressEdit: EditText
    lateinit var errorTip: TextView
    lateinit var clSet: ConstraintLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setView, because a window feature cannot be requested once
        // setContentView has been called.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setView()
        val window = window
        val p = window!!.attributes
        p.gravity = Gravity.CENTER
        p.width = WindowManager.LayoutParams.WRAP_CONTENT
        p.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = p
    }

    open fun setView() {
        setContentView(R.layout.dialog_set_addr)
    }

    override fun onStart() {
        super.onStart()
        cancel = findViewById(R.id.cancel)
        set = findViewById(R.id.setText)
        setTip = findViewById(R.id.setTip)
        currentAddress = findViewById(R.id.currentAddress)
        macTv = findViewById(R.id.mac)
        address = findViewById(R.id.address)
        newAddress = findViewById(R.id.newAddress)
        addressEdit = findViewById(R.id.addressEdit)
        errorTip = findViewById(R.id.errorTip)
        clSet = findViewById(R.id.clSet)

        // A default of 0 leaves the box empty, so the user has to type a value.
        if (defaultNewAddr != 0) {
            addressEdit.setText(defaultNewAddr.toString())
        }
        // Focusing the box again hides any earlier validation error.
        addressEdit.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                errorTip.visibility = View.GONE
            }
        }

        currentAddress.text = context.getString(R.string.currentAddress, oldAddr)
        macTv.text = mac
        address.text = oldAddr.toString()

        cancel.visibility = View.VISIBLE


        cancel.setOnClickListener {
            dismiss()
        }
        set.setOnClickListener {
            // An empty box makes the press do nothing and shows no error.
            if (addressEdit.text == null || addressEdit.text.toString().isEmpty()) {
                return@setOnClickListener
            }
            val newAddr = addressEdit.text.toString().toInt()
            // Still on the first step: validate, then switch the same button to the final "set"
            // action.
            if (set.text.toString() == context.getString(R.string.next)) {
                if (newAddr == oldAddr) {
                    errorTip.visibility = View.VISIBLE
                    errorTip.setText(R.string.same_address)
                    return@setOnClickListener
                } else if (newAddr < 1 || newAddr > 254) {
                    errorTip.visibility = View.VISIBLE
                    errorTip.setText(R.string.address_out_range)
                    return@setOnClickListener
                }
                // The edit box is hidden but keeps its text, which the second press parses again.
                errorTip.visibility = View.GONE
                clSet.visibility = View.VISIBLE
                setTip.visibility = View.GONE
                currentAddress.visibility = View.GONE
                addressEdit.visibility = View.GONE
                newAddress.text = addressEdit.text.toString()
                set.setText(R.string.set)
                listener?.doNext(newAddr,oldAddr)
            } else {
                // The dialog is dismissed before the listener is told, so the callback runs with
                // the dialog already closed.
                dismiss()
                listener?.setAddress(newAddr)
            }
        }

    }

    /**
     * doNext receives the validated new address together with the old one, and setAddress receives
     * only the confirmed new one.
     */
    interface ConnectListener {
        fun setAddress(newAddress: Int)
        fun doNext(newAddress: Int, oldAddr: Int)
    }
}
