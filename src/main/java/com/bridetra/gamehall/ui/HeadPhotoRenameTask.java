/*
 * Renames unused_photo.jpg to headphoto.jpg inside Constants.cacheDirPath when the source exists;
 * nothing happens if it is absent, and the result of renameTo is not checked.
 */
package com.bridetra.gamehall.ui;

import com.bridetra.gamehall.app.Constants;

import java.io.File;

class HeadPhotoRenameTask implements Runnable {
    final HeadPhotoActivity activity;

    HeadPhotoRenameTask(HeadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        File srcFile = new File(Constants.cacheDirPath,
                "unused_photo.jpg");
        File dstFile = new File(Constants.cacheDirPath, "headphoto.jpg");
        if (srcFile.exists()) {
            srcFile.renameTo(dstFile);
        }
    }
}
