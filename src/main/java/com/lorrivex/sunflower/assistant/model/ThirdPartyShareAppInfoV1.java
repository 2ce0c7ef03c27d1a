package com.lorrivex.sunflower.assistant.model;

import com.lorrivex.sunflower.xp.model.HookInfo;

/**
 * Hook rules as other tools share them: the package on the first line, then one hooked class per
 * line.
 */
public class ThirdPartyShareAppInfoV1 {

    /** The rules in the text, or null when its first line is not a package name. */
    public static AppRule parse(String text) {
        String[] lines = text == null ? new String[0] : text.trim().split("\\s*\\n\\s*");
        if (lines.length < 2 || !lines[0].matches("[A-Za-z][\\w]*(\\.[\\w]+)+")) {
            return null;
        }
        AppRule rule = new AppRule();
        rule.p = lines[0];
        rule.rt = 10;
        rule.isEnable = true;
        for (int i = 1; i < lines.length; i++) {
            HookInfo hook = new HookInfo();
            hook.ad = lines[i];
            rule.rules.add(hook);
        }
        return rule;
    }
}
