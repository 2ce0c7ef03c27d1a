package com.lorrivex.sunflower.xp.model;

import java.io.Serializable;

/** Where a block list is downloaded from. */
public class HostSource implements Serializable {
    public String host;
}
