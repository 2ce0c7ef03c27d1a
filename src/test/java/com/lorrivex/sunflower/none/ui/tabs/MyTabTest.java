package com.lorrivex.sunflower.none.ui.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.app.xp.ad.hammer.R;
import me.app.xp.ad.hammer.TabHostShadow;
import me.app.xp.ad.hammer.Ui;
import prefs.PrefStore;
import stubs.AppServerStub;
import user.account.UserManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabHostShadow.PackageManager.class, TabHostShadow.ActivityParent.class})
public class MyTabTest {
    static AppServerStub server;

    @Before
    public void pointAtServer() throws Exception {
        if (server == null) {
            server = new AppServerStub();
        }
        PrefStore.putString("api_base_url", server.baseUrl());
        UserManager.resetUser();
    }

    private static String text(Tab4MyAct my, int id) {
        return ((TextView) my.findViewById(id)).getText().toString();
    }

    @Test
    public void myTabShowsTheAccountCardAndTheNotActivatedState() throws Exception {
        Tab4MyAct my = (Tab4MyAct) Ui.openTab(2);
        assertEquals(my.getString(R.string.user_not_login), text(my, R.id.tv_user_name));
        assertEquals(my.getString(R.string.user_not_activated), text(my, R.id.tv_active_state));
    }

    @Test
    public void activationWithACodeIsRefused() throws Exception {
        Tab4MyAct my = (Tab4MyAct) Ui.openTab(2);
        my.findViewById(R.id.app_active_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("激活码不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.et_code)).setText("ABCD-1234");
        dialog.findViewById(R.id.tv_sure).performClick();
        Ui.idleUntil(() -> "激活码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("激活码无效", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(UserManager.isActivated());
        assertEquals(my.getString(R.string.user_not_activated), text(my, R.id.tv_active_state));
    }

    @Test
    public void subscriptionsAndWebDavOpenFromTheTab() throws Exception {
        Tab4MyAct my = (Tab4MyAct) Ui.openTab(2);
        assertEquals("me.app.xad.subscribe.ui.SubscribeRulesAct", Ui.tapToOpen(my, R.id.app_subscribe).getComponent().getClassName());
        assertEquals("com.ixbevan.star.my.WebDAVBackupAct", Ui.tapToOpen(my, R.id.rules_web_dav_backup).getComponent().getClassName());
    }
}
