/*
 * A mutable row that Room fills through the setters and reads through the getters. AddAppActivity
 * changes selected in memory and then writes it through AppInfoDao.updateSelected.
 */
package com.evvonex.gamingtools.lauchapp;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

/**
 * One installed app in the table `apps`, keyed by package and name together. The icon is loaded
 * from the package manager and is not stored.
 */
@Entity(tableName = "apps", primaryKeys = {"package_name", "app_name"})
public class AppInfo {
    // Room requires primary-key columns to be non-null. Only the package-and-name pair is unique,
    // so one package can have several rows under different names.
    @NonNull
    @ColumnInfo(name = "package_name")
    private String packageName;

    @NonNull
    @ColumnInfo(name = "app_name")
    private String appName;

    // Null for rows whose usage was never set. The descending usage query lists those rows last.
    @ColumnInfo(name = "number_of_usage")
    private Integer numberOfUsage;

    // Stored as INTEGER 0 or 1. Null means it was never set, which AddAppActivity shows as
    // unchecked and getSelectedGameList leaves out.
    @ColumnInfo(name = "game_tray_selected")
    private Boolean selected;

    // @Ignore keeps the Drawable out of the table; it stays null until setIcon is called.
    @Ignore
    private Drawable icon;

    @NonNull
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(@NonNull String packageName) {
        this.packageName = packageName;
    }

    @NonNull
    public String getAppName() {
        return appName;
    }

    public void setAppName(@NonNull String appName) {
        this.appName = appName;
    }

    public Integer getNumberOfUsage() {
        return numberOfUsage;
    }

    public void setNumberOfUsage(Integer numberOfUsage) {
        this.numberOfUsage = numberOfUsage;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
