/*
 * Loads the image named by an intent's data Uri for PokerFaceActivity off the main thread.
 * doInBackground decodes it through the content resolver, and onPostExecute passes the bitmap to
 * showBitmap.
 */
package com.bridetra.gamehall.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

class LoadBitmapTask extends AsyncTask<Void, Void, Bitmap>
{
  final PokerFaceActivity activity;
  private Intent intent;

  @Override
  protected Bitmap doInBackground(Void... params)
  {
    return decodeBitmap(params);
  }

  @Override
  protected void onPostExecute(Bitmap bitmap)
  {
    showBitmap(bitmap);
  }

  public LoadBitmapTask(PokerFaceActivity pokerFaceActivity, Intent sourceIntent)
  {
    activity = pokerFaceActivity;
    intent = sourceIntent;
  }

  /**
   * Returns null when the Uri cannot be opened or read, because both exceptions are only printed.
   * The params argument is ignored.
   */
  protected Bitmap decodeBitmap(Void[] params)
  {
    Uri imageUri = intent.getData();
    Bitmap bitmap = null;
    ContentResolver resolver = activity.getContentResolver();
    try
    {
      bitmap = MediaStore.Images.Media.getBitmap(resolver, imageUri);
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return bitmap;
  }

  protected void showBitmap(Bitmap bitmap)
  {
  }
}
