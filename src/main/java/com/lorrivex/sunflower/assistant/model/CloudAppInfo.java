package com.lorrivex.sunflower.assistant.model;

import me.app.skip.utils.JsonUtils;

/** An app's rules as the rule cloud sends them: the bare JSON of an AppRule. */
public class CloudAppInfo extends AppRule {

    public static AppRule parse(String json) {
        AppRule rule = json == null || !json.trim().startsWith("{") ? null : JsonUtils.parseJson(json.trim(), CloudAppInfo.class);
        return rule == null || rule.p == null ? null : rule;
    }
}
