/*
 * Implements AppDatabase for its single Card table. createOpenHelper builds a RoomOpenHelper whose
 * delegate creates, drops, opens and validates the schema, then asks the configured factory for
 * the SQLite helper. The identity hash written to room_master_table and the two hashes passed to
 * RoomOpenHelper must be the same string. The columns in createAllTables must agree with
 * validateMigration and with what CardDao_Impl binds. The InvalidationTracker watches Card, and
 * cardDao hands out one shared CardDao_Impl per database.
 */
package com.sylatix.e027763.ppay;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room's implementation of AppDatabase, in the style Room generates, kept beside the checked-in
 * CardDao_Impl. The Card table's columns match the ones CardDao_Impl reads and writes.
 */
public class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile so that the unlocked read in cardDao sees a fully built DAO that another thread
   * published under the lock.
   */
  private volatile CardDao _cardDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries schema version 1, matching @Database(version = 1); RoomOpenHelper
    // compares it with the file's version to choose between creating the tables and migrating
    // them.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // `default` is back-quoted because it is an SQL keyword; each Boolean field of Card
        // becomes a nullable INTEGER, and each int or double becomes a NOT NULL column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Card` (`cid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `default` INTEGER, `imageUrl` INTEGER NOT NULL, `last_four` INTEGER NOT NULL, `card_name` TEXT, `digital_four` INTEGER NOT NULL, `current_balance` REAL NOT NULL, `available_credit` REAL NOT NULL, `pts_balance` INTEGER NOT NULL, `points_multiplier` INTEGER NOT NULL, `rewards` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // On later opens RoomOpenHelper compares this stored hash with the one passed below, and
        // it refuses a file built from a different schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"1eb8e140d3fcb38ddc2ddc0c821275bb\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is kept; when tables are rebuilt, the INSERT OR REPLACE in
        // createAllTables overwrites its single row.
        _db.execSQL("DROP TABLE IF EXISTS `Card`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added through the database builder and is null when none
        // were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so that the tracker setup and the builder callbacks see the
        // opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The last TableInfo.Column argument is the primary-key position (1 for cid, 0 elsewhere),
        // and the boolean is NOT NULL. After a migration the table on disk must match this
        // exactly, including foreign keys and indices, or opening throws with both layouts in the
        // message.
        final HashMap<String, TableInfo.Column> _columnsCard = new HashMap<String, TableInfo.Column>(11);
        _columnsCard.put("cid", new TableInfo.Column("cid", "INTEGER", true, 1));
        _columnsCard.put("default", new TableInfo.Column("default", "INTEGER", false, 0));
        _columnsCard.put("imageUrl", new TableInfo.Column("imageUrl", "INTEGER", true, 0));
        _columnsCard.put("last_four", new TableInfo.Column("last_four", "INTEGER", true, 0));
        _columnsCard.put("card_name", new TableInfo.Column("card_name", "TEXT", false, 0));
        _columnsCard.put("digital_four", new TableInfo.Column("digital_four", "INTEGER", true, 0));
        _columnsCard.put("current_balance", new TableInfo.Column("current_balance", "REAL", true, 0));
        _columnsCard.put("available_credit", new TableInfo.Column("available_credit", "REAL", true, 0));
        _columnsCard.put("pts_balance", new TableInfo.Column("pts_balance", "INTEGER", true, 0));
        _columnsCard.put("points_multiplier", new TableInfo.Column("points_multiplier", "INTEGER", true, 0));
        _columnsCard.put("rewards", new TableInfo.Column("rewards", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCard = new TableInfo("Card", _columnsCard, _foreignKeysCard, _indicesCard);
        final TableInfo _existingCard = TableInfo.read(_db, "Card");
        if (! _infoCard.equals(_existingCard)) {
          throw new IllegalStateException("Migration didn't properly handle Card(com.sylatix.e027763.ppay.Card).\n"
                  + " Expected:\n" + _infoCard + "\n"
                  + " Found:\n" + _existingCard);
        }
      }
    }, "1eb8e140d3fcb38ddc2ddc0c821275bb", "1eb8e140d3fcb38ddc2ddc0c821275bb");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so callers can supply another SQLite
    // implementation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only tables named here are tracked; a new table must be added for observers to hear about
    // its writes.
    return new InvalidationTracker(this, "Card");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Card`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends, so the deletes leave the write-ahead log.
      // SQLite cannot VACUUM inside a transaction, so the vacuum is skipped while an outer one is
      // still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CardDao cardDao() {
    // Double-checked locking: once the DAO exists, the fast path skips the lock, and the second
    // null check stops two threads from each creating one.
    if (_cardDao != null) {
      return _cardDao;
    } else {
      synchronized(this) {
        if(_cardDao == null) {
          _cardDao = new CardDao_Impl(this);
        }
        return _cardDao;
      }
    }
  }
}
