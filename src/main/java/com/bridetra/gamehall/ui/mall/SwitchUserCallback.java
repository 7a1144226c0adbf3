/*
 * Receives the user status reply requested before launching a game from the buy dialog. A
 * successful reply launches the item's game package with the same arguments as the offline path in
 * InstallClickListener. Any error opens SwitchUserActivity instead, and the game is not launched.
 */
package com.bridetra.gamehall.ui.mall;

import android.content.Intent;

import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.ui.SwitchUserActivity;
import com.bridetra.gamehall.utils.AppLauncher;

class SwitchUserCallback implements ResponseCallback {
    final InstallClickListener parent;
    /**
     * The item is captured when the query starts, so the launch uses it even if the activity's
     * selection changes before the reply.
     */
    private final MallPropItem item;
    SwitchUserCallback(InstallClickListener pp, MallPropItem i) {
        parent = pp;
        item = i;
    }

    @Override
    public void onResult(BaseResult obj) {
        AppLauncher.launchApp(parent.activity, item.getGmPkg(), null, 3, item.getGameAction());
    }

    @Override
    public void onError(int requestCode, int type, int parentid, String errMsg) {
        // 如果有错误，跳转到切换账户页面
        Intent intent = new Intent(GameHallApplication.getInstance().getApplicationContext(),
                SwitchUserActivity.class);
        parent.activity.startActivity(intent);
    }
}
