package me.app.skip.model;

import java.util.List;

/** Downloaded hosts rules and when they were made ("yyyy-MM-dd HH:mm:ss"). */
public class RulesResponse {
    public String updateTime;
    public List<HostRule> rules;

    public boolean hasRules() {
        return rules != null && !rules.isEmpty();
    }
}
