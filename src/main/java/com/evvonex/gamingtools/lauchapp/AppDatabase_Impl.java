/*
 * Builds the SQLite file for AppDatabase through Room's RoomOpenHelper. createAllTables makes
 * `apps` when the file is first created. onOpen stores the database and starts tracking changes to
 * `apps`. appInfoDao creates a single AppInfoDao_Impl bound to this database the first time it is
 * asked for.
 */
package com.evvonex.gamingtools.lauchapp;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Room implementation of AppDatabase, in the generated style of AppInfoDao_Impl: version 1 with
 * the one table `apps`, whose columns and key match AppInfoDao_Impl's SQL.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile so that the unlocked first check in appInfoDao sees a fully built instance.
   */
  private volatile AppInfoDao _appInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 matches @Database(version = 1). "apps-v1" is the identity string Room records in
    // the file and compares on later opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Both key columns are NOT NULL. The count and flag columns are nullable INTEGERs; a
        // Boolean is stored as 0 or 1, which is what the DAO's "game_tray_selected = 1" matches.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apps` (`package_name` TEXT NOT NULL, `app_name` TEXT NOT NULL, `number_of_usage` INTEGER, `game_tray_selected` INTEGER, PRIMARY KEY(`package_name`, `app_name`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `apps`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialised on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }
    }, "apps-v1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "apps");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // If the DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls back,
      // so the table is left as it was.
      _db.execSQL("DELETE FROM `apps`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public AppInfoDao appInfoDao() {
    // Fast path without the lock. The second check inside the lock stops two threads from each
    // building a DAO.
    if (_appInfoDao != null) {
      return _appInfoDao;
    }
    synchronized (this) {
      if (_appInfoDao == null) {
        _appInfoDao = new AppInfoDao_Impl(this);
      }
      return _appInfoDao;
    }
  }
}
