package com.bridetra.gamehall.ui;

import com.bridetra.gamehall.R;
import android.content.Intent;
import android.widget.Toast;

import com.bridetra.gamehall.dialog.QiangResultDialog;
import com.bridetra.gamehall.dialog.QiangShareDialog;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.netresponse.BaseResult;

/**
 * Handles the check response. Every outcome first resets grabState so another check can be sent.
 */
class QiangGouResultCallback
  implements ResponseCallback
{
  final VerifyRunnable outerRunnable;

  QiangGouResultCallback(VerifyRunnable paramVerifyRunnable)
  {
    outerRunnable = paramVerifyRunnable;
  }

  @Override
  public void onError(int paramInt1, int paramInt2, int paramInt3, String paramString)
  {
    outerRunnable.outerBridge.activity.grabState = 0;
    // The third code decides the reaction: 1004 opens account switching, 1035 shows a dialog with
    // grabTitle, 1039 opens phone binding flagged as coming from here, and 1040 shows a share
    // dialog. Any other code does nothing beyond the reset.
    switch (paramInt3)
    {
    case 1004:
      ToastUtil.showToast(outerRunnable.outerBridge.activity, "请先登录账号");
      Intent localIntent1 = new Intent(outerRunnable.outerBridge.activity.getApplicationContext(), SwitchUserActivity.class);
      outerRunnable.outerBridge.activity.startActivity(localIntent1);
      break;
    case 1035:
      QiangResultDialog localQiangResultDialog = new QiangResultDialog(outerRunnable.outerBridge.activity);
      localQiangResultDialog.setCountFormat(outerRunnable.outerBridge.activity.grabTitle);
      localQiangResultDialog.showDialog();
      break;
    case 1039:
      Intent localIntent2 = new Intent(outerRunnable.outerBridge.activity, BindPhoneActivity.class);
      localIntent2.putExtra("isfromqianggou", true);
      outerRunnable.outerBridge.activity.startActivity(localIntent2);
      break;
    case 1040:
      QiangShareDialog localQiangShareDialog = new QiangShareDialog(outerRunnable.outerBridge.activity);
      localQiangShareDialog.setMessage(outerRunnable.outerBridge.activity.getResources().getText(R.string.qgshop_haofu).toString());
      localQiangShareDialog.showDialog();
      break;
    default:
      break;
    }
  }

  @Override
  public void onResult(BaseResult paramBaseResult)
  {
    outerRunnable.outerBridge.activity.grabState = 0;
    // On success only a short toast is shown.
    Toast.makeText(outerRunnable.outerBridge.activity, "恭喜，您可以参加限时抢活动", Toast.LENGTH_SHORT).show();
  }
}
