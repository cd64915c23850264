/*
 * Persists the app's settings in one private SharedPreferences file named PREFS: feature toggles,
 * slider progress values, selected list positions, usage counters, the last cleaning time and a
 * JSON-encoded list of AppData. Callers usually reach the shared instance through with(), which
 * builds it once from the application context. Each setter writes one key through apply(), and
 * each getter returns a fixed default while its key has never been written or after clear().
 */
package com.evvonex.gamingtools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PrefUtils {

    private static final String PREFS_NAME = "PREFS";

    /**
     * This and the other progress and position keys hold raw ints. Nothing here clamps them, so
     * callers define and enforce their range.
     */
    private static final String RESOLUTION_PROGRESS_KEY = "RESOLUTION_PROGRESS_KEY";

    private static final String USAGE_TIME_PREFS = "USAGE_TIME_PREFS";
    private static final String NUMBER_OF_USAGE_PREFS = "NUMBER_OF_USAGE_PREFS";

    private static final String VERSION_POS_KEY = "VERSION_POS_KEY";
    private static final String BOOST_OPTION_POS_KEY = "BOOST_OPTION_POS_KEY";
    private static final String FPS_PROGRESS_KEY = "FPS_PROGRESS_KEY";
    private static final String RENDERING_QUALITY_PROGRESS_KEY = "RENDERING_QUALITY_PROGRESS_KEY";

    private static final String SPEED_UP_INTERNET_CONNECTION_KEY = "SPEED_UP_INTERNET_CONNECTION_KEY";

    private static final String CPU_TURBO_KEY = "CPU_TURBO_KEY";
    private static final String GPU_TURBO_KEY = "GPU_TURBO_KEY";
    private static final String RAM_BOOST_KEY = "RAM_BOOST_KEY";
    private static final String REAL_TIME_PROTECTION_KEY = "REAL_TIME_PROTECTION_KEY";
    private static final String CLEANING_SCHEDULE_KEY = "CLEANING_SCHEDULE_KEY";
    private static final String LAST_CLEANING_TIME_KEY = "LAST_CLEANING_TIME_KEY";
    private static final String AUTO_BOOST_KEY = "AUTO_BOOST_KEY";
    private static final String FPS_OVERLAY_KEY = "FPS_OVERLAY_KEY";
    private static final String PING_BOOST_KEY = "PING_BOOST_KEY";

    private static final String APP_NAME_LIST_KEY = "APP_NAME_LIST_KEY";
    /**
     * Lazily created shared instance handed out by with().
     */
    private static PrefUtils instance;

    private final SharedPreferences sharedPreferences;

    /**
     * Uses the application context so the preferences object is not bound to a short-lived
     * Activity. The public constructor also allows extra instances, and they all read and write
     * the same PREFS file.
     */
    public PrefUtils(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The first call creates the instance. Later calls ignore their context argument and return
     * the same object.
     */
    public static PrefUtils with(Context context) {
        if (instance == null)
            instance =  new PrefUtils(context);
        return instance;
    }

    /**
     * Removes every key, including the saved app list, so all getters fall back to their defaults
     * afterwards.
     */
    public void clear() {
        sharedPreferences.edit().clear().apply();
    }

    /**
     * Serializes the whole list to one JSON string with Gson. Each call replaces the previously
     * stored list rather than appending to it.
     */
    public void saveAppNameList(List<AppData> datas) {
        Gson gson = new Gson();
        String appNameList = gson.toJson(datas);
        sharedPreferences.edit().putString(APP_NAME_LIST_KEY, appNameList).apply();
    }

    public List<AppData> getAppNameList() {
        // A missing key yields the empty-string default, which the check below turns into an empty
        // list instead of a parse attempt.
        String appNamesString = sharedPreferences.getString(APP_NAME_LIST_KEY, "");
        if (!TextUtils.isEmpty(appNamesString)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type at runtime, which a
            // plain List.class cannot do. Without it, Gson would build generic maps instead of
            // AppData objects.
            Type type = new TypeToken<List<AppData>>() {
            }.getType();
            return gson.fromJson(appNamesString, type);
        } else {
            // Returns a new mutable list, so callers can add entries and pass it back to
            // saveAppNameList.
            return new ArrayList<>();
        }
    }

    /**
     * Every setter uses apply(): the in-memory value changes at once and the disk write happens in
     * the background. A getter called right afterwards therefore already sees the new value.
     */
    public void setCpuTurbo(boolean isOn) {
        sharedPreferences.edit().putBoolean(CPU_TURBO_KEY, isOn).apply();
    }

    public boolean getCpuTurbo() {
        return sharedPreferences.getBoolean(CPU_TURBO_KEY, false);
    }

    public void setGpuTurbo(boolean isOn) {
        sharedPreferences.edit().putBoolean(GPU_TURBO_KEY, isOn).apply();
    }

    public boolean getGpuTurbo() {
        return sharedPreferences.getBoolean(GPU_TURBO_KEY, false);
    }

    public void setRamBoost(boolean isOn) {
        sharedPreferences.edit().putBoolean(RAM_BOOST_KEY, isOn).apply();
    }

    /**
     * Unlike the other toggles, RAM boost reads as on until it is first written.
     */
    public boolean getRamBoost() {
        return sharedPreferences.getBoolean(RAM_BOOST_KEY, true);
    }

    public void setRealTimeProtection(boolean isOn) {
        sharedPreferences.edit().putBoolean(REAL_TIME_PROTECTION_KEY, isOn).apply();
    }

    public boolean getRealTimeProtection() {
        return sharedPreferences.getBoolean(REAL_TIME_PROTECTION_KEY, false);
    }

    public void setCleaningSchedule(boolean isOn) {
        sharedPreferences.edit().putBoolean(CLEANING_SCHEDULE_KEY, isOn).apply();
    }

    public boolean getCleaningSchedule() {
        return sharedPreferences.getBoolean(CLEANING_SCHEDULE_KEY, false);
    }

    public void setLastCleaningTime(long milliseconds) {
        sharedPreferences.edit().putLong(LAST_CLEANING_TIME_KEY, milliseconds).apply();
    }

    /**
     * A value of 0 means no cleaning time has been stored yet.
     */
    public long getLastCleaningTime() {
        return sharedPreferences.getLong(LAST_CLEANING_TIME_KEY, 0);
    }

    /**
     * The usage count and usage time are only stored here. To increment them, callers must read
     * the value, add to it and set it back.
     */
    public int getNumberOfUsage() {
        return sharedPreferences.getInt(NUMBER_OF_USAGE_PREFS, 0);
    }

    public void setNumberOfUsage(int numberOfUsage) {
        sharedPreferences.edit().putInt(NUMBER_OF_USAGE_PREFS, numberOfUsage).apply();
    }

    public int getUsageTime() {
        return sharedPreferences.getInt(USAGE_TIME_PREFS, 0);
    }

    public void setUsageTime(int usageTime) {
        sharedPreferences.edit().putInt(USAGE_TIME_PREFS, usageTime).apply();
    }

    /**
     * The matching getter, getResolutionProgress, appears further down and defaults to 0.
     */
    public void setResolutionProgress(int resolutionProgress) {
        sharedPreferences.edit().putInt(RESOLUTION_PROGRESS_KEY, resolutionProgress).apply();
    }

    /**
     * Position getters default to 0, which is the first entry of whatever list the caller indexes
     * with it.
     */
    public int getVersionPos() {
        return sharedPreferences.getInt(VERSION_POS_KEY, 0);
    }

    public void setVersionPos(int versionPos) {
        sharedPreferences.edit().putInt(VERSION_POS_KEY, versionPos).apply();
    }

    public int getBoostOptionPos() {
        return sharedPreferences.getInt(BOOST_OPTION_POS_KEY, 0);
    }

    public void setBoostOptionPos(int optionPos) {
        sharedPreferences.edit().putInt(BOOST_OPTION_POS_KEY, optionPos).apply();
    }

    public int getFPSProgress() {
        return sharedPreferences.getInt(FPS_PROGRESS_KEY, 0);
    }

    public void setFPSProgress(int fpsProgress) {
        sharedPreferences.edit().putInt(FPS_PROGRESS_KEY, fpsProgress).apply();
    }

    public int getRenderingQualityProgress() {
        return sharedPreferences.getInt(RENDERING_QUALITY_PROGRESS_KEY, 0);
    }

    public void setRenderingQualityProgress(int renderingQualityProgress) {
        sharedPreferences.edit().putInt(RENDERING_QUALITY_PROGRESS_KEY, renderingQualityProgress).apply();
    }

    public void setSpeedUpInternetConnection(boolean isOn) {
        sharedPreferences.edit().putBoolean(SPEED_UP_INTERNET_CONNECTION_KEY, isOn).apply();
    }

    public boolean getSpeedUpInternetConnection() {
        return sharedPreferences.getBoolean(SPEED_UP_INTERNET_CONNECTION_KEY, false);
    }

    public int getResolutionProgress() {
        return sharedPreferences.getInt(RESOLUTION_PROGRESS_KEY, 0);
    }

    public void setAutoBoost(boolean isOn) {
        sharedPreferences.edit().putBoolean(AUTO_BOOST_KEY, isOn).apply();
    }

    public boolean getAutoBoost() {
        return sharedPreferences.getBoolean(AUTO_BOOST_KEY, false);
    }

    public void setFPSOverlayOn(boolean isOn) {
        sharedPreferences.edit().putBoolean(FPS_OVERLAY_KEY, isOn).apply();
    }

    public boolean getFPSOverlayOn() {
        return sharedPreferences.getBoolean(FPS_OVERLAY_KEY, false);
    }

    public void setPingBoost(boolean isOn) {
        sharedPreferences.edit().putBoolean(PING_BOOST_KEY, isOn).apply();
    }

    public boolean getPingBoost() {
        return sharedPreferences.getBoolean(PING_BOOST_KEY, false);
    }
}
