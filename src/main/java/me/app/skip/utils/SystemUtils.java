/*
 * Small Android helpers reached through a Context: copying to the clipboard, looking up an
 * installed version code, choosing a tap point from a Rect, checking for an http scheme, dropping
 * device admin rights, hiding from recents and opening the uninstall screen. uninstallApp relies
 * on removeDeviceAdmin running first.
 */
package me.app.skip.utils;

import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.regex.Pattern;

import config.DisplayConfig;

public class SystemUtils {
	
	public static boolean copyToClipboard(Context ctx, String text) {
		// False comes back for empty text, a missing clipboard service or any exception, and true
		// only after the clip is set.
		if (TextUtils.isEmpty(text)) {
			return false;
		}
		
		try {
			ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
			if (cm != null) {
				ClipData cdText = ClipData.newPlainText("c_code", text);
				cm.setPrimaryClip(cdText);
				return true;
			}
		} catch (Exception e) {
		}
		
		return false;
	}

	public static int getVersionCode(Context ctx, String pname) {
		// 0 stands for an empty name or a failed lookup, such as a package that is not installed.
		int versionCode = 0;
		if (!TextUtils.isEmpty(pname)) {
			try {
				versionCode = ctx.getPackageManager().getPackageInfo(pname, PackageManager.GET_UNINSTALLED_PACKAGES).versionCode;
			} catch (Exception e) {

			}
		}

		return versionCode;
	}

	public static int[] computeClickPoint(Rect bounds, boolean biasTop) {
		// {-1, -1} is returned for null or empty bounds. A box whose bottom is in the upper half
		// of the screen is tapped just above its bottom edge: with screenHeight 2000 and bounds
		// from 100 to 300, y is 296 with biasTop and 288 without, while a box from 1500 to 1700
		// gets its center, 1600.
		int[] point = new int[] {-1, -1};
		
		if (bounds != null && !bounds.isEmpty()) {
			point[0] = bounds.centerX();
			if (bounds.bottom < DisplayConfig.screenHeight / 2) {
				if (biasTop) {
					point[1] = bounds.bottom - 4;
				} else {
					point[1] = bounds.bottom - 12;
				}
			} else {
				point[1] = bounds.centerY();
			}
		}
		
		return point;
	}

	public static boolean isHttpUrl(String text) {
		if (TextUtils.isEmpty(text)) {
			return false;
		}

		String urlRegex = "^https?://";
		Pattern pattern = Pattern.compile(urlRegex);
		return pattern.matcher(text.replace(" ", "")).find();
	}

	public static void removeDeviceAdmin(Context ctx, Class<?> adminClz) {
		ComponentName cn = new ComponentName(ctx, adminClz);
		DevicePolicyManager dpm = (DevicePolicyManager) ctx.getSystemService(Context.DEVICE_POLICY_SERVICE);
		if (dpm != null) {
			dpm.removeActiveAdmin(cn);
		}
	}

	public static void setExcludeFromRecents(Context ctx, boolean exclude) {
		ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager != null) {
			List<ActivityManager.AppTask> appTasks = manager.getAppTasks();
			if (appTasks != null && appTasks.size() > 0) {
				appTasks.get(0).setExcludeFromRecents(exclude);
			}
		}
	}

	public static void uninstallApp(Context ctx, Class<?> adminClz, String pname) {
		if (adminClz != null) {
			// An app that is an active device admin cannot be uninstalled, so its admin rights are
			// dropped before the uninstall screen opens.
			removeDeviceAdmin(ctx, adminClz);
		}

		Intent intent = new Intent(Intent.ACTION_DELETE);
		intent.setData(Uri.parse("package:" + pname));
		// Needed when ctx is not an Activity, which cannot start an activity outside a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}
}
