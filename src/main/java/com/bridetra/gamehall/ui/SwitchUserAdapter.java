/*
 * List adapter for the saved-accounts popup that reads UserSession's account list directly on each
 * call rather than holding a copy. After RemoveAccountListener removes an entry and calls
 * notifyDataSetChanged, the count and rows therefore reflect the list at once. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.bridetra.gamehall.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.mode.TimedItem;

class SwitchUserAdapter extends BaseAdapter {
    final SwitchUserActivity activity;
    private Context context;
    private LayoutInflater inflater = null;

    public SwitchUserAdapter(SwitchUserActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return UserSession.getInstance().getAccounts().size();
    }

    @Override
    public Object getItem(int position) {
        return UserSession.getInstance().getAccounts().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids shift when an earlier account is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so the lookups by id happen
        // only when a row is first inflated.
        if (convertView == null) {
            v = inflater.inflate(R.layout.popup_window_history_account_item, parent, false);
            holder = new ViewHolder(this);
            holder.nameView = (TextView) v.findViewById(R.id.item_view_name);
            holder.deleteButton = v.findViewById(R.id.item_view_delete);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // A new listener is needed on each bind because a recycled row can show a different
        // position than when it was created. The adapter passes itself both as owner and as the
        // adapter to refresh.
        RemoveAccountListener l = new RemoveAccountListener(this, position, this);

        holder.deleteButton.setOnClickListener(l);
        final TimedItem timedAccount = UserSession.getInstance().getAccounts().get(position);
        String account = timedAccount.name;
        holder.nameView.setText(account);
        return v;
    }
}
