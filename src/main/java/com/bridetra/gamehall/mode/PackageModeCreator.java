package com.bridetra.gamehall.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds PackageMode from a Parcel; reads must match the writer's order exactly, or later fields
 * get shifted values.
 */
class PackageModeCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel paramParcel)
  {
      return createPackageMode(paramParcel);
  }

  @Override
  public Object[] newArray(int paramInt)
  {
      return createPackageModeArray(paramInt);
  }

  public PackageMode createPackageMode(Parcel paramParcel)
  {
      PackageMode localPackageMode = new PackageMode();
      localPackageMode.title = paramParcel.readString();
      localPackageMode.gameId = paramParcel.readString();
      localPackageMode.downloadUrl = paramParcel.readString();
      localPackageMode.downloadDest = paramParcel.readString();
      localPackageMode.packageName = paramParcel.readString();
      localPackageMode.version = paramParcel.readString();
      // Types alternate between String, int and long, and one mismatch corrupts every later field.
      localPackageMode.versionCode = paramParcel.readInt();
      localPackageMode.downloadId = paramParcel.readLong();
      localPackageMode.status = paramParcel.readInt();
      localPackageMode.reason = paramParcel.readInt();
      localPackageMode.currentSize = paramParcel.readLong();
      localPackageMode.totalSize = paramParcel.readLong();
      // The boolean travels as an int; only 1 reads as true.
      int i = paramParcel.readInt();
      boolean j = false;
      if (i == 1)
    	  j = true;
      localPackageMode.isDiffDownload = j;
      localPackageMode.totalApkSize = paramParcel.readLong();
      localPackageMode.pacthSize = paramParcel.readLong();
      localPackageMode.localVersion = paramParcel.readString();
      localPackageMode.localVersionCode = paramParcel.readInt();
      localPackageMode.mergeFailedCount = paramParcel.readInt();
      return localPackageMode;
  }

  public PackageMode[] createPackageModeArray(int paramInt)
  {
      // Returns an array of nulls, as Parcelable.Creator requires.
      return new PackageMode[paramInt];
  }
}
