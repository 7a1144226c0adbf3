/*
 * Turns a click into navigation chosen by a string type: "1" opens the activity center, "2" opens
 * one activity's detail page, and "3" or "4" start QiangGouActivity, with "4" also passing value
 * as the qianggouurl extra. Types 1 and 2 log a home-broadcast click before opening. A null or any
 * other type does nothing.
 */
package com.bridetra.gamehall.callback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridetra.gamehall.stats.StatEvents;
import com.bridetra.gamehall.ui.QiangGouActivity;
import com.bridetra.gamehall.ui.actcenter.ActivityCenterManager;

public class ContextClickListener implements View.OnClickListener {

    private Context context;
    private String type;
    private String value;

    public ContextClickListener(Context context, String type, String value) {
        this.context = context;
        this.type = type;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        if (type != null && type.equals("1")) {
            try {
                StatEvents.logHomeBroadcastClick(context);
                Bundle arg = new Bundle();
                ActivityCenterManager.getInstance().open(this.context, arg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (type != null && type.equals("2")) {
            try {
                // Parsing comes first, so a non-numeric or null value throws before anything is
                // logged; the catch swallows it, and nothing is counted or opened. Parsing also
                // normalises the id: value "007" is passed on as actid "7".
                int actId = Integer.parseInt(value);
                StatEvents.logHomeBroadcastClick(context);
                Bundle arg = new Bundle();
                arg.putString("actid", actId + "");
                ActivityCenterManager.getInstance().openDetail(this.context, arg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (type != null && type.equals("3")) {
            Intent intent = new Intent(context, QiangGouActivity.class);
            // Needed because context may not be an Activity, and Android only starts an activity
            // from such a context in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        if (type != null && type.equals("4")) {
            Intent intent = new Intent(context, QiangGouActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("qianggouurl", value);
            context.startActivity(intent);
        }
    }

}
