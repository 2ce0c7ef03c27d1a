/*
 * Serializable skip-rule record holding a title, package, int type, home string and two attached
 * rule sets.
 */
package ad.skip.config;

import java.io.Serializable;

public class SkipRule implements Serializable {
    public String title;
    public String pkg;
    public int type;
    public String home;
    public rules.AppRules shareWKRules;
    public rules.PackageRules shareRules;
}
