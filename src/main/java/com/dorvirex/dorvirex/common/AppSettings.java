/*
 * Process-wide static store for the signed-in user's details, update information, push
 * registration id and settings. Each setter updates its field and then persists the value through
 * PrefManager. The password, nickname, email and push id getters reload from preferences when the
 * cached string is empty. Flags, user number and image are only returned from memory. getInstance
 * must run once before any method that uses the saved Context: the setters that pass appContext to
 * PrefManager, and getAndroidId, which dereferences it.
 */
package com.dorvirex.dorvirex.common;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

import com.facebook.AccessToken;
import com.dorvirex.dorvirex.model.FriendItem;
import com.dorvirex.dorvirex.util.PrefManager;

import java.io.File;
import java.util.ArrayList;

public class AppSettings {

    /**
     * push and wifi setting
     */
    private static boolean pushEnabled = true;
    /**
     * Private and assigned only by its setter, so like pushEnabled it keeps its initial value each
     * process until that setter runs, whatever was stored earlier.
     */
    private static boolean wifiEnabled = false;

    /**
     * user information
     */
    private static boolean loggedInFlag = false;
    /**
     * The login flags are written to preferences by their setters but never read back in this
     * class, so they start false each process.
     */
    private static boolean autoLoginFlag = false;
    private static boolean facebookLoginFlag = false;
    /**
     * getUserNo returns this straight from memory; unlike nickname and email it is never reloaded
     * from preferences.
     */
    private static String userNo = "";
    private static String password = "";
    private static String nickname = "";
    private static String userImage = "";
    /**
     * Public, so it can be assigned without persisting; getUserEmail reloads it from preferences
     * whenever it is empty.
     */
    public static String userEmail = "";

    /**
     * applicatio information
     */
    public static int minVersionCode = 0;
    public static int latestVersionCode = 0;
    public static String latestVersionName = null;
    /**
     * Never persisted, so a finished update check is remembered only for the life of the process.
     */
    private static boolean updateChecked = false;
    /**
     * Shared mutable lists with no locking; every caller sees and changes the same instances.
     */
    public static ArrayList<FriendItem> friends = new ArrayList<>();
    public static ArrayList<FriendItem> receivedRequests = new ArrayList<>();
    public static ArrayList<FriendItem> sentRequests = new ArrayList<>();



    /**
     * application field
     */
    private static Context appContext = null;
    /**
     * Evaluated once at class initialisation; getInstance asks Environment again when it builds
     * appDir.
     */
    public static final File externalStorageDir = Environment.getExternalStorageDirectory();
    /**
     * appDir, userDir and profileImagePath stay null until the first getInstance call fills them.
     */
    public static String appDir;
    public static String userDir;
    public static String profileImagePath;

    /**
     * text field
     */
    public static String gcmRegistrationId = "";

    /**
     * Boxes the primitive flag, so the result is never null.
     */
    public static Boolean isUpdateChecked() {
        return updateChecked;
    }

    public static void setMinVersionCode(int versionCode) {
        minVersionCode = versionCode;
        PrefManager.putInt(appContext, "pref_app_min_version", versionCode);
    }

    public static void setLatestVersionName(String versionName) {
        latestVersionName = versionName;
        PrefManager.putStringWithContext(appContext, "pref_app_latest_version", versionName);
    }

    public static void setUpdateChecked(boolean checked) {
        updateChecked = checked;
    }

    public static String getPlatform() {
        return "android";
    }

    public static void setLatestVersionCode(int versionCode) {
        latestVersionCode = versionCode;
        PrefManager.putInt(appContext, "pref_app_latest_version_code", versionCode);
    }

    public static void setGcmRegistrationId(String registrationId) {
        gcmRegistrationId = registrationId;
        PrefManager.putStringWithContext(appContext, "pref_gcm_registration_id",registrationId);
    }

    public static String getLatestVersionName() {
        return latestVersionName;
    }

