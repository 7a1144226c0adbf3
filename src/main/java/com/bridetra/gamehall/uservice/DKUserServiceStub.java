/*
 * Server side of a hand-written Binder interface. onTransact answers the interface-descriptor
 * query, handles code 1 by calling getCurrentUser and writing the result into the reply, and
 * passes other codes to Binder. Subclasses provide only getCurrentUser.
 */
package com.bridetra.gamehall.uservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class DKUserServiceStub extends Binder implements
        DKUserService {

    private static final String DESCRIPTOR = "com.bridetra.gamehall.uservice.IDKUserService";

    public DKUserServiceStub() {
        // Registers this object under DESCRIPTOR, so an in-process lookup by that descriptor gets
        // this object back directly.
        this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
        case  INTERFACE_TRANSACTION: {
            reply.writeString(DESCRIPTOR);
            return true;
        }

        // Code 1 is getCurrentUser. enforceInterface rejects callers whose request was not written
        // with the same descriptor.
        case 1: {
            data.enforceInterface(DESCRIPTOR);
            DKUser info = this.getCurrentUser();
            reply.writeNoException();
            // The leading int tells the caller whether a DKUser follows: 1 means one follows, 0
            // means the result was null.
            if (info != null) {
                reply.writeInt(1);
                info.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
            return true;
        }

        default: {
            return super.onTransact(code, data, reply, flags);
        }

        }

    }
}
