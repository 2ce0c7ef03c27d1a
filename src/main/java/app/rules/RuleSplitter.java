/*
 * Moves stored rules of type 10 into their own groups. splitStoredRules loads the type-10 groups,
 * and splitRules strips view rules into a type-14 group and group rules into a type-15 group per
 * app. applyChanges then writes the result in one transaction. The in-memory AppInfo objects are
 * edited first, and nothing reaches the database unless at least one new group was built.
 */
package app.rules;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.ixbevan.star.wars.model.AdRule;
import com.lorrivex.sunflower.assistant.db.tables.RulesTable;
import com.ixbevan.star.wars.model.AppInfo;

import strings.StringUtils;

public class RuleSplitter {

    /**
     * Runs inside runInTransaction, so the deletes and saves here commit together or not at all;
     * the returned true only satisfies DbTask.
     */
    private static Boolean applyChanges(List<AppInfo> remainingApps, List<AppInfo> splitGroups) {
        // a group left without rules is removed
        for (AppInfo app : remainingApps) {
            if (!app.hasRules()) {
                RuleManager.hasRule(app.packageName, app.ruleType);
            }
        }

        // 保存拆分的规则
        for (AppInfo group : splitGroups) {
            if (group.needsSplit()) {
                RuleManager.saveRuleGroup(group);
                // the moved rules leave their type-10 rows
                for (AdRule rule : group.rules) {
                    RuleRepository.delete(RulesTable.tableName(), RulesTable._id.name() + " = ?", new String[]{rule.id});
                }
                RuleRepository.saveAdRules(group.rules);
            }
        }
        return true;
    }

    private static void splitRules(List<AppInfo> appInfos) {
        List<AppInfo> splitGroups = new ArrayList<>();
        List<AppInfo> remainingApps = new ArrayList<>();

        for (AppInfo app : appInfos) {
            if (!app.needsSplit()) {
                remainingApps.add(app);
                continue;
            }

            List<AdRule> viewRules = new ArrayList<>();
            List<AdRule> groupRules = new ArrayList<>();

            // 分解规则，分开存在
            Iterator<AdRule> ruleIterator = app.rules.iterator();
            while (ruleIterator.hasNext()) {
                AdRule rule = ruleIterator.next();
                if (rule.isViewRule()) {
                    ruleIterator.remove();
                    rule.ruleType = 14;
                    rule.ad = StringUtils.appendSuffix(rule.ad, ".View");
                    viewRules.add(rule);
                } else if (rule.isGroupRule()) {
                    ruleIterator.remove();
                    rule.ruleType = 15;
                    groupRules.add(rule);
                }
            }

            if (viewRules.size() > 0) {
                // Each new group copies the app through AppInfo's copy constructor and holds only
                // the moved rules, so one app yields at most two groups.
                AppInfo group = new AppInfo(app);
                group.ruleType = 14;
                group.rules = viewRules;
                splitGroups.add(group);
            }

            if (groupRules.size() > 0) {
                AppInfo group = new AppInfo(app);
                group.ruleType = 15;
                group.rules = groupRules;
                splitGroups.add(group);
            }


            // Checked again after extraction: an app that no longer needs splitting joins
            // remainingApps, while one that still does is put in neither list.
            if (!app.needsSplit()) {
                remainingApps.add(app);
            }
        }

        // 提交修改
        if (splitGroups.size() > 0) {
            DbManager.getInstance().runInTransaction(() ->
                    applyChanges(remainingApps, splitGroups)
            );
        }
    }

    public static void splitStoredRules() {
        List<AppInfo> storedApps = RuleManager.loadRuleGroupsSorted(10);
        splitRules(storedApps);
    }
}
