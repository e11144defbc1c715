/*
 * Shows the login form, fills it from stored preferences and either moves straight on or waits for
 * the user. On the very first launch, init() writes a default name, password and flags; on later
 * launches it reads them back. If auto login is on, it may jump ahead to go2Main() at once. The
 * two icon toggles and login() write preferences through PreferenceUtils, which the next launch
 * reads. Every successful path ends in go2Main(), which opens the next screen and closes this one.
 */
package com.lorralix.easythings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.utils.ToastUtils;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.login_pwd)
    EditText mLoginPwd;
    @BindView(R.id.login_name)
    EditText mLoginName;
    @BindView(R.id.btn_login)
    AppCompatButton mBtnLogin;
    @BindView(R.id.login_save)
    ImageView mLoginSave;
    @BindView(R.id.login_auto)
    ImageView mLoginAuto;
    /**
     * Mirror the "save_password" and "auto_login" preferences; init() loads them and the click
     * handler keeps them in step with both the icons' selected state and storage.
     */
    boolean isSavePwd;
    boolean isAuto;
    /**
     * Hold the stored name and password at start-up and the typed ones after login(), which
     * overwrites both from the text fields.
     */
    String netPwd;
    String netName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The "FIRST" flag defaults to true, so only the first launch stores the fixed default
        // login and initial flags. Clearing the flag at the end makes every later launch read the
        // stored values instead.
        if (PreferenceUtils.getBoolean(this, "FIRST", true)) {
            // first start: store the default network login
            isSavePwd = true;
            isAuto = false;
            netName = "Srm@7478@a";
            netPwd = "475869";
            PreferenceUtils.putString(this, "net_name", netName);
            PreferenceUtils.putString(this, "net_password", netPwd);
            PreferenceUtils.putBoolean(this, "save_password", true);
            PreferenceUtils.putBoolean(this, "auto_login", false);
            PreferenceUtils.putBoolean(this, "FIRST", false);
        } else {
            netName = PreferenceUtils.getString(this, "net_name", null);
            // A missing password falls back to a fixed default, while a missing name falls back to
            // null.
            netPwd = PreferenceUtils.getString(this, "net_password", "112233");
            isSavePwd = PreferenceUtils.getBoolean(this, "save_password", true);
            isAuto = PreferenceUtils.getBoolean(this, "auto_login", false);
        }
        if (isSavePwd) {
            mLoginSave.setSelected(true);
            mLoginName.setText(netName);
            mLoginPwd.setText(netPwd);
        } else {
            // With saving off, only the name is filled in; the password field keeps whatever the
            // layout gives it.
            mLoginSave.setSelected(false);
            mLoginName.setText(netName);
        }

        if (isAuto) {
            mLoginAuto.setSelected(true);
            Intent in = getIntent();
            if (in != null) {
                String from = in.getStringExtra("from");
                // A non-empty "from" extra keeps the form on screen even with auto login on, so
                // the user can change the login. Without that extra the activity moves on
                // immediately.
                if (TextUtils.isEmpty(from)) {
                    go2Main();
                }
            }else{
                go2Main();
            }
        } else {
            mLoginAuto.setSelected(false);
        }
        // Labels the keyboard's action key and treats its Done action like pressing the login
        // button.
        mLoginPwd.setImeActionLabel(getString(R.string.login), EditorInfo.IME_ACTION_DONE);
        mLoginPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // Login runs only while the input method is active. The Done action is still
                    // consumed by returning true, so the default editor handling never runs for
                    // it.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                mLoginPwd.getWindowToken(), 0);
                        login();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void go2Main() {
        // The "guide_not_show" flag chooses between the main screen and the guide. finish() in
        // both branches removes this screen from the back stack.
        if (PreferenceUtils.getBoolean(this, "guide_not_show", false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        }
    }

    @OnClick({R.id.btn_login, R.id.login_save, R.id.login_auto})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.login_save:
                // Turning saving off also turns auto login off, and turning auto login on below
                // also turns saving on, so the toggles never leave auto login on without saving.
                // Each change is persisted at once, whether or not the user then logs in.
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
                    isAuto = true;
                    mLoginAuto.setSelected(true);
                    PreferenceUtils.putBoolean(this, "auto_login", true);
                    isSavePwd = true;
                    mLoginSave.setSelected(true);
                    PreferenceUtils.putBoolean(this, "save_password", true);
                }
                break;
            default:
                break;
        }
    }

    private void login() {
        // The name is taken as typed, but the password is trimmed, so a password of only spaces
        // counts as empty and shows the prompt instead of logging in.
        netName = mLoginName.getText().toString();
        netPwd = mLoginPwd.getText().toString().trim();
        if (TextUtils.isEmpty(netName) || TextUtils.isEmpty(netPwd)) {
            ToastUtils.showToastLong(this, getString(R.string.input_name_pwd));
            return;
        }
        // The name is always stored. The password is stored only with saving on; otherwise the
        // stored value is replaced with null.
        PreferenceUtils.putString(this, "net_name", netName);
        if (isSavePwd) {
            PreferenceUtils.putString(this, "net_password", netPwd);
        } else {
            PreferenceUtils.putString(this, "net_password", null);
        }
        go2Main();
    }
}
