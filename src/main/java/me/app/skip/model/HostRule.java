package me.app.skip.model;

import java.io.Serializable;
import java.util.List;

/** A named list of hosts of one source (pkg): a hosts rule (type 30), on unless set off. */
public class HostRule implements Serializable {
    public String name;
    public String pkg;
    public List<String> hosts;
    public boolean isEnable = true;
    public int ruleType = 30;

    public boolean hasHosts() {
        return hosts != null && !hosts.isEmpty();
    }
}
