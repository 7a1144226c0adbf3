/*
 * Receives Binder transactions for IDownloadService and dispatches them to the abstract service
 * methods that a subclass implements. The constructor registers this object under the interface
 * descriptor, so a local caller gets this object back rather than a proxy. Codes 1 to 5 map in
 * turn to stopAll, startDownload, pauseDownload, cancelDownload and resumeDownload. Codes 2 to 5
 * read one string argument first. Any other code falls through to Binder's own handling.
 */
package com.bridetra.gamehall.download.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DownloadServiceStub extends Binder implements IDownloadService {

    public DownloadServiceStub() {
        // The descriptor string here must match the one checked in onTransact, or local lookups
        // and interface checks disagree.
        attachInterface(this, "com.bridetra.gamehall.download.services.IDownloadService");
    }

    /**
     * 获取当前IBINDER.
     */
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            // Answers the framework's descriptor query without checking the caller's interface
            // token.
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.bridetra.gamehall.download.services.IDownloadService");
                return true;
            }
            case 1: {
                // Rejects the parcel unless the caller wrote the same descriptor token first; the
                // string read afterwards depends on that token having been consumed.
                data.enforceInterface("com.bridetra.gamehall.download.services.IDownloadService");
                this.stopAll();
                // Marks the reply as successful so the caller's proxy reads no exception header as
                // an error.
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface("com.bridetra.gamehall.download.services.IDownloadService");
                String filePath = data.readString();
                this.startDownload(filePath);
                reply.writeNoException();
                return true;
            }
            case 3: {
                data.enforceInterface("com.bridetra.gamehall.download.services.IDownloadService");
                String url = data.readString();
                this.pauseDownload(url);
                reply.writeNoException();
                return true;
            }
            case 4: {
                data.enforceInterface("com.bridetra.gamehall.download.services.IDownloadService");
                String url = data.readString();
                this.cancelDownload(url);
                reply.writeNoException();
                return true;
            }
            case 5: {
                data.enforceInterface("com.bridetra.gamehall.download.services.IDownloadService");
                String url = data.readString();
                this.resumeDownload(url);
                reply.writeNoException();
                return true;
            }
            default:
                break;
        }
        // Codes outside 1 to 5, including the framework's own codes, are handled by Binder.
        return super.onTransact(code, data, reply, flags);
    }

}
