/*
 * Moves rule groups and settings between the local stores and a portable bundle, in both
 * directions. buildConfig reads settings from AA and PrefStore, and rule groups from RuleManager,
 * SkipDao and WhitelistRules, into a RulesBundle. applyConfig and applyOpenSwitches write such a
 * bundle back, and importConfigFile does the same for an ImportBundle after dropping packages that
 * are not installed. The background variants do all store writes in doInBackground, then refresh
 * caches, post RuleEvent messages and show a toast in onResult. The rules, dirs and wuKong lists
 * use the same numeric type code on export and import, so a list read under one code is written
 * back under that code.
 */
package com.lorrivex.sunflower.assistant.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;

import cache.RuleCache;
import rules.AppRules;
import rules.PackageLists;
import rules.PackageRules;
import rules.RulesBundle;
import app.common.AdBlockEngine;
import org.greenrobot.eventbus.EventBus;
import message.RuleEvent;
import app.rules.DbManager;
import app.rules.DbTask;
import app.rules.RuleManager;
import app.rules.RuleSplitter;
import app.rules.SkipDao;
import app.rules.WhitelistRules;
import strings.StringUtils;
import task.BackgroundTask;
import util.DateUtils;
import prefs.PrefStore;
import app.toast.ToastUtils;

import com.lorrivex.sunflower.assistant.model.AppEntry;
import com.lorrivex.sunflower.assistant.model.AppItem;
import com.lorrivex.sunflower.assistant.model.ImportBundle;
import com.lorrivex.sunflower.none.ui.AA;
import com.lorrivex.sunflower.xp.model.HookInfo;
import com.ixbevan.star.wars.model.AdRule;
import com.ixbevan.star.wars.model.AppInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.app.skip.model.AdActionInfo;
import me.app.skip.model.AdRecord;
import me.app.skip.model.AppConfig;
import me.app.skip.model.AppRule;
import me.app.skip.model.HostRule;
import me.app.skip.model.NodeData;
import me.app.skip.model.RulesResponse;
import me.app.skip.model.TaskInfo;
import me.app.skip.utils.PackageLabels;
import me.app.xp.ad.hammer.R;

/**
 * Holds only static methods and no fields, so all state lives in the stores these methods call;
 * any of them can be called in any order.
 */
public class RuleConfigLoader {

