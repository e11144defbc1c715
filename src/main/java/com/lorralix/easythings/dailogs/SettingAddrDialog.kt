/*
 * Shows a progress dialog for an address change that starts in a "connecting" state. The caller
 * then moves it through setSetting, setSuccess, setFail or connectFail. Each of these methods
 * rewrites the same progress bar, result icon, text, divider and button, so calling one replaces
 * the previous state. They rely on views bound in onStart and so may only be called once the
 * dialog has been shown. Subclasses can swap the layout through setView, adjust the start state
 * through initView and react to cancellation through doCancel.
 */
package com.lorralix.easythings.dailogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.lorralix.easyhome.ble.R

open class SettingAddrDialog(context: Context?) : Dialog(
    context!!, R.style.progressbar
) {
    /**
     * This listener is only told about a cancel made while the button still reads "cancel".
     */
    var listener: ConnectListener? = null


    lateinit var titleText: TextView
    lateinit var cancel: TextView
    lateinit var progressbar: ProgressBar
    lateinit var resultIv: ImageView
    lateinit var resultTv: TextView
    lateinit var line: View
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
        setContentView(R.layout.dialog_setting_addr)
    }

    override fun onStart() {
        super.onStart()
        // This id comes from a different resource class than the other views, so the layout must
        // define it under that id.
        titleText = findViewById(com.telink.R.id.title)
        cancel = findViewById(R.id.cancel)
        progressbar = findViewById(R.id.progress)
        resultIv = findViewById(R.id.resultIv)
        resultTv = findViewById(R.id.resultTv)
        line = findViewById(R.id.line)
        progressbar.visibility = View.VISIBLE
        resultIv.visibility = View.INVISIBLE
        resultTv.setText(R.string.Connecting)
        // The hook runs after the default connecting state is set, but the divider and button are
        // made visible again afterwards, so a subclass cannot hide them here.
        initView()
        line.visibility = View.VISIBLE

        cancel.visibility = View.VISIBLE
        cancel.setText(R.string.cancel)

        // Every press dismisses the dialog. Cancel callbacks fire only before a result method
        // relabels the button "ok", so pressing it after success or failure just closes.
        cancel.setOnClickListener {
            dismiss()
            if (cancel.text.toString() == context.getString(R.string.cancel)) {
                doCancel()
                listener?.cancel()
            }
        }
    }

    open fun initView() {

    }

    /**
     * Relabelling the button "ok" turns the next press into a plain dismiss with no cancel
     * callbacks.
     */
    fun setSuccess() {
        line.visibility = View.VISIBLE
        cancel.visibility = View.VISIBLE
        progressbar.visibility = View.INVISIBLE
        resultTv.setText(R.string.set_successful)
        resultIv.visibility = View.VISIBLE
        resultIv.setImageResource(R.mipmap.complete)
        cancel.setText(R.string.ok)
    }


    fun setFail() {
        line.visibility = View.VISIBLE
        cancel.visibility = View.VISIBLE
        progressbar.visibility = View.INVISIBLE
        resultTv.setText(R.string.set_failed_try_again)
        resultIv.visibility = View.VISIBLE
        resultIv.setImageResource(R.mipmap.fail)
        cancel.setText(R.string.ok)
    }

    /**
     * This shows the same layout as setFail, differing only in the message.
     */
    fun connectFail() {
        line.visibility = View.VISIBLE
        cancel.visibility = View.VISIBLE
        progressbar.visibility = View.INVISIBLE
        resultTv.setText(R.string.connect_failed_try_again)
        resultIv.visibility = View.VISIBLE
        cancel.setText(R.string.ok)
        resultIv.setImageResource(R.mipmap.fail)
    }

    /**
     * This is an empty hook, run before listener.cancel when the user cancels.
     */
    open fun doCancel() {

    }

    /**
     * Hiding the button and divider leaves no way to close the dialog through the button until a
     * later state method shows them again.
     */
    fun setSetting() {
        line.visibility = View.GONE
        cancel.visibility = View.GONE
        progressbar.visibility = View.INVISIBLE
        resultTv.setText(R.string.connected_setting)
        resultIv.visibility = View.VISIBLE
        resultIv.setImageResource(R.mipmap.setting)
    }

    interface ConnectListener {

        fun cancel()
    }
}
