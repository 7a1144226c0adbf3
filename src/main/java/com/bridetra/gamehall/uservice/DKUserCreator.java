package com.bridetra.gamehall.uservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator behind DKUser.CREATOR. createFromParcel and newArray delegate to createUser,
 * which calls the Parcel constructor, and newUserArray, which allocates an array of the given
 * size.
 */
class DKUserCreator implements Parcelable.Creator<DKUser> {

    @Override
    public DKUser createFromParcel(Parcel in) {
        return createUser(in);
    }

    @Override
    public DKUser[] newArray(int size) {
        return newUserArray(size);
    }

    public DKUser createUser(Parcel in) {
        return new DKUser(in);
    }

    public DKUser[] newUserArray(int size) {
        return new DKUser[size];
    }
}
