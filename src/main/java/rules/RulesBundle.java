/*
 * Plain fields filled from the bundle's JSON by name. The package lists hold PackageRules, the
 * wuKong lists hold per-app AppRules, and wuKongIFWBlockApp is a single string.
 */
package rules;

import java.io.Serializable;
import java.util.List;
import me.app.skip.model.AppConfig;
import me.app.skip.model.HostRule;

/** Settings and rules as exported and imported (JSON; the field names are its keys). */
public class RulesBundle implements Serializable {
    public AppConfig cfg;
    public List<String> autoSkip;
    public List<PackageRules> whiteRules;
    public List<PackageRules> rules;
    public List<PackageRules> dirs;
    public List<HostRule> sysHosts;
    public List<HostRule> shaHosts;
    public List<AppRules> wuKongBlockViews;
    public List<AppRules> wuKongBlockComponents;
    public List<AppRules> wuKongBlockUrls;
    public List<AppRules> wuKongReplaces;
    public List<AppRules> wuKongRules;
    public String wuKongIFWBlockApp;

    public boolean hasContent() {
        // True when at least one field is non-null, so a JSON object with none of these keys gives
        // false. An empty list still counts as content.
        return cfg != null || autoSkip != null || whiteRules != null || rules != null || dirs != null || sysHosts != null
                || shaHosts != null || wuKongBlockViews != null || wuKongBlockComponents != null || wuKongBlockUrls != null
                || wuKongReplaces != null || wuKongRules != null || wuKongIFWBlockApp != null;
    }
}
