package com.lorrivex.sunflower.assistant.model;

import java.io.Serializable;

public class ViewInfo implements Serializable {
    public String v;
    public String text;
    public String id;
    public int w;
    public int h;
}
