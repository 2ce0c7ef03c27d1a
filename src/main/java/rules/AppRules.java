package rules;

import java.io.Serializable;
import java.util.List;
import me.app.skip.model.AdRecord;

/** An app's hook rules of one type as a bundle carries them. */
public class AppRules implements Serializable {
    public String name;
    public String pkg;
    public String h;
    public String version;
    public int ruleType;
    public int ruleStat;
    public boolean isEnable;
    public List<AdRecord> rules;
    public String envJson;

    public boolean isValid() {
        return pkg != null && !pkg.isEmpty() && rules != null && !rules.isEmpty();
    }
}
