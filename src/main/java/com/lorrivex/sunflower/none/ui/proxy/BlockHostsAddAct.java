/*
 * Adds blocked domains to rule groups of type 40 in two ways: typed lines are saved as AdRule rows
 * under selectedRule, and a hosts file downloaded from hostSource.host is parsed in importHosts
 * into a group named after that URL. initView must run first, because it fills the binding,
 * hostInput and hostSource that the click handlers read. An import goes from onClick to ApiClient,
 * then to onSuccess or onError, and onSuccess passes the text to a BackgroundTask whose onResult
 * ends the flow. A manual add that produces rules, and every finished import, calls startAdProxy,
 * which starts AdProxyService unless AdProxyService.status equals 6.
 */
package com.lorrivex.sunflower.none.ui.proxy;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.lorrivex.sunflower.assistant.proxy.AdProxyService;
import com.lorrivex.sunflower.none.ui.AA;
import com.lorrivex.sunflower.none.ui.base.BaseActivity;
import com.lorrivex.sunflower.none.ui.tabs.Tab0MainAct;
import com.lorrivex.sunflower.xp.model.HostSource;
import com.ixbevan.star.wars.model.AdRule;
import com.ixbevan.star.wars.model.AppInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.app.xp.ad.hammer.R;

import okhttp3.ResponseBody;

import app.rules.DbManager;
import app.rules.DbTask;
import app.rules.RuleRepository;
import app.rules.RuleManager;

import app.license.ApiClient;

import network.ApiCallback;
import network.ApiError;

import app.binding.DomainEditBinding;

import app.toast.ToastUtils;

import strings.StringUtils;

import task.BackgroundTask;

import service.LifecycleEvent;

import dialog.ChoiceDialog;

public class BlockHostsAddAct extends BaseActivity implements ApiCallback<ResponseBody>, View.OnClickListener {
    DomainEditBinding binding;
    /**
     * This is the group that receives typed domains. It comes from the "hosts_model_key" extra,
     * may be null, and is then filled on the first add or by the picker dialog.
     */
    private AppInfo selectedRule;
    private EditText hostInput;
    private String hostsUrl;
    private HostSource hostSource;

    @Override
    public String getPageTitle() {
        return getString(R.string.wu_kong_host_source);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        selectedRule = getExtra(AppInfo.class, "hosts_model_key");
        hostsUrl = getExtra(String.class, "dns_hosts_url_key");
        binding = DataBindingUtil.setContentView(this, R.layout.act_block_hosts_add);
        hostSource = new HostSource();
        // A blank or missing URL extra leaves hostSource.host at whatever HostSource sets by
        // default.
        if (!TextUtils.isEmpty(hostsUrl)) {
            hostSource.host = (hostsUrl);
        }
        binding.setDomainInfo(hostSource);
        binding.setAppInfo(selectedRule);
        hostInput = binding.searchInput;
        binding.addDomainButton.setOnClickListener(this);
        binding.hintText.setOnClickListener(this);
        binding.importButton.setOnClickListener(this);
    }

    /**
     * The index comes from the dialog, whose item list appNames was built in the same order as
     * choices, so index i always names the group at choices.get(i).
     */
    private void selectRule(List<AppInfo> rules, int which, String rulePkg) {
        selectedRule = rules.get(which);
        binding.setAppInfo(selectedRule);
    }

