/*
 * Exercises the Card table through a real Room database file. Stored rows are compared by their
 * Gson JSON because Card defines no equals. The database is opened before each test and closed
 * after it.
 */
package com.sylatix.e027763.ppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.arch.persistence.room.Room;
import android.database.sqlite.SQLiteConstraintException;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The Card table through the app's Room database and CardDao_Impl. */
@RunWith(RobolectricTestRunner.class)
public class CardStoreTest {
    private AppDatabase db;
    private CardDao dao;

    @Before
    public void openDatabase() {
        // allowMainThreadQueries because Robolectric runs the test on the main thread, where Room
        // otherwise throws.
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "cards.db")
                .allowMainThreadQueries().build();
        dao = db.cardDao();
    }

    @After
    public void closeDatabase() {
        db.close();
    }

    @Test
    public void storesUpdatesAndDeletesCards() {
        Card rewards = card("Rewards Plus", 3072, true);
        Card debit = card("Debit", 8890, null);
        dao.insertAll(Arrays.asList(rewards, debit));
        // insertAll returns nothing, so the ids SQLite assigned on the empty table, 1 and 2 in
        // insert order, are copied into the expected objects by hand.
        rewards.setCid(1);
        debit.setCid(2);
        assertStored(rewards, debit);
        assertEquals(2, dao.countCards());

        debit.setCardName("Debit Gold");
        debit.setCurrentBalance(12.5);
        debit.setRewards(false);
        dao.update(debit);
        assertStored(rewards, debit);

        // delete matches by cid, so removing rewards (cid 1) leaves only debit (cid 2).
        dao.delete(rewards);
        assertStored(debit);

        dao.deleteAll();
        assertEquals(0, dao.countCards());
    }

    @Test
    public void aKeyConflictRollsBackTheWholeBatch() {
        Card rewards = card("Rewards Plus", 3072, true);
        dao.insertAll(Collections.singletonList(rewards));
        rewards.setCid(1);
        Card repeat = card("Debit", 8890, false);
        repeat.setCid(1);

        // Gift comes first in the batch, before repeat hits cid 1; the abort rolls the batch back,
        // so the count stays 1 and Gift is not stored.
        List<Card> batch = Arrays.asList(card("Gift", 1234, null), repeat);
        assertThrows(SQLiteConstraintException.class, () -> dao.insertAll(batch));
        assertEquals(1, dao.countCards());
        assertStored(rewards);
    }

    private void assertStored(Card... expected) {
        Gson gson = new Gson();
        // Rows are compared in list order, so expected cards are passed in ascending cid order;
        // the JSON covers every field, and null fields are left out of it.
        assertEquals(gson.toJson(Arrays.asList(expected)), gson.toJson(dao.getAll()));
    }

    private static Card card(String name, int lastFour, Boolean rewards) {
        Card card = new Card();
        card.setCardName(name);
        card.setDefaultCard(true);
        card.setLastFour(lastFour);
        card.setDigitalFour(9091);
        card.setImageUrl(R.mipmap.rewards_plus);
        card.setCurrentBalance(2527.43);
        card.setAvailableCredit(2472.57);
        card.setPointsBalance(23_000);
        card.setPointsMultiplier(100);
        // Passing null here exercises the nullable rewards column.
        card.setRewards(rewards);
        return card;
    }
}
