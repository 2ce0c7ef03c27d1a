/*
 * Robolectric tests for the screens that manage per-app component block rules: the list of apps
 * that have rules, one app's component screen, copying, pasting and sharing its rules, and the
 * editor for a single rule. Before each test, installApp points the ifw_dir preference at a fresh
 * temporary folder and su_path at a stub binary. It also installs a fake package com.x with two
 * activities and one service into the shadow package manager. The helpers blockedGroup and
 * components seed rules and open the component screen. Each test then drives views and checks
 * toasts, started intents, the written XML file and RuleRepository.
 */
package com.lorrivex.sunflower.none.ui.ifw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixbevan.star.wars.model.AdRule;
import com.ixbevan.star.wars.model.AppInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.rules.RuleRepository;
import me.app.xp.ad.hammer.R;
import me.app.xp.ad.hammer.Ui;
import prefs.PrefStore;

@RunWith(RobolectricTestRunner.class)
public class IfwTest {
    /**
     * A new folder is created for every test and deleted afterwards, so each test starts with an
     * empty rule directory.
     */
    @Rule
    public TemporaryFolder firewall = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void installApp() {
        // Setting ifw_dir before any screen opens is what makes rule files land in the temporary
        // folder; blockingAComponentWritesTheRuleFile reads com.x.xml from its root.
        PrefStore.putString("ifw_dir", firewall.getRoot().getPath());
        // The relative path is resolved against the working directory of the test run.
        PrefStore.putString("su_path", new File("stubs/bin/su").getAbsolutePath());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.x";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.x";
        ActivityInfo main = new ActivityInfo();
        main.name = "com.x.MainActivity";
        main.packageName = "com.x";
        ActivityInfo ad = new ActivityInfo();
        ad.name = "com.x.AdActivity";
        ad.packageName = "com.x";
        // Two activities give the component screen's first list its asserted two rows;
        // MainActivity is also made the launcher activity in the editing test.
        info.activities = new ActivityInfo[]{main, ad};
        ServiceInfo push = new ServiceInfo();
        push.name = "com.x.PushService";
        push.packageName = "com.x";
        info.services = new ServiceInfo[]{push};
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * Saves a rule group for pkg with rule type 15 and flag true, then one AdRule for the
     * component with actionType 500. Two calls with different packages give the apps screen its
     * two rows.
     */
    private static void blockedGroup(String pkg, String component) {
        Ui.saveGroup(pkg, 15, true);
        AdRule rule = new AdRule(pkg, 15, component);
        rule.actionType = 500;
        RuleRepository.saveAdRule(rule);
    }

    /**
     * Starts AppCmpsAct from a plain caller activity and then builds the screen from the intent
     * that start actually launched, so the screen gets exactly the extras start sets. Ui.layout
     * lays out the views so RecyclerView children exist to be clicked.
     */
    private AppCmpsAct components() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppCmpsAct.start(caller, "应用X", "com.x");
        AppCmpsAct screen = Robolectric.buildActivity(AppCmpsAct.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        Ui.layout(screen);
        return screen;
    }

    @Test
    public void appsScreenShowsTabsAndAppsWithRulesAndSyncs() throws Exception {
        blockedGroup("com.x", "com.x.AdActivity");
        blockedGroup("com.y", "com.y.AdActivity");
        Intent opened = Ui.openHomeEntry(R.string.ifw_title);
        IfwAppsAct screen = Robolectric.buildActivity(IfwAppsAct.class, opened).setup().get();
        Ui.layout(screen);
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(context.getString(R.string.ifw_tab_enabled), tabs.getTabAt(0).getText().toString());
        RecyclerView apps = screen.findViewById(R.id.rv_apps);
        // Laying out again after the list is found makes its rows exist as child views;
        // getChildAt(1) is the second app.
        Ui.layout(screen);
        assertEquals(2, apps.getAdapter().getItemCount());
        // any app opens on its first tab
        apps.getChildAt(1).performClick();
        // Although the second row is tapped, the extra app_pos_k is 0, meaning the app's screen
        // opens on its first tab.
        assertEquals(0, shadowOf(screen).getNextStartedActivity().getIntExtra("app_pos_k", -1));

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.sync_ifw_rules));
        // Syncing finishes later than the click, so the test polls until the success toast appears
        // before asserting it.
        Ui.idleUntil(() -> context.getString(R.string.app_sync_rules_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(context.getString(R.string.app_sync_rules_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blockingAComponentWritesTheRuleFile() throws Exception {
        AppCmpsAct screen = components();
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        // The list asserted below is the first of three tabs and shows both installed activities.
        assertEquals(3, tabs.getTabCount());
        RecyclerView activities = screen.findViewById(R.id.rv_apps);
        assertEquals(2, activities.getAdapter().getItemCount());
        Ui.layout(screen);
        // Tapping the second row, AdActivity, blocks it; the file is read only once a toast naming
        // the component has appeared.
        activities.getChildAt(1).performClick();
        File rules = new File(firewall.getRoot(), "com.x.xml");
        Ui.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("com.x.AdActivity"));
        String xml = new String(Files.readAllBytes(rules.toPath()), "UTF-8");
        assertTrue(xml, xml.contains("<activity block=\"true\""));
        assertTrue(xml, xml.contains("com.x/com.x.AdActivity"));
        // The tap also stores an enabled rule of type 15 for the component in the repository.
        assertTrue(RuleRepository.findAdRule("com.x", "com.x.AdActivity", 15).isEnable);
    }

    @Test
    public void pasteCopyShareAndMailRules() throws Exception {
        blockedGroup("com.x", "com.x.AdActivity");
        AppCmpsAct screen = components();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // Copying puts the app's rules on the clipboard as text that includes the blocked
        // component name.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.app_rules_copy));
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("com.x.AdActivity"));

        // Rewriting the quoted package from com.x to com.y makes the pasted rules belong to
        // another app, so pasting is refused with a toast that starts with 规则属于.
        clipboard.setPrimaryClip(ClipData.newPlainText("r", copied.replace("\"com.x\"", "\"com.y\"")));
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.app_rules_paste));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("规则属于"));

