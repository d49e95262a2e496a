/*
 * Carries a device card number and its state string through an Android Parcel, with Room column
 * names on both fields. writeToParcel writes the int and then the string, and the Parcel
 * constructor reads them back in that same order. Both sides must change together, or the values
 * are read into the wrong fields.
 */
package com.sylatix.e027763.ppay;

import android.arch.persistence.room.ColumnInfo;
import android.os.Parcel;
import android.os.Parcelable;

/*
    Parcelable holder for a device card and its state
 */
public class DeviceCardState implements Parcelable {
    @ColumnInfo(name = "device_card")
    private int deviceCard;

    public int getDeviceCard() {
        return deviceCard;
    }

    public void setDeviceCard(int deviceCard) {
        this.deviceCard = deviceCard;
    }

    public String getDeviceCardState() {
        return deviceCardState;
    }

    public void setDeviceCardState(String deviceCardState) {
        this.deviceCardState = deviceCardState;
    }

    @ColumnInfo(name = "device_card_state")
    private String deviceCardState;

    public DeviceCardState() {}

    public DeviceCardState(Parcel parcel) {
        this.deviceCard = parcel.readInt();
        this.deviceCardState = parcel.readString();
    }

    /**
     * Rebuilds instances for the platform through the Parcel constructor.
     */
    public static final Creator<DeviceCardState> CREATOR = new Creator<DeviceCardState>() {
        @Override
        public DeviceCardState createFromParcel(Parcel parcel) {
            return new DeviceCardState(parcel);
        }

        @Override
        public DeviceCardState[] newArray(int i) {
            // A negative size is clamped to 0, so the array allocation never gets a negative
            // length.
            return new DeviceCardState[Math.max(i, 0)];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(deviceCard);
        parcel.writeString(deviceCardState);
    }
}
