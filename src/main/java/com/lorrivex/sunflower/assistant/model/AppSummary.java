package com.lorrivex.sunflower.assistant.model;

import java.io.Serializable;

public class AppSummary implements Serializable {
    public int id;
    public String name;
    public String fullName;
    public String updateTime;
    public boolean isEnable;
}
