/*
 * Handles the wheel dialog's main button, which acts as a claim button or a spin button depending
 * on its current text. In claim mode it restores the spin label, acts on dialog.selectedPrize and
 * clears the last result. Type 1 binds a phone or shares, type 2 saves the prize image to the
 * gallery and shares it, type 3 opens PokerFaceActivity, and type 4 shares. In spin mode it
 * refuses while an animation runs or when there are no free spins and too few beans; otherwise it
 * calls requestSpin. Both paths that don't return early end in the same idle layout.
 */
package com.bridetra.gamehall.dialog;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import android.content.Intent;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.stats.StatEvents;
import com.bridetra.gamehall.ui.BindPhoneActivity;
import com.bridetra.gamehall.ui.PokerFaceActivity;
import com.bridetra.gamehall.ui.ToastUtil;
import com.bridetra.gamehall.ui.share.ShareManager;
import com.bridetra.gamehall.utils.ColorUtils;
import com.bridetra.gamehall.utils.SharedPrefsHelper;

class LotteryButtonListener implements View.OnClickListener {
    LotteryButtonListener(final LuckyWheelDialog dialog) {
        this.dialog = dialog;
    }

    final LuckyWheelDialog dialog;

    @Override
    public void onClick(View v) {
        if (NetworkProxy.isNetworkAvailable(dialog.activity) == false) {
            Toast.makeText(dialog.activity,
                    "网络不给力，请检查您的网络连接", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        
        // Claim mode is detected by the trimmed button text matching the literal that
        // SpinAnimationEndListener writes after a winning spin; a null text falls through to spin
        // mode.
        if(dialog.spinButton.getText() != null && dialog.spinButton.getText().toString().trim().equals("领取")) {
            // This uses the same label rule as SpinAnimationEndListener and LotteryHandler: with
            // no free spins the text comes from the wheel info, otherwise the fixed spin label is
            // used.
            if(dialog.freeSpins == 0) {
                dialog.spinButton.setText(dialog.wheelInfo.getButtontext());
            } else {
                dialog.spinButton.setText("摇奖");
            }
            
            if(dialog.selectedPrize == 1) {
                CharSequence uid = UserSession.getInstance().getPhone();
                // An empty phone (null or zero length) sends the user to BindPhoneActivity with a
                // prompt extra instead of sharing.
                if(TextUtils.isEmpty(uid)) {
                    Intent intent = new Intent(dialog.activity, BindPhoneActivity.class);
                    intent.putExtra("show_prompt", dialog.activity.getString(R.string.prompt_binding_phone_after_prize));
                    dialog.activity.startActivity(intent);
                } else {
                    // Share type 1 is sent with an empty image path and no listener; the Weibo
                    // text is formatted with the stored share_award_count and the constant 200.
                    ShareManager.getInstance().shareWithType(dialog.activity,
                            "保存与分享",
                            dialog.activity.getString(R.string.share_text_qianfli_copy_weixin),
                            dialog.activity.getString(R.string.share_text_qianfli_copy_weibo,SharedPrefsHelper.getInstance(dialog.activity.getApplicationContext()).getInt("share_award_count"), 200),
                            dialog.activity.getString(R.string.share_title),
                            "", null,1);
                    ToastUtil.showToast(dialog.activity.getApplicationContext(), dialog.activity.getString(R.string.prize_share_text));
                }
                
            } else if(dialog.selectedPrize == 3) {
                Intent intent = new Intent(dialog.activity,PokerFaceActivity.class);
                dialog.activity.startActivity(intent);
            } else if(dialog.selectedPrize == 2) {
                // The toast is shown before the save is attempted, so it appears even when saving
                // fails.
                Toast.makeText(dialog.activity, dialog.activity.getString(R.string.prize_save_text), Toast.LENGTH_SHORT).show();
                
                String imgPath = null;
                Bitmap b = null;
                try {
                    // The bitmap comes from the wheel image's drawing cache, which
                    // SpinAnimationEndListener enabled when it loaded the prize picture; the cache
                    // is read only while the image is visible.
                    if(dialog.wheelImage.getVisibility() == View.VISIBLE) {
                        b = dialog.mergeBitmaps(dialog.wheelImage.getDrawingCache(),dialog.wheelImage.getDrawingCache());
                    }
                    
                    // insertImage returns the saved picture's content URI as a string, or null;
                    // the title carries the current time in milliseconds, so repeated saves get
                    // distinct titles.
                    imgPath = MediaStore.Images.Media
                            .insertImage(dialog.activity.getContentResolver(),                                     b,
                                    "PlayLounge" + System.currentTimeMillis(),
                                    "From Play Lounge");
                } catch (Exception e) {
                    // Any exception during capture or insert is treated like a failed save, so no
                    // share is offered.
                    imgPath = null;
                }
                // Only a successfully saved image is shared: type 2, its path resolved through
                // ColorUtils.getImagePath, and a ShareCallback.
                if(imgPath != null) {
                    ShareManager.getInstance().shareWithType(dialog.activity,
                            dialog.activity.getString(R.string.share_title_prize_text),
                            dialog.activity.getString(R.string.prize_save_text),
                            dialog.activity.getString(R.string.share_text_qianfli_copy_weibo,SharedPrefsHelper.getInstance(dialog.activity).getInt("share_award_count"), 200),
                            dialog.activity.getString(R.string.share_page),
                            ColorUtils.getImagePath(dialog.activity, imgPath), new ShareCallback(this), 2);
                }
            } else if(dialog.selectedPrize == 4) {
                ShareManager.getInstance().shareWithType(dialog.activity,
                        "保存与分享",
                        dialog.activity.getString(R.string.share_text_qianfli_copy_weixin),
                        dialog.activity.getString(R.string.share_text_qianfli_copy_weibo,SharedPrefsHelper.getInstance(dialog.activity.getApplicationContext()).getInt("share_award_count"), 200),
                        dialog.activity.getString(R.string.share_title),
                        "",null, 1);
                
                ToastUtil.showToast(dialog.activity.getApplicationContext(), dialog.activity.getString(R.string.prize_share_text));
            }
            // Runs after every claim whatever the prize type; clearing prizeResult keeps
            // SpinAnimationEndListener from showing the old prize again.
            dialog.wheelImage.setDrawingCacheEnabled(false);
            dialog.prizeResult = null;
            // The value 3 is the stop index that SpinAnimationEndListener shows as a failed spin
            // and that makes SpinEndListener call spinToSlotThree.
            dialog.maxPrizeCount = 3;
        } else {
            // A tap while the wheel animation runs is ignored; spinning is set in
            // SpinStartRunnable and cleared in SpinAnimationEndListener.
            if(dialog.spinning) {
                return;
            }
            
            // Example: 0 free spins, 5 beans and a cost of 10 per spin shows the spin panel and
            // returns without a request; with 1 free spin the beans are not checked.
            if(dialog.freeSpins == 0 && dialog.kuBeans < dialog.kuDouPerSpin) {
                dialog.hintText.setVisibility(View.GONE);
                dialog.spinLayout.setVisibility(View.VISIBLE);
                dialog.prizeLayout.setVisibility(View.GONE);
                dialog.findViewById(R.id.spin_result_failed).setVisibility(View.GONE);
                return;
            }
    
            // The index is reset before the request, so a response matching no label leaves it at
            // 3.
            dialog.maxPrizeCount = 3;
            dialog.requestSpin();
            // The click is logged only when a spin request was actually issued.
            StatEvents.logZhuanpanShakeClick(dialog.activity);
        }

        // This ending is shared by claims and accepted spins: the hint text is shown and all
        // result panels are hidden.
        dialog.spinLayout.setVisibility(View.GONE);
        dialog.prizeLayout.setVisibility(View.GONE);
        dialog.hintText.setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.spin_result_failed).setVisibility(View.GONE);
    }
}
