package com.sylatix.e027763.ppay;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

/**
 * The app's Room database. Room.databaseBuilder(context, AppDatabase.class, name) builds
 * AppDatabase_Impl.
 */
@Database(entities = {Card.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    public abstract CardDao cardDao();
}
