package firewall;

import com.ixbevan.star.wars.model.AdRule;

/** A component to block in the intent firewall: its package and class. */
public class RuleItem {
    public String pkg;
    public String name;

    public RuleItem(AdRule rule) {
        pkg = rule.pkg;
        name = rule.ad;
    }
}
