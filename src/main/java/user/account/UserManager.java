/*
 * Holds one cached UserInfo, loaded lazily from "user_info" and shared by every call. activate,
 * deactivate, clearAuthKey, resetAppData, setNickname and resetIfCheckExpired change only that
 * object in memory, so saveUser must follow them for the change to last. applyActivation,
 * applyProfile and resetUser save by themselves.
 */
package user.account;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.app.skip.utils.JsonUtils;
import model.CheckInfo;
import prefs.PrefStore;

/**
 * The local account state, kept as JSON in the setting "user_info". The activation lasts until
 * expireDate ("yyyy-MM-dd HH:mm:ss") and is confirmed by the server at least once a day.
 */
public class UserManager {
    /**
     * 86,400,000 ms.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    /**
     * Null until the first getUser call.
     */
    private static UserInfo user;

    /**
     * Synchronized so two threads cannot both load. When parsing yields null, an empty UserInfo
     * stands in.
     */
    public static synchronized UserInfo getUser() {
        if (user == null) {
            user = JsonUtils.parseJson(PrefStore.getString("user_info", ""), UserInfo.class);
            if (user == null) {
                user = new UserInfo();
            }
        }
        return user;
    }

    public static void saveUser() {
        PrefStore.putString("user_info", JsonUtils.toJson(getUser()));
    }

    /** Forgets the account (signing out). */
    public static void resetUser() {
        // Replaces the cached object, so UserInfo references taken from earlier getUser calls no
        // longer reach what is saved.
        user = new UserInfo();
        saveUser();
    }

    /** The holder of the activation's key ({@code authKey}). */
    public static UserInfo getAuthKeyHolder() {
        // Returns the same object as getUser; changes made through it need saveUser, as
        // ActivationReporter.reportRefresh does.
        return getUser();
    }

    /** The holder of the last server check ({@code checkTime}). */
    public static UserInfo getActiveCheckTimeHolder() {
        return getUser();
    }

    public static String getEmail() {
        return getUser().email;
    }

    /** email@md5-of-the-activation-code. */
    public static String getEmailWithCode() {
        return getUser().email + "@" + getUser().activationCode;
    }

    public static String getStepKey() {
        return getUser().stepKey;
    }

    public static boolean isActivated() {
        return getUser().activated;
    }

    public static boolean hasAuthToken() {
        return !TextUtils.isEmpty(getUser().authToken);
    }

    public static boolean hasRefreshToken() {
        return !TextUtils.isEmpty(getUser().refreshToken);
    }

    public static boolean hasEmail() {
        return !TextUtils.isEmpty(getUser().email);
    }

    public static boolean hasStepKey() {
        return !TextUtils.isEmpty(getUser().stepKey);
    }

    public static boolean hasExpireDate() {
        return !TextUtils.isEmpty(getUser().expireDate);
    }

    public static boolean hasActiveOrder() {
        return !TextUtils.isEmpty(getUser().activeOrder);
    }

    private static Date expireDate() {
        try {
            // A new SimpleDateFormat is built on each call. parse throws NullPointerException when
            // expireDate is null, so a null date also gives null here.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(getUser().expireDate);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static boolean isExpireDateInvalid() {
        // True for a null, empty or unparsable expireDate.
        return expireDate() == null;
    }

    public static boolean isExpired() {
        Date date = expireDate();
        // An unparsable date counts as not expired, so check isExpireDateInvalid separately.
        return date != null && date.getTime() < System.currentTimeMillis();
    }

    /** Less than a day of the activation left. */
    public static boolean isExpiringSoon() {
        Date date = expireDate();
        // Also true once the date has passed, since the difference is then negative. Two hours
        // left gives 7,200,000 < 86,400,000, so true.
        return date != null && date.getTime() - System.currentTimeMillis() < DAY;
    }

    public static boolean isActiveCheckTimeUnset() {
        return getUser().checkTime == 0;
    }

    /** Forgets a server check older than a day; true when it did. */
    public static boolean resetIfCheckExpired() {
        // When checkTime is 0, the difference is the whole current time, so an unset check also
        // resets and returns true. A check 25 hours old gives 90,000,000 > 86,400,000.
        if (System.currentTimeMillis() - getUser().checkTime > DAY) {
            getUser().checkTime = 0;
            return true;
        }
        return false;
    }

    public static void activate() {
        getUser().activated = true;
    }

    public static void deactivate() {
        getUser().activated = false;
    }

    public static void clearAuthKey() {
        getUser().authKey = null;
    }

    /** Drops the activation's details. */
    public static void resetAppData() {
        // activated and authKey stay; deactivate and clearAuthKey drop them.
        UserInfo info = getUser();
        info.stepKey = null;
        info.expireDate = null;
        info.activeOrder = null;
        info.checkTime = 0;
    }

    /** Takes the details of a confirmed activation. */
    public static void applyActivation(CheckInfo checkInfo) {
        UserInfo info = getUser();
        info.activated = true;
        info.authKey = checkInfo.authKey;
        info.stepKey = checkInfo.stepKey;
        info.expireDate = checkInfo.expireDate;
        info.activeOrder = checkInfo.activeOrder;
        // Setting checkTime to now restarts the daily check.
        info.checkTime = System.currentTimeMillis();
        saveUser();
    }

    public static void setNickname(String nickname) {
        getUser().username = nickname;
    }

    /** Takes the profile the server sent. */
    public static void applyProfile(model.ProfileResponse profile) {
        UserInfo info = getUser();
        info.username = profile.username;
        // Overwrites the email that getEmailWithCode builds on.
        info.email = profile.email;
        info.avatar = profile.avatar;
        info.level = profile.level;
        info.score = profile.score;
        saveUser();
    }
}
