/*
 * Rebuilds PackageMode objects from a Parcel for Android's Parcelable mechanism, with the two
 * interface methods forwarding to typed helpers.
 */
package com.bridetra.gamehall.mode;

import android.os.Parcel;
import android.os.Parcelable;

class PackageModeCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel parcel)
  {
      return createPackageMode(parcel);
  }

  @Override
  public Object[] newArray(int size)
  {
      return createPackageModeArray(size);
  }

  public PackageMode createPackageMode(Parcel parcel)
  {
      PackageMode packageMode = new PackageMode();
      // Parcel values are read by position, so these reads must keep the same order and types in
      // which the values were written; adding or moving a field means changing both sides
      // together.
      packageMode.title = parcel.readString();
      packageMode.gameId = parcel.readString();
      packageMode.downloadUrl = parcel.readString();
      packageMode.downloadDest = parcel.readString();
      packageMode.packageName = parcel.readString();
      packageMode.version = parcel.readString();
      packageMode.versionCode = parcel.readInt();
      packageMode.downloadId = parcel.readLong();
      packageMode.status = parcel.readInt();
      packageMode.reason = parcel.readInt();
      packageMode.currentSize = parcel.readLong();
      packageMode.totalSize = parcel.readLong();
      // The flag arrives as an int and only 1 gives true, so 0, 2 or -1 all give false.
      int i = parcel.readInt();
      boolean j = false;
      if (i == 1)
    	  j = true;
      packageMode.isDiffDownload = j;
      packageMode.totalApkSize = parcel.readLong();
      packageMode.pacthSize = parcel.readLong();
      packageMode.localVersion = parcel.readString();
      packageMode.localVersionCode = parcel.readInt();
      packageMode.mergeFailedCount = parcel.readInt();
      return packageMode;
  }

  public PackageMode[] createPackageModeArray(int size)
  {
      return new PackageMode[size];
  }
}
