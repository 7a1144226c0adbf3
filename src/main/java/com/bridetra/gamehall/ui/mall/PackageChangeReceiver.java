/*
 * Tracks whether the selected mall item's game package is installed. A package-added broadcast
 * naming that package sets the activity's packageInstalled to true, and a removed broadcast naming
 * it sets it to false. Broadcasts for other packages, or while no item is selected, change
 * nothing.
 */
package com.bridetra.gamehall.ui.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageChangeReceiver extends BroadcastReceiver {
    final MallActivity activity;
    PackageChangeReceiver(MallActivity a) {
        activity = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String packageName = null;

        if(action != null)
        {
            if(action.equals(Intent.ACTION_PACKAGE_ADDED))
            {
                // The package name is the scheme-specific part of the package: data uri, which the
                // activity's filter requires.
                packageName = intent.getData().getSchemeSpecificPart();

                if(activity.selectedItem != null)
                {
                    MallPropItem item = (MallPropItem) activity.selectedItem.getTag();
                    if(item != null && packageName != null && packageName.equals(item.getGmPkg()))
                    {
                        // 安装需要的包
                        activity.packageInstalled = true;
                    }
                }
            }
            else if(action.equals(Intent.ACTION_PACKAGE_REMOVED))
            {
                packageName = intent.getData().getSchemeSpecificPart();
                if(activity.selectedItem != null)
                {
                    MallPropItem item = (MallPropItem) activity.selectedItem.getTag();
                    if(item != null && packageName != null && packageName.equals(item.getGmPkg()))
                    {
                        // 卸载需要的包
                        activity.packageInstalled = false;
                    }
                }
            }
        }
    }
}
