/*
 * Reads and writes rows of `apps`. Inserts replace on a clash of the package-and-name key, @Delete
 * and @Update find rows by that same pair, and the two UPDATE queries match on the package alone.
 */
package com.evvonex.gamingtools.lauchapp;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * The game list store over the table `apps`; AppInfoDao_Impl is its generated implementation.
 */
@Dao
public interface AppInfoDao {
    /**
     * REPLACE deletes the clashing row and writes the new one. Fields left unset therefore become
     * NULL: reinserting an app with selected unset clears its tray flag.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAppInfos(AppInfo... infos);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAppInfos(List<AppInfo> infos);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAppInfo(AppInfo info);

    @Delete
    void deleteAppInfos(AppInfo... infos);

    @Update
    void updateAppInfos(AppInfo... infos);

    /**
     * Matches package_name only, so every name stored under that package is updated.
     */
    @Query("UPDATE apps SET number_of_usage =:numberOfUsage WHERE package_name =:packageName")
    void updateUsage(String packageName, Integer numberOfUsage);

    @Query("UPDATE apps SET game_tray_selected =:selected WHERE package_name =:packageName")
    void updateSelected(String packageName, Boolean selected);

    @Query("SELECT * FROM apps ORDER BY number_of_usage DESC")
    AppInfo[] loadAllAppInfosWithDescNumberOfUsage();

    /**
     * Rows holding NULL or 0 are both left out.
     */
    @Query("SELECT * FROM apps WHERE game_tray_selected = 1")
    List<AppInfo> getSelectedGameList();

    /**
     * With several rows for one package and no ORDER BY, which of them comes back is not defined.
     */
    @Query("SELECT * FROM apps WHERE package_name =:packageName LIMIT 1")
    AppInfo getAppByPackageName(String packageName);

    @Query("SELECT * FROM apps WHERE package_name =:packageName AND game_tray_selected = 1 LIMIT 1")
    AppInfo getAppSelectedByPackageName(String packageName);
}
