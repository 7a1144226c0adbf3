/*
 * Handles a tap on one avatar adapter cell, using the position fixed when the cell was bound. An
 * avatar cell becomes the only enabled one, while the "+" cell opens an AvatarPickDialog titled
 * with the choose-photo string.
 */
package com.bridetra.gamehall.adapter;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.view.View;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.cropimg.ActionSheetDialog;
import com.bridetra.gamehall.mode.ItemState;

//头像点击事件
class AvatarClickListener implements View.OnClickListener {

    final AvatarAdapter adapter;

    int position;

    public AvatarClickListener(AvatarAdapter adapter, int positon) {
        this.adapter = adapter;
        this.position = positon;
    }

    @Override
    public void onClick(View view) {
        switch (adapter.getItemViewType(position)) { //检测头像
            case AvatarAdapter.TYPE_DYNAMIC :
                //查找头像变量
                ItemState state = adapter.items.get(position);
                // Tapping an avatar that is already enabled leaves it enabled; there is no
                // deselect.
                if (!state.isEnabled()) {
                    adapter.resetSelection(adapter.items);
                    state.setEnabled(true);
                }
                // Runs in both cases and refreshes every cell, so the mark views follow the
                // current enabled states.
                adapter.notifyDataSetChanged();
                break;
            case AvatarAdapter.TYPE_STATIC :
                ActionSheetDialog ad = new AvatarPickDialog(this, adapter.activity, R.style.ActionSheetDialogStyle);
                AlignmentSpan.Standard centerAlign = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
                // A size of 25 with dip set to true means 25 density-independent pixels.
                AbsoluteSizeSpan fontSize = new AbsoluteSizeSpan(25, true);
                SpannableStringBuilder styledString = new SpannableStringBuilder();

                String cropTitle = adapter.activity.getString(R.string.action_choose_photo);

                styledString.append(cropTitle);
                // Both spans run from 0 to the title's length, so the whole title is centered and
                // sized as one piece.
                styledString.setSpan(centerAlign, 0, cropTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledString.setSpan(fontSize, 0, cropTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ad.setTitle(styledString);
                ad.show();
                break;
        }
    }
}
