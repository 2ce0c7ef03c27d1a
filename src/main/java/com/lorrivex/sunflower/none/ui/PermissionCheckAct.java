/*
 * Checks two things once, when the screen is built: whether RootShell.SuCheck reports availability
 * and whether this app may post notifications. It then writes a granted or missing line for each.
 */
package com.lorrivex.sunflower.none.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;

import com.lorrivex.sunflower.none.ui.base.BaseActivity;

import app.binding.ActCheckPermissionBinding;
import me.app.xp.ad.hammer.R;
import shell.RootShell;

/** Shows whether the app has what its rules need: root, and the right to show notifications. */
public class PermissionCheckAct extends BaseActivity {

    @Override
    public String getPageTitle() {
        return getString(R.string.app_permission);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ActCheckPermissionBinding binding = DataBindingUtil.setContentView(this, R.layout.act_check_permission);
        show(binding.tvRoot, RootShell.SuCheck.isAvailable());
        show(binding.tvNotification, NotificationManagerCompat.from(this).areNotificationsEnabled());
    }

    private void show(TextView view, boolean granted) {
        // The view's hint from the layout supplies the name, which is formatted into the granted
        // or missing text.
        view.setText(getString(granted ? R.string.permission_granted : R.string.permission_missing, view.getHint()));
    }
}
