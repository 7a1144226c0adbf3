/*
 * Receives the home-data response requested by MainDataTask and applies it to MainActivity. It
 * copies the background, sound, internal game and other fields into UserSession and persists them
 * with one save. It then loads the banner image and builds the bottom buttons from the internal
 * game type. onResult always clears the activity's visible flag, while onError sets it.
 */
package com.bridetra.gamehall.ui;

import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.image.ImageLoader;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netresponse.MainBaseInfoResponse;

class MainDataCallback implements ResponseCallback {
    final MainDataTask task;

    MainDataCallback(MainDataTask task) {
        this.task = task;
    }

    @Override
    public void onResult(BaseResult result) {
        task.activity.visible = false;
        // A null result still clears visible but changes nothing else.
        MainBaseInfoResponse base = (MainBaseInfoResponse) result;
        if (base != null) {
            UserSession.getInstance().setHomeBgUrl(base.getHomebgurl());
            // The banner is loaded only when a URL is present, though the URL is stored in the
            // session above even when null.
            if (base.getHomebgurl() != null) {
                ImageLoader.displayImage(base.getHomebgurl(), task.activity.bannerImageView, ImageLoader.createOptions(true));
            }
            UserSession.getInstance().setBgSound(base.getBgsound());
            UserSession.getInstance().setInternalGameType(base.getInternalgametype());
            UserSession.getInstance().setInternalGameBgUrl(base.getInternalgamebgurl());
            UserSession.getInstance().setTiebaList(base.getTieba_list().toString());
            UserSession.getInstance().setBuyRush(base.getBuyRush());
            // save comes after every setter so that all the fields are persisted together.
            UserSession.getInstance().save();

            task.activity.generateBottomButton(base.getInternalgametype());
        }
    }

    @Override
    public void onError(int requestType, int statusCode, int requestId, String msg) {
        task.activity.visible = true;
    }
}