        // An empty clip is reported with the clipboard_is_empty toast instead.
        clipboard.setPrimaryClip(ClipData.newPlainText("r", ""));
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.app_rules_paste));
        assertEquals(context.getString(R.string.clipboard_is_empty), ShadowToast.getTextOfLatestToast());

        // Sharing goes through a system chooser, while mailing uses ACTION_SENDTO with the rule
        // text in EXTRA_TEXT.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_share_rules_by_email));
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("com.x.AdActivity"));
    }

    @Test
    public void editingOneRuleRefusesEmptyAndLaunchActivities() {
        AppInfo app = new AppInfo();
        app.packageName = "com.x";
        app.ruleType = 15;
        // The editor receives its app as an AppInfo extra named app, with package com.x and rule
        // type 15.
        Intent intent = new Intent(context, IFWRuleAct.class).putExtra("app", app);
        IFWRuleAct edit = Robolectric.buildActivity(IFWRuleAct.class, intent).setup().get();
        // Saving with the component field left empty is refused with the ad_act_is_empty toast.
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals(context.getString(R.string.ad_act_is_empty), ShadowToast.getTextOfLatestToast());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.x");
        android.content.pm.ResolveInfo resolve = new android.content.pm.ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = "com.x";
        resolve.activityInfo.name = "com.x.MainActivity";
        // Registering MainActivity as the resolve result of the MAIN/LAUNCHER intent for com.x
        // makes it the app's launch activity. Saving it is then refused with app_launch_not_block,
        // and the editor stays open.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(launch, resolve);
        ((TextView) edit.findViewById(R.id.et_component)).setText("com.x.MainActivity");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals(context.getString(R.string.app_launch_not_block), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        ((TextView) edit.findViewById(R.id.et_component)).setText("com.x.AdActivity");
        // With the service option chosen, saving AdActivity closes the editor and stores
        // actionType 502, not the 500 that blockedGroup uses.
        edit.findViewById(R.id.rb_service).performClick();
        edit.findViewById(R.id.btn_save).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(502, RuleRepository.findAdRule("com.x", "com.x.AdActivity", 15).actionType);
    }
}
