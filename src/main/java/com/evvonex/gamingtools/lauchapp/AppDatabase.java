package com.evvonex.gamingtools.lauchapp;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's one Room database, holding the table `apps`. AppDatabase_Impl is its generated
 * implementation, checked in beside AppInfoDao_Impl.
 */
@Database(entities = {AppInfo.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    public abstract AppInfoDao appInfoDao();

    /**
     * Builds the database on the first call, from the application context, and hands back that
     * same instance on every later call.
     */
    public static synchronized AppDatabase getAppDatabase(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class,
                    "gaming_tools_database").build();
        }
        return instance;
    }
}
