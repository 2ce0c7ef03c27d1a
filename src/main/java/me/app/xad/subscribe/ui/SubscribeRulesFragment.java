/*
 * Shows the rule files found under a folder for a single package as one list, with a title row
 * heading each rule section, so the user can open, edit or save them. onCreate reads the folder
 * and package from the arguments, and onActivityCreated then starts loadRules, or closes the host
 * activity when no package was given. loadRules parses each rule file in the background and turns
 * every valid section into a RuleTitleItem followed by one item per rule. The result fills
 * allItems and filteredItems, which filter narrows as the user searches. onItemChildClick reads
 * the section type stored in each title's SkipRule to choose which screen to open or which save
 * call to make.
 */
package me.app.xad.subscribe.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorrivex.sunflower.assistant.model.AppSummary;
import com.lorrivex.sunflower.assistant.utils.IntentUtils;
import com.lorrivex.sunflower.assistant.utils.PackageUtils;
import com.lorrivex.sunflower.none.ui.AA;
import com.lorrivex.sunflower.none.ui.bjdir.DirManagerAct;
import com.lorrivex.sunflower.none.ui.bjdir.DirRuleAct;
import com.lorrivex.sunflower.none.ui.blockview.BlockViewMngAct;
import com.lorrivex.sunflower.none.ui.blockview.BlockViewRuleAct;
import com.lorrivex.sunflower.none.ui.ifw.AppCmpsAct;
import com.lorrivex.sunflower.none.ui.ifw.IFWRuleAct;
import com.lorrivex.sunflower.none.ui.replaces.ReplaceManagerAct;
import com.lorrivex.sunflower.none.ui.replaces.ReplaceRuleAct;
import com.lorrivex.sunflower.none.ui.task.BaJieTaskManagerAct;
import com.lorrivex.sunflower.none.ui.task.RuleAct;
import com.lorrivex.sunflower.none.ui.urls.UrlManagerAct;
import com.lorrivex.sunflower.none.ui.urls.UrlRuleAct;
import com.lorrivex.sunflower.none.ui.wukong.WuKongManagerAct;
import com.lorrivex.sunflower.none.ui.wukong.WuKongRuleAct;
import com.ixbevan.star.wars.model.AdRule;
import com.ixbevan.star.wars.model.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.rules.RuleManager;
import rules.AppRules;
import rules.PackageRules;
import rules.RulesBundle;
import task.BackgroundTask;
import app.ui.item.AppCmpItem;
import app.ui.item.BaseItem;
import app.ui.items.BaJieRuleItem;
import app.ui.items.BaJieTaskRuleItem;
import app.ui.items.BlockViewRuleItem;
import app.ui.items.ReplaceRuleItem;
import app.ui.items.RuleTitleItem;
import app.ui.items.UrlRuleItem;
import app.ui.items.WuKongRuleItem;
import util.DateUtils;
import app.toast.ToastUtils;
import strings.StringUtils;

import me.app.skip.model.AdRecord;
import me.app.skip.model.AppRule;
import me.app.skip.model.TaskInfo;
import me.app.skip.utils.MyDownloadUtils;
import me.app.xp.ad.hammer.R;

import ad.skip.config.SkipRule;

/**
 * Extends SearchListFragment, which supplies allItems, filteredItems and adapter. The loader fills
 * the first two lists and filter rebuilds the second from the first.
 */
public class SubscribeRulesFragment extends SearchListFragment<BaseItem> {
    /**
     * Folder whose fixed-name rule files loadRules reads. It stays null when the fragment has no
     * arguments.
     */
    private String appDir;
    /**
     * The single package that every parser is given as its package set. Component rule editors
     * also use it as their package.
     */
    private String pkgName;

