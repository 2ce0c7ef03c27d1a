package com.lorrivex.sunflower.xp.model;

/** A whitelisted domain: the domain itself, or with "*." before it, every name under it too. */
public class WhitelistRule {
    private final String domain;
    private final boolean wildcard;

    public WhitelistRule(String rule) {
        wildcard = rule.startsWith("*.");
        domain = wildcard ? rule.substring(2) : rule;
    }

    /** The domain the rule is filed under. */
    public String getDomain() {
        return domain;
    }

    public boolean matches(String host) {
        return host.equals(domain) || wildcard && host.endsWith("." + domain);
    }
}
