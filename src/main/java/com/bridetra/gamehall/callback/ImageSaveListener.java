/*
 * Receives the bitmap that ActionClickListener requests for its save action and stores it in the
 * device's MediaStore image collection. On success it opens a share sheet pointing at the saved
 * file and shows a success toast. Only onLoadingComplete does any work; the start, failure and
 * cancel callbacks are empty, so a failed or cancelled download gives the user no message.
 */
package com.bridetra.gamehall.callback;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.Constants;
import com.bridetra.gamehall.ui.ToastUtil;
import com.bridetra.gamehall.ui.share.ShareManager;
import com.bridetra.gamehall.utils.ColorUtils;
import com.bridetra.gamehall.utils.SharedPrefsHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Calendar;

class ImageSaveListener implements ImageLoadingListener {

    /**
     * The click listener whose activity supplies the content resolver, application context and
     * strings for every step below.
     */
    final ActionClickListener owner;

    ImageSaveListener(ActionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        try {
            // insertImage returns the new image's content URI as a string, or null when storing
            // fails; the title is "IMG_" followed by the current time formatted with
            // Constants.dateFormat.
            String saveUrl = MediaStore.Images.Media.insertImage(
                    owner.activity.getContentResolver(), bitmap, "IMG_"
                            + Constants.dateFormat.format(Calendar.getInstance()
                            .getTime()), "From Acme Arcade");
            if (saveUrl != null) {
                // Unlike the share in ActionClickListener, this passes the application context,
                // success strings, the url_save string and the file path that
                // ColorUtils.getImagePath gives for the saved URI, with share type 2.
                ShareManager.getInstance().shareWithType(
                        owner.activity.getApplicationContext(),
                        owner.activity.getString(R.string.share_scuccess),
                        owner.activity.getString(R.string.activity_save_success),
                        owner.activity
                                .getString(
                                        R.string.act_share_content,
                                        SharedPrefsHelper
                                                .getInstance(
                                                        owner.activity
                                                                .getApplicationContext())
                                                .getInt("share_award_count"),
                                        200), owner.activity
                                        .getString(R.string.url_save),
                        ColorUtils.getImagePath(owner.activity, saveUrl),
                        null, 2);
                ToastUtil.showToast(owner.activity.getApplicationContext(), owner.activity.getString(R.string.activity_save_success));
            } else {
                // Reached when insertImage returned null; no share sheet opens in this case.
                ToastUtil.showToast(owner.activity.getApplicationContext(), owner.activity.getString(R.string.activity_save_fail));
            }
        } catch (OutOfMemoryError oome) {
            // An out-of-memory error only prints a stack trace and shows no toast. Any other
            // exception prints a stack trace and shows the save-failed toast.
            oome.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(owner.activity.getApplicationContext(), owner.activity.getString(R.string.activity_save_fail));
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
