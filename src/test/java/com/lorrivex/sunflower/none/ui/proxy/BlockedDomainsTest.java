/*
 * Robolectric tests for the screen that adds domains to block: checking typed domains, starting
 * the proxy service, importing a hosts list over HTTP from an OkHttp MockWebServer, and choosing
 * the group that new domains go into. Every test opens BlockHostsAddAct through the home entry.
 * Domain rules are stored with rule type 40 and read back through RuleRepository.
 */
package com.lorrivex.sunflower.none.ui.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorrivex.sunflower.assistant.proxy.AdProxyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.rules.RuleManager;
import app.rules.RuleRepository;
import me.app.xp.ad.hammer.R;
import me.app.xp.ad.hammer.Ui;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import service.LifecycleEvent;

@RunWith(RobolectricTestRunner.class)
public class BlockedDomainsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens the screen from the intent that the home entry for the host source title produces.
     */
    private BlockHostsAddAct open() {
        return Robolectric.buildActivity(BlockHostsAddAct.class, Ui.openHomeEntry(R.string.wu_kong_host_source)).setup().get();
    }

    @Test
    public void addDomainsAndStartTheBlocker() throws Exception {
        BlockHostsAddAct screen = open();
        EditText domains = screen.findViewById(R.id.et_domains);
        // A line that still carries an IP prefix is refused with a toast asking for the bare
        // domain only.
        domains.setText("127.0.0.1 ad.example.com");
        screen.findViewById(R.id.btn_add_domain).performClick();
        assertEquals("只需要输入域名，不要包含 127.0.0.1", ShadowToast.getTextOfLatestToast());

        // The blank line between the two domains is skipped, so three lines add two rules to the
        // default domains group.
        domains.setText("ad.example.com\n\ntrack.example.com");
        screen.findViewById(R.id.btn_add_domain).performClick();
        Ui.idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("已添加"));
        assertEquals("已添加 2 个域名", ShadowToast.getTextOfLatestToast());
        assertEquals(2, RuleRepository.countRules("com.ixbevan.star.wars.domains", 40));

        // Adding domains also starts a service whose COMMAND extra is the ordinal of
        // LifecycleEvent.START. Feeding that intent to AdProxyService checks that it reports
        // RUNNING and posts a foreground notification.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LifecycleEvent.START.ordinal(), start.getIntExtra("COMMAND", -1));
        AdProxyService proxy = Robolectric.buildService(AdProxyService.class, start).create().startCommand(0, 1).get();
        assertEquals(AdProxyService.RUNNING, AdProxyService.status);
        assertNotNull(shadowOf(proxy).getLastForegroundNotification());
    }

    @Test
    public void importABlockListFromAnAddress() throws Exception {
        // The two queued responses are served in order. The first is a long body of 4096 host
        // lines cut off mid-body; the second is a short list.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("0.0.0.0 d.example.com\n".repeat(4096))
                .setSocketPolicy(okhttp3.mockwebserver.SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        server.enqueue(new MockResponse().setBody("# list\n127.0.0.1 a.example.com\n0.0.0.0 b.example.com\n||c.example.com^\n127.0.0.1 localhost\n"));
        server.start();
        try {
            BlockHostsAddAct screen = open();
            EditText url = screen.findViewById(R.id.et_url);
            // An ftp address is refused, because only http and https addresses are accepted.
            url.setText("ftp://127.0.0.1/list");
            screen.findViewById(R.id.btn_import).performClick();
            Ui.idleUntil(() -> "输入完整的Url -> http:// or https://".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("输入完整的Url -> http:// or https://", ShadowToast.getTextOfLatestToast());

            // The full address also becomes the group key: the imported rules are read back with
            // listRulesByPkgAndType(address, 40).
            String address = server.url("/list").toString();
            url.setText(address);
            // a body that breaks off ends the loading
            screen.findViewById(R.id.btn_import).performClick();
            // The first import meets the cut-off body, and the loading dialog must close rather
            // than stay open.
            Ui.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // The second click gets the second queued response.
            screen.findViewById(R.id.btn_import).performClick();
            Ui.idleUntil(() -> "已添加 3 个域名".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("已添加 3 个域名", ShadowToast.getTextOfLatestToast());
            assertEquals("*.c.example.com", RuleRepository.listRulesByPkgAndType(address, 40).get(2).ad);
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void chooseTheGroup() {
        // Saves two type-40 groups, one keyed by an http address and one local. The chooser lists
        // only one choice, and picking it shows the local group's name 我的分组.
        for (String pkg : new String[]{"http://127.0.0.1/list", "my.domains"}) {
            com.ixbevan.star.wars.model.AppInfo group = new com.ixbevan.star.wars.model.AppInfo();
            group.packageName = pkg;
            group.appName = pkg.startsWith("http") ? pkg : "我的分组";
            group.ruleType = 40;
            RuleManager.saveRuleGroup(group);
        }
        BlockHostsAddAct screen = open();
        screen.findViewById(R.id.tv_pkg_change).performClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(1, choices.getCount());
        shadowOf(choices).performItemClick(0);
        assertEquals("我的分组", ((TextView) screen.findViewById(R.id.tv_pkg_change)).getText().toString());
    }
}
