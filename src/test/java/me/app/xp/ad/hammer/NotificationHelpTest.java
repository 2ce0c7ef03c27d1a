package me.app.xp.ad.hammer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorrivex.sunflower.none.ui.other.ClearNotificationAct;
import com.lorrivex.sunflower.none.ui.tabs.Tab0MainAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelpTest {

    @Test
    public void homeEntryOpensSystemNotificationSettings() {
        Tab0MainAct home = Robolectric.buildActivity(Tab0MainAct.class).setup().get();
        LinearLayout entries = home.findViewById(R.id.home_entries);
        Button entry = null;
        for (int i = 0; i < entries.getChildCount(); i++) {
            Button b = (Button) entries.getChildAt(i);
            if (b.getText().toString().equals(home.getString(R.string.floating_notification_title))) {
                entry = b;
            }
        }
        entry.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ClearNotificationAct.class.getName(), opened.getComponent().getClassName());

        ClearNotificationAct help = Robolectric.buildActivity(ClearNotificationAct.class, opened).setup().get();
        assertEquals(home.getString(R.string.floating_notification_title), help.getTitle().toString());
        help.findViewById(R.id.btn_notification).performClick();
        Intent settings = shadowOf(help).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("android", settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }
}
