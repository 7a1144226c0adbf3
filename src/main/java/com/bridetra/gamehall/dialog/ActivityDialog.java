/*
 * Base for dialogs that fill the screen over a host Activity. The constructor applies the
 * fullscreen dialog style and makes the dialog cancellable with back but not by a touch outside
 * it. Subclasses build a root view and pass it to showFullScreenView. That method hooks any view
 * with the shared close-button id to dismiss the dialog, sets the root as content at full size,
 * sets the window's fullscreen flag and sizes the window attributes to match parent before calling
 * show.
 */
package com.bridetra.gamehall.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bridetra.gamehall.R;

public abstract class ActivityDialog extends Dialog {
    /**
     * Host passed to the constructor; showFullScreenView checks it for finishing and reads its
     * default display.
     */
    protected Activity activity;

    public ActivityDialog(Activity context) {
        super(context, R.style.app_fullscreen_dialog);
        activity = context;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    protected void showFullScreenView(View rootView) {
        // If the host is finishing, nothing is shown and no listeners are set.
        if (activity.isFinishing())
            return;

        // Optional: a layout without this id just gets no close handler.
        View closeButton = rootView.findViewById(R.id.dialog_close_button);
        if (closeButton != null) {
            closeButton.setOnClickListener(new DialogDismissListener(this));
        }

        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Use full screen mode.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Any exception while reading display metrics or window attributes is printed and ignored,
        // so show() below still runs.
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay()
                    .getMetrics(displayMetrics);

            Rect rectangle = new Rect();
            Window window = getWindow();
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.getWindowVisibleDisplayFrame(rectangle);
            }

            // Width and height are written to the window's current attributes object, so both
            // dimensions span the screen.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            if (params != null) {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        show();
    }
}
