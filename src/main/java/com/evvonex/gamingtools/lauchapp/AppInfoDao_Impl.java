/*
 * Maps AppInfo objects to rows of the apps table and back, using the RoomDatabase passed to the
 * constructor. The constructor builds five write statements once: three adapters that bind a whole
 * AppInfo for insert, delete and update, and two shared statements that each change one column for
 * a package name. Every write runs in its own transaction, which commits only when the statement
 * finishes without throwing. Reads build a query, copy each cursor row into a new AppInfo, and
 * close the cursor and release the query in finally. The selected flag is stored as 1, 0 or NULL
 * and read back as true for any nonzero value.
 */
package com.evvonex.gamingtools.lauchapp;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AppInfoDao_Impl implements AppInfoDao {
  /**
   * Shared by every adapter and method here; all transactions and queries run against this
   * database.
   */
  private final RoomDatabase __db;

  /**
   * Binds the four columns of an AppInfo, in table order, for the insert statement.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAppInfo;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAppInfo;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAppInfo;

  /**
   * Compiled once and reused: acquire hands out the statement, and release must follow each use so
   * the next call can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUsage;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSelected;

  public AppInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppInfo = new EntityInsertionAdapter<AppInfo>(__db) {
      @Override
      public String createQuery() {
        // On a conflict with an existing row, the old row is removed and the new one is written,
        // so inserting an AppInfo whose key already exists overwrites that row rather than
        // failing.
        return "INSERT OR REPLACE INTO `apps`(`package_name`,`app_name`,`number_of_usage`,`game_tray_selected`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfo value) {
        // Each nullable field binds SQL NULL instead of passing null to a typed binder;
        // placeholder numbers follow the column order in the query.
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppName());
        }
        if (value.getNumberOfUsage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getNumberOfUsage());
        }
        // The Boolean selected flag becomes 1, 0 or NULL; for example, true binds 1 and null binds
        // NULL.
        final Integer _tmp;
        if (value.getSelected() == null) {
          _tmp = null;
        } else {
          _tmp = value.getSelected() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
      }
    };
    this.__deletionAdapterOfAppInfo = new EntityDeletionOrUpdateAdapter<AppInfo>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on the pair of package name and app name, so an AppInfo with the right
        // package but a different app name deletes nothing.
        return "DELETE FROM `apps` WHERE `package_name` = ? AND `app_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfo value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppName());
        }
      }
    };
    this.__updateAdapterOfAppInfo = new EntityDeletionOrUpdateAdapter<AppInfo>(__db) {
      @Override
      public String createQuery() {
        // A conflict aborts the statement with an exception, which skips setTransactionSuccessful
        // in updateAppInfos and rolls the whole batch back.
        return "UPDATE OR ABORT `apps` SET `package_name` = ?,`app_name` = ?,`number_of_usage` = ?,`game_tray_selected` = ? WHERE `package_name` = ? AND `app_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfo value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppName());
        }
        if (value.getNumberOfUsage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getNumberOfUsage());
        }
        final Integer _tmp;
        if (value.getSelected() == null) {
          _tmp = null;
        } else {
          _tmp = value.getSelected() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        // The WHERE placeholders are bound from the same object as the SET values, so the key
        // columns are written back unchanged and only the usage count and selected flag can
        // change.
        if (value.getPackageName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPackageName());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAppName());
        }
      }
    };
    this.__preparedStmtOfUpdateUsage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on package name alone, so every row with that package gets the new count
        // whatever its app name.
        final String _query = "UPDATE apps SET number_of_usage =? WHERE package_name =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSelected = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE apps SET game_tray_selected =? WHERE package_name =?";
        return _query;
      }
    };
  }

  @Override
  public void insertAppInfos(AppInfo... infos) {
    // The whole batch shares one transaction: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppInfo.insert(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAppInfos(List<AppInfo> infos) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppInfo.insert(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAppInfo(AppInfo info) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAppInfos(AppInfo... infos) {
    __db.beginTransaction();
    try {
      // Runs the delete once per element; an element that matches no row simply deletes nothing.
      __deletionAdapterOfAppInfo.handleMultiple(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAppInfos(AppInfo... infos) {
    __db.beginTransaction();
    try {
      __updateAdapterOfAppInfo.handleMultiple(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUsage(String packageName, Integer numberOfUsage) {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it is returned to the shared slot even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUsage.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null count writes NULL into number_of_usage; a null package name matches no row, since a
      // comparison with NULL is never true in SQL.
      if (numberOfUsage == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, numberOfUsage);
      }
      _argIndex = 2;
      if (packageName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, packageName);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUsage.release(_stmt);
    }
  }

  @Override
  public void updateSelected(String packageName, Boolean selected) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSelected.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Uses the same 1/0/NULL encoding as the adapters; for example, false binds 0.
      final Integer _tmp;
      if (selected == null) {
        _tmp = null;
      } else {
        _tmp = selected ? 1 : 0;
      }
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _tmp);
      }
      _argIndex = 2;
      if (packageName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, packageName);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSelected.release(_stmt);
    }
  }

  @Override
  public AppInfo[] loadAllAppInfosWithDescNumberOfUsage() {
    // SQLite sorts NULL lowest, so with DESC the rows with no usage count come last; rows with
    // equal counts have no fixed order.
    final String _sql = "SELECT * FROM apps ORDER BY number_of_usage DESC";
    // The query has no placeholders, so it is acquired with zero arguments; the release in finally
    // returns it to the pool, and it must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("package_name");
      final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
      final int _cursorIndexOfNumberOfUsage = _cursor.getColumnIndexOrThrow("number_of_usage");
      final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("game_tray_selected");
      // The array is sized from the row count and filled in cursor order, so an empty table
      // returns an empty array, never null.
      final AppInfo[] _result = new AppInfo[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final AppInfo _item;
        _item = new AppInfo();
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.setPackageName(_tmpPackageName);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        _item.setAppName(_tmpAppName);
        final Integer _tmpNumberOfUsage;
        if (_cursor.isNull(_cursorIndexOfNumberOfUsage)) {
          _tmpNumberOfUsage = null;
        } else {
          _tmpNumberOfUsage = _cursor.getInt(_cursorIndexOfNumberOfUsage);
        }
        _item.setNumberOfUsage(_tmpNumberOfUsage);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfSelected)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSelected);
        }
        final Boolean _tmpSelected;
        if (_tmp == null) {
          _tmpSelected = null;
        } else {
          // Any nonzero stored value reads as true: for example, 2 gives true and 0 gives false,
          // while NULL stays null.
          _tmpSelected = _tmp != 0;
        }
        _item.setSelected(_tmpSelected);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AppInfo> getSelectedGameList() {
    // Only rows storing exactly 1 are returned, so rows with 0, NULL or any other nonzero value
    // are left out, even though other nonzero values read back as true.
    final String _sql = "SELECT * FROM apps WHERE game_tray_selected = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("package_name");
      final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
      final int _cursorIndexOfNumberOfUsage = _cursor.getColumnIndexOrThrow("number_of_usage");
      final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("game_tray_selected");
      // Returns an empty list, not null, when no row matches.
      final List<AppInfo> _result = new ArrayList<AppInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppInfo _item;
        _item = new AppInfo();
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.setPackageName(_tmpPackageName);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        _item.setAppName(_tmpAppName);
        final Integer _tmpNumberOfUsage;
        if (_cursor.isNull(_cursorIndexOfNumberOfUsage)) {
          _tmpNumberOfUsage = null;
        } else {
          _tmpNumberOfUsage = _cursor.getInt(_cursorIndexOfNumberOfUsage);
        }
        _item.setNumberOfUsage(_tmpNumberOfUsage);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfSelected)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSelected);
        }
        final Boolean _tmpSelected;
        if (_tmp == null) {
          _tmpSelected = null;
        } else {
          _tmpSelected = _tmp != 0;
        }
        _item.setSelected(_tmpSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AppInfo getAppByPackageName(String packageName) {
    // There is no ORDER BY, so if several rows share this package name, which one LIMIT 1 returns
    // is not fixed.
    final String _sql = "SELECT * FROM apps WHERE package_name =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("package_name");
      final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
      final int _cursorIndexOfNumberOfUsage = _cursor.getColumnIndexOrThrow("number_of_usage");
      final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("game_tray_selected");
      final AppInfo _result;
      // With no matching row the method returns null, so callers must check the result before
      // using it.
      if(_cursor.moveToFirst()) {
        _result = new AppInfo();
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        _result.setPackageName(_tmpPackageName);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        _result.setAppName(_tmpAppName);
        final Integer _tmpNumberOfUsage;
        if (_cursor.isNull(_cursorIndexOfNumberOfUsage)) {
          _tmpNumberOfUsage = null;
        } else {
          _tmpNumberOfUsage = _cursor.getInt(_cursorIndexOfNumberOfUsage);
        }
        _result.setNumberOfUsage(_tmpNumberOfUsage);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfSelected)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSelected);
        }
        final Boolean _tmpSelected;
        if (_tmp == null) {
          _tmpSelected = null;
        } else {
          _tmpSelected = _tmp != 0;
        }
        _result.setSelected(_tmpSelected);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AppInfo getAppSelectedByPackageName(String packageName) {
    // Finds the row only when it is also marked selected with the value 1; an unselected package
    // and an unknown package both give null, so the result cannot tell them apart.
    final String _sql = "SELECT * FROM apps WHERE package_name =? AND game_tray_selected = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("package_name");
      final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
      final int _cursorIndexOfNumberOfUsage = _cursor.getColumnIndexOrThrow("number_of_usage");
      final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("game_tray_selected");
      final AppInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new AppInfo();
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        _result.setPackageName(_tmpPackageName);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        _result.setAppName(_tmpAppName);
        final Integer _tmpNumberOfUsage;
        if (_cursor.isNull(_cursorIndexOfNumberOfUsage)) {
          _tmpNumberOfUsage = null;
        } else {
          _tmpNumberOfUsage = _cursor.getInt(_cursorIndexOfNumberOfUsage);
        }
        _result.setNumberOfUsage(_tmpNumberOfUsage);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfSelected)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSelected);
        }
        final Boolean _tmpSelected;
        if (_tmp == null) {
          _tmpSelected = null;
        } else {
          _tmpSelected = _tmp != 0;
        }
        _result.setSelected(_tmpSelected);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
