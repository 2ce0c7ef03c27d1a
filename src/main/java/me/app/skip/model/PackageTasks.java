package me.app.skip.model;

import java.util.HashMap;
import java.util.Map;

/** The skip tasks of one package, by activity. */
public class PackageTasks {
    public String pkg;
    public String homeAct;
    public boolean isEnable;
    public Map<String, ActInfo> tasks = new HashMap<>();

    public PackageTasks(String pkg) {
        this.pkg = pkg;
    }
}
