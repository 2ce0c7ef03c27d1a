package rules;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import me.app.skip.model.TaskInfo;

/** A package's task rules as a bundle carries them (p: the package). */
public class PackageRules implements Serializable {
    public String p;
    public List<TaskInfo> rules;
    public boolean isEnable;

    public boolean isValid() {
        return p != null && !p.isEmpty() && rules != null && !rules.isEmpty();
    }

    /** The rules, each naming the package. */
    public List<TaskInfo> getRuleList() {
        List<TaskInfo> list = new ArrayList<>();
        for (TaskInfo task : rules) {
            if (task.pkg == null) {
                task.pkg = p;
            }
            list.add(task);
        }
        return list;
    }
}
