/*
 * Plain serializable switches, keys and numbers with no logic. Until they are set, the booleans
 * start false, the ints start at 0 and the strings start null.
 */
package me.app.skip.model;

import java.io.Serializable;

/** The app's switches as a bundle carries them. */
public class AppConfig implements Serializable {
    public boolean wxLucky;
    public String wxLuckyKey;
    public boolean wxLogin;
    public boolean qqLogin;
    public boolean dingLogin;
    public boolean smsCodeCopy;
    public boolean energy;
    public int energyX;
    public int energyY;
    public boolean isFastEnergy;
    public String energyKey;
    public String waterKey;
    public boolean install;
    public boolean installCancel;
    public boolean teenagers;
    public boolean upgrade;
    public boolean skip;
    public boolean skipMsg;
    public boolean beta;
    public int cnt;
    public boolean pro;
}
