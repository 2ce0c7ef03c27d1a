package com.lorrivex.sunflower.assistant.model;

import com.ixbevan.star.wars.model.AdRule;
import com.ixbevan.star.wars.model.AppInfo;
import java.io.Serializable;
import java.util.List;

/** Rules in the older export format. */
public class ImportBundle implements Serializable {
    public List<AppEntry> baJie;
    public List<AppEntry> proxy;
    public List<me.app.skip.model.AppRule> dirs;
    public List<me.app.skip.model.AppRule> tasks;
    public List<AppRule> wuKong;
    public List<AppRule> replaces;
    public List<AppRule> urls;
    public List<AppRule> blockViews;
    public List<AppRule> blockCmps;
    public List<AppInfo> thirdPartyHosts;
    public List<AdRule> whitelistHosts;
}
