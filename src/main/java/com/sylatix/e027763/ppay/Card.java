/*
 * Holds one payment card as a plain bean. Room maps each field to the column named in its
 * @ColumnInfo, while Gson writes the same object as JSON keyed by the Java field names. Renaming a
 * field therefore changes the JSON key, and older "CardList" text no longer fills it; renaming a
 * column instead means changing the table schema.
 */
package com.sylatix.e027763.ppay;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A payment card: a row of the Card table, and the object Gson stores under "CardList" and
 * "ChosenCard". imageUrl is a drawable resource id.
 */
@Entity
public class Card {
    /**
     * With autoGenerate, a cid of 0 lets SQLite assign the next key on insert; any other value is
     * inserted as given and can clash with an existing row.
     */
    @PrimaryKey(autoGenerate = true)
    private int cid;

    /**
     * A Boolean wrapper, so the column can hold null as well as 1 and 0; "default" is an SQL
     * keyword and is quoted in the table's CREATE statement.
     */
    @ColumnInfo(name = "default")
    private Boolean defaultCard;

    /**
     * An int, so the column is NOT NULL and holds 0 if it is never set.
     */
    @ColumnInfo(name = "imageUrl")
    private int imageUrl;

    @ColumnInfo(name = "last_four")
    private int lastFour;

    @ColumnInfo(name = "card_name")
    private String cardName;

    @ColumnInfo(name = "digital_four")
    private int digitalFour;

    /**
     * Balances are doubles stored as REAL, so amounts such as 2527.43 are kept as binary floating
     * point.
     */
    @ColumnInfo(name = "current_balance")
    private double currentBalance;

    @ColumnInfo(name = "available_credit")
    private double availableCredit;

    @ColumnInfo(name = "pts_balance")
    private int pointsBalance;

    @ColumnInfo(name = "points_multiplier")
    private int pointsMultiplier;

    /**
     * Nullable like defaultCard: null, true and false are three distinct stored states, and Gson
     * leaves null out of the JSON.
     */
    @ColumnInfo(name = "rewards")
    private Boolean rewards;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public Boolean getDefaultCard() {
        return defaultCard;
    }

    public void setDefaultCard(Boolean defaultCard) {
        this.defaultCard = defaultCard;
    }

    public int getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(int imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getLastFour() {
        return lastFour;
    }

    public void setLastFour(int lastFour) {
        this.lastFour = lastFour;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public int getDigitalFour() {
        return digitalFour;
    }

    public void setDigitalFour(int digitalFour) {
        this.digitalFour = digitalFour;
    }

    public double getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(double currentBalance) {
        this.currentBalance = currentBalance;
    }

    public double getAvailableCredit() {
        return availableCredit;
    }

    public void setAvailableCredit(double availableCredit) {
        this.availableCredit = availableCredit;
    }

    public int getPointsBalance() {
        return pointsBalance;
    }

    public void setPointsBalance(int pointsBalance) {
        this.pointsBalance = pointsBalance;
    }

    public int getPointsMultiplier() {
        return pointsMultiplier;
    }

    public void setPointsMultiplier(int pointsMultiplier) {
        this.pointsMultiplier = pointsMultiplier;
    }

    public Boolean getRewards() {
        return rewards;
    }

    public void setRewards(Boolean rewards) {
        this.rewards = rewards;
    }
}
