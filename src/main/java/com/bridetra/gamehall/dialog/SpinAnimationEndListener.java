/*
 * Finishes a spin when the final wheel animation ends. It clears spinning, re-enables and relabels
 * the button, updates the free-spin count, and then shows either the failure view or the prize. A
 * win fills the prize panel from prizeResult, loads the prize picture into wheelImage with its
 * drawing cache on for LotteryButtonListener's save step, and switches the button to claim mode.
 * The first type-1 win also shows TipDialog, remembered in shared preferences.
 */
package com.bridetra.gamehall.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.callback.AnimationAdapter;
import com.bridetra.gamehall.image.ImageLoader;

class SpinAnimationEndListener extends AnimationAdapter {
    SpinAnimationEndListener(final LuckyWheelDialog luckyWheelDialog) {
        dialog = luckyWheelDialog;
    }

    final LuckyWheelDialog dialog;

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing spinning here is what lets LotteryButtonListener accept the next tap.
        dialog.spinning = false;
        dialog.spinButton.setEnabled(true);
        dialog.spinButton.setBackgroundResource(R.drawable.lottery_shake_bg);
        
        dialog.freeCountText.setText("免费 ×" + dialog.freeSpins);
        if(dialog.freeSpins == 0) {
            dialog.spinButton.setText(dialog.wheelInfo.getButtontext());
        } else {
            dialog.spinButton.setText("摇奖");
        }
        
        // A null prizeResult, for example after a claim cleared it, leaves the result panels as
        // they are.
        if (dialog.prizeResult != null) {
            int prizeId = dialog.prizeResult.getPrizeid();
            dialog.hintText.setVisibility(View.INVISIBLE);
            // Prize id -1, or a stop index of -1 or 3, counts as no win; these are the values
            // PrizeResultCallback uses when no label matched.
            if (prizeId == -1
                    || dialog.maxPrizeCount == -1 || dialog.maxPrizeCount == 3) {
                dialog.findViewById(R.id.spin_result_failed).setVisibility(
                        View.VISIBLE);
            } else {
                dialog.selectedPrize = dialog.prizeResult.getPrizetype();
                // Types 1 and 4 load the prize icon and types 2 and 3 load the prize URL. The rule
                // text is the description or, when that is empty, a congratulation line with the
                // prize name. Other types show no panel but still switch the button.
                switch (dialog.selectedPrize) {
                    case 1:
                    case 4:
                        dialog.prizeLayout.setVisibility(View.VISIBLE);
                        
                        String prizeName = dialog.prizeResult.getPrizedesc();
                        if(TextUtils.isEmpty(prizeName)) {
                            dialog.ruleText.setText("恭喜中得\n" + dialog.prizeResult.getPrizename());
                        } else {
                            dialog.ruleText.setText(prizeName);
                        }
                        
                        dialog.wheelImage.setDrawingCacheEnabled(true);
                        ImageLoader.displayImage(dialog.prizeResult.getPrizeicon(), dialog.wheelImage);
                        break;
                    case 2:
                    case 3:
                        dialog.prizeLayout.setVisibility(View.VISIBLE);
                        
                        prizeName = dialog.prizeResult.getPrizedesc();
                        if(TextUtils.isEmpty(prizeName)) {
                            dialog.ruleText.setText("恭喜中得\n" + dialog.prizeResult.getPrizename());
                        } else {
                            dialog.ruleText.setText(prizeName);
                        }
                        
                        dialog.wheelImage.setDrawingCacheEnabled(true);
                        ImageLoader.displayImage(dialog.prizeResult.getPrizeurl(), dialog.wheelImage);
                        break;
                    default:
                        break;
                }
                // LotteryButtonListener compares the button text against this literal to enter
                // claim mode.
                dialog.spinButton.setText("领取");
                
                // commit writes the flag synchronously before the tip opens, so the tip shows only
                // once while the stored flag remains.
                SharedPreferences pref = dialog.activity.getSharedPreferences("gameHall", Context.MODE_PRIVATE);
                boolean tip = pref.getBoolean("zhuanpantip", false);
                if(!tip && dialog.selectedPrize == 1) {
                    SharedPreferences.Editor edit = pref.edit();
                    edit.putBoolean("zhuanpantip", true);
                    edit.commit();
                    TipDialog td = new TipDialog(dialog.activity);
                    td.show();
                }
            }
        }
    }
}
