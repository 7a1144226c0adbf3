/*
 * Turns a click into one of several actions chosen by an integer code fixed at construction: codes
 * 1 and 4 open a share sheet, -1 and 3 start PokerFaceActivity, and 2 saves the picture at
 * imageUrl. For saving, the download goes to ImageLoader with an ImageSaveListener, which reads
 * this object's activity once the bitmap arrives. Any other code starts nothing. After the switch,
 * the optional ClickCallback runs for every code, unknown ones included.
 */
package com.bridetra.gamehall.callback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.ui.BindPhoneActivity;
import com.bridetra.gamehall.ui.PokerFaceActivity;
import com.bridetra.gamehall.ui.ToastUtil;
import com.bridetra.gamehall.ui.share.ShareManager;
import com.bridetra.gamehall.utils.SharedPrefsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ActionClickListener implements View.OnClickListener {

    private String imageUrl;
    private int action;
    private ClickCallback callback;
    /**
     * Package-private so that ImageSaveListener, in the same package, can use this activity for
     * its content resolver, strings and toasts.
     */
    Activity activity;

    public ActionClickListener(Activity activity, int action, String imageUrl) {
        this.activity = activity;
        this.action = action;
        this.imageUrl = imageUrl;
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {

        switch (action) {
            // share; action 4 skips the bind-phone prompt
            case 1:
            case 4:
                // Action 1 opens the bind-phone screen instead of sharing while getPhone()
                // returns an empty string. Action 4 always shares. A null return would throw here.
                if (UserSession.getInstance().getPhone().equals("") && action != 4) {
                    Intent it = new Intent(activity,
                            BindPhoneActivity.class);
                    it.putExtra("show_prompt", activity.getString(R.string.act_bind));
                    activity.startActivity(it);

                } else {
                    // The share text is act_share_content formatted with the stored
                    // share_award_count and the constant 200; the trailing 1 is the share type,
                    // where ImageSaveListener passes 2 for a saved picture.
                    ShareManager.getInstance().shareWithType(activity,
                            "保存与分享", "",
                            activity.getString(R.string.act_share_content, SharedPrefsHelper.getInstance(activity.getApplicationContext()).getInt("share_award_count"), 200),
                            activity.getString(R.string.activity_share_content), "", null, 1);
                    ToastUtil.showToast(activity.getApplicationContext(), activity.getString(R.string.act_share));
                }
                break;
            // poker face
            case -1:
            case 3:
                Intent it = new Intent(activity, PokerFaceActivity.class);
                activity.startActivity(it);
                break;
            // save image
            case 2:
                // A null or empty URL skips the load, so nothing is saved and no toast appears.
                if (imageUrl != null && !imageUrl.equals("")) {
                    ImageLoader.getInstance().loadImage(
                            imageUrl,
                            new ImageSaveListener(this));
                }
                break;
            default:
                break;
        }
        // Runs right after the action is started, so for code 2 it can fire before the image has
        // been loaded or saved.
        if (callback != null) {
            callback.invoke();
        }
    }
}
