package com.lorrivex.sunflower.assistant.model;

import java.io.Serializable;

public class AppStatistic implements Serializable {
    public String appName;
    public String packageName;
    public int count;
}
