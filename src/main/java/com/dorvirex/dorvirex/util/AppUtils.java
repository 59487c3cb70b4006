/*
 * Static helpers used across the app: regex validators, mapping of link types, launcher and
 * process lookups through PackageManager and ActivityManager, keyboard and network checks, exiting
 * the app, formatting timestamps and a salted SHA-256 hex digest. The only shared state is
 * activityStack, which addActivity and removeActivity change.
 */
package com.dorvirex.dorvirex.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public class AppUtils {
	
	private static final String TAG = AppUtils.class.getSimpleName();

	public static final Pattern EMAIL_PATTERN = Pattern.compile(
			"[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
					"\\@" +
					"[a-zA-Z0-9][a-zA-Z0-9\\-]{1,64}" +
					"(" +
					"\\." +
					"[a-zA-Z0-9][a-zA-Z0-9\\-]{1,25}" +
					")+"
			);

	public static final Pattern NUMBER_PATTERN = Pattern.compile("\\d{1,}");
	public static final Pattern VERSION_PATTERN = Pattern.compile("\\d{1}.\\d{1}.\\d{1}");
	/**
	 * 010 or 050, then four digits not starting with 0, then four more digits, with no separators:
	 * 01012345678 matches, but 010-1234-5678 does not.
	 */
	public static final Pattern PHONE_PATTERN = Pattern.compile("^(010|050)([1-9]{1}[0-9]{3})([0-9]{4})$");

	/**
	 * Being static, this list keeps every added activity reachable until removeActivity drops it.
	 */
	private static ArrayList activityStack = new ArrayList();
	
	/**
	 * Returns 1 when either argument is null or empty; otherwise 2 for outapp_link or
	 * inapp_live_twitch, 3 for the two youtube types, 4 for img and 0 for any other type. The url
	 * is only checked for emptiness.
	 */
	public static int getLinkType(String type, String url) {
		int linkType = 1;
		
		if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(url)) {
				if (type.equals("outapp_link") || type.equals("inapp_live_twitch"))
					linkType = 2;
				else if (type.equals("inapp_vod_youtube") || type.equals("inapp_live_youtube"))
					linkType = 3;
				
				else if (type.equals("img"))
					linkType = 4;
				else
					linkType = 0;
		}
		
		return linkType;
	}
	
	/**
	 * Scans all launcher activities and returns the first in that package, or null if there is
	 * none.
	 */
	public static ComponentName getLauncherComponent(Context context,String packageName){        
		PackageManager packageManager=context.getPackageManager();        
		
		Intent mainintent = new Intent(Intent.ACTION_MAIN, null);
		mainintent.addCategory(Intent.CATEGORY_LAUNCHER);
		
		List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(mainintent,0);
		for (ResolveInfo resolveInfo : resolveInfoList) {
			
			if (resolveInfo.activityInfo.packageName.equals(packageName)) {
				return new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
			}
		}
		return null;
	}
	
	public static String getMonthName(int month) {
		String[] monthNames = {
                "January", "February", "March", "April",
                "May", "June", "July", "August", "September",
                "October", "November", "December" };
		// month is 1-based: 1 gives January, while 0 or 13 throws ArrayIndexOutOfBoundsException.
		return monthNames[month-1];
	}

	public static void addActivity(Activity activity) {
		if (activity != null) {
			// The same activity added twice is listed twice, and ArrayList.remove drops only its
			// first copy.
			activityStack.add(activity);
		}
	}

	/**
	 * Called from onDestroy of each activity passed to addActivity, so the list holds no finished one.
	 */
	public static void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}
	
	/**
	 * context must be an Activity or the cast throws ClassCastException. finish only schedules the
	 * close and killProcess follows at once, so onDestroy may not get to run.
	 */
	public static void exitApp(Context context) {
		((Activity) context).moveTaskToBack(true);
		((Activity) context).finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * 외부 웹으로 이동하는 메소드..
	 * @param context	Context
	 * @param uri	외부 Link URI
	 */
	public static void openUri(Context context, Uri uri) {
		// A null context or uri does nothing; if no app can handle the uri, the exception is
		// printed and swallowed.
		if (context != null &&  uri != null) {
			try {
				Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
				// NEW_TASK is what allows a context that is not an Activity to start it.
				webIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NO_ANIMATION 
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(webIntent);
			} catch (ActivityNotFoundException ex) {
				ex.printStackTrace();
			}
		}
	}

    public static void showKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(
                Context.INPUT_METHOD_SERVICE
        );

        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example by
        // hideKeyboard.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }
	/**
	 * 문자열 값의 NULL 체크
	 * @param value		String 값
	 * @return	<code>True</code> : NOT NULL, <code>False</code> : NULL
	 */
	public static boolean isNotEmpty(String value) {
		return !TextUtils.isEmpty(value);
	}
	
	/**
	 * 소프트 키보드 숨기기
	 * @param context	Context
	 * @param editText	현재 입력되어 있는 EditText View
	 */
	public static void hideKeyboard(Context context, EditText editText) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	@SuppressWarnings("deprecation")
	public static boolean isNetworkConnected(Context context) {
		boolean networkConnected = false;

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		networkConnected |= (info.isAvailable() & info.isConnected());

		try {
			info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			networkConnected |= (info.isAvailable() & info.isConnected());
		} catch (NullPointerException e) {
		}

		try {
			info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
			networkConnected |= (info.isAvailable() & info.isConnected());
		} catch (NullPointerException e) {
		}

		return networkConnected;
	}
	
	public static boolean isProcessRunning(Context context, String packageName) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		List<RunningAppProcessInfo> applications = activityManager.getRunningAppProcesses();

		for (RunningAppProcessInfo appProcess : applications) {
			// Compares whole process names, so a process whose name has a suffix after the package
			// name is not matched.
			if (appProcess.processName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isValidEmail(String email) {
		// Null, empty, or 50-character-plus input is rejected before the regex runs.
		if (TextUtils.isEmpty(email) || email.length() >= 50) {
			return false;
		}

		return EMAIL_PATTERN.matcher(email).matches();
	}

	/**
	 * Returns a validation code: 1 for empty, 2 for under 8 chars, 3 for over 32, and 0 for 8 to
	 * 32 inclusive, so a 10-char password gives 0.
	 */
	public static int getPasswordStrength(String password) {
		if (TextUtils.isEmpty(password)) {
			return 1;
		}
		if (password.length() < 8) {
			return 2;
		}
		if (password.length() > 32) {
			return 3;
		}
		return 0;
	}
	
	public static boolean isWifiConnected(Context context) {
		boolean isConnected = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        isConnected = info.isAvailable() & info.isConnected();
        
        return isConnected;
	}
	
	public static boolean isTopActivity(Context context, String packageName) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only tasks.get(0), the most recent task, is compared; the limit of 100 does not change
		// the result.
		List<RunningTaskInfo> tasks = activityManager.getRunningTasks(100);

		String topActivityPackageName = tasks.isEmpty() ? "" : tasks.get(0).topActivity.getPackageName();

		if (topActivityPackageName.equals(packageName)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Reads fixed offsets (year 0-4, month 5-7, day 8-10, hour 11-13, minute 14-16), so input
	 * shorter than 16 chars throws. The hour stays in 24-hour form: hour 15 with minute 30 ends in
	 * "pm.15:30".
	 */
	public static String formatTime(String date) {
		String year = date.substring(0,4);
		String month = date.substring(5,7);
		String day = date.substring(8,10);
		String hour = date.substring(11,13);
		String minute = date.substring(14,16);
		
		String time = "";
		
		if (Integer.parseInt(hour) >= 12) {
			time = year + "." + month + "." + day + " pm." + hour + ":" + minute;
		} else {
			time = year + "." + month + "." + day + " am." + hour + ":" + minute;
		}
		
		return time;
	}

	public static String sha256Hex(String base) {
		// Fixed text is added before and after the input, so the result differs from a plain
		// SHA-256 of base.
		base = "gom" + base + "exp";
		try{
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			byte[] hash = digest.digest(base.getBytes("UTF-8"));
			StringBuffer hexString = new StringBuffer();

			for (int i = 0; i < hash.length; i++) {
				// 0xff & turns the signed byte into 0-255; a value below 16 gives one hex digit,
				// so a 0 is put in front to keep two digits per byte, 64 chars in all.
				String hex = Integer.toHexString(0xff & hash[i]);
				if(hex.length() == 1) hexString.append('0');
				hexString.append(hex);
			}

			return hexString.toString();
		} catch(Exception ex) {
			// Checked exceptions from the digest or the encoding are rethrown unchecked.
			throw new RuntimeException(ex);
		}
	}
}
