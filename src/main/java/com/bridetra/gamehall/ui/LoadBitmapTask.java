package com.bridetra.gamehall.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Decodes the image at the intent's data URI on a background thread. The result is handed to
 * showBitmap on the UI thread.
 */
class LoadBitmapTask extends AsyncTask<Void, Void, Bitmap>
{
  final PokerFaceActivity activity;
  private Intent intent;

  @Override
  protected Bitmap doInBackground(Void... paramArrayOfVoid)
  {
    return decodeBitmap(paramArrayOfVoid);
  }

  @Override
  protected void onPostExecute(Bitmap paramBitmap)
  {
    showBitmap(paramBitmap);
  }

  public LoadBitmapTask(PokerFaceActivity paramPokerFaceActivity, Intent paramIntent)
  {
    activity = paramPokerFaceActivity;
    intent = paramIntent;
  }

  /**
   * Returns null when the URI cannot be opened or read. The error is printed and not rethrown.
   */
  protected Bitmap decodeBitmap(Void[] paramArrayOfVoid)
  {
    Uri localUri = intent.getData();
    Bitmap localBitmap = null;
    ContentResolver localContentResolver = activity.getContentResolver();
    try
    {
      localBitmap = MediaStore.Images.Media.getBitmap(localContentResolver, localUri);
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      localFileNotFoundException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return localBitmap;
  }

  /**
   * The bitmap passed in here may be null if decoding failed.
   */
  protected void showBitmap(Bitmap paramBitmap)
  {
  }
}
