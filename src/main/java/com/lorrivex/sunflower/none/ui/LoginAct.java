/*
 * Signs in through LicenseApi and, on success, stores the returned name, e-mail and tokens in the
 * UserManager user before closing with RESULT_OK. Both fields are checked locally first. A
 * non-cancelable progress dialog covers the request and is dismissed only from the callback's
 * onComplete, while failures are shown as toasts.
 */
package com.lorrivex.sunflower.none.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.lorrivex.sunflower.none.ui.base.BaseActivity;

import app.binding.ActLoginBinding;
import app.license.LicenseApi;
import app.toast.ToastUtils;
import me.app.xp.ad.hammer.R;
import model.LoginResponse;
import network.ApiCallback;
import network.ApiError;
import user.account.UserInfo;
import user.account.UserManager;

/** Signs in with the account's e-mail and password; the account then shows on the My tab. */
public class LoginAct extends BaseActivity {
    private ActLoginBinding binding;

    /** Opens the sign-in screen from anywhere. */
    public static void startLogin() {
        Context context = AA.getAppContext();
        // The new-task flag lets the activity start from a context that is not itself an activity.
        context.startActivity(new Intent(context, LoginAct.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.user_login);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.act_login);
        binding.btnLogin.setOnClickListener(v -> login());
    }

    private void login() {
        // The e-mail is trimmed but the password is taken as typed, so spaces inside or around it
        // count.
        String email = binding.etEmail.getText().toString().trim();
        String password = binding.etPassword.getText().toString();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            ToastUtils.showToastRes(this, R.string.user_login_empty);
            return;
        }
        // From here until onComplete the dialog blocks the screen, since BaseActivity makes it
        // non-cancelable.
        showProgress();
        LicenseApi.login(email, password, new ApiCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                // A reply can arrive without the call failing and still be rejected; only a
                // non-null reply whose isSuccess holds signs the user in.
                if (response != null && response.isSuccess()) {
                    UserInfo user = UserManager.getUser();
                    user.username = response.username;
                    user.email = response.email;
                    user.authToken = response.authToken;
                    user.refreshToken = response.refreshToken;
                    // All four fields are written to the user before the single save call.
                    UserManager.saveUser();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showToast(LoginAct.this, response == null ? getString(R.string.failure) : response.msg);
                }
            }

            @Override
            public void onError(ApiError error) {
                ToastUtils.showToast(LoginAct.this, error.message);
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }
}