    public static String getGcmRegistrationId() {
        // An empty cached id triggers a reload; if nothing is stored the empty default comes back
        // and the lookup repeats on every call.
        if(gcmRegistrationId.equals("")) {
            gcmRegistrationId = PrefManager.getString("pref_gcm_registration_id", "");
        }
        return gcmRegistrationId;
    }

    private static final String logTag = AppSettings.class.getSimpleName();
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AppSettings instance = null;

    public static void setLoggedIn(boolean isLogged) {

        loggedInFlag = isLogged;

        // Logging out also nulls the cached image path; only the login flag is written to
        // preferences here.
        if (!loggedInFlag){
            userImage = null;
        }
        PrefManager.putBoolean("pref_user_is_login", loggedInFlag);
    }

    public static void setAutoLogin(boolean autoLogined) {
        autoLoginFlag = autoLogined;
        PrefManager.putBoolean("pref_user_auto_login", autoLoginFlag);
    }

    public static void setFacebookLogin(boolean fabook) {
        // Turning Facebook login off first clears the Facebook SDK's current access token, then
        // stores the flag.
        if(!fabook) {
            AccessToken.setCurrentAccessToken(null);
        }
        facebookLoginFlag = fabook;
        PrefManager.putBoolean("pref_user_is_facebook", facebookLoginFlag);
    }

    public static boolean isLoggedIn() {
        return loggedInFlag;
    }

    public static void setPassword(String pass) {

        password = pass;

        PrefManager.putString("pref_user_password", password);

    }

    public static String getPassword() {

        // Same lazy reload as the push id: while password is still empty, each call reads it from
        // preferences.
        if(password.equals("")) {
            password = PrefManager.getString("pref_user_password", "");
        }

        return password;
    }

    public static boolean isWifiEnabled() {
        return wifiEnabled;
    }

    public static void setWifiEnabled(boolean enabled) {
        wifiEnabled = enabled;
        PrefManager.putBoolean("pref_setting_is_wifi", wifiEnabled);
    }

    public static String getUserNo() {

        return userNo;
    }

    public static void setUserNo(String user_no) {

        userNo = user_no;

        PrefManager.putStringWithContext(appContext, "pref_user_no", userNo);
    }

    public static String getNickname() {

        if(nickname.equals("")) {
            nickname = PrefManager.getString("pref_user_nickname", "");
        }

        return nickname;
    }

    public static void setNickname(String nickName) {

        nickname = nickName;

        PrefManager.putString("pref_user_nickname", nickname);

    }

    public static String getUserEmail() {
        if(userEmail.equals("")){
            userEmail = PrefManager.getString("pref_user_email_address", "");
        }

        return userEmail;
    }

    public static void setUserEmail(String email) {

        userEmail = email;

        PrefManager.putStringWithContext(appContext, "pref_user_email_address", email);
    }

    public static boolean isPushEnabled() {
        return pushEnabled;
    }

    public static void setPushEnabled(boolean enabled) {
        pushEnabled = enabled;
        PrefManager.putBoolean("pref_setting_is_push", pushEnabled);
    }

    public static String getAndroidId() {
        // Dereferences appContext, so this throws NullPointerException if getInstance has not been
        // called yet.
        return Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getUserImage() {
        return userImage;
    }

    public static void setUserImage(String img) {
        userImage = img;

        PrefManager.putString("pref_user_is_img", userImage);
    }

    /**
     * Private: getInstance is the only path that records the Context, and only the first caller's
     * Context is kept.
     */
    private AppSettings(Context context) {

        AppSettings.appContext = context;
    }

    /**
     * The outer check skips the lock once created; the inner check stops two racing threads from
     * both constructing. The paths are built under the same lock, giving for example <external
     * storage>/dorvirex/user/profile.jpg as profileImagePath.
     */
    public static AppSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings(context);

                    appDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + File.separator + "dorvirex";
                    userDir = appDir + "/user";
                    profileImagePath = userDir + "/profile.jpg";
                }
            }
        }
        return instance;
    }

}
