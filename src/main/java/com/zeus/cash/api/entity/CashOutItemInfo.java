/*
 * Immutable withdrawal tier holding one amount in fen, made Parcelable so it can travel inside an
 * Intent or Bundle.
 */
package com.zeus.cash.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提现档位，金额单位：分
 */
public class CashOutItemInfo implements Parcelable {

    private final int cash;

    public CashOutItemInfo(int cash) {
        this.cash = cash;
    }

    /**
     * Reads back the single int that writeToParcel writes; a new field must be written and read in
     * the same order in both places.
     */
    CashOutItemInfo(Parcel in) {
        this.cash = in.readInt();
    }

    public int getCash() {
        return cash;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cash);
    }

    /**
     * Android looks up this static CREATOR by name when unparceling; without it, reading the tier
     * from a Parcel fails.
     */
    public static final Parcelable.Creator<CashOutItemInfo> CREATOR = new Parcelable.Creator<CashOutItemInfo>() {
        @Override
        public CashOutItemInfo createFromParcel(Parcel source) {
            return new CashOutItemInfo(source);
        }

        @Override
        public CashOutItemInfo[] newArray(int size) {
            return new CashOutItemInfo[size];
        }
    };

    @Override
    public String toString() {
        return "CashOutItemInfo{cash=" + cash + "}";
    }
}
