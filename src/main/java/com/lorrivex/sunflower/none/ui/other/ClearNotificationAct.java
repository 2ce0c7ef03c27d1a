/*
 * Shows a single-button screen whose click opens the system app-notification settings page for the
 * package "android", through IntentUtils.startIntentSafely.
 */
package com.lorrivex.sunflower.none.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.lorrivex.sunflower.assistant.utils.IntentUtils;
import com.lorrivex.sunflower.none.ui.base.BaseActivity;

import me.app.xp.ad.hammer.R;

import app.binding.ClearNotificationBinding;

public class ClearNotificationAct extends BaseActivity implements View.OnClickListener {


    @Override
    public String getPageTitle() {
        return getString(R.string.floating_notification_title);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ClearNotificationBinding binding = DataBindingUtil.setContentView(this, R.layout.act_clear_notification);
        binding.notificationButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_notification) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // The extra key is the literal value of Settings.EXTRA_APP_PACKAGE, so the settings
            // page opens for the package named "android".
            intent.putExtra("android.provider.extra.APP_PACKAGE", "android");
            IntentUtils.startIntentSafely(ClearNotificationAct.this, intent);
        }
    }
}