    /**
     * Runs after onCreate in the fragment lifecycle, so pkgName has already been read from the
     * arguments when it is checked here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (StringUtils.isNotEmpty(pkgName)) {
            loadRules();
        } else {
            // With no package there is nothing to filter the rule files by, so the host activity
            // is closed rather than showing an empty list.
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys fall back to an empty string. Only a missing Bundle leaves both fields
        // null, and onActivityCreated then finishes the activity.
        Bundle arguments = getArguments();
        if (arguments != null) {
            appDir = arguments.getString("a_path_k", "");
            pkgName = arguments.getString("a_pkg_k", "");
        }
    }

    /**
     * Handles taps on the child views of a row. tv_local opens a section's manager, tv_save_all
     * stores a section's shared rules, and any other child opens the editor for a single rule with
     * request code 70.
     */
    @Override
    public void onItemChildClick(View view, BaseItem item) {
        int id = view.getId();
        if (id == R.id.tv_local) {
            if (item instanceof RuleTitleItem) {
                RuleTitleItem rti = (RuleTitleItem) item;
                // Task sections (type 1111) go to their own manager with an AppRule whose package
                // comes from the title's subtitle. Every other type gets an AppInfo built from the
                // SkipRule that loadRules attached to the title.
                AppRule appRule = new AppRule();
                appRule.packageName = item.getSubtitle();
                appRule.ruleType = rti.parent.type;
                if (appRule.ruleType == 1111) {
                    Intent intent = new Intent(getContext(), BaJieTaskManagerAct.class);
                    intent.putExtra("app", appRule);
                    startActivity(intent);
                } else {
                    AppInfo appInfo = new AppInfo();
                    appInfo.packageName = rti.parent.pkg;
                    appInfo.homeAct = rti.parent.home;
                    appInfo.ruleType = rti.parent.type;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("app", appInfo);
                    // The cases cover the other six section types loadRules creates. There is no
                    // default case, so any other type opens nothing.
                    switch (rti.parent.type) {
                        case 10:
                            IntentUtils.start(getContext(), WuKongManagerAct.class, bundle);
                            break;
                        case 14:
                            IntentUtils.start(getContext(), BlockViewMngAct.class, bundle);
                            break;
                        case 11:
                            IntentUtils.start(getContext(), UrlManagerAct.class, bundle);
                            break;
                        case 15:
                            // Component sections (type 15) are opened through AppCmpsAct with the
                            // app name looked up from the package and mode 2, not through the
                            // shared Bundle.
                            AppCmpsAct.startWithType(getActivity(), PackageUtils.getAppName(rti.parent.pkg), rti.parent.pkg, 2);
                            break;
                        case 20://文件替换
                            IntentUtils.start(getContext(), ReplaceManagerAct.class, bundle);
                            break;
                        case 19: //目录挂载
                            IntentUtils.start(getContext(), DirManagerAct.class, bundle);
                            break;
                    }
                }
            }
        } else if (id == R.id.tv_save_all) {
            if (item instanceof RuleTitleItem) {
                RuleTitleItem rti = (RuleTitleItem) item;
                // loadRules sets shareRules only for types 1111 and 19, and shareWKRules only for
                // types 10, 14, 15, 11 and 20. So just one of these two branches applies to a
                // given title.
                PackageRules shareRules = rti.parent.shareRules;
                AppRules shareWKRules = rti.parent.shareWKRules;
                // Wraps the section's parsed rules in a one-element list with the title's home and
                // type, then stores it through the save call for that type.
                if (shareRules != null && shareRules.isValid()) {
                    List<AppRule> rules = new ArrayList<>();
                    AppRule appRule = new AppRule();
                    appRule.packageName = shareRules.p;
                    appRule.homeAct = rti.parent.home;
                    appRule.ruleType = rti.parent.type;
                    appRule.rules = shareRules.rules;
                    rules.add(appRule);
                    switch (rti.parent.type) {
                        case 1111: // BaJie tasks
                            RuleManager.saveSkipRulesByType(rules, 1111);
                            break;
                        case 19: //目录挂载
                            RuleManager.saveSkipRulesByType(rules, 19);
                            break;
                    }
                    // The success toast is shown after the switch, whatever type matched.
                    ToastUtils.showToastRes(getContext(), R.string.app_save_rules_success);
                } else if (shareWKRules != null && shareWKRules.isValid()) {
                    List<AppInfo> rules = new ArrayList<>();
                    AppInfo appRules = new AppInfo();
                    appRules.packageName = shareWKRules.pkg;
                    appRules.homeAct = rti.parent.home;
                    appRules.ruleType = rti.parent.type;
                    appRules.wkRules = shareWKRules.rules;
                    rules.add(appRules);
                    switch (rti.parent.type) {
                        case 10:
                        case 14:
                        case 11:
                        case 15:
                        case 20://文件替换
                            RuleManager.saveWkRules(rules);
                            break;
                    }
                    // After saving, refreshAppRules on AA is called with the section's package.
                    AA.getInstance().refreshAppRules(shareWKRules.pkg);
                    ToastUtils.showToastRes(getContext(), R.string.app_save_rules_success);
                } else {
                    // Reached when the title carries neither a valid shareRules nor a valid
                    // shareWKRules.
                    ToastUtils.showToastRes(getContext(), R.string.rule_is_empty);
                }
            }
        } else {
            // Each rule editor below receives the app descriptor under "app" and the rule itself
            // under "rule". All of them share request code 70.
            if (item instanceof BaJieTaskRuleItem) {
                BaJieTaskRuleItem baJieTaskRuleItem = (BaJieTaskRuleItem) item;
                AppRule appRule = new AppRule();
                appRule.appName = item.getTitle();
                appRule.packageName = item.getSubtitle();
                appRule.ruleType = baJieTaskRuleItem.rule.ruleType;

                Bundle bundle = new Bundle();
                bundle.putSerializable("app", appRule);
                bundle.putSerializable("rule", baJieTaskRuleItem.rule);
                IntentUtils.startForResult(this, RuleAct.class, bundle, 70);

            } else if (item instanceof ReplaceRuleItem) {
                ReplaceRuleItem replaceRuleItem = (ReplaceRuleItem) item;
                AppInfo appInfo = new AppInfo();
                appInfo.appName = item.getTitle();
                appInfo.packageName = item.getSubtitle();
                appInfo.ruleType = replaceRuleItem.rule.ruleType;

                Bundle bundle = new Bundle();
                bundle.putSerializable("app", appInfo);
                bundle.putSerializable("rule", replaceRuleItem.rule);
                // ReplaceRuleItem holds both directory rules (type 19) and replace rules (type
                // 20), so the rule's own type decides which editor opens.
                switch (replaceRuleItem.rule.ruleType) {
                    case 19: //目录挂载
                        IntentUtils.startForResult(this, DirRuleAct.class, bundle, 70);
                        break;
                    case 20://文件替换
                        IntentUtils.startForResult(this, ReplaceRuleAct.class, bundle, 70);
                        break;
                }
            } else if (item instanceof WuKongRuleItem) {
                WuKongRuleItem replaceRuleItem = (WuKongRuleItem) item;
                AppInfo appInfo = new AppInfo();
                appInfo.appName = item.getTitle();
                appInfo.packageName = item.getSubtitle();
                // label was set in loadRules to the section's home value, so the editor's homeAct
                // matches the one on the section title.
                appInfo.homeAct = replaceRuleItem.label;
                appInfo.ruleType = ((AdRule) replaceRuleItem.rule).ruleType;

                Bundle bundle = new Bundle();
                bundle.putSerializable("app", appInfo);
                bundle.putSerializable("rule", replaceRuleItem.rule);
                IntentUtils.startForResult(this, WuKongRuleAct.class, bundle, 70);
            } else if (item instanceof BlockViewRuleItem) {
                BlockViewRuleItem replaceRuleItem = (BlockViewRuleItem) item;
                AppInfo appInfo = new AppInfo();
                appInfo.appName = item.getTitle();
                appInfo.packageName = item.getSubtitle();
                appInfo.ruleType = ((AdRule) replaceRuleItem.rule).ruleType;

                Bundle bundle = new Bundle();
                bundle.putSerializable("app", appInfo);
                bundle.putSerializable("rule", replaceRuleItem.rule);
                IntentUtils.startForResult(this, BlockViewRuleAct.class, bundle, 70);
            } else if (item instanceof UrlRuleItem) {
                UrlRuleItem replaceRuleItem = (UrlRuleItem) item;
                AppInfo appInfo = new AppInfo();
                appInfo.appName = item.getTitle();
                appInfo.packageName = item.getSubtitle();
                appInfo.ruleType = ((AdRule) replaceRuleItem.rule).ruleType;

                Bundle bundle = new Bundle();
                bundle.putSerializable("app", appInfo);
                bundle.putSerializable("rule", replaceRuleItem.rule);
                IntentUtils.startForResult(this, UrlRuleAct.class, bundle, 70);
            } else if (item instanceof AppCmpItem) {
                // Rebuilds an AdRule from the component row in the reverse of loadRules' mapping.
                // The component id goes back into actionType and the full class name back into ad.
                AppCmpItem cmpItem = (AppCmpItem) item;
                AppInfo appInfo = new AppInfo();
                appInfo.packageName = pkgName;
                appInfo.ruleType = 15;
                AdRule adRule = new AdRule();
                adRule.pkg = pkgName;
                adRule.ruleType = 15;
                adRule.actionType = cmpItem.model.id;
                adRule.ad = cmpItem.model.fullName;
                Bundle bundle = new Bundle();
                bundle.putSerializable("app", appInfo);
                bundle.putSerializable("rule", adRule);
                // This editor is started from the host activity with extras, unlike the others,
                // which are started from this fragment.
                IntentUtils.startActivityForResultWithExtras(getActivity(), IFWRuleAct.class, bundle, 70);
            }
        }
    }

