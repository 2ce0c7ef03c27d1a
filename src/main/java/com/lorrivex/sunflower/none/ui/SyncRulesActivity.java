/*
 * Starts a refresh of all rules through RuleManager as soon as it is created, passing itself as
 * the callback, then reports the outcome in a toast and closes; it sets no content view in this
 * code.
 */
package com.lorrivex.sunflower.none.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.rules.RuleManager;
import app.rules.RulesCallback;
import task.BackgroundTask;
import app.toast.ToastUtils;

import me.app.xp.ad.hammer.R;

public class SyncRulesActivity extends AppCompatActivity implements RulesCallback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RuleManager.refreshAllRules(this, this);
    }

    @Override
    public void onResult(BackgroundTask task, boolean success, String message) {
        if (success) {
            ToastUtils.showToastRes(this, R.string.app_action_rules_success);
        } else {
            // A failure message from the callback is preferred, and a null or empty one falls back
            // to the generic failure string.
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showToast(this, message);
            } else {
                ToastUtils.showToastRes(this, R.string.app_action_rules_fail);
            }
        }
        // An activity that is already finishing is not finished again; otherwise
        // overridePendingTransition(0, 0) turns off the closing animation.
        if (isFinishing()) {
            return;
        }
        finish();
        overridePendingTransition(0, 0);
    }
}
