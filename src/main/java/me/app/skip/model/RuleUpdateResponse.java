package me.app.skip.model;

/** What a subscription URL answers (JSON): its full rules archive and the latest changes. */
public class RuleUpdateResponse {
    public UpdateInfo fullUpdate;
    public UpdateInfo recentUpdate;

    /** An archive of rules: who keeps it, when it was made, the changes since when, where and its md5. */
    public static class UpdateInfo {
        public String email;
        public String updateTime;
        public String sinceTime;
        public String zipUrl;
        public String zipMd5;
    }
}
