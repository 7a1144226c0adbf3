/*
 * Handles a tap on an item's buy button in the mall grid. While the first-run guide overlay is
 * showing, the tap only hides it; otherwise the tapped item is recorded and a server query by task
 * name starts. The reply comes back through the activity's net listener, and MallActivity later
 * reuses or closes the wait dialog opened here.
 */
package com.bridetra.gamehall.ui.mall;

import android.view.View;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.stats.StatEvents;
import com.bridetra.gamehall.ui.ToastUtil;

// 商城项目 领取 按钮事件
class BuyClickListener implements View.OnClickListener {
    final MallActivity activity;
    BuyClickListener(MallActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View parent)
    {
        if (activity.overlayView.getVisibility() == View.VISIBLE) {
            activity.overlayView.setVisibility(View.GONE);
        } else {
            if (NetworkProxy.isNetworkAvailable(activity))
            {
                // The button's tag holds the task name, and a button without one does nothing.
                final String taskName = (String) parent.getTag();
                if (taskName != null)
                {
                    // The button's parent is the item slot whose tag is the MallPropItem;
                    // selectedItem must be set before the request so the reply handlers know which
                    // slot to update.
                    activity.selectedItem = (View) parent.getParent();

                    MallPropItem item = (MallPropItem) activity.selectedItem.getTag();
                    StatEvents.logMallBuy(activity, item.getPropName());

                    activity.showWaitDialog();
                    NetRequestManager.getInstance().queryTaskByName(taskName,activity.getNetListener());
                }
            }
            else
            {
                ToastUtil.showToast(activity, activity.getString(R.string.empty_internet_connect));
            }
        }
    }
}