    /**
     * Builds an export bundle. withSysConfig fills cfg from the current settings, withRules fills
     * the rule lists, and onlyLocked keeps only groups whose isLocked() is true. The host lists
     * ignore onlyLocked. Each rule list is set to null when nothing qualifies, except whiteRules,
     * which is always assigned, and autoSkip, which stays unset when empty. Example: withSysConfig
     * true and withRules false gives a bundle with cfg filled and no rule list touched.
     */
    public static RulesBundle buildConfig(boolean withSysConfig, boolean withRules, boolean onlyLocked) {
        RulesBundle bundle = new RulesBundle();
        if (withSysConfig) {
            bundle.cfg = new AppConfig();
            // Each value is read at call time, so the bundle holds a snapshot of the settings as
            // they were when it was built.
            bundle.cfg.wxLucky = AA.getInstance().isWxLucky();
            bundle.cfg.wxLuckyKey = AA.getInstance().getWxLuckyKey();
            bundle.cfg.wxLogin = AA.getInstance().isWxLogin();
            bundle.cfg.qqLogin = AA.getInstance().isQqLogin();
            bundle.cfg.dingLogin = AA.getInstance().isDingLogin();
            bundle.cfg.smsCodeCopy = AA.getInstance().isSmsCodeCopy();
            bundle.cfg.energy = AA.isEnergy();
            // The -1 defaults mark a point that was never stored. applyConfig writes these back
            // only when they are above 0, so exporting an unset point leaves the importing side's
            // point unchanged.
            bundle.cfg.energyX = PrefStore.getInt("forest_point_x", -1);
            bundle.cfg.energyY = PrefStore.getInt("forest_point_y", -1);
            bundle.cfg.isFastEnergy = AA.getInstance().isFastEnergy();
            bundle.cfg.energyKey = AA.getInstance().getEnergyKey();
            bundle.cfg.waterKey = AA.getInstance().getWaterKey();
            bundle.cfg.install = AA.getInstance().isInstall();
            bundle.cfg.installCancel = AA.getInstance().isInstallCancel();
            bundle.cfg.teenagers = AA.getInstance().isTeenagers();
            bundle.cfg.upgrade = AA.getInstance().isUpgrade();
            bundle.cfg.skip = AA.getInstance().isSkip();
            bundle.cfg.skipMsg = AA.getInstance().isSkipMsg();
            // beta and cnt are read straight from PrefStore keys rather than through AA getters.
            // applyConfig restores beta to the same "a_beta_s" key but restores cnt through
            // AA.setCnt.
            bundle.cfg.beta = PrefStore.getBoolean("a_beta_s", false);
            bundle.cfg.cnt = PrefStore.getInt("c_c", 0);
            bundle.cfg.pro = AA.getInstance().isPro();
        }
        if (withRules) {
            // The packages are exported as a list sorted with StringUtils.compare, so repeated
            // exports of the same set list them in the same order. An empty set leaves autoSkip
            // unset, and applyConfig then skips that section.
            Set<String> autoSkip = RuleManager.loadAppliedPackages(true);
            if (autoSkip.size() > 0) {
                bundle.autoSkip = new ArrayList<>(autoSkip);
                bundle.autoSkip.sort(StringUtils::compare);
            }
            // Each SkipDao package row becomes a PackageRules whose p is filled from packageName,
            // with its rules and enable flag. Rows without rules are dropped, and so are unlocked
            // rows when onlyLocked is set.
            List<AppRule> whitelistRules = SkipDao.queryAllPackages();
            List<PackageRules> whiteRuleList = new ArrayList<>();
            for (AppRule appRule : whitelistRules) {
                if (onlyLocked && !appRule.isLocked()) {
                    continue;
                }
                if (!appRule.hasRules()) {
                    continue;
                }
                PackageRules packageRules = new PackageRules();
                packageRules.p = appRule.packageName;
                packageRules.rules = appRule.rules;
                packageRules.isEnable = appRule.isEnable;
                whiteRuleList.add(packageRules);
            }
            // Sorted by p so exports are stable. whiteRules is assigned even when empty, unlike
            // the lists that follow, which become null when empty.
            whiteRuleList.sort((o1, o2) -> compareWhiteRules(o1, o2));
            bundle.whiteRules = whiteRuleList;

            // Type 1111 groups go to rules. applyConfig and applyOpenSwitches both write rules
            // back under the same 1111 code.
            List<AppRule> commonRules = RuleManager.loadSkipRulesByType(1111);
            List<PackageRules> ruleList = new ArrayList<>();
            for (AppRule appRule : commonRules) {
                if (onlyLocked && !appRule.isLocked()) {
                    continue;
                }
                if (!appRule.hasRules()) {
                    continue;
                }
                PackageRules packageRules = new PackageRules();
                packageRules.p = appRule.packageName;
                packageRules.rules = appRule.rules;
                packageRules.isEnable = appRule.isEnable;
                ruleList.add(packageRules);
            }
            ruleList.sort((o1, o2) -> compareRules(o1, o2));
            // An empty list is stored as null. The null-or-empty checks in applyConfig treat that
            // the same as an absent section.
            bundle.rules = ruleList.size() > 0 ? ruleList : null;

            // Type 19 groups go to dirs with the same two filters. applyConfig restores them as
            // type 19 with replaceStat 2.
            List<AppRule> dirRules = RuleManager.loadSkipRulesByType(19);
            List<PackageRules> dirList = new ArrayList<>();
            for (AppRule appRule : dirRules) {
                if (onlyLocked && !appRule.isLocked()) {
                    continue;
                }
                if (!appRule.hasRules()) {
                    continue;
                }
                PackageRules packageRules = new PackageRules();
                packageRules.p = appRule.packageName;
                packageRules.rules = appRule.rules;
                packageRules.isEnable = appRule.isEnable;
                dirList.add(packageRules);
            }
            dirList.sort((o1, o2) -> compareDirs(o1, o2));
            bundle.dirs = dirList.size() > 0 ? dirList : null;
            // Type 30 groups become host entries without the onlyLocked or hasRules filters, so a
            // group with no rules is still exported with its name, package and enable flag.
            // Example: a group whose pkg starts with http and has three rules gives an entry with
            // hosts left unset. A group with pkg com.a.b and three rules gives three hosts.
            List<AppInfo> hostGroups = RuleManager.loadRuleGroupsWithRulesList(30);
            List<HostRule> hostList = new ArrayList<>();
            for (AppInfo appInfo : hostGroups) {
                HostRule item = new HostRule();
                item.name = appInfo.appName;
                item.pkg = appInfo.packageName;
                item.isEnable = appInfo.isEnable;
                // The http prefix check runs on item.pkg after it is copied. Only entries that
                // fail the check, and also have rules, get a hosts list.
                if (!StringUtils.startsWith(item.pkg, "http")) {
                    if (appInfo.hasRules()) {
                        item.hosts = new ArrayList<>();
                        // hosts takes only the ad field of each rule; every other rule field is
                        // dropped from this export.
                        for (AdRule adRule : appInfo.rules) {
                            item.hosts.add(adRule.ad);
                        }
                    }
                }
                hostList.add(item);
            }
            // The custom whitelist domains are appended as one extra entry, added only when at
            // least one domain exists. It is stored under the same key it is read with and is the
            // only host entry here whose ruleType is set (31). Its name is a fixed label.
            List<AdRule> whitelist = WhitelistRules.getDomains("com.ixbevan.star.wars.domains.whitelist", 31);
            if (whitelist.size() > 0) {
                HostRule hostRules = new HostRule();
                hostRules.ruleType = 31;
                hostRules.pkg = "com.ixbevan.star.wars.domains.whitelist";
                hostRules.name = "自定义白名单域名";
                hostRules.hosts = new ArrayList<>();
                for (AdRule adRule : whitelist) {
                    hostRules.hosts.add(adRule.ad);
                }
                hostList.add(hostRules);
            }
            // sysHosts is null only when neither the type 30 groups nor the whitelist produced an
            // entry.
            bundle.sysHosts = hostList.size() > 0 ? hostList : null;
            // Type 40 groups are exported into shaHosts the same way. They are loaded through
            // loadRuleGroupsWithRules, not the List variant used for type 30, and get no whitelist
            // entry.
            List<AppInfo> sha256RuleGroups = RuleManager.loadRuleGroupsWithRules(40);
            List<HostRule> sha256Rules = new ArrayList<>();
            for (AppInfo appInfo : sha256RuleGroups) {
                HostRule item = new HostRule();
                item.name = appInfo.appName;
                item.pkg = appInfo.packageName;
                item.isEnable = appInfo.isEnable;
                if (!StringUtils.startsWith(item.pkg, "http")) {
                    if (appInfo.hasRules()) {
                        item.hosts = new ArrayList<>();
                        for (AdRule adRule : appInfo.rules) {
                            item.hosts.add(adRule.ad);
                        }
                    }
                }
                sha256Rules.add(item);
            }
            bundle.shaHosts = sha256Rules.size() > 0 ? sha256Rules : null;
            // Type 14 groups become AppRules with one AdRecord per rule. Every AdRule field is
            // copied, each record is stamped with the group's type, and updateTime is turned into
            // text by DateUtils.formatTime.
            List<AppInfo> wuKongBlockViewInfos = RuleManager.loadRuleGroupsSorted(14);
            List<AppRules> wuKongBlockViews = new ArrayList<>();
            for (AppInfo appInfo : wuKongBlockViewInfos) {
                if (onlyLocked && !appInfo.isLocked()) {
                    continue;
                }
                if (!appInfo.hasRules()) {
                    continue;
                }
                AppRules appRules = new AppRules();
                appRules.name = appInfo.appName;
                appRules.pkg = appInfo.packageName;
                // version is looked up per package through PackageLabels.getVersion when the
                // export is built, not taken from the stored group.
                appRules.version = PackageLabels.getVersion(AA.getInstance(), appInfo.packageName);
                appRules.ruleType = 14;
                appRules.isEnable = appInfo.isEnable;
                appRules.rules = new ArrayList<>();
                for (AdRule adRule : appInfo.rules) {
                    AdRecord record = new AdRecord();
                    record.ruleType = 14;
                    record.pkg = adRule.pkg;
                    record.ad = adRule.ad;
                    record.adKey = adRule.adKey;
                    record.actionType = adRule.actionType;
                    record.d = adRule.d;
                    record.to = adRule.to;
                    record.f = adRule.f;
                    record.author = adRule.author;
                    record.remark = adRule.remark;
                    record.localRemark = adRule.localRemark;
                    record.updateTime = DateUtils.formatTime(adRule.updateTime);
                    record.isEnable = adRule.isEnable;
                    appRules.rules.add(record);
                }
                wuKongBlockViews.add(appRules);
            }
            bundle.wuKongBlockViews = wuKongBlockViews.size() > 0 ? wuKongBlockViews : null;
            // Type 15 is loaded with loadRuleGroupsByEnable(15, true) instead of
            // loadRuleGroupsSorted. The rest is the same copy as type 14, stamped 15.
            List<AppInfo> wuKongBlockCmpInfos = RuleManager.loadRuleGroupsByEnable(15, true);
            List<AppRules> wuKongBlockCmps = new ArrayList<>();
            for (AppInfo appInfo : wuKongBlockCmpInfos) {
                if (onlyLocked && !appInfo.isLocked()) {
                    continue;
                }
                if (!appInfo.hasRules()) {
                    continue;
                }
                AppRules appRules = new AppRules();
                appRules.name = appInfo.appName;
                appRules.pkg = appInfo.packageName;
                appRules.version = PackageLabels.getVersion(AA.getInstance(), appInfo.packageName);
                appRules.ruleType = 15;
                appRules.isEnable = appInfo.isEnable;
                appRules.rules = new ArrayList<>();
                for (AdRule adRule : appInfo.rules) {
                    AdRecord record = new AdRecord();
                    record.ruleType = 15;
                    record.pkg = adRule.pkg;
                    record.ad = adRule.ad;
                    record.adKey = adRule.adKey;
                    record.actionType = adRule.actionType;
                    record.d = adRule.d;
                    record.to = adRule.to;
                    record.f = adRule.f;
                    record.author = adRule.author;
                    record.remark = adRule.remark;
                    record.localRemark = adRule.localRemark;
                    record.updateTime = DateUtils.formatTime(adRule.updateTime);
                    record.isEnable = adRule.isEnable;
                    appRules.rules.add(record);
                }
                wuKongBlockCmps.add(appRules);
            }
            bundle.wuKongBlockComponents = wuKongBlockCmps.size() > 0 ? wuKongBlockCmps : null;
            // Type 11 groups go to wuKongBlockUrls with the same per-record copy, stamped 11.
            List<AppInfo> wuKongBlockUrlInfos = RuleManager.loadRuleGroupsSorted(11);
            List<AppRules> wuKongBlockUrls = new ArrayList<>();
            for (AppInfo appInfo : wuKongBlockUrlInfos) {
                if (onlyLocked && !appInfo.isLocked()) {
                    continue;
                }
                if (!appInfo.hasRules()) {
                    continue;
                }
                AppRules appRules = new AppRules();
                appRules.name = appInfo.appName;
                appRules.pkg = appInfo.packageName;
                appRules.version = PackageLabels.getVersion(AA.getInstance(), appInfo.packageName);
                appRules.ruleType = 11;
                appRules.isEnable = appInfo.isEnable;
                appRules.rules = new ArrayList<>();
                for (AdRule adRule : appInfo.rules) {
                    AdRecord record = new AdRecord();
                    record.ruleType = 11;
                    record.pkg = adRule.pkg;
                    record.ad = adRule.ad;
                    record.adKey = adRule.adKey;
                    record.actionType = adRule.actionType;
                    record.d = adRule.d;
                    record.to = adRule.to;
                    record.f = adRule.f;
                    record.author = adRule.author;
                    record.remark = adRule.remark;
                    record.localRemark = adRule.localRemark;
                    record.updateTime = DateUtils.formatTime(adRule.updateTime);
                    record.isEnable = adRule.isEnable;
                    appRules.rules.add(record);
                }
                wuKongBlockUrls.add(appRules);
            }
            bundle.wuKongBlockUrls = wuKongBlockUrls.size() > 0 ? wuKongBlockUrls : null;
            // Type 20 groups go to wuKongReplaces with the same copy, stamped 20.
            List<AppInfo> replaceRuleInfo = RuleManager.loadRuleGroupsSorted(20);
            List<AppRules> replaceRules = new ArrayList<>();
            for (AppInfo appInfo : replaceRuleInfo) {
                if (onlyLocked && !appInfo.isLocked()) {
                    continue;
                }
                if (!appInfo.hasRules()) {
                    continue;
                }
                AppRules appRules = new AppRules();
                appRules.name = appInfo.appName;
                appRules.pkg = appInfo.packageName;
                appRules.version = PackageLabels.getVersion(AA.getInstance(), appInfo.packageName);
                appRules.ruleType = 20;
                appRules.isEnable = appInfo.isEnable;
                appRules.rules = new ArrayList<>();
                for (AdRule adRule : appInfo.rules) {
                    AdRecord record = new AdRecord();
                    record.ruleType = 20;
                    record.pkg = adRule.pkg;
                    record.ad = adRule.ad;
                    record.adKey = adRule.adKey;
                    record.actionType = adRule.actionType;
                    record.d = adRule.d;
                    record.to = adRule.to;
                    record.f = adRule.f;
                    record.author = adRule.author;
                    record.remark = adRule.remark;
                    record.localRemark = adRule.localRemark;
                    record.updateTime = DateUtils.formatTime(adRule.updateTime);
                    record.isEnable = adRule.isEnable;
                    appRules.rules.add(record);
                }
                replaceRules.add(appRules);
            }
            bundle.wuKongReplaces = replaceRules.size() > 0 ? replaceRules : null;

            // Type 10 groups also export h from homeAct, plus envJson when present.
            List<AppInfo> wuKongRuleInfos = RuleManager.loadRuleGroupsSorted(10);
            List<AppRules> wuKongRules = new ArrayList<>();
            for (AppInfo appInfo : wuKongRuleInfos) {
                if (onlyLocked && !appInfo.isLocked()) {
                    continue;
                }
                // Unlike the other types, a group that has envJson is kept even when hasRules() is
                // false.
                if (!appInfo.hasRules() && !appInfo.hasEnvJson()) {
                    continue;
                }
                AppRules appRules = new AppRules();
                appRules.name = appInfo.appName;
                appRules.pkg = appInfo.packageName;
                appRules.h = appInfo.homeAct;
                appRules.version = PackageLabels.getVersion(AA.getInstance(), appInfo.packageName);
                appRules.ruleType = 10;
                appRules.isEnable = appInfo.isEnable;
                // envJson is set only when present; otherwise the new AppRules keeps whatever it
                // starts with.
                if (appInfo.hasEnvJson()) {
                    appRules.envJson = appInfo.getEnvJson();
                }
                appRules.rules = new ArrayList<>();
                for (AdRule adRule : appInfo.rules) {
                    AdRecord record = new AdRecord();
                    record.ruleType = 10;
                    record.pkg = adRule.pkg;
                    record.ad = adRule.ad;
                    record.adKey = adRule.adKey;
                    record.actionType = adRule.actionType;
                    record.d = adRule.d;
                    record.to = adRule.to;
                    record.f = adRule.f;
                    record.author = adRule.author;
                    record.remark = adRule.remark;
                    record.localRemark = adRule.localRemark;
                    record.updateTime = DateUtils.formatTime(adRule.updateTime);
                    record.isEnable = adRule.isEnable;
                    appRules.rules.add(record);
                }
                wuKongRules.add(appRules);
            }
            bundle.wuKongRules = wuKongRules.size() > 0 ? wuKongRules : null;
        }
        return bundle;
    }

