/*
 * Handles the mall's net replies and item-menu actions on the main thread. What 11400 passes a
 * list page to onListLoaded, and 11401 passes a buy reply to onBuyResult, matching loadWhat and
 * buyWhat in MallActivity. What 11410 carries a task name in obj and an index into the loaded
 * props in arg1. It closes the item menu, selects the item's slot and starts the same wait dialog
 * and task query as a buy button tap.
 */
package com.bridetra.gamehall.ui.mall;

import android.os.Handler;
import android.os.Message;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.stats.StatEvents;
import com.bridetra.gamehall.ui.ToastUtil;

class MallHandler extends Handler {
    final MallActivity activity;
    MallHandler(MallActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 11400:
                activity.onListLoaded((MallPropsResult) msg.obj);
                break;

            case 11401:
                activity.onBuyResult((PurchaseResult) msg.obj);
                break;

            // 初始化物品领取
            case 11410:
                String taskName = (String) msg.obj;
                // A message without a task name is ignored entirely, and the menu stays open.
                if (taskName != null) {
                    if (activity.itemMenu != null) {
                        activity.itemMenu.dismiss();
                        activity.itemMenu = null;
                    }

                    int index = msg.arg1;
                    // The stat is logged before the network check, so it is counted even when
                    // offline.
                    StatEvents.logMallDetailBuyClick(activity);

                    if (NetworkProxy.isNetworkAvailable(activity)) {
                        // A negative index skips the slot lookup and keeps whatever selectedItem
                        // already holds.
                        if (index >= 0) {
                            // Six slots per page: index 8 gives page 8 / 6 = 1 and slot 8 % 6 = 2,
                            // which is rl_horizontal3.
                            int itemId = index % 6;
                            int[] itemIds = new int[] {
                                    R.id.rl_horizontal1, R.id.rl_horizontal2, R.id.rl_horizontal3,
                                    R.id.rl_horizontal4, R.id.rl_horizontal5, R.id.rl_horizontal6
                            };

                            activity.selectedItem = activity.pageViews.get(index / 6).findViewById(itemIds[itemId]);
                        }

                        activity.showWaitDialog();
                        NetRequestManager.getInstance().queryTaskByName(taskName,activity.getNetListener());
                    } else {
                        ToastUtil.showToast(activity, activity.getString(R.string.empty_internet_connect));
                    }
                }
                break;

            default:
                break;
        }
    }
}
