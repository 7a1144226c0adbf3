/*
 * Delete-button handler for one row of the saved-accounts popup. It removes the account at its row
 * position from UserSession's list, clears the account input and refills the last account. It then
 * refreshes the list and closes the popup once no accounts remain.
 */
package com.bridetra.gamehall.ui;

import android.view.View;
import android.widget.BaseAdapter;

import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.mode.TimedItem;

class RemoveAccountListener implements View.OnClickListener {
    final SwitchUserAdapter owner;
    private BaseAdapter adapter;
    /**
     * This is the row index captured when the row was bound; it stays valid because
     * notifyDataSetChanged rebinds every row with a fresh listener after each removal.
     */
    private int position;

    public RemoveAccountListener(SwitchUserAdapter owner, int pos, BaseAdapter adaptert) {
        this.owner = owner;
        this.position = pos;
        adapter = adaptert;
    }

    @Override
    public void onClick(View view) {
        TimedItem timedAccount = UserSession.getInstance().getAccounts().get(position);
        String account = timedAccount.name;
        owner.activity.accountInput.setText("");
        UserSession.getInstance().getAccounts().remove(position);
        owner.activity.fillLastAccount();
        adapter.notifyDataSetChanged();
        if (UserSession.getInstance().getAccounts().size() <= 0) {
            owner.activity.dismissAccountPopup();
        }
    }
}
