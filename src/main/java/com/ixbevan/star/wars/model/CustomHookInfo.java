/*
 * Serializable holder of one boolean and two string fields.
 */
package com.ixbevan.star.wars.model;

import java.io.Serializable;

public class CustomHookInfo implements Serializable {
    public boolean s;
    public String cn;
    public String mn;
}
