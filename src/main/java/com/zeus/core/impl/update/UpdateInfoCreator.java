/*
 * Parcelable factory for UpdateInfo. It rebuilds one instance from a parcel through the protected
 * constructor, or allocates an array of the requested size.
 */
package com.zeus.core.impl.update;

import android.os.Parcel;
import android.os.Parcelable;

class UpdateInfoCreator implements Parcelable.Creator<UpdateInfo> {

    @Override
    public UpdateInfo createFromParcel(Parcel source) {
        return new UpdateInfo(source);
    }

    @Override
    public UpdateInfo[] newArray(int size) {
        return new UpdateInfo[size];
    }
}