    private void startAdProxy() {
        // The START command carries a PendingIntent for Tab0MainAct under "NOTIFICATION_INTENT",
        // and the service is launched with startForegroundService.
        if (AdProxyService.status != 6) {
            Intent service = new Intent(this, AdProxyService.class);
            service.putExtra("COMMAND", LifecycleEvent.START.ordinal());
            Intent notificationIntent = new Intent(this, Tab0MainAct.class);

            // From Android 12 on, every PendingIntent must state FLAG_MUTABLE or FLAG_IMMUTABLE,
            // or creating it throws.
            int flag = PendingIntent.FLAG_MUTABLE;

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, flag);
            service.putExtra("NOTIFICATION_INTENT", pendingIntent);
            startForegroundService(service);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_add_domain) {
            // The field can hold several lines, and each non-blank line becomes one AdRule.
            String domain = hostInput.getText().toString();
            if (TextUtils.isEmpty(domain)) {
                ToastUtils.showToast(this, "域名为空...");
                return;
            }

            if (domain.contains("127.0.0.1")) {
                ToastUtils.showToast(this, "只需要输入域名，不要包含 127.0.0.1");
                return;
            }
            // Turning CRLF into LF stops the split on "\n" from leaving a trailing "\r" on each
            // domain. For example, "a.com\r\nb.com" becomes ["a.com", "b.com"].
            domain = domain.contains("\r\n") ? domain.replace("\r\n", "\n") : domain;
            String[] domains = domain.split("\n");
            List<AdRule> addRules = new ArrayList<>();
            // With no group chosen, the default group "com.ixbevan.star.wars.domains" is looked up
            // and is created and saved only if it does not exist yet.
            if (selectedRule == null) {
                selectedRule = RuleManager.findRuleGroup("com.ixbevan.star.wars.domains", 40);
                if (selectedRule == null) {
                    selectedRule = new AppInfo();
                    selectedRule.packageName = ("com.ixbevan.star.wars.domains");
                    selectedRule.appName = ("自定义屏蔽的域名");
                    selectedRule.ruleType = 40;
                    RuleManager.saveRuleGroup(selectedRule);
                }
            }
            for (String d : domains) {
                // Only whitespace-only lines are skipped. Other lines are stored exactly as typed,
                // without trimming, so " a.com" keeps its leading space.
                if (TextUtils.isEmpty(d.trim())) {
                    continue;
                }
                AdRule adRule = new AdRule();
                adRule.pkg = selectedRule.packageName;
                adRule.name = selectedRule.appName;
                adRule.ruleType = 40;
                adRule.ad = d;
                adRule.isEnable = true;
                addRules.add(adRule);
            }
            if (addRules.size() > 0) {
                // The success toast depends on the transaction returning true, but startAdProxy
                // runs whenever at least one rule was built.
                if (DbManager.getInstance().runInTransaction(new DbTask<Boolean>() {
                    @Override
                    public Boolean run() {
                        RuleRepository.saveAdRules(addRules);
                        return true;
                    }
                })) {
                    ToastUtils.postToastWithGravity(this, getString(R.string.wu_kong_host_source_success, addRules.size()), "CENTER");
                }

                startAdProxy();
            }
        } else if (id == R.id.btn_import) {
            if (TextUtils.isEmpty(hostSource.host)) {
                ToastUtils.showToast(this, "hosts 源地址为空...");
                return;
            }

            if (!hostSource.host.toLowerCase().startsWith("http://") && !hostSource.host.toLowerCase().startsWith("https://")) {
                ToastUtils.postToastWithGravity(this, "输入完整的Url -> http:// or https://", "CENTER");
                return;
            }
            showProgress();
            // The loading indicator shown here is hidden in onError, in onSuccess when the body is
            // missing, empty or unreadable, or after the background import finishes.
            ApiClient.enqueueRaw(hostSource.host, this);
        } else if (id == R.id.tv_pkg_change) {

            // If no type-40 group exists, the default group is created and saved, so the picker
            // always has at least one entry.
            List<AppInfo> rules = RuleManager.loadRuleGroupsWithCount(40);
            if (rules.size() == 0) {

                AppInfo groupZero = new AppInfo();
                groupZero.packageName = ("com.ixbevan.star.wars.domains");
                groupZero.appName = ("自定义屏蔽的域名");
                groupZero.ruleType = 40;
                RuleManager.saveRuleGroup(groupZero);

                rules.add(groupZero);
            }
            List<String> appNames = new ArrayList<>();
            List<AppInfo> choices = new ArrayList<>();
            // importHosts uses the source URL as packageName, which is why an "http" prefix
            // identifies the imported groups that are left out here.
            for (AppInfo appInfo : rules) {
                // 从 hosts 源地址导入的分组不用加进来
                if (StringUtils.startsWith(appInfo.packageName, "http")) {
                    continue;
                }
                appNames.add(appInfo.appName);
                choices.add(appInfo);
            }
            // The dialog can be dismissed without choosing only when AA.getMode() returns 3 or 0.
            new ChoiceDialog.Builder(this)
                    .setCancelable(AA.getMode() == 3 || AA.getMode() == 0)
                    .setSingleChoiceItems(getString(R.string.wu_kong_host_domain_pkg_select), appNames.toArray(new String[0]), (i, s) -> selectRule(choices, i, s)).show();
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSuccess(ResponseBody result) {
        try {
            if (result == null) {
                ToastUtils.showToast(this, "下载的内容为空...");
                hideProgress();
                return;
            }
            // string() reads the whole body into memory and consumes it, so this is its only read.
            String content = result.string();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast(this, "下载的内容为空...");
                hideProgress();
                return;
            }

            // The progress indicator stays visible until the background task reaches onError or
            // onResult.
            importHosts(content);

        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToast(this, "下载内容出错 -> " + e.getMessage());
            hideProgress();
        }
    }

