/*
 * Builds a confirmation dialog with no window title bar, showing its own title line, optional body
 * text and two buttons that keep the layout's labels when none are given. Constructors set the
 * texts, onSaveInstanceState and onCreate carry them across recreation, and onCreateView fills the
 * views and wires both buttons. A button tap sets the clicked flag, reports to the optional click
 * listener and dismisses. onDismiss then passes that flag to the optional dismiss listener, so it
 * can tell a button press from any other way of closing.
 */
package com.lorralix.easythings.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.interfaces.OnDialogClickListener;

public class TwoSelectDialog extends DialogFragment {
    private String mTitle;
    private String mContent;
    private String mYes;
    private String mNo;
    OnDialogClickListener mOnDialogClickListener;
    OnDissmissListener onDissmissListener;

    /**
     * Either button sets this before dismissing, so onDismiss reports true for a button tap and
     * false for any other dismissal.
     */
    boolean clicked = false;
    public TwoSelectDialog() {
    }
    public TwoSelectDialog(String msg) {
        mTitle = msg;
    }
    public TwoSelectDialog(String msg,String content) {
        mTitle = msg;
        mContent = content;
    }
    public TwoSelectDialog(String msg,String content,String yes) {
        mTitle = msg;
        mContent = content;
        mYes=yes;
    }

    /**
     * The argument order here is title, yes, no, content, unlike the three-argument form where
     * content comes second.
     */
    public TwoSelectDialog(String msg, String yes, String no,String content) {
        mTitle = msg;
        mYes = yes;
        mNo = no;
        mContent=content;
    }



    public void setOnDissmissListener(OnDissmissListener onDissmissListener){
        this.onDissmissListener = onDissmissListener;

    }

    public void setOnDialogClickListener(OnDialogClickListener onOnDialogClickListener){

        mOnDialogClickListener=onOnDialogClickListener;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment is built through the no-argument constructor, so the texts come
        // back only from this bundle. The listeners are not saved and stay null afterwards, so the
        // buttons then just dismiss.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString("title");
            mContent = savedInstanceState.getString("content");
            mYes = savedInstanceState.getString("yes");
            mNo = savedInstanceState.getString("no");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", mTitle);
        outState.putString("content", mContent);
        outState.putString("yes", mYes);
        outState.putString("no", mNo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // The title feature has to be dropped before the dialog's content is set, which happens
        // after this view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_common, container);
        TextView tvTitle = view.findViewById(R.id.dialog_title);

        getDialog().setCanceledOnTouchOutside(false);

        // An empty or null title hides the title line; setText still runs but has no visible
        // effect.
        if (TextUtils.isEmpty(mTitle)) {
            tvTitle.setVisibility(view.GONE);
        }
        tvTitle.setText(mTitle);

        if(!TextUtils.isEmpty(mContent)){
            TextView tvContent = view.findViewById(R.id.dialog_content);
            tvContent.setText(mContent);
            tvContent.setVisibility(view.VISIBLE);
        }
        // Despite its name, this holds the dialog_yes view: it shows mYes and fires onYesClick.
        TextView noTextView = view.findViewById(R.id.dialog_yes);
        if(!TextUtils.isEmpty(mYes)){
            noTextView.setText(mYes);
        }
        TextView yesTextView = view.findViewById(R.id.dialog_no);
        if(!TextUtils.isEmpty(mNo)){
            yesTextView.setText(mNo);
        }

        noTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clicked = true;
                if(mOnDialogClickListener!=null){
                    mOnDialogClickListener.onYesClick();
                }
                dismiss();
            }
        });

        view.findViewById(R.id.dialog_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clicked = true;
                if(mOnDialogClickListener!=null){
                    mOnDialogClickListener.onNoClick();
                }
                dismiss();
            }
        });


        //背景透明
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));


        return view;
    }

    @Override
    public void onDismiss( DialogInterface dialog) {
        super.onDismiss(dialog);
        if(onDissmissListener!=null){
            onDissmissListener.onDissmiss(clicked);
        }
    }

    /**
     * Any exception from super.show is printed instead of reaching the caller, for example when
     * the manager has already saved its state.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager,tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface OnDissmissListener{
        void onDissmiss(boolean clicked);
    }


}
