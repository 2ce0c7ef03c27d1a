package common;

import java.io.Serializable;

/** A rule subscription: its source URL and the times of its rules and of the last update. */
public class SubscribeInfo implements Serializable {
    public String name;
    public String url;
    public String email;
    public boolean isDefault;
    public long ruleTime;
    public long updateTime;
}
