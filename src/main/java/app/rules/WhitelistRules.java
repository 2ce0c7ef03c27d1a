package app.rules;

import com.ixbevan.star.wars.model.AdRule;

import java.util.List;

/** The domains that the hosts rules leave out: the pseudo-package group of type 31. */
public class WhitelistRules {
    public static final String PACKAGE = "com.ixbevan.star.wars.domains.whitelist";

    /** Replaces the whitelist with the unflagged domains. */
    public static void saveWhitelistRules(List<AdRule> rules) {
        RuleRepository.deleteUnflaggedAdRules(rules);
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
}
