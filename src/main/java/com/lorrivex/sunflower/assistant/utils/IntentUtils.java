package com.lorrivex.sunflower.assistant.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.toast.ToastUtils;
import me.app.xp.ad.hammer.R;

/** Starts screens and other apps. */
public class IntentUtils {

    /** Starts the intent; a missing target shows a toast instead of failing. */
    public static void startIntentSafely(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToastRes(activity, R.string.no_app_for_intent);
        }
    }

    public static void startActivityForResultWithExtras(Activity activity, Class<?> screen, Bundle extras, int requestCode) {
        activity.startActivityForResult(new Intent(activity, screen).putExtras(extras), requestCode);
    }

    /** Offers the text to other apps. */
    public static void shareText(Activity activity, String title, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        startIntentSafely(activity, Intent.createChooser(send, title));
    }

    public static void sendEmail(Activity activity, String to, String subject, String body) {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (to == null ? "" : to)))
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, body);
        startIntentSafely(activity, mail);
    }

    /** Starts the intent for a result; a missing target shows a toast instead of failing. */
    public static void startIntentForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToastRes(activity, R.string.no_app_for_intent);
        }
    }

    public static void start(Context context, Class<?> screen, Bundle extras) {
        context.startActivity(new Intent(context, screen).putExtras(extras));
    }

    public static void startForResult(Fragment fragment, Class<?> screen, Bundle extras, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), screen).putExtras(extras), requestCode);
    }

    /** Opens the web page in an app the user chooses. */
    public static void openUrlWithChooser(Activity activity, String url) {
        startIntentSafely(activity, Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), url));
    }

    public static void startActivity(Activity activity, Class<?> screen) {
        activity.startActivity(new Intent(activity, screen));
    }

    public static void startActivityForResult(Activity activity, Class<?> screen, int requestCode) {
        activity.startActivityForResult(new Intent(activity, screen), requestCode);
    }

    /** Opens the web page in the browser. */
    public static void openUrlInBrowser(Activity activity, String url) {
        startIntentSafely(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens the web page, titled for the app the user chooses it in. */
    public static void openWebPage(Activity activity, String url, String title) {
        startIntentSafely(activity, Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), title));
    }
}
