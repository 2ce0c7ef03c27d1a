package me.app.xp.ad.hammer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.lorrivex.sunflower.none.ui.other.ClearNotificationAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelpTest {

    @Test
    public void homeEntryOpensSystemNotificationSettings() {
        Intent opened = Ui.openHomeEntry(R.string.floating_notification_title);
        assertEquals(ClearNotificationAct.class.getName(), opened.getComponent().getClassName());

        ClearNotificationAct help = Robolectric.buildActivity(ClearNotificationAct.class, opened).setup().get();
        assertEquals(help.getString(R.string.floating_notification_title), help.getTitle().toString());
        help.findViewById(R.id.btn_notification).performClick();
        Intent settings = shadowOf(help).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("android", settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }
}
