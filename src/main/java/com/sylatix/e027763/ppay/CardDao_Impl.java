/*
 * Stores and reads Card rows through the CardDao interface on a Room database. The constructor
 * builds an insert adapter, a delete adapter, an update adapter and a shared delete-all statement,
 * all on the same database. The write methods run these inside a transaction, and the read methods
 * run a query and turn each cursor row into a new Card. The two Boolean fields are stored as
 * SQLite integers or NULL, and cid is the key that delete and update match on.
 */
package com.sylatix.e027763.ppay;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Each write method begins a transaction and marks it successful only after the statement has run.
 * It ends the transaction in finally, so an exception rolls the write back.
 */
public class CardDao_Impl implements CardDao {
  /**
   * The database that every adapter and query here uses. The caller passes it in and it is never
   * replaced.
   */
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT for Card; insertAll hands it whole lists.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCard;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCard;

  /**
   * Same adapter type as the delete one, but its statement rewrites every column of the row whose
   * cid matches.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCard;

  /**
   * Reusable statement that deleteAll must acquire before use and release afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CardDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCard = new EntityInsertionAdapter<Card>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends a cid of 0 as NULL, so a Card with no id set is not stored with key
        // 0; if cid is an integer primary key, SQLite then picks one. OR ABORT makes a conflict
        // such as a duplicate cid throw instead of replacing the existing row.
        return "INSERT OR ABORT INTO `Card`(`cid`,`default`,`imageUrl`,`last_four`,`card_name`,`digital_four`,`current_balance`,`available_credit`,`pts_balance`,`points_multiplier`,`rewards`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Card value) {
        // Parameters are numbered from 1, in the same order as the column list in the query.
        stmt.bindLong(1, value.getCid());
        final Integer _tmp;
        // A nullable Boolean is bound as 1, 0 or NULL: true gives 1, false gives 0 and null gives
        // NULL, so the column keeps all three states apart.
        if (value.getDefaultCard() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDefaultCard() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        stmt.bindLong(3, value.getImageUrl());
        stmt.bindLong(4, value.getLastFour());
        // A null name is bound as NULL, and bindString only ever gets a real string, since Android
        // statements reject a null string argument.
        if (value.getCardName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCardName());
        }
        stmt.bindLong(6, value.getDigitalFour());
        // The two balance fields are bound as doubles; the other numeric fields are bound as
        // longs.
        stmt.bindDouble(7, value.getCurrentBalance());
        stmt.bindDouble(8, value.getAvailableCredit());
        stmt.bindLong(9, value.getPointsBalance());
        stmt.bindLong(10, value.getPointsMultiplier());
        final Integer _tmp_1;
        // rewards uses the same 1, 0 or NULL encoding as default.
        if (value.getRewards() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getRewards() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfCard = new EntityDeletionOrUpdateAdapter<Card>(__db) {
      @Override
      public String createQuery() {
        // Only cid is read from the Card passed in; its other fields have no effect on which row
        // is removed.
        return "DELETE FROM `Card` WHERE `cid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Card value) {
        stmt.bindLong(1, value.getCid());
      }
    };
    this.__updateAdapterOfCard = new EntityDeletionOrUpdateAdapter<Card>(__db) {
      @Override
      public String createQuery() {
        // The WHERE cid comes from the same Card as the SET values, so the row is found by its
        // current cid. If no row has that cid, nothing changes.
        return "UPDATE OR ABORT `Card` SET `cid` = ?,`default` = ?,`imageUrl` = ?,`last_four` = ?,`card_name` = ?,`digital_four` = ?,`current_balance` = ?,`available_credit` = ?,`pts_balance` = ?,`points_multiplier` = ?,`rewards` = ? WHERE `cid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Card value) {
        stmt.bindLong(1, value.getCid());
        final Integer _tmp;
        if (value.getDefaultCard() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDefaultCard() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        stmt.bindLong(3, value.getImageUrl());
        stmt.bindLong(4, value.getLastFour());
        if (value.getCardName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCardName());
        }
        stmt.bindLong(6, value.getDigitalFour());
        stmt.bindDouble(7, value.getCurrentBalance());
        stmt.bindDouble(8, value.getAvailableCredit());
        stmt.bindLong(9, value.getPointsBalance());
        stmt.bindLong(10, value.getPointsMultiplier());
        final Integer _tmp_1;
        if (value.getRewards() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getRewards() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_1);
        }
        // Parameter 12 is the WHERE cid, bound after the eleven SET values.
        stmt.bindLong(12, value.getCid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this removes every Card row.
        final String _query = "DELETE FROM Card";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<Card> cards) {
    // One transaction around the whole list means all cards are inserted or none are. If one
    // insert aborts, setTransactionSuccessful is skipped and endTransaction undoes the earlier
    // inserts. Example: a list of three whose second card repeats an existing cid leaves the table
    // as it was, and the exception reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCard.insert(cards);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Card card) {
    __db.beginTransaction();
    try {
      // handle runs the DELETE once for this card; a cid that is not in the table deletes nothing
      // and does not throw.
      __deletionAdapterOfCard.handle(card);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Card card) {
    __db.beginTransaction();
    try {
      // If the update hits a conflict under OR ABORT, the exception leaves this method before the
      // success mark, so the change is rolled back.
      __updateAdapterOfCard.handle(card);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction starts and released only after it ends, so
    // this call owns it for the whole run.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Because the release is in finally, the statement goes back for reuse even when the delete
      // throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Card> getAll() {
    final String _sql = "SELECT * FROM Card";
    // The query has no placeholders, so it is acquired with zero arguments; the statement is
    // released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This read runs outside any transaction.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a column is missing from the result rather than returning -1.
      final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
      final int _cursorIndexOfDefaultCard = _cursor.getColumnIndexOrThrow("default");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
      final int _cursorIndexOfLastFour = _cursor.getColumnIndexOrThrow("last_four");
      final int _cursorIndexOfCardName = _cursor.getColumnIndexOrThrow("card_name");
      final int _cursorIndexOfDigitalFour = _cursor.getColumnIndexOrThrow("digital_four");
      final int _cursorIndexOfCurrentBalance = _cursor.getColumnIndexOrThrow("current_balance");
      final int _cursorIndexOfAvailableCredit = _cursor.getColumnIndexOrThrow("available_credit");
      final int _cursorIndexOfPointsBalance = _cursor.getColumnIndexOrThrow("pts_balance");
      final int _cursorIndexOfPointsMultiplier = _cursor.getColumnIndexOrThrow("points_multiplier");
      final int _cursorIndexOfRewards = _cursor.getColumnIndexOrThrow("rewards");
      // The list is sized to the row count up front; an empty table gives an empty list, not null.
      final List<Card> _result = new ArrayList<Card>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Card _item;
        _item = new Card();
        final int _tmpCid;
        // The int and double columns are read directly, with no NULL check; only the two Boolean
        // columns are checked for NULL.
        _tmpCid = _cursor.getInt(_cursorIndexOfCid);
        _item.setCid(_tmpCid);
        final Boolean _tmpDefaultCard;
        final Integer _tmp;
        // isNull is checked first because getInt would read NULL as a number, and that would lose
        // the unset state. Any nonzero value reads back as true: a stored 2 becomes true and 0
        // becomes false.
        if (_cursor.isNull(_cursorIndexOfDefaultCard)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDefaultCard);
        }
        if (_tmp == null) {
          _tmpDefaultCard = null;
        } else {
          _tmpDefaultCard = _tmp != 0;
        }
        _item.setDefaultCard(_tmpDefaultCard);
        final int _tmpImageUrl;
        _tmpImageUrl = _cursor.getInt(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmpImageUrl);
        final int _tmpLastFour;
        _tmpLastFour = _cursor.getInt(_cursorIndexOfLastFour);
        _item.setLastFour(_tmpLastFour);
        final String _tmpCardName;
        // getString gives null for a NULL name, so this column needs no separate check.
        _tmpCardName = _cursor.getString(_cursorIndexOfCardName);
        _item.setCardName(_tmpCardName);
        final int _tmpDigitalFour;
        _tmpDigitalFour = _cursor.getInt(_cursorIndexOfDigitalFour);
        _item.setDigitalFour(_tmpDigitalFour);
        final double _tmpCurrentBalance;
        _tmpCurrentBalance = _cursor.getDouble(_cursorIndexOfCurrentBalance);
        _item.setCurrentBalance(_tmpCurrentBalance);
        final double _tmpAvailableCredit;
        _tmpAvailableCredit = _cursor.getDouble(_cursorIndexOfAvailableCredit);
        _item.setAvailableCredit(_tmpAvailableCredit);
        final int _tmpPointsBalance;
        _tmpPointsBalance = _cursor.getInt(_cursorIndexOfPointsBalance);
        _item.setPointsBalance(_tmpPointsBalance);
        final int _tmpPointsMultiplier;
        _tmpPointsMultiplier = _cursor.getInt(_cursorIndexOfPointsMultiplier);
        _item.setPointsMultiplier(_tmpPointsMultiplier);
        final Boolean _tmpRewards;
        final Integer _tmp_1;
        // rewards is decoded the same way as default.
        if (_cursor.isNull(_cursorIndexOfRewards)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfRewards);
        }
        if (_tmp_1 == null) {
          _tmpRewards = null;
        } else {
          _tmpRewards = _tmp_1 != 0;
        }
        _item.setRewards(_tmpRewards);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both are freed in finally, so the cursor closes and the statement is released even if a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countCards() {
    final String _sql = "SELECT COUNT(*) from Card";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) returns one row, so moveToFirst normally succeeds; if no row comes back, the
      // result is 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
