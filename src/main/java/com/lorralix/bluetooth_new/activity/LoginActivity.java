/*
 * Login screen that keeps a network name and password in preferences and controls how the user
 * moves on. init seeds defaults on the very first run, otherwise restores the stored values, fills
 * the form, and with auto-login on jumps straight ahead. The save-password and auto-login toggles
 * are linked: turning save off also turns auto off, and turning auto on also turns save on. login
 * checks the fields, stores them, and go2Main opens the main screen or the guide depending on
 * guide_not_show.
 */
package com.lorralix.bluetooth_new.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.utils.PreferenceUtils;
import com.lorralix.bluetooth_new.utils.ToastUtils;

public class LoginActivity extends AppCompatActivity {


    EditText mLoginName;
    EditText mLoginPwd;
    AppCompatButton mBtnLogin;
    ImageView mLoginSave;
    ImageView mLoginAuto;

    String netName;
    String netPwd;
    boolean isAuto;
    boolean isSavePwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        init();


    }

    private void init() {
        // FIRST is written false at the end of this branch, so the defaults are seeded only once
        // and later launches read the stored values instead.
        if (PreferenceUtils.getBoolean(this, "FIRST", true)) {
            isSavePwd = true;
            isAuto = false;
            netName = "Srm@7478@a";
            netPwd = "475869";
            PreferenceUtils.putString(LoginActivity.this, "net_name", netName);
            PreferenceUtils.putString(LoginActivity.this, "net_password", netPwd);
            PreferenceUtils.putBoolean(LoginActivity.this, "save_password", true);
            PreferenceUtils.putBoolean(LoginActivity.this, "auto_login", false);
            PreferenceUtils.putBoolean(LoginActivity.this, "FIRST", false);
        } else {
            // Later launches use the stored name, null when none is stored, and the stored
            // password or the fallback passed here.
            netName = PreferenceUtils.getString(this, "net_name", null);
            netPwd = PreferenceUtils.getString(this, "net_password", "112233");
            isSavePwd = PreferenceUtils.getBoolean(this, "save_password", true);
            isAuto = PreferenceUtils.getBoolean(this, "auto_login", false);
        }

        // With saving off, only the name is filled and the password field stays empty.
        if (isSavePwd) {
            mLoginSave.setSelected(true);
            mLoginName.setText(netName);
            mLoginPwd.setText(netPwd);
        } else {
            mLoginSave.setSelected(false);
            mLoginName.setText(netName);
        }

        if (isAuto) {
            mLoginAuto.setSelected(true);
            Intent intent = getIntent();
            // Any non-empty "from" extra keeps the user on the form even with auto-login on; no
            // intent or no extra jumps ahead immediately.
            if (intent != null) {
                String from = intent.getStringExtra("from");
                if (TextUtils.isEmpty(from))
                    go2Main();
            } else go2Main();

        } else {
            mLoginAuto.setSelected(false);
        }

        mLoginPwd.setImeActionLabel(getString(R.string.login), EditorInfo.IME_ACTION_DONE);
        mLoginPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The Done key hides the keyboard and logs in only when the input method reports
                // active; it returns true for Done either way so the key is consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager.isActive()) {
                        inputManager.hideSoftInputFromWindow(mLoginPwd.getWindowToken(), 0);
                        login();
                    }
                    return true;
                }
                return false;
            }
        });

    }

    private void go2Main() {
        // Once guide_not_show is stored as true the guide is skipped; finish removes the login
        // screen from the back stack in both branches.
        if (PreferenceUtils.getBoolean(this, "guide_not_show", false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(LoginActivity.this, GuideActivity.class));
            finish();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:

                login();
                break;
            case R.id.login_save:
                // Keeps the rule that auto-login implies saving: clearing save also clears auto
                // and stores both.
                if (isSavePwd) {
                    isSavePwd = false;
                    mLoginSave.setSelected(false);
                    PreferenceUtils.putBoolean(this, "save_password", false);
                    isAuto = false;
                    mLoginAuto.setSelected(false);
                    PreferenceUtils.putBoolean(this, "auto_login", false);


                } else {
                    isSavePwd = true;
                    mLoginSave.setSelected(true);
                    PreferenceUtils.putBoolean(this, "save_password", true);

                }
                break;
            case R.id.login_auto:
                if (isAuto) {
                    isAuto = false;
                    mLoginAuto.setSelected(false);
                    PreferenceUtils.putBoolean(this, "auto_login", false);

                } else {
                    // Turning auto on also turns save on, because auto-login relies on the stored
                    // password.
                    isAuto = true;
                    mLoginAuto.setSelected(true);
                    PreferenceUtils.putBoolean(this, "auto_login", true);
                    isSavePwd = true;
                    mLoginSave.setSelected(true);
                    PreferenceUtils.putBoolean(this, "save_password", true);
                }
                break;
        }
    }

    private void login() {
        netName = mLoginName.getText().toString();
        // Only the password is trimmed, so a password of spaces is rejected as empty while a name
        // of spaces passes the check.
        netPwd = mLoginPwd.getText().toString().trim();
        if (TextUtils.isEmpty(netName) || TextUtils.isEmpty(netPwd)) {
            ToastUtils.showToastLong(this, getString(R.string.input_name_pwd));
            return;
        }
        PreferenceUtils.putString(LoginActivity.this, "net_name", netName);
        // With saving off, null is stored in place of the password; the name is stored in both
        // cases.
        if (isSavePwd) {
            PreferenceUtils.putString(LoginActivity.this, "net_password", netPwd);
        } else {
            PreferenceUtils.putString(LoginActivity.this, "net_password", null);
        }

        go2Main();
    }
}
