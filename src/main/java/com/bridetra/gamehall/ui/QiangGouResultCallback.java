/*
 * Handles the answer to the check request sent by VerifyRunnable. Both outcomes reset the
 * activity's grabState to 0, which lets VerifyRunnable send another request. Success shows a short
 * toast, and onError picks a follow-up from the error code.
 */
package com.bridetra.gamehall.ui;

import com.bridetra.gamehall.R;
import android.content.Intent;
import android.widget.Toast;

import com.bridetra.gamehall.dialog.QiangResultDialog;
import com.bridetra.gamehall.dialog.QiangShareDialog;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.netresponse.BaseResult;

class QiangGouResultCallback
  implements ResponseCallback
{
  final VerifyRunnable outerRunnable;

  QiangGouResultCallback(VerifyRunnable verifyRunnable)
  {
    outerRunnable = verifyRunnable;
  }

  @Override
  public void onError(int operation, int subOperation, int errcode, String errmsg)
  {
    outerRunnable.outerBridge.activity.grabState = 0;
    // 1004 shows a login toast and opens SwitchUserActivity. 1035 shows a result dialog formatted
    // with grabTitle. 1039 opens BindPhoneActivity with the isfromqianggou flag. 1040 shows a
    // share dialog. Other codes only reset the state.
    switch (errcode)
    {
    case 1004:
      ToastUtil.showToast(outerRunnable.outerBridge.activity, "请先登录账号");
      Intent switchUserIntent = new Intent(outerRunnable.outerBridge.activity.getApplicationContext(), SwitchUserActivity.class);
      outerRunnable.outerBridge.activity.startActivity(switchUserIntent);
      break;
    case 1035:
      QiangResultDialog resultDialog = new QiangResultDialog(outerRunnable.outerBridge.activity);
      resultDialog.setCountFormat(outerRunnable.outerBridge.activity.grabTitle);
      resultDialog.showDialog();
      break;
    case 1039:
      Intent bindPhoneIntent = new Intent(outerRunnable.outerBridge.activity, BindPhoneActivity.class);
      bindPhoneIntent.putExtra("isfromqianggou", true);
      outerRunnable.outerBridge.activity.startActivity(bindPhoneIntent);
      break;
    case 1040:
      QiangShareDialog shareDialog = new QiangShareDialog(outerRunnable.outerBridge.activity);
      shareDialog.setMessage(outerRunnable.outerBridge.activity.getResources().getText(R.string.qgshop_haofu).toString());
      shareDialog.showDialog();
      break;
    default:
      break;
    }
  }

  @Override
  public void onResult(BaseResult result)
  {
    outerRunnable.outerBridge.activity.grabState = 0;
    Toast.makeText(outerRunnable.outerBridge.activity, "恭喜，您可以参加限时抢活动", Toast.LENGTH_SHORT).show();
  }
}
