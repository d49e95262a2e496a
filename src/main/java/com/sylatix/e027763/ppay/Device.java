/*
 * Carries a device and its cards between screens as a Parcelable, and into storage as Gson JSON.
 * The Parcel constructor must read the fields back in exactly the order writeToParcel writes them,
 * so the two change together. Gson keys the JSON by field name, and renaming a field leaves lists
 * saved earlier without that value.
 */
package com.sylatix.e027763.ppay;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/*
    A connected device and the cards linked to it. Passed as the "DEVICE" extra and stored by
    Gson in "MyDevicesList". deviceImage is a mipmap resource id.
 */
public class Device implements Parcelable {
    private int deviceImage;
    private String deviceName;
    private String deviceType;
    private List<DeviceCardState> deviceCards;

    public Device() {}

    public Device(Parcel parcel) {
        // Same order as writeToParcel.
        this.deviceImage = parcel.readInt();
        this.deviceName = parcel.readString();
        this.deviceType = parcel.readString();
        // Each DeviceCardState is rebuilt by its own CREATOR; a null list written by
        // writeTypedList comes back as null, not as an empty list.
        this.deviceCards = parcel.createTypedArrayList(DeviceCardState.CREATOR);
    }

    public int getDeviceImage() {
        return deviceImage;
    }

    public void setDeviceImage(int deviceImage) {
        this.deviceImage = deviceImage;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public List<DeviceCardState> getDeviceCards() {
        return deviceCards;
    }

    public void setDeviceCards(List<DeviceCardState> deviceCards) {
        this.deviceCards = deviceCards;
    }

    /**
     * Android looks up this static field by name to rebuild a Device from a Parcel.
     */
    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel parcel) {
            return new Device(parcel);
        }

        @Override
        public Device[] newArray(int i) {
            return new Device[i];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(deviceImage);
        parcel.writeString(deviceName);
        parcel.writeString(deviceType);
        parcel.writeTypedList(deviceCards);
    }
}
