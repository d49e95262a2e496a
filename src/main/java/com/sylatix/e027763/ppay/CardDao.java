/*
 * Declares the Card table operations that Room turns into SQL; update and delete find their row by
 * cid.
 */
package com.sylatix.e027763.ppay;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

/**
 * Room DAO for the Card table; CardDao_Impl is its generated implementation.
 */
@Dao
public interface CardDao {
    @Query("SELECT * FROM Card")
    List<Card> getAll();

    /**
     * Uses the default conflict strategy, which aborts: a clashing cid throws and the whole list
     * is rolled back.
     */
    @Insert
    void insertAll(List<Card> cards);

    @Update
    void update(Card card);

    @Delete
    void delete(Card card);

    @Query("DELETE FROM Card")
    void deleteAll();

    @Query("SELECT COUNT(*) from Card")
    int countCards();
}
