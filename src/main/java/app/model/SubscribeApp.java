/*
 * A serializable pair of an app label and a package name.
 */
package app.model;

import java.io.Serializable;

public class SubscribeApp implements Serializable {
    public String appName;
    public String pkg;
}