    /**
     * The three comparators below all order by p through StringUtils.compare, ascending as that
     * method defines it.
     */
    private static int compareWhiteRules(PackageRules o1, PackageRules o2) {
        return StringUtils.compare(o1.p, o2.p);
    }

    private static int compareRules(PackageRules o1, PackageRules o2) {
        return StringUtils.compare(o1.p, o2.p);
    }

    private static int compareDirs(PackageRules o1, PackageRules o2) {
        return StringUtils.compare(o1.p, o2.p);
    }

    /**
     * Saves each app as a type 4 group carrying its package and name, all inside one
     * runInTransaction call. RuleEvent(1) with the current time is posted after that call returns.
     * A null or empty list returns before the transaction and posts nothing.
     */
    public static void importWhiteApps(final List<AppItem> apps) {
        if (apps == null || apps.size() <= 0) {
            return;
        }
        DbManager.getInstance().runInTransaction(new DbTask<Boolean>() {
            @Override
            public Boolean run() {
                for (AppItem appItem : apps) {
                    AppInfo newInfo = new AppInfo();
                    newInfo.packageName = appItem.packageName;
                    newInfo.ruleType = 4;
                    newInfo.appName = appItem.appName;
                    RuleManager.saveRuleGroupInfo(newInfo);
                }
                return true;
            }
        });
        EventBus.getDefault().post(new RuleEvent(1, DateUtils.now()));
    }

    /**
     * Passes each app and the shared enable flag to RuleManager.saveRule inside one transaction,
     * then posts RuleEvent(1). A null or empty list returns without posting.
     */
    public static void updateRulesEnabled(final List<AppItem> apps, final boolean enable) {
        if (apps == null || apps.size() <= 0) {
            return;
        }
        DbManager.getInstance().runInTransaction(new DbTask<Boolean>() {
            @Override
            public Boolean run() {
                for (AppItem appItem : apps) {
                    RuleManager.saveRule(appItem, enable);
                }
                return true;
            }
        });
        EventBus.getDefault().post(new RuleEvent(1, DateUtils.now()));
    }

