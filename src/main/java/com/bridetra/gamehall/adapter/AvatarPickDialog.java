/*
 * An action sheet opened from the "+" avatar cell that starts either a gallery pick (request code
 * 0) or a camera capture (request code 1) from the owning adapter's activity, which receives the
 * result under that code. Each handler dismisses the sheet first.
 */
package com.bridetra.gamehall.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.bridetra.gamehall.app.Constants;
import com.bridetra.gamehall.cropimg.ActionSheetDialog;

import java.io.File;

class AvatarPickDialog extends ActionSheetDialog {
    final AvatarClickListener owner;

    AvatarPickDialog(AvatarClickListener owner, Context context, int theme) {
        super(context, theme);
        this.owner = owner;
    }

    @Override
    public void onPickFromGallery() {
        dismiss();
        //从相册选取照片
                
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK); 
		intent.setType("image/*");
		//从相册选取照片
		owner.adapter.activity.startActivityForResult(intent, 0);
    }

    @Override
    public void onTakePhoto() {
        dismiss();
        // Without mounted external storage the camera is not started and nothing else happens.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File dir = Constants.cacheDir;
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                //用户点击了从照相机获取
                Intent intent = new Intent( "android.media.action.IMAGE_CAPTURE");

                //拍照结果保存到缓存目录下的 headphoto_temp
                File photoFile = new File(dir, "headphoto_temp");

                Uri photoMemUri = Uri.fromFile(photoFile);
                intent.putExtra("orientation", 0);
                // EXTRA_OUTPUT makes the camera write its full image to headphoto_temp in the
                // cache directory rather than return a thumbnail.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoMemUri);
                // If no app handles the capture intent, the catch below swallows
                // ActivityNotFoundException and the tap does nothing.
                owner.adapter.activity.startActivityForResult(intent, 1);

            } catch (ActivityNotFoundException e) {
            }
        }
    }

}
