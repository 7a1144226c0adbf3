package com.bridetra.gamehall.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.helper.Logger;

public class ToastUtil {

    private static Toast toast;

    public static void showToast(Context context, String msg) {
        if (context != null) {
            View view = null;
            if (toast == null) {
                toast = new Toast(context);
                toast.setDuration(Toast.LENGTH_SHORT);
            } else {
                view = toast.getView();
            }
            if (view == null) {
                view = View.inflate(context, R.layout.logreg_toast, null);
            }
            toast.setView(view);
            TextView hit = (TextView) view.findViewById(R.id.text);
            if (hit != null)
                hit.setText(msg);
            toast.show();
        }
    }

    private static final int ERR_ACCOUNT_NOT_EXIST = 20001;

    private static final int ERR_PASSWORD_WRONG = 20002;

    private static final int ERR_SHENFEN_WEIFENG = 20003;

    private static final int ERR_ACCOUNT_DISABLED = 20004;

    private static final int ERR_ACCOUNT_FORMAT_WRONG = 20005;

    private static final int ERR_PASSWORD_FORMAT_ERROR = 20006;

    private static final int ERR_THIRD_LOGIN_ERROR = 20007;

    public static void showErrorCode(Context context, int code) {
        switch (code) {
            // 登录相关错误（200xx）
            //
            case ERR_ACCOUNT_NOT_EXIST:
                showToast(context, context.getResources().getString(
                        R.string.logreg_error_20001));
                break;
            case ERR_PASSWORD_WRONG:
                showToast(context, context.getResources().getString(
                        R.string.logreg_error_20002));
                break;
            case ERR_SHENFEN_WEIFENG:
                showToast(context, context.getResources().getString(
                        R.string.logreg_error_20003));
                break;
            case ERR_ACCOUNT_DISABLED:
                showToast(context, context.getResources().getString(
                        R.string.logreg_error_20004));
                break;
            case ERR_ACCOUNT_FORMAT_WRONG:
                showToast(context, context.getResources().getString(
                        R.string.logreg_error_20005));
                break;
            case ERR_PASSWORD_FORMAT_ERROR:
                showToast(context, context.getResources().getString(
                        R.string.logreg_error_20006));
                break;
            case ERR_THIRD_LOGIN_ERROR:
                showToast(context, context.getResources().getString(
                        R.string.logreg_error_20007));
                break;
            default:

                break;
        }
    }

    public static void showLoginError(Context context, int code) {
        Logger.getLogger("LoginRegisterToast").info("errorCode: " + code);
        switch (code) {
            case 504:
            case 1001:
                showToast(context, context.getResources().getString(2131296294));
                break;
            case 1000:
                showToast(context, context.getResources().getString(2131296295));
                break;
            case 1002:
                showToast(context, context.getResources().getString(2131296297));
                break;
            case 1003:
                showToast(context, context.getResources().getString(2131296307));
                break;
            case 1004:
                showToast(context, context.getResources().getString(2131296298));
                break;
            case 1006:
                showToast(context, context.getResources().getString(2131296323));
                break;
            case 1010:
                showToast(context, context.getResources().getString(2131296322));
                break;
            case 1011:
                showToast(context, context.getResources().getString(2131296315));
                break;
            case 1012:
                showToast(context, context.getResources().getString(2131296305));
                break;
            case 1013:
                showToast(context, context.getResources().getString(2131296304));
                break;
            case 1014:
                showToast(context, context.getResources().getString(2131296301));
                break;
            case 1016:
                showToast(context, context.getResources().getString(2131296286));
                break;
            case 1022:
            case 10019:
                showToast(context, context.getResources().getString(2131296317));
                break;
            case 1025:
                showToast(context, context.getResources().getString(2131296299));
                break;
            case 1027:
                showToast(context, context.getResources().getString(2131296300));
                break;
            case 10001:
                showToast(context, context.getResources().getString(2131296329));
                break;
            case 10002:
                showToast(context, context.getResources().getString(2131296302));
                break;
            case 10003:
                showToast(context, context.getResources().getString(2131296308));
                break;
            case 10004:
                showToast(context, context.getResources().getString(2131296309));
                break;
            case 10005:
                showToast(context, context.getResources().getString(2131296310));
                break;
            case 10006:
                showToast(context, context.getResources().getString(2131296312));
                break;
            case 10007:
                showToast(context, context.getResources().getString(2131296313));
                break;
            case 10008:
                showToast(context, context.getResources().getString(2131296314));
                break;
            case 10009:
                showToast(context, context.getResources().getString(2131296316));
                break;
            case 10010:
                showToast(context, context.getResources().getString(2131296318));
                break;
            case 10011:
                showToast(context, context.getResources().getString(2131296320));
                break;
            case 10012:
                showToast(context, context.getResources().getString(2131296321));
                break;
            case 10013:
                showToast(context, context.getResources().getString(2131296324));
                break;
            case 10014:
                showToast(context, context.getResources().getString(2131296325));
                break;
            case 10015:
                showToast(context, context.getResources().getString(2131296326));
                break;
            case 10016:
                showToast(context, context.getResources().getString(2131296327));
                break;
            case 10017:
                showToast(context, context.getResources().getString(2131296328));
                break;
            case 10018:
                showToast(context, context.getResources().getString(2131296330));
                break;
            case 10020:
                showToast(context, context.getResources().getString(2131296311));
                break;
            case 20008:
                showToast(context, context.getResources().getString(2131296331));
                break;
            default:
                showToast(context, context.getResources().getString(2131296295));
                break;
        }
    }

}
