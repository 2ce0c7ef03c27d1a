package app.rules;

import com.ixbevan.star.wars.model.AdRule;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.lorrivex.sunflower.xp.model.WhitelistRule;

/** The domains that the hosts rules leave out: the pseudo-package group of type 31. */
public class WhitelistRules {
    public static final String PACKAGE = "com.ixbevan.star.wars.domains.whitelist";

    /** Replaces the whitelist with the domains not marked deleted. */
    public static void saveWhitelistRules(List<AdRule> rules) {
        RuleRepository.replaceAdRules(rules);
    }

    /** Merges the domains by mode (1 overwrite, 2 add only, 3 replace). */
    public static void saveWhitelistRulesByType(List<AdRule> rules, int mode) {
        RuleRepository.mergeAdRulesByAd(rules, mode);
    }

    /** The stored domains of the group. */
    public static List<AdRule> getDomains(String pkg, int ruleType) {
        return RuleRepository.listRulesByPkgAndType(pkg, ruleType);
    }

    /** Adds the domains to the whitelist. */
    public static void saveDomains(List<AdRule> domains) {
        for (AdRule domain : domains) {
            domain.pkg = PACKAGE;
            domain.ruleType = 31;
        }
        RuleRepository.saveAdRules(domains);
    }

    /** The whitelisted domains, as written. */
    public static Set<String> loadDomains(String pkg, int ruleType) {
        Set<String> domains = new HashSet<>();
        for (AdRule rule : getDomains(pkg, ruleType)) {
            if (rule.isEnable && rule.ad != null) {
                domains.add(rule.ad.trim());
            }
        }
        return domains;
    }

    /** The whitelist's rules by the domain each is filed under. */
    public static Map<String, Set<WhitelistRule>> loadRuleMap(String pkg, int ruleType) {
        Map<String, Set<WhitelistRule>> map = new HashMap<>();
        for (String domain : loadDomains(pkg, ruleType)) {
            WhitelistRule rule = new WhitelistRule(domain);
            map.computeIfAbsent(rule.getDomain(), key -> new HashSet<>()).add(rule);
        }
        return map;
    }
}
