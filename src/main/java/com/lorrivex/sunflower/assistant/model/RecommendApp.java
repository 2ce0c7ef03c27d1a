package com.lorrivex.sunflower.assistant.model;

import java.io.Serializable;

public class RecommendApp implements Serializable {
    public String appName;
    public String packageName;
}
