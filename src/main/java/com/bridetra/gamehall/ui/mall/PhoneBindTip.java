/*
 * Shows the bound phone number, followed by a fixed tip, in a text view. setRootView must be
 * called before showPhone so that the text view and context are available.
 */
package com.bridetra.gamehall.ui.mall;

import android.view.View;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.ui.base.LogHelper;

public class PhoneBindTip {

    private View rootView = null;
    private TextView phoneView = null;

    private void bindViews(View page) {
        this.phoneView = (TextView) page.findViewById(R.id.tv_phonenum);
    }

    public void showPhone(String phone) {
        if ((phone != null) && (this.phoneView != null)) {
            // The phone-number string resource is used as a format pattern with the phone as its
            // argument, then joined to the tip by a CRLF line break.
            String text1 = String.format(this.rootView.getContext().getString(R.string.mall_kudou_purchaesed_phone_number), phone);
            String text2 = this.rootView.getContext().getString(R.string.mall_kudou_purchased_by_bindphone_tip);
            String text = text1 + "\r\n" + text2;
            this.phoneView.setText(text);
        } else {
            // Reached when the phone is null or no root view has been bound yet; nothing is shown
            // in either case.
            LogHelper.error(this.getClass().getName(), "Phone is not bound BUT display phone dialog");
        }
    }

    public void setRootView(View view) {
        // Views are looked up again only when a different root is passed, and a null view leaves
        // the current binding unchanged.
        if ((view != null) && ((this.rootView == null) || (!this.rootView.equals(view)))) {
            this.rootView = view;
            this.bindViews(view);
        }
    }
}
