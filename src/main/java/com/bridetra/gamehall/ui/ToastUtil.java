/*
 * Shows messages in a custom toast layout through one static Toast that is created on first use
 * and reused afterwards. It also maps numeric login and registration error codes to string
 * resources shown through that toast. showErrorCode covers the 200xx codes and shows nothing for
 * the rest, while showLoginError covers the login codes and falls back to a server-busy message.
 */
package com.bridetra.gamehall.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.helper.Logger;

public class ToastUtil {

    /**
     * This is shared across calls, so each new message reuses the same Toast and its view. It
     * keeps the context it was first created with.
     */
    private static Toast toast;

    public static void showToast(Context context, String msg) {
        // A null context does nothing here, since creating the toast and inflating its layout both
        // need one.
        if (context != null) {
            View view = null;
            // The first call creates the toast with a short duration; later calls take its current
            // view so the layout is inflated only once.
            if (toast == null) {
                toast = new Toast(context);
                toast.setDuration(Toast.LENGTH_SHORT);
            } else {
                view = toast.getView();
            }
            // This also covers a reused toast that has no view yet.
            if (view == null) {
                view = View.inflate(context, R.layout.logreg_toast, null);
            }
            toast.setView(view);
            // The message goes into the TextView with id text from logreg_toast. If the view has
            // no such TextView, the toast is still shown without the message being set.
            TextView hit = (TextView) view.findViewById(R.id.text);
            if (hit != null)
                hit.setText(msg);
            toast.show();
        }
    }

    /**
     * These are the login and registration codes in the 200xx range handled by showErrorCode, each
     * mapped to the logreg_error string with the same number.
     */
    private static final int ERR_ACCOUNT_NOT_EXIST = 20001;

    private static final int ERR_PASSWORD_WRONG = 20002;

    private static final int ERR_SHENFEN_WEIFENG = 20003;

    private static final int ERR_ACCOUNT_DISABLED = 20004;

    private static final int ERR_ACCOUNT_FORMAT_WRONG = 20005;

    private static final int ERR_PASSWORD_FORMAT_ERROR = 20006;

    private static final int ERR_THIRD_LOGIN_ERROR = 20007;

    /**
     * context must not be null for a matched code, because getResources is called on it before
     * showToast's own null check.
     */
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
            // Codes outside 20001 to 20007 show nothing, unlike showLoginError, which falls back
            // to a message.
            default:

                break;
        }
    }

    /**
     * context must not be null for any code, because every branch, including default, calls
     * getResources before showToast.
     */
    public static void showLoginError(Context context, int code) {
        // Each code is logged before mapping, including those that only get the fallback message.
        Logger.getLogger("LoginRegisterToast").info("errorCode: " + code);
        switch (code) {
            // 504 and 1001 share the network-unavailable message.
            case 504:
            case 1001:
                showToast(context, context.getResources().getString(R.string.network_unavailable));
                break;
            // 1000 maps to the same server-busy text as the default branch.
            case 1000:
                showToast(context, context.getResources().getString(R.string.server_busy));
                break;
            // From here on, most codes map to the login_error string carrying the same number.
            case 1002:
                showToast(context, context.getResources().getString(R.string.login_error_1002));
                break;
            case 1003:
                showToast(context, context.getResources().getString(R.string.login_error_1003));
                break;
            case 1004:
                showToast(context, context.getResources().getString(R.string.login_error_1004));
                break;
            case 1006:
                showToast(context, context.getResources().getString(R.string.login_error_1006));
                break;
            case 1010:
                showToast(context, context.getResources().getString(R.string.login_error_1010));
                break;
            case 1011:
                showToast(context, context.getResources().getString(R.string.login_error_1011));
                break;
            case 1012:
                showToast(context, context.getResources().getString(R.string.login_error_1012));
                break;
            case 1013:
                showToast(context, context.getResources().getString(R.string.login_error_1013));
                break;
            case 1014:
                showToast(context, context.getResources().getString(R.string.login_error_1014));
                break;
            case 1016:
                showToast(context, context.getResources().getString(R.string.login_error_1016));
                break;
            // 1022 and 10019 share login_error_1022.
            case 1022:
            case 10019:
                showToast(context, context.getResources().getString(R.string.login_error_1022));
                break;
            case 1025:
                showToast(context, context.getResources().getString(R.string.login_error_1025));
                break;
            case 1027:
                showToast(context, context.getResources().getString(R.string.login_error_1027));
                break;
            case 10001:
                showToast(context, context.getResources().getString(R.string.login_error_10001));
                break;
            case 10002:
                showToast(context, context.getResources().getString(R.string.login_error_10002));
                break;
            case 10003:
                showToast(context, context.getResources().getString(R.string.login_error_10003));
                break;
            case 10004:
                showToast(context, context.getResources().getString(R.string.login_error_10004));
                break;
            case 10005:
                showToast(context, context.getResources().getString(R.string.login_error_10005));
                break;
            case 10006:
                showToast(context, context.getResources().getString(R.string.login_error_10006));
                break;
            case 10007:
                showToast(context, context.getResources().getString(R.string.login_error_10007));
                break;
            case 10008:
                showToast(context, context.getResources().getString(R.string.login_error_10008));
                break;
            case 10009:
                showToast(context, context.getResources().getString(R.string.login_error_10009));
                break;
            case 10010:
                showToast(context, context.getResources().getString(R.string.login_error_10010));
                break;
            case 10011:
                showToast(context, context.getResources().getString(R.string.login_error_10011));
                break;
            case 10012:
                showToast(context, context.getResources().getString(R.string.login_error_10012));
                break;
            case 10013:
                showToast(context, context.getResources().getString(R.string.login_error_10013));
                break;
            case 10014:
                showToast(context, context.getResources().getString(R.string.login_error_10014));
                break;
            case 10015:
                showToast(context, context.getResources().getString(R.string.login_error_10015));
                break;
            case 10016:
                showToast(context, context.getResources().getString(R.string.login_error_10016));
                break;
            case 10017:
                showToast(context, context.getResources().getString(R.string.login_error_10017));
                break;
            case 10018:
                showToast(context, context.getResources().getString(R.string.login_error_10018));
                break;
            case 10020:
                showToast(context, context.getResources().getString(R.string.login_error_10020));
                break;
            case 20008:
                showToast(context, context.getResources().getString(R.string.login_error_20008));
                break;
            // Any unlisted code, such as 1005 or 10021, shows server_busy; this includes 20001 to
            // 20007, which only showErrorCode maps to their own strings.
            default:
                showToast(context, context.getResources().getString(R.string.server_busy));
                break;
        }
    }

}