    /**
     * Imports an ImportBundle on AsyncTask.THREAD_POOL_EXECUTOR. Every section except the
     * third-party and whitelist host lists is first filtered against the set of installed
     * packages. Sections are written in a fixed order, and RuleSplitter.splitStoredRules runs only
     * after all of them.
     */
    public static void importConfigFile(final Context context, final ImportBundle bundle) {
        new BackgroundTask<Boolean>() {
            @Override
            protected Boolean doInBackground() throws Exception {
                context.getPackageManager();
                // The installed set is every package PackageUtils reports, minus
                // PackageLists.excludedPackages. An excluded package is therefore treated as not
                // installed by every filtered section below.
                List<ApplicationInfo> infos = PackageUtils.getInstalledApps(context);
                Set<String> installedApps = new HashSet<>();
                for (ApplicationInfo info : infos) {
                    if (PackageLists.excludedPackages.contains(info.packageName)) {
                        continue;
                    }
                    installedApps.add(info.packageName);
                }
                // baJie entries become type 1 groups. autoStat is 2 when isAutoSkip is set and 0
                // otherwise, and rules come from getRules().
                if (bundle.baJie != null && bundle.baJie.size() > 0) {
                    List<com.ixbevan.star.wars.model.AppInfo> skipInfos = new ArrayList<>();
                    for (AppEntry appEntry : bundle.baJie) {
                        if (!installedApps.contains(appEntry.p)) {
                            continue;
                        }
                        com.ixbevan.star.wars.model.AppInfo appInfo = new com.ixbevan.star.wars.model.AppInfo(appEntry);
                        appInfo.ruleStat = appEntry.ruleStat;
                        appInfo.autoStat = appEntry.isAutoSkip ? 2 : 0;
                        appInfo.ruleType = 1;
                        appInfo.rules = appEntry.getRules();
                        skipInfos.add(appInfo);
                    }
                    RuleManager.saveRuleGroupsWithChecks(skipInfos);
                }
                // Uninstalled dirs entries are removed from bundle.dirs itself through the
                // iterator, so the caller's bundle no longer holds them. Entries without rules
                // stay in the bundle but are not saved.
                if (bundle.dirs != null && bundle.dirs.size() > 0) {
                    List<AppRule> skipRules = new ArrayList<>();
                    Iterator<AppRule> iterator = bundle.dirs.iterator();
                    while (iterator.hasNext()) {
                        AppRule appRule = iterator.next();
                        if (!installedApps.contains(appRule.packageName)) {
                            iterator.remove();
                            continue;
                        }
                        if (appRule.hasRules()) {
                            skipRules.add(appRule);
                        }
                    }
                    RuleManager.saveSkipRules(skipRules);
                }
                // tasks is pruned in place the same way, but is saved with saveSkipRulesChecked
                // instead of saveSkipRules.
                if (bundle.tasks != null && bundle.tasks.size() > 0) {
                    List<AppRule> skipRules = new ArrayList<>();
                    Iterator<AppRule> iterator = bundle.tasks.iterator();
                    while (iterator.hasNext()) {
                        AppRule appRule = iterator.next();
                        if (!installedApps.contains(appRule.packageName)) {
                            iterator.remove();
                            continue;
                        }
                        if (appRule.hasRules()) {
                            skipRules.add(appRule);
                        }
                    }
                    RuleManager.saveSkipRulesChecked(skipRules);
                }
                // A proxy entry is imported only if its package is installed and isProxyEnabled()
                // is true. It becomes a type 4 group built from getProxyRules().
                if (bundle.proxy != null && bundle.proxy.size() > 0) {
                    List<com.ixbevan.star.wars.model.AppInfo> appInfos = new ArrayList<>();
                    for (AppEntry appEntry : bundle.proxy) {
                        if (!installedApps.contains(appEntry.p)) {
                            continue;
                        }
                        if (!appEntry.isProxyEnabled()) {
                            continue;
                        }
                        com.ixbevan.star.wars.model.AppInfo appInfo = new com.ixbevan.star.wars.model.AppInfo(appEntry);
                        appInfo.ruleStat = appEntry.ruleStat;
                        appInfo.ruleType = 4;
                        appInfo.rules = appEntry.getProxyRules();
                        appInfos.add(appInfo);
                    }
                    RuleManager.saveRuleGroupsChecked(appInfos);
                }
                // Each active, installed wuKong entry is split by hook kind into up to three
                // groups for the same package: view hooks go to type 14, component hooks to type
                // 15 and all others to type 10. Example: two view hooks and one plain hook give a
                // type 14 group with two rules and a type 10 group with one, and no type 15 group.
                if (bundle.wuKong != null && bundle.wuKong.size() > 0) {
                    List<com.ixbevan.star.wars.model.AppInfo> ruleGroups = new ArrayList<>();
                    for (com.lorrivex.sunflower.assistant.model.AppRule appRule : bundle.wuKong) {
                        if (!installedApps.contains(appRule.p)) {
                            continue;
                        }
                        if (!appRule.isActive()) {
                            continue;
                        }
                        if (!appRule.isActive()) {
                            continue;
                        }
                        // The three AppInfo objects start from the same appRule and ruleStat. Each
                        // gets its own empty rules list, so the loop below can route every hook
                        // independently.
                        com.ixbevan.star.wars.model.AppInfo appInfo = new com.ixbevan.star.wars.model.AppInfo(appRule);
                        appInfo.ruleStat = appRule.ruleStat;
                        appInfo.rules = new ArrayList<>();

                        com.ixbevan.star.wars.model.AppInfo viewAppInfo = new com.ixbevan.star.wars.model.AppInfo(appRule);
                        viewAppInfo.ruleStat = appRule.ruleStat;
                        viewAppInfo.rules = new ArrayList<>();

                        com.ixbevan.star.wars.model.AppInfo cmpAppInfo = new com.ixbevan.star.wars.model.AppInfo(appRule);
                        cmpAppInfo.ruleStat = appRule.ruleStat;
                        cmpAppInfo.rules = new ArrayList<>();
                        for (HookInfo rule : appRule.rules) {
                            // isView is tested before isCmp, so a hook that reports both lands
                            // only in the view group. The ".View" suffix is applied to rule.ad on
                            // the bundle's own HookInfo before it is wrapped in an AdRule.
                            if (rule.isView()) {
                                rule.ad = StringUtils.appendSuffix(rule.ad, ".View");
                                viewAppInfo.rules.add(new com.ixbevan.star.wars.model.AdRule(appRule.p, 14, rule));
                                continue;
                            }
                            if (rule.isCmp()) {
                                cmpAppInfo.rules.add(new com.ixbevan.star.wars.model.AdRule(appRule.p, 15, rule));
                                continue;
                            }
                            appInfo.rules.add(new com.ixbevan.star.wars.model.AdRule(appRule.p, 10, rule));
                        }
                        // A group is added only if it received at least one rule. ruleType is set
                        // here, after routing, rather than when the object is created.
                        if (appInfo.hasRules()) {
                            appInfo.ruleType = 10;
                            ruleGroups.add(appInfo);
                        }
                        if (viewAppInfo.hasRules()) {
                            viewAppInfo.ruleType = 14;
                            ruleGroups.add(viewAppInfo);
                        }
                        if (cmpAppInfo.hasRules()) {
                            cmpAppInfo.ruleType = 15;
                            ruleGroups.add(cmpAppInfo);
                        }
                    }
                    RuleManager.saveRuleGroupsChecked(ruleGroups);
                }
                // replaces, urls, blockViews and blockCmps each become one group per active,
                // installed package. Their types are 20, 11, 14 and 15, and their rules come from
                // the matching getter.
                if (bundle.replaces != null && bundle.replaces.size() > 0) {
                    List<com.ixbevan.star.wars.model.AppInfo> ruleGroups = new ArrayList<>();
                    for (com.lorrivex.sunflower.assistant.model.AppRule appRule : bundle.replaces) {
                        if (!installedApps.contains(appRule.p)) {
                            continue;
                        }
                        if (!appRule.isActive()) {
                            continue;
                        }
                        com.ixbevan.star.wars.model.AppInfo appInfo = new com.ixbevan.star.wars.model.AppInfo(appRule);
                        appInfo.ruleStat = appRule.ruleStat;
                        appInfo.ruleType = 20;
                        appInfo.rules = appRule.getReplaceRules();
                        ruleGroups.add(appInfo);
                    }
                    RuleManager.saveRuleGroupsChecked(ruleGroups);
                }
                // Same filter as replaces; rules come from getUrlRules() and are stored as type
                // 11.
                if (bundle.urls != null && bundle.urls.size() > 0) {
                    List<com.ixbevan.star.wars.model.AppInfo> ruleGroups = new ArrayList<>();
                    for (com.lorrivex.sunflower.assistant.model.AppRule appRule : bundle.urls) {
                        if (!installedApps.contains(appRule.p)) {
                            continue;
                        }
                        if (!appRule.isActive()) {
                            continue;
                        }
                        com.ixbevan.star.wars.model.AppInfo appInfo = new com.ixbevan.star.wars.model.AppInfo(appRule);
                        appInfo.ruleStat = appRule.ruleStat;
                        appInfo.ruleType = 11;
                        appInfo.rules = appRule.getUrlRules();
                        ruleGroups.add(appInfo);
                    }
                    RuleManager.saveRuleGroupsChecked(ruleGroups);
                }
                // Same filter; rules come from getBlockViewRules() and are stored as type 14, the
                // same type that the wuKong view split above writes.
                if (bundle.blockViews != null && bundle.blockViews.size() > 0) {
                    List<com.ixbevan.star.wars.model.AppInfo> ruleGroups = new ArrayList<>();
                    for (com.lorrivex.sunflower.assistant.model.AppRule appRule : bundle.blockViews) {
                        if (!installedApps.contains(appRule.p)) {
                            continue;
                        }
                        if (!appRule.isActive()) {
                            continue;
                        }
                        com.ixbevan.star.wars.model.AppInfo appInfo = new com.ixbevan.star.wars.model.AppInfo(appRule);
                        appInfo.ruleStat = appRule.ruleStat;
                        appInfo.ruleType = 14;
                        appInfo.rules = appRule.getBlockViewRules();
                        ruleGroups.add(appInfo);
                    }
                    RuleManager.saveRuleGroupsChecked(ruleGroups);
                }
                // Same filter; rules come from getBlockCmpRules() and are stored as type 15.
                if (bundle.blockCmps != null && bundle.blockCmps.size() > 0) {
                    List<com.ixbevan.star.wars.model.AppInfo> ruleGroups = new ArrayList<>();
                    for (com.lorrivex.sunflower.assistant.model.AppRule appRule : bundle.blockCmps) {
                        if (!installedApps.contains(appRule.p)) {
                            continue;
                        }
                        if (!appRule.isActive()) {
                            continue;
                        }
                        com.ixbevan.star.wars.model.AppInfo appInfo = new com.ixbevan.star.wars.model.AppInfo(appRule);
                        appInfo.ruleStat = appRule.ruleStat;
                        appInfo.ruleType = 15;
                        appInfo.rules = appRule.getBlockCmpRules();
                        ruleGroups.add(appInfo);
                    }
                    RuleManager.saveRuleGroupsChecked(ruleGroups);
                }
                // Host lists are saved as given, without the installed-package filter.
                if (bundle.thirdPartyHosts != null && bundle.thirdPartyHosts.size() > 0) {
                    RuleManager.saveRuleGroups(bundle.thirdPartyHosts);
                }
                if (bundle.whitelistHosts != null && bundle.whitelistHosts.size() > 0) {
                    WhitelistRules.saveDomains(bundle.whitelistHosts);
                }
                // Runs after every save, so it operates on the full imported set.
                RuleSplitter.splitStoredRules();
                return true;
            }

            @Override
            protected void onResult(Boolean s) throws Exception {
                AA.getInstance().refreshRules();
                RuleCache.getInstance().refresh();
                EventBus.getDefault().post(new RuleEvent(1, DateUtils.now()));
                EventBus.getDefault().post(new RuleEvent(10, DateUtils.now()));
                ToastUtils.showToastRes(context, R.string.import_success);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Writes a RulesBundle back into the stores in a background task. oldRuleType is passed to
     * every save call. When onlyEnabled is false, the new objects keep their initial isEnable
     * instead of the bundle's flags. onlyCommon keeps only entries flagged isCommon in rules and
     * the five wuKong lists; whiteRules and dirs are always taken whole. cfg is applied in
     * onResult, after the rule writes. The task is started with execute(), not the thread-pool
     * executor used by importConfigFile and importAppRules.
     */
    public static void applyConfig(final Context context, final RulesBundle bundle, final boolean onlyEnabled, final int oldRuleType, boolean onlyCommon) {
        new BackgroundTask<Boolean>() {
            @Override
            protected Boolean doInBackground() throws Exception {
                if (bundle.autoSkip != null && bundle.autoSkip.size() > 0) {
                    List<com.ixbevan.star.wars.model.AppInfo> autoSkipGroups = new ArrayList<>();
                    // Each package becomes an enabled type 1 group with autoStat 2, whatever
                    // onlyEnabled says.
                    for (String appPackageName : bundle.autoSkip) {
                        com.ixbevan.star.wars.model.AppInfo appInfo = new com.ixbevan.star.wars.model.AppInfo();
                        appInfo.packageName = appPackageName;
                        appInfo.autoStat = 2;
                        appInfo.ruleType = 1;
                        appInfo.isEnable = true;
                        autoSkipGroups.add(appInfo);
                    }
                    RuleManager.saveRuleGroupsForType(autoSkipGroups, oldRuleType);
                }
                if (bundle.whiteRules != null && bundle.whiteRules.size() > 0) {
                    // The white rules are flattened into one NodeData per task across all
                    // packages, and entries failing isValid() are skipped. All nodes are saved in
                    // one SkipDao.saveAll call.
                    List<NodeData> nodes = new ArrayList<>();
                    for (PackageRules packageRules : bundle.whiteRules) {
                        if (!packageRules.isValid()) {
                            continue;
                        }
                        for (TaskInfo taskInfo : packageRules.getRuleList()) {
                            NodeData nodeData = new NodeData();
                            nodeData.act = taskInfo.act;
                            nodeData.pkg = taskInfo.pkg;
                            nodeData.remark = taskInfo.remark;
                            if (onlyEnabled) {
                                nodeData.isEnable = taskInfo.isEnable;
                            }
                            // Only the first step supplies view, text and vid. A task with no
                            // steps leaves those fields unset.
                            if (taskInfo.hasSteps()) {
                                AdActionInfo adActionInfo = taskInfo.steps.get(0);
                                nodeData.view = adActionInfo.wv;
                                nodeData.text = adActionInfo.t;
                                nodeData.vid = adActionInfo.vId;
                            }
                            nodes.add(nodeData);
                        }
                    }
                    SkipDao.saveAll(nodes, oldRuleType);
                }
                if (bundle.rules != null && bundle.rules.size() > 0) {
                    List<AppRule> ruleGroups = new ArrayList<>();
                    for (PackageRules packageRules : bundle.rules) {
                        if (!packageRules.isValid()) {
                            continue;
                        }
                        // A package's enable flag is the OR of the kept tasks' flags. Example:
                        // kept tasks with isEnable false and true give an enabled group, and two
                        // false tasks give a disabled one.
                        boolean isEnable = false;
                        List<TaskInfo> appRules = new ArrayList<>();
                        for (TaskInfo taskInfo : packageRules.getRuleList()) {
                            if (onlyCommon) {
                                if (taskInfo.isCommon) {
                                    appRules.add(taskInfo);
                                    isEnable |= taskInfo.isEnable;
                                }
                            } else {
                                appRules.add(taskInfo);
                                isEnable |= taskInfo.isEnable;
                            }
                        }
                        // If onlyCommon drops every task, or the package had none, the package is
                        // skipped instead of being saved empty.
                        if (appRules.isEmpty()) {
                            continue;
                        }
                        AppRule appRule = new AppRule();
                        appRule.packageName = packageRules.p;
                        appRule.ruleType = 1111;
                        appRule.rules = appRules;
                        if (onlyEnabled) {
                            appRule.isEnable = isEnable;
                        }
                        ruleGroups.add(appRule);
                    }
                    RuleManager.saveSkipRulesByType(ruleGroups, oldRuleType);
                }
                // dirs ignore onlyCommon. Each package is written as type 19 with replaceStat 2,
                // the same type buildConfig reads dirs from.
                if (bundle.dirs != null && bundle.dirs.size() > 0) {
                    List<AppRule> ruleGroups = new ArrayList<>();
                    for (PackageRules packageRules : bundle.dirs) {
                        if (!packageRules.isValid()) {
                            continue;
                        }
                        boolean isEnable = false;
                        List<TaskInfo> appRules = new ArrayList<>();
                        for (TaskInfo taskInfo : packageRules.getRuleList()) {
                            appRules.add(taskInfo);
                            isEnable |= taskInfo.isEnable;
                        }
                        if (appRules.isEmpty()) {
                            continue;
                        }
                        AppRule appRule = new AppRule();
                        appRule.packageName = packageRules.p;
                        appRule.ruleType = 19;
                        appRule.replaceStat = 2;
                        appRule.rules = appRules;
                        if (onlyEnabled) {
                            appRule.isEnable = isEnable;
                        }
                        ruleGroups.add(appRule);
                    }
                    RuleManager.saveSkipRulesByType(ruleGroups, oldRuleType);
                }
                // System hosts go through updateAdRulesFromServer, wrapped in a RulesResponse with
                // the flag true and no update time. The sha hosts below are stamped with
                // DateUtils.nowString() and saved through updateAdRules.
                if (bundle.sysHosts != null && bundle.sysHosts.size() > 0) {
                    RulesResponse response = new RulesResponse();
                    response.rules = bundle.sysHosts;
                    RuleManager.updateAdRulesFromServer(context, response, true, oldRuleType);
                }
                if (bundle.shaHosts != null && bundle.shaHosts.size() > 0) {
                    RulesResponse response = new RulesResponse();
                    response.updateTime = DateUtils.nowString();
                    response.rules = bundle.shaHosts;
                    RuleManager.updateAdRules(context, response, oldRuleType);
                }
                // The four wuKong lists that follow share one pattern. Invalid entries are
                // skipped, the onlyCommon filter is applied, isEnable is the OR of the kept
                // records, and packages left empty are skipped. The kept records are saved as
                // wkRules under the list's type code: 14, 15, 11 and 20.
                if (bundle.wuKongBlockViews != null && bundle.wuKongBlockViews.size() > 0) {
                    List<com.ixbevan.star.wars.model.AppInfo> appInfos = new ArrayList<>();
                    for (AppRules appRule : bundle.wuKongBlockViews) {
                        if (!appRule.isValid()) {
                            continue;
                        }
                        boolean isEnable = false;
                        List<AdRecord> hookInfos = new ArrayList<>();
                        for (AdRecord record : appRule.rules) {
                            if (onlyCommon) {
                                if (record.isCommon) {
                                    hookInfos.add(record);
                                    isEnable |= record.isEnable;
                                }
                            } else {
                                hookInfos.add(record);
                                isEnable |= record.isEnable;
                            }
                        }
                        // Example: with onlyCommon set and no record flagged isCommon, the package
                        // contributes nothing to this section.
                        if (hookInfos.isEmpty()) {
                            continue;
                        }
                        com.ixbevan.star.wars.model.AppInfo appInfo = new com.ixbevan.star.wars.model.AppInfo(appRule);
                        appInfo.ruleStat = appRule.ruleStat;
                        appInfo.ruleType = 14;
                        appInfo.wkRules = hookInfos;
                        if (onlyEnabled) {
                            appInfo.isEnable = isEnable;
                        }
                        appInfos.add(appInfo);
                    }
                    RuleManager.saveWkRulesByType(appInfos, oldRuleType);
                }
                // Same as block views, stored as type 15.
                if (bundle.wuKongBlockComponents != null && bundle.wuKongBlockComponents.size() > 0) {
                    List<com.ixbevan.star.wars.model.AppInfo> appInfos = new ArrayList<>();
                    for (AppRules appRule : bundle.wuKongBlockComponents) {
                        if (!appRule.isValid()) {
                            continue;
                        }
                        boolean isEnable = false;
                        List<AdRecord> hookInfos = new ArrayList<>();
                        for (AdRecord record : appRule.rules) {
                            if (onlyCommon) {
                                if (record.isCommon) {
                                    hookInfos.add(record);
                                    isEnable |= record.isEnable;
                                }
                            } else {
                                hookInfos.add(record);
                                isEnable |= record.isEnable;
                            }
                        }
                        if (hookInfos.isEmpty()) {
                            continue;
                        }
                        com.ixbevan.star.wars.model.AppInfo appInfo = new com.ixbevan.star.wars.model.AppInfo(appRule);
                        appInfo.ruleStat = appRule.ruleStat;
                        appInfo.ruleType = 15;
                        appInfo.wkRules = hookInfos;
                        if (onlyEnabled) {
                            appInfo.isEnable = isEnable;
                        }
                        appInfos.add(appInfo);
                    }
                    RuleManager.saveWkRulesByType(appInfos, oldRuleType);
                }
                // Same pattern, stored as type 11.
                if (bundle.wuKongBlockUrls != null && bundle.wuKongBlockUrls.size() > 0) {
                    List<com.ixbevan.star.wars.model.AppInfo> appInfos = new ArrayList<>();
                    for (AppRules appRule : bundle.wuKongBlockUrls) {
                        if (!appRule.isValid()) {
                            continue;
                        }
                        boolean isEnable = false;
                        List<AdRecord> hookInfos = new ArrayList<>();
                        for (AdRecord record : appRule.rules) {
                            if (onlyCommon) {
                                if (record.isCommon) {
                                    hookInfos.add(record);
                                    isEnable |= record.isEnable;
                                }
                            } else {
                                hookInfos.add(record);
                                isEnable |= record.isEnable;
                            }
                        }
                        if (hookInfos.isEmpty()) {
                            continue;
                        }
                        com.ixbevan.star.wars.model.AppInfo appInfo = new com.ixbevan.star.wars.model.AppInfo(appRule);
                        appInfo.ruleStat = appRule.ruleStat;
                        appInfo.ruleType = 11;
                        appInfo.wkRules = hookInfos;
                        if (onlyEnabled) {
                            appInfo.isEnable = isEnable;
                        }
                        appInfos.add(appInfo);
                    }
                    RuleManager.saveWkRulesByType(appInfos, oldRuleType);
                }
                // Same pattern, stored as type 20.
                if (bundle.wuKongReplaces != null && bundle.wuKongReplaces.size() > 0) {
                    List<com.ixbevan.star.wars.model.AppInfo> appInfos = new ArrayList<>();
                    for (AppRules appRule : bundle.wuKongReplaces) {
                        if (!appRule.isValid()) {
                            continue;
                        }
                        boolean isEnable = false;
                        List<AdRecord> hookInfos = new ArrayList<>();
                        for (AdRecord record : appRule.rules) {
                            if (onlyCommon) {
                                if (record.isCommon) {
                                    hookInfos.add(record);
                                    isEnable |= record.isEnable;
                                }
                            } else {
                                hookInfos.add(record);
                                isEnable |= record.isEnable;
                            }
                        }
                        if (hookInfos.isEmpty()) {
                            continue;
                        }
                        com.ixbevan.star.wars.model.AppInfo appInfo = new com.ixbevan.star.wars.model.AppInfo(appRule);
                        appInfo.ruleStat = appRule.ruleStat;
                        appInfo.ruleType = 20;
                        appInfo.wkRules = hookInfos;
                        if (onlyEnabled) {
                            appInfo.isEnable = isEnable;
                        }
                        appInfos.add(appInfo);
                    }
                    RuleManager.saveWkRulesByType(appInfos, oldRuleType);
                }
                // Unlike the four above, wuKongRules entries get no isValid check and are not
                // skipped when no records remain. rules may be null, so the loop is guarded.
                // Example: an entry with only envJson is saved with an empty wkRules list, and
                // with isEnable false when onlyEnabled is set.
                if (bundle.wuKongRules != null && bundle.wuKongRules.size() > 0) {
                    List<com.ixbevan.star.wars.model.AppInfo> appInfos = new ArrayList<>();
                    for (AppRules appRule : bundle.wuKongRules) {
                        boolean isEnable = false;
                        List<AdRecord> hookInfos = new ArrayList<>();
                        if (appRule.rules != null) {
                            for (AdRecord record : appRule.rules) {
                                if (onlyCommon) {
                                    if (record.isCommon) {
                                        hookInfos.add(record);
                                        isEnable |= record.isEnable;
                                    }
                                } else {
                                    hookInfos.add(record);
                                    isEnable |= record.isEnable;
                                }
                            }
                        }
                        com.ixbevan.star.wars.model.AppInfo appInfo = new com.ixbevan.star.wars.model.AppInfo(appRule);
                        appInfo.ruleStat = appRule.ruleStat;
                        appInfo.ruleType = 10;
                        appInfo.homeAct = appRule.h;
                        appInfo.wkRules = hookInfos;
                        if (onlyEnabled) {
                            appInfo.isEnable = isEnable;
                        }
                        // homeAct and envJson are copied even when the record list is empty.
                        appInfo.setEnvJson(appRule.envJson);
                        appInfos.add(appInfo);
                    }
                    RuleManager.saveWkRulesByType(appInfos, oldRuleType);
                }
                // A non-empty wuKongIFWBlockApp is handed to AdBlockEngine.blockIfwApp as the last
                // background step.
                if (StringUtils.isNotEmpty(bundle.wuKongIFWBlockApp)) {
                    AdBlockEngine.blockIfwApp(bundle.wuKongIFWBlockApp);
                }
                return true;
            }

            @Override
            protected void onResult(Boolean s) throws Exception {
                if (bundle.cfg != null) {
                    AA.getInstance().setWxLucky(bundle.cfg.wxLucky, false);
                    AA.getInstance().setWxLuckyKey(bundle.cfg.wxLuckyKey);
                    AA.getInstance().setWxLogin(bundle.cfg.wxLogin, false);
                    AA.getInstance().setQqLogin(bundle.cfg.qqLogin, false);
                    AA.getInstance().setDingLogin(bundle.cfg.dingLogin, false);
                    AA.getInstance().setSmsCodeCopy(bundle.cfg.smsCodeCopy, false);
                    AA.getInstance().setEnergy(bundle.cfg.energy, false);
                    // Only positive coordinates are stored. The -1 buildConfig exports for an
                    // unset point, or a 0, leaves the current value in place.
                    if (bundle.cfg.energyX > 0) {
                        PrefStore.put("forest_point_x", bundle.cfg.energyX);
                    }
                    if (bundle.cfg.energyY > 0) {
                        PrefStore.put("forest_point_y", bundle.cfg.energyY);
                    }
                    AA.getInstance().setFastEnergy(bundle.cfg.isFastEnergy);
                    AA.getInstance().setEnergyKey(bundle.cfg.energyKey);
                    AA.getInstance().setWaterKey(bundle.cfg.waterKey);
                    AA.getInstance().setInstall(bundle.cfg.install, false);
                    AA.getInstance().setTeenagers(bundle.cfg.teenagers);
                    AA.getInstance().setSkip(bundle.cfg.skip);
                    AA.getInstance().setSkipMsg(bundle.cfg.skipMsg);
                    AA.getInstance().setCnt(bundle.cfg.cnt);
                    PrefStore.put("a_beta_s", bundle.cfg.beta);
                    AA.getInstance().setPro(bundle.cfg.pro);
                }
                // RuleCache and the config are refreshed whether or not cfg was present, so the
                // rule writes above take effect either way.
                RuleCache.getInstance().refresh();
                AA.getInstance().refreshConfig();
                ToastUtils.showToastRes(context, R.string.import_success);
            }
        }.execute();
    }

    /**
     * Imports active rules in the background with no installed-package filter. Each AppRule can
     * give two groups: base rules as type 10 and action rules as type 20, each saved only when it
     * has rules. Example: an app with base rules only gives one type 10 group. A null or empty
     * list skips the save but still reaches onResult, which refreshes rules, posts RuleEvent(10)
     * and shows the toast.
     */
    public static void importAppRules(final List<com.lorrivex.sunflower.assistant.model.AppRule> appRules) {
        new BackgroundTask<Boolean>() {
            @Override
            protected Boolean doInBackground() throws Exception {
                if (appRules != null && appRules.size() > 0) {
                    List<com.ixbevan.star.wars.model.AppInfo> ruleGroups = new ArrayList<>();
                    for (com.lorrivex.sunflower.assistant.model.AppRule appRule : appRules) {
                        if (!appRule.isActive()) {
                            continue;
                        }
                        com.ixbevan.star.wars.model.AppInfo statInfo = new com.ixbevan.star.wars.model.AppInfo(appRule);
                        statInfo.rules = appRule.getBaseRules();
                        if (statInfo.hasRules()) {
                            statInfo.ruleType = 10;
                            ruleGroups.add(statInfo);
                        }
                        com.ixbevan.star.wars.model.AppInfo statInfo2 = new com.ixbevan.star.wars.model.AppInfo(appRule);
                        statInfo2.rules = appRule.getActionRules();
                        if (statInfo2.hasRules()) {
                            statInfo2.ruleType = 20;
                            ruleGroups.add(statInfo2);
                        }
                    }
                    // All groups from every app are saved in one saveRuleGroupsChecked call.
                    RuleManager.saveRuleGroupsChecked(ruleGroups);
                }
                return true;
            }

            @Override
            protected void onResult(Boolean s) throws Exception {
                AA.getInstance().refreshRules();
                EventBus.getDefault().post(new RuleEvent(10, DateUtils.now()));
                ToastUtils.showToastRes(AA.getInstance(), R.string.import_success);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Looks only at entries whose isEnable is true, inside one transaction. Each becomes a type 1
     * group with its rules and is passed to RuleManager.deleteRuleGroup. RuleEvent(1) follows; a
     * null or empty list returns without posting.
     */
    public static void importProxyRules(final List<AppEntry> appInfos, boolean deleteAllOld) {
        if (appInfos == null || appInfos.size() <= 0) {
            return;
        }
        DbManager.getInstance().runInTransaction(new DbTask<Boolean>() {
            @Override
            public Boolean run() {
                for (AppEntry appInfo : appInfos) {
                    if (appInfo.isEnable) {
                        com.ixbevan.star.wars.model.AppInfo statInfo = new com.ixbevan.star.wars.model.AppInfo(appInfo);
                        statInfo.ruleType = 1;
                        statInfo.rules = appInfo.getRules();
                        RuleManager.deleteRuleGroup(statInfo);
                    }
                }
                return true;
            }
        });
        EventBus.getDefault().post(new RuleEvent(1, DateUtils.now()));
    }

    /**
     * Pulls sections of a remote bundle into the stores, each gated by its own PrefStore switch
     * that defaults to false, so a section is written only after its switch is set. Runs on the
     * caller's thread with no background task or toast. At the end, caches are refreshed only for
     * families that saved something: RuleCache for types 1111 and 19, and AA's refreshRules for
     * the wuKong types.
     */
    public static void applyOpenSwitches(Context context, RulesBundle remoteConfig) {
        List<com.ixbevan.star.wars.model.AppInfo> ruleGroups;
        boolean needRefreshSkip = false;
        boolean readyTaskOpen = PrefStore.getBoolean("ba_jie_rules_is_open_key", false);
        if (readyTaskOpen) {
            List<PackageRules> readyTasks = remoteConfig.rules;
            if (readyTasks != null && readyTasks.size() > 0) {
                List<AppRule> appRules = new ArrayList<>();
                for (PackageRules packageRules : readyTasks) {
                    if (!packageRules.isValid()) {
                        continue;
                    }
                    // An existing type 1111 group that is locked keeps its local rules, and the
                    // remote entry for that package is skipped. A package with no stored group is
                    // imported.
                    com.ixbevan.star.wars.model.AppInfo curAppInfo = RuleManager.findRuleGroup(packageRules.p, 1111);
                    if (curAppInfo != null && curAppInfo.isLocked()) {
                        continue;
                    }
                    AppRule appRule = new AppRule();
                    appRule.packageName = packageRules.p;
                    appRule.ruleType = 1111;
                    appRule.rules = packageRules.getRuleList();
                    appRules.add(appRule);
                }
                // needRefreshSkip is set only when at least one group was actually saved.
                if (appRules.size() > 0) {
                    RuleManager.saveSkipRulesChecked(appRules);
                    needRefreshSkip = true;
                }
            }
        }
        boolean dirOpenKey = PrefStore.getBoolean("dir_rules_is_open_key", false);
        if (dirOpenKey) {
            List<PackageRules> dirList = remoteConfig.dirs;
            if (dirList != null && dirList.size() > 0) {
                List<AppRule> dirRules = new ArrayList<>();
                for (PackageRules packageRules : dirList) {
                    if (!packageRules.isValid()) {
                        continue;
                    }
                    // Same lock check for type 19. dirs use packageRules.rules directly rather
                    // than getRuleList(), and are saved with saveSkipRules rather than the checked
                    // variant.
                    com.ixbevan.star.wars.model.AppInfo curAppInfo = RuleManager.findRuleGroup(packageRules.p, 19);
                    if (curAppInfo != null && curAppInfo.isLocked()) {
                        continue;
                    }
                    AppRule appRule = new AppRule();
                    appRule.packageName = packageRules.p;
                    appRule.ruleType = 19;
                    appRule.replaceStat = 2;
                    appRule.rules = packageRules.rules;
                    dirRules.add(appRule);
                }
                if (dirRules.size() > 0) {
                    RuleManager.saveSkipRules(dirRules);
                    needRefreshSkip = true;
                }
            }
        }
        boolean needRefreshWk = false;
        // The wuKong sections do not check locks. Each valid entry is passed to saveWkRules with
        // its records as given, with no onlyCommon or enable filtering.
        if (PrefStore.getBoolean("wuk_block_view_is_open_key", false)) {
            List<AppRules> blockViews = remoteConfig.wuKongBlockViews;
            if (blockViews != null && blockViews.size() > 0) {
                ruleGroups = new ArrayList<>();
                for (AppRules appRules : blockViews) {
                    if (!appRules.isValid()) {
                        continue;
                    }
                    com.ixbevan.star.wars.model.AppInfo statInfo = new com.ixbevan.star.wars.model.AppInfo(appRules);
                    statInfo.ruleStat = appRules.ruleStat;
                    statInfo.ruleType = 14;
                    statInfo.wkRules = appRules.rules;
                    ruleGroups.add(statInfo);
                }
                if (ruleGroups.size() > 0) {
                    RuleManager.saveWkRules(ruleGroups);
                    needRefreshWk = true;
                }
            }
        }
        // Same as block views, stored as type 15 under the "wuk_cmp_is_open_key" switch.
        if (PrefStore.getBoolean("wuk_cmp_is_open_key", false)) {
            List<AppRules> blockCmps = remoteConfig.wuKongBlockComponents;
            if (blockCmps != null && blockCmps.size() > 0) {
                List<com.ixbevan.star.wars.model.AppInfo> componentGroups = new ArrayList<>();
                for (AppRules appRules : blockCmps) {
                    if (!appRules.isValid()) {
                        continue;
                    }
                    com.ixbevan.star.wars.model.AppInfo statInfo = new com.ixbevan.star.wars.model.AppInfo(appRules);
                    statInfo.ruleStat = appRules.ruleStat;
                    statInfo.ruleType = 15;
                    statInfo.wkRules = appRules.rules;
                    componentGroups.add(statInfo);
                }
                if (componentGroups.size() > 0) {
                    RuleManager.saveWkRules(componentGroups);
                    needRefreshWk = true;
                }
            }
        }
        // Same pattern for type 11 under "wuk_urls_is_open_key".
        if (PrefStore.getBoolean("wuk_urls_is_open_key", false)) {
            List<AppRules> blockUrls = remoteConfig.wuKongBlockUrls;
            if (blockUrls != null && blockUrls.size() > 0) {
                List<com.ixbevan.star.wars.model.AppInfo> urlGroups = new ArrayList<>();
                for (AppRules appRules : blockUrls) {
                    if (!appRules.isValid()) {
                        continue;
                    }
                    com.ixbevan.star.wars.model.AppInfo statInfo = new com.ixbevan.star.wars.model.AppInfo(appRules);
                    statInfo.ruleStat = appRules.ruleStat;
                    statInfo.ruleType = 11;
                    statInfo.wkRules = appRules.rules;
                    urlGroups.add(statInfo);
                }
                if (urlGroups.size() > 0) {
                    RuleManager.saveWkRules(urlGroups);
                    needRefreshWk = true;
                }
            }
        }
        // Same pattern for type 20 under "wuk_replaces_is_open_key".
        if (PrefStore.getBoolean("wuk_replaces_is_open_key", false)) {
            List<AppRules> replaces = remoteConfig.wuKongReplaces;
            if (replaces != null && replaces.size() > 0) {
                List<com.ixbevan.star.wars.model.AppInfo> replaceGroups = new ArrayList<>();
                for (AppRules appRules : replaces) {
                    if (!appRules.isValid()) {
                        continue;
                    }
                    com.ixbevan.star.wars.model.AppInfo statInfo = new com.ixbevan.star.wars.model.AppInfo(appRules);
                    statInfo.ruleStat = appRules.ruleStat;
                    statInfo.ruleType = 20;
                    statInfo.wkRules = appRules.rules;
                    replaceGroups.add(statInfo);
                }
                if (replaceGroups.size() > 0) {
                    RuleManager.saveWkRules(replaceGroups);
                    needRefreshWk = true;
                }
            }
        }
        // Type 10 entries are taken without an isValid check and carry homeAct and envJson along
        // with their records.
        if (PrefStore.getBoolean("wuk_rule_is_open_key", false)) {
            List<AppRules> rules = remoteConfig.wuKongRules;
            if (rules != null && rules.size() > 0) {
                List<com.ixbevan.star.wars.model.AppInfo> hookGroups = new ArrayList<>();
                for (AppRules appRules : rules) {
                    com.ixbevan.star.wars.model.AppInfo statInfo = new com.ixbevan.star.wars.model.AppInfo(appRules);
                    statInfo.ruleStat = appRules.ruleStat;
                    statInfo.ruleType = 10;
                    statInfo.homeAct = appRules.h;
                    statInfo.wkRules = appRules.rules;
                    statInfo.setEnvJson(appRules.envJson);
                    hookGroups.add(statInfo);
                }
                if (hookGroups.size() > 0) {
                    RuleManager.saveWkRules(hookGroups);
                    needRefreshWk = true;
                }
            }
        }
        // Each refresh runs at most once, even when several sections saved.
        if (needRefreshSkip) {
            RuleCache.getInstance().refresh();
        }
        if (needRefreshWk) {
            AA.getInstance().refreshRules();
        }
    }
}
