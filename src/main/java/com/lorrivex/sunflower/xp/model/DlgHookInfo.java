/*
 * A serializable type that holds no fields, so an instance carries no data.
 */
package com.lorrivex.sunflower.xp.model;

import java.io.Serializable;

public class DlgHookInfo implements Serializable {
}