    public void importHosts(final String hostContent) {

        new BackgroundTask<Integer>() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onError(Exception e) {
                hideProgress();
            }

            @Override
            protected Integer doInBackground() throws Exception {
                String hosts;
                if (hostContent.contains("\r\n")) {
                    hosts = hostContent.replace("\r\n", "\n");
                } else {
                    hosts = hostContent;
                }
                String[] hostArray = hosts.split("\n");
                List<AdRule> addRules = new ArrayList<>();
                // The group is found or created with the URL as both packageName and appName, and
                // its updateTime is refreshed and saved on every import, even one that yields no
                // rules.
                AppInfo hostGroup = RuleManager.findRuleGroup(hostSource.host, 40);
                if (hostGroup == null) {
                    hostGroup = new AppInfo();
                    hostGroup.packageName = (hostSource.host);
                    hostGroup.appName = (hostSource.host);
                    hostGroup.ruleType = 40;
                }
                hostGroup.updateTime = (new Date());
                RuleManager.saveRuleGroup(hostGroup);

                for (String host : hostArray) {
                    // Blank lines, lines starting with "#", and lines that mention broadcasthost,
                    // ::1 or localhost anywhere are dropped before parsing.
                    if (TextUtils.isEmpty(host) || host.startsWith("#") ||
                            StringUtils.contains(host, "broadcasthost") ||
                            StringUtils.contains(host, "::1") ||
                            StringUtils.contains(host, "localhost")) {
                        continue;
                    }
                    String domain = "";
                    if (StringUtils.startsWith(host, "127.0.0.1 ")) {
                        domain = host.split(" ")[1];
                    } else if (StringUtils.startsWith(host, "0.0.0.0 ")) {
                        domain = host.split(" ")[1];
                    } else if (!StringUtils.containsAny(host, "!") && !StringUtils.contains(host, "/") && StringUtils.containsAny(host, "||") && StringUtils.endsWith(host, "^")) {
                        domain = "*." + StringUtils.substringBefore(StringUtils.substringAfter(host, "||"), "^");
                    } else {
                        continue;
                    }
                    AdRule adRule = new AdRule();
                    adRule.pkg = hostSource.host;
                    adRule.name = hostSource.host;
                    adRule.ruleType = 40;
                    adRule.ad = domain;
                    adRule.isEnable = true;
                    addRules.add(adRule);
                }
                if (addRules.size() > 0) {
                    DbManager.getInstance().runInTransaction(new DbTask<Boolean>() {
                        @Override
                        public Boolean run() {
                            // The import uses replaceAdRules, while the manual add uses
                            // saveAdRules. The call runs only when at least one line parsed.
                            RuleRepository.replaceAdRules(addRules);
                            return true;
                        }
                    });
                }
                // This count is the number of rules parsed, which onResult shows in its toast.
                return addRules.size();
            }

            @Override
            protected void onResult(Integer result) throws Exception {
                // Unlike the manual add, the proxy is started here even when the result is 0.
                hideProgress();
                ToastUtils.postToastWithGravity(BlockHostsAddAct.this, getString(R.string.wu_kong_host_source_success, result), "CENTER");
                startAdProxy();
            }
        }.execute();
    }

    @Override
    public void onError(ApiError error) {
        // A null error or empty message falls back to the generic failure string, and the progress
        // indicator is hidden in both cases.
        if (error != null && !TextUtils.isEmpty(error.message)) {
            ToastUtils.showToast(this, error.message);
        } else {
            ToastUtils.showToastRes(this, R.string.wu_kong_host_source_fail);
        }
        hideProgress();
    }
}
