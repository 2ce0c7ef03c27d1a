package com.lorrivex.sunflower.assistant.model;

/** An app picked from a list, as a skip entry. */
public class AppItem extends AppEntry {
    public String packageName;
    public String appName;

    @Override
    public String getPackageName() {
        return packageName;
    }
}
