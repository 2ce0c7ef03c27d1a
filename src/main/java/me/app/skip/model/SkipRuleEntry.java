package me.app.skip.model;

import java.io.Serializable;

/** A package's skip switch (a rule group row). */
public class SkipRuleEntry implements Serializable {
    public int id;
    public String pkg;
    public int ruleType;
    public boolean isEnable;
}
