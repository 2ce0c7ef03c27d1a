package com.lorrivex.sunflower.assistant.utils;

import java.util.ArrayList;

import me.app.skip.model.HostRule;
import me.app.skip.model.RulesResponse;
import strings.StringUtils;
import util.DateUtils;

public class RuleParser {
    /**
     * Each "#pkg=" line starts a new rule. Later non-empty lines up to the next header become its
     * hosts, except "##" lines and any line containing "localhost". Lines before the first header
     * belong to no rule and are skipped.
     */
    public static RulesResponse parseRules(String[] result) {
        RulesResponse rulesResponse = new RulesResponse();
        if (result == null || result.length == 0) {
            return rulesResponse;
        }
        rulesResponse.updateTime = DateUtils.nowString();
        rulesResponse.rules = new ArrayList<>();
        HostRule rule = null;
        for (String str : result) {
            if (StringUtils.isNotEmpty(str)) {
                if (str.startsWith("#pkg=")) {
                    if (rule != null) {
                        rulesResponse.rules.add(rule);
                    }
                    rule = new HostRule();
                    rule.hosts = new ArrayList<>();

                    String[] strings = str.split(";");
                    // A header must look like "#pkg=<pkg>;<name>". Without "=" or ";" the indexing
                    // throws ArrayIndexOutOfBoundsException.
                    rule.pkg = strings[0].split("=")[1];
                    rule.name = strings[1];
                } else if (str.startsWith("##")) {
                    continue;
                } else if (str.contains("localhost")) {
                    continue;
                } else if (rule != null) {
                    rule.hosts.add(str);
                }
            }
        }
        // The last rule has no later header to add it, so it is added here.
        if (rule != null) {
            rulesResponse.rules.add(rule);
        }
        return rulesResponse;
    }
}