    /**
     * Rebuilds filteredItems from allItems for a search text and then refreshes the adapter.
     * Section titles appear only in front of sections that have at least one match.
     */
    @Override
    protected void filter(String text) {
        filteredItems.clear();
        if (TextUtils.isEmpty(text)) {
            // An empty or null search shows every row, titles included.
            filteredItems.addAll(allItems);
        } else {
            // For example, with allItems [T1, A, B, T2, C] and a text that matches only B and C,
            // the result is [T1, B, T2, C].
            text = text.toLowerCase();
            // a section title shows before the first match of its section
            BaseItem title = null;
            for (BaseItem item : allItems) {
                // Size before this item is considered. If it grows, the item just added sits at
                // this index, so the pending title can be inserted in front of it.
                int matched = filteredItems.size();
                // A title is only remembered here. It adds nothing to the list until a later row
                // of its section matches.
                if (item instanceof RuleTitleItem) {
                    title = item;
                } else if (item instanceof WuKongRuleItem) {
                    AdRule baJieRuleItem = (AdRule) ((WuKongRuleItem) item).rule;
                    if (!TextUtils.isEmpty(baJieRuleItem.ad)
                            && StringUtils.containsIgnoreCase(baJieRuleItem.ad, text)) {
                        filteredItems.add(item);
                    } else if (!TextUtils.isEmpty(baJieRuleItem.remark)
                            && StringUtils.containsIgnoreCase(baJieRuleItem.remark, text)) {
                        filteredItems.add(item);
                    }
                } else if (item instanceof ReplaceRuleItem) {
                    ReplaceRuleItem baJieRuleItem = (ReplaceRuleItem) item;
                    if (!TextUtils.isEmpty(baJieRuleItem.rule.ad)
                            && StringUtils.containsIgnoreCase(baJieRuleItem.rule.ad, text)) {
                        filteredItems.add(baJieRuleItem);
                    } else if (!TextUtils.isEmpty(baJieRuleItem.rule.remark)
                            && StringUtils.containsIgnoreCase(baJieRuleItem.rule.remark, text)) {
                        filteredItems.add(baJieRuleItem);
                    }
                } else if (item instanceof BlockViewRuleItem || item instanceof UrlRuleItem) {
                    // Block-view and URL rows share one check on the rule's ad and remark.
                    // Component rows match on the full class name, and task rows on act or remark.
                    AdRule rule = (AdRule) (item instanceof UrlRuleItem ? ((UrlRuleItem) item).rule : ((BlockViewRuleItem) item).rule);
                    if (StringUtils.containsIgnoreCase(rule.ad, text) || StringUtils.containsIgnoreCase(rule.remark, text)) {
                        filteredItems.add(item);
                    }
                } else if (item instanceof AppCmpItem) {
                    if (StringUtils.containsIgnoreCase(((AppCmpItem) item).model.fullName, text)) {
                        filteredItems.add(item);
                    }
                } else if (item instanceof BaJieTaskRuleItem) {
                    TaskInfo task = ((BaJieTaskRuleItem) item).rule;
                    if (StringUtils.containsIgnoreCase(task.act, text) || StringUtils.containsIgnoreCase(task.remark, text)) {
                        filteredItems.add(item);
                    }
                }
                // Clearing title after inserting it puts each section heading in at most once,
                // however many rows of that section match.
                if (title != null && filteredItems.size() > matched) {
                    filteredItems.add(matched, title);
                    title = null;
                }
            }
        }
        // Called on both paths, so clearing the search also redraws the list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the rule files in a BackgroundTask, whose doInBackground returns the rows that
     * onResult receives. Sections appear in the order types 10, 14, 15, 11, 20, 1111 and 19, and
     * each one is added only when its file parsed into a non-empty, valid result.
     */
    public void loadRules() {
        new BackgroundTask<List<BaseItem>>() {

            // Any exception from the loading task is shown as a toast of its localized message,
            // and the list is left as it was.
            @Override
            public void onError(Exception error) {
                ToastUtils.showToast(getContext(), error.getLocalizedMessage());
            }

            @Override
            protected List<BaseItem> doInBackground() throws Exception {
                List<BaseItem> baJieItems = new ArrayList<>();

                // Set holding just pkgName, which every reader and parser below receives so that
                // they keep rules for that package.
                HashSet<String> packages = new HashSet<String>() {{
                    add(pkgName);
                }};
                RulesBundle rulesBundle = new RulesBundle();
                // Task rules and directory rules come from MyDownloadUtils into PackageRules
                // lists. The five rule kinds below come from MyRulesParser into AppRules lists.
                String taskFile = new File(appDir, "ba_jie_tasks.txt").getAbsolutePath();
                rulesBundle.rules = MyDownloadUtils.readTaskRules(getContext(), packages, taskFile);
                String fileReplaceRuleFile = new File(appDir, "ba_jie_file_replace.txt").getAbsolutePath();
                rulesBundle.dirs = MyDownloadUtils.readDirRules(getContext(), packages, fileReplaceRuleFile);

                rulesBundle.wuKongRules = MyRulesParser.parseWuKongRules(getContext(), packages, new File(appDir, "wu_kong_rules.txt").getAbsolutePath());
                rulesBundle.wuKongBlockViews = MyRulesParser.parseBlockViews(getContext(), packages, new File(appDir, "wu_kong_block_view.txt").getAbsolutePath());
                rulesBundle.wuKongBlockComponents = MyRulesParser.parseBlockComponents(getContext(), packages, new File(appDir, "wu_kong_block_component.txt").getAbsolutePath());
                rulesBundle.wuKongBlockUrls = MyRulesParser.parseBlockUrls(getContext(), packages, new File(appDir, "wu_kong_block_url.txt").getAbsolutePath());
                rulesBundle.wuKongReplaces = MyRulesParser.parseReplaces(getContext(), packages, new File(appDir, "wu_kong_replaces.txt").getAbsolutePath());

                //转换数据
                if (rulesBundle.wuKongRules != null && rulesBundle.wuKongRules.size() > 0) {
                    // Only the first entry of each parsed list is turned into rows, since a single
                    // package was asked for.
                    AppRules appRules = rulesBundle.wuKongRules.get(0);
                    if (appRules.isValid()) {
                        SkipRule skipRule = new SkipRule();
                        skipRule.pkg = appRules.pkg;
                        // The type written here is what onItemChildClick switches on for this
                        // section's title. The parsed AppRules is kept on the title so tv_save_all
                        // can store it unchanged.
                        skipRule.type = 10;
                        skipRule.home = appRules.h;
                        skipRule.shareWKRules = appRules;
                        baJieItems.add(new RuleTitleItem(skipRule));
                        for (AdRecord adRecord : appRules.rules) {
                            AdRule adRule = new AdRule();
                            adRule.pkg = appRules.pkg;
                            adRule.name = appRules.name;
                            adRule.ruleType = 10;
                            adRule.ad = adRecord.ad;
                            adRule.adKey = adRecord.adKey;
                            adRule.actionType = adRecord.actionType;
                            adRule.d = adRecord.d;
                            adRule.to = adRecord.to;
                            adRule.f = adRecord.f;
                            adRule.author = adRecord.author;
                            adRule.remark = adRecord.remark;
                            adRule.localRemark = adRecord.localRemark;
                            // Each AdRecord is copied field by field into an AdRule tagged with
                            // the section's type. Its updateTime is turned into display text by
                            // DateUtils.formatTime.
                            adRule.updateTime = DateUtils.formatTime(adRecord.updateTime);
                            WuKongRuleItem wuKongRuleItem = new WuKongRuleItem(adRule, true);
                            // The section's home value travels with every row so the rule editor
                            // can receive it as homeAct.
                            wuKongRuleItem.label = appRules.h;
                            baJieItems.add(wuKongRuleItem);
                        }
                    }
                }

                if (rulesBundle.wuKongBlockViews != null && rulesBundle.wuKongBlockViews.size() > 0) {
                    AppRules appRules = rulesBundle.wuKongBlockViews.get(0);
                    if (appRules.isValid()) {
                        SkipRule skipRule = new SkipRule();
                        skipRule.pkg = appRules.pkg;
                        skipRule.type = 14;
                        skipRule.shareWKRules = appRules;
                        baJieItems.add(new RuleTitleItem(skipRule));
                        for (AdRecord adRecord : appRules.rules) {
                            AdRule adRule = new AdRule();
                            adRule.pkg = appRules.pkg;
                            adRule.name = appRules.name;
                            adRule.ruleType = 14;
                            adRule.ad = adRecord.ad;
                            adRule.adKey = adRecord.adKey;
                            adRule.actionType = adRecord.actionType;
                            adRule.d = adRecord.d;
                            adRule.to = adRecord.to;
                            adRule.f = adRecord.f;
                            adRule.author = adRecord.author;
                            adRule.remark = adRecord.remark;
                            adRule.localRemark = adRecord.localRemark;
                            adRule.updateTime = DateUtils.formatTime(adRecord.updateTime);
                            BlockViewRuleItem blockViewRuleItem = new BlockViewRuleItem(adRule);
                            // Block-view, URL and component rows are marked selected here. Other
                            // rows pass true to their constructors instead.
                            blockViewRuleItem.selected = true;
                            baJieItems.add(blockViewRuleItem);
                        }
                    }
                }

                if (rulesBundle.wuKongBlockComponents != null && rulesBundle.wuKongBlockComponents.size() > 0) {
                    AppRules appRules = rulesBundle.wuKongBlockComponents.get(0);
                    if (appRules.isValid()) {
                        SkipRule skipRule = new SkipRule();
                        skipRule.pkg = appRules.pkg;
                        skipRule.type = 15;
                        skipRule.shareWKRules = appRules;
                        baJieItems.add(new RuleTitleItem(skipRule));
                        for (AdRecord adRecord : appRules.rules) {
                            // Component records become AppSummary models: actionType becomes the
                            // id and ad becomes the full class name. The short name is the part
                            // after the last dot, so "com.example.ads.AdService" gives
                            // "AdService".
                            AppSummary ai = new AppSummary();
                            ai.id = adRecord.actionType;
                            ai.fullName = adRecord.ad;
                            ai.name = StringUtils.substringAfterLast(ai.fullName, ".");
                            ai.updateTime = adRecord.updateTime;
                            AppCmpItem appCmpItem = new AppCmpItem(ai, false);
                            appCmpItem.selected = true;
                            baJieItems.add(appCmpItem);
                        }
                    }
                }

                if (rulesBundle.wuKongBlockUrls != null && rulesBundle.wuKongBlockUrls.size() > 0) {
                    AppRules appRules = rulesBundle.wuKongBlockUrls.get(0);
                    if (appRules.isValid()) {
                        SkipRule skipRule = new SkipRule();
                        skipRule.pkg = appRules.pkg;
                        skipRule.type = 11;
                        skipRule.shareWKRules = appRules;
                        baJieItems.add(new RuleTitleItem(skipRule));
                        for (AdRecord adRecord : appRules.rules) {
                            AdRule adRule = new AdRule();
                            adRule.pkg = appRules.pkg;
                            adRule.name = appRules.name;
                            adRule.ruleType = 11;
                            adRule.ad = adRecord.ad;
                            adRule.adKey = adRecord.adKey;
                            adRule.actionType = adRecord.actionType;
                            adRule.d = adRecord.d;
                            adRule.to = adRecord.to;
                            adRule.f = adRecord.f;
                            adRule.author = adRecord.author;
                            adRule.remark = adRecord.remark;
                            adRule.localRemark = adRecord.localRemark;
                            adRule.updateTime = DateUtils.formatTime(adRecord.updateTime);
                            UrlRuleItem urlRuleItem = new UrlRuleItem(adRule);
                            urlRuleItem.selected = true;
                            baJieItems.add(urlRuleItem);
                        }
                    }
                }

                if (rulesBundle.wuKongReplaces != null && rulesBundle.wuKongReplaces.size() > 0) {
                    AppRules appRules = rulesBundle.wuKongReplaces.get(0);
                    if (appRules.isValid()) {
                        SkipRule skipRule = new SkipRule();
                        skipRule.pkg = appRules.pkg;
                        skipRule.type = 20;
                        skipRule.shareWKRules = appRules;
                        baJieItems.add(new RuleTitleItem(skipRule));
                        for (AdRecord adRecord : appRules.rules) {
                            AdRule adRule = new AdRule();
                            adRule.pkg = appRules.pkg;
                            adRule.name = appRules.name;
                            adRule.ruleType = 20;
                            adRule.ad = adRecord.ad;
                            adRule.adKey = adRecord.adKey;
                            adRule.actionType = adRecord.actionType;
                            adRule.d = adRecord.d;
                            adRule.to = adRecord.to;
                            adRule.f = adRecord.f;
                            adRule.author = adRecord.author;
                            adRule.remark = adRecord.remark;
                            adRule.localRemark = adRecord.localRemark;
                            adRule.updateTime = DateUtils.formatTime(adRecord.updateTime);
                            ReplaceRuleItem replaceRuleItem = new ReplaceRuleItem(adRule, true);
                            baJieItems.add(replaceRuleItem);
                        }
                    }
                }

                // Task rules keep their TaskInfo objects as they are. The PackageRules is stored
                // in shareRules rather than shareWKRules, which sends saves down the
                // saveSkipRulesByType path.
                if (rulesBundle.rules != null && rulesBundle.rules.size() > 0) {
                    PackageRules tasks = rulesBundle.rules.get(0);
                    if (tasks.isValid()) {
                        SkipRule skipRule = new SkipRule();
                        skipRule.pkg = tasks.p;
                        skipRule.type = 1111;
                        skipRule.shareRules = tasks;
                        baJieItems.add(new RuleTitleItem(skipRule));
                        for (TaskInfo taskInfo : tasks.rules) {
                            BaJieTaskRuleItem baJieTaskRuleItem = new BaJieTaskRuleItem(taskInfo, true);
                            baJieItems.add(baJieTaskRuleItem);
                        }
                    }
                }

                // Directory rules are shown with ReplaceRuleItem, whose type 19 sends a tap to the
                // directory editor and not to the replace editor.
                if (rulesBundle.dirs != null && rulesBundle.dirs.size() > 0) {
                    PackageRules replaces = rulesBundle.dirs.get(0);
                    if (replaces.isValid()) {
                        SkipRule skipRule = new SkipRule();
                        skipRule.pkg = replaces.p;
                        skipRule.type = 19;
                        skipRule.shareRules = replaces;
                        baJieItems.add(new RuleTitleItem(skipRule));
                        for (TaskInfo taskInfo : replaces.rules) {
                            AdRule adRule = new AdRule();
                            adRule.pkg = replaces.p;
                            adRule.ruleType = 19;
                            // The task's act string is used as both ad and adKey. taskType becomes
                            // actionType, so the row can be shown and searched like the other
                            // AdRule rows.
                            adRule.ad = adRule.adKey = taskInfo.act;
                            adRule.actionType = taskInfo.taskType;
                            adRule.author = taskInfo.author;
                            adRule.remark = taskInfo.remark;
                            adRule.updateTime = DateUtils.formatTime(taskInfo.updateTime);
                            ReplaceRuleItem replaceRuleItem = new ReplaceRuleItem(adRule, true);
                            baJieItems.add(replaceRuleItem);
                        }
                    }
                }

                return baJieItems;
            }

            // Replaces both lists with the loaded rows, so any earlier search text no longer
            // narrows the list until filter runs again.
            @Override
            protected void onResult(List<BaseItem> list) throws Exception {
                filteredItems.clear();
                allItems.clear();
                allItems.addAll(list);
                filteredItems.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }
}
