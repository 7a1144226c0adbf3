/*
 * Handles the download or launch tap inside the buy dialog for the selected item. If
 * MallManager.checkAccount returns true for the item's package, the game is launched. When online,
 * the user status is queried first and SwitchUserCallback then launches or redirects. Otherwise
 * the tap goes to DownloadHelper with the dialog's progress bar.
 */
package com.bridetra.gamehall.ui.mall;

import android.view.View;
import android.widget.ProgressBar;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.download.services.DownloadHelper;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.utils.AppLauncher;

// 对话框下载安装事件处理
class InstallClickListener implements android.view.View.OnClickListener {
    final MallActivity activity;
    InstallClickListener(MallActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view)
    {
        if (activity.selectedItem != null)
        {
            MallPropItem item = (MallPropItem) activity.selectedItem.getTag();

            if (item != null) {
                if(MallManager.getInstance().checkAccount(activity, item.getGmPkg()))
                {
                    if(NetworkProxy.isNetworkAvailable(activity.getApplicationContext()))
                    {
                        // 启动游戏前先检测登录账户一致性
                        NetRequestManager.getInstance().queryUserStatus(
                                new SwitchUserCallback(this, item));
                    }
                    else
                    {
                        // Offline, the status check is skipped and the game launches directly with
                        // the same arguments SwitchUserCallback uses.
                        AppLauncher.launchApp(activity, item.getGmPkg(), null, 3, item.getGameAction());
                    }
                }
                else
                {
                    // 下载逻辑
                    ProgressBar mProgressBar = (ProgressBar) activity.dialog.findViewById(R.id.download_progress_bar);

                    DownloadHelper.handleDownloadClickWithText(activity, item.getGmUrl(), item.getGmPkg(),
                            item.getGameVersionCode(), mProgressBar, item.getGameAction(), 0L, item.getGmId(), null);
                }

            }
        }
    }
}
