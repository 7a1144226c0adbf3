/*
 * Opens the action menu for a tapped item that is not marked out; while the guide overlay is
 * visible the tap only hides it. The menu gets the activity's handler and the item's index in the
 * combined prop list, which MallHandler uses to find the item's slot.
 */
package com.bridetra.gamehall.ui.mall;

import android.view.View;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.ui.mypackage.PrizeDialog;

// 商城项目 我的物品  按钮事件
class ItemMenuClickListener implements View.OnClickListener {
    final MallActivity activity;
    ItemMenuClickListener(MallActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.overlayView.getVisibility() == View.VISIBLE) {
            activity.overlayView.setVisibility(View.GONE);
        } else {
            final MallPropItem item = (MallPropItem) v.getTag();

            // Items already marked out get no menu.
            if (item != null && item.isOut() == false)
            {
                activity.itemMenu = new PrizeDialog(activity);

                // 显示目前处于可以领取的操作菜单
                activity.itemMenu.showActionDialog(item, activity.handler, activity.getText(R.string.receive).toString(), R.drawable.bg_green_btn_selector, activity.mallData.getProps().indexOf(item));
            }
        }
    }
}
