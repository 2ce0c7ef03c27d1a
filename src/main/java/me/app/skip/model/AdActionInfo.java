/*
 * One step of a TaskInfo: an enabled flag, the strings wv, t and vId, and a ViewSearch.
 */
package me.app.skip.model;

import java.io.Serializable;

public class AdActionInfo implements Serializable {
    public boolean enable;
    public String wv;
    public String t;
    public String vId;
    public ViewSearch searchViews;
}
