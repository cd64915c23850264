package com.evvonex.gamingtools;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app's package and label, carried between screens inside CompleteObj and stored as a Gson
 * list by PrefUtils. The package is empty for entries that are only display names.
 */
public class AppData implements Parcelable {
    private String packageName;
    private String appName;

    public AppData(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    /**
     * Fields are read in the order writeToParcel writes them: package, then name.
     */
    protected AppData(Parcel in) {
        packageName = in.readString();
        appName = in.readString();
    }

    public static final Creator<AppData> CREATOR = new Creator<AppData>() {
        @Override
        public AppData createFromParcel(Parcel in) {
            return new AppData(in);
        }

        @Override
        public AppData[] newArray(int size) {
            return new AppData[size];
        }
    };

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(appName);
    }
}
