/*
 * Handles a tap on a subject group by opening a MainGameGroupPopup for the group at the stored
 * position with the adapter's player counts. It then records the tap time under the subject name,
 * reloads every group's touch time and re-sorts the shared list with TouchTimeComparator before
 * the adapter refreshes.
 */
package com.bridetra.gamehall.adapter;

import android.view.View;

import com.bridetra.gamehall.dialog.MainGameGroupPopup;
import com.bridetra.gamehall.helper.GameHallPrefs;
import com.bridetra.gamehall.helper.TouchTimeComparator;

import java.util.Collections;

public class SubjectClickListener implements View.OnClickListener {
    private int position;
    
    final GameGroupAdapter adapter;

    public SubjectClickListener(GameGroupAdapter adapter) {
        this.adapter = adapter;
    }
    
    public final void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MainGameGroupPopup popup = new MainGameGroupPopup(adapter.activity);
        popup.show(adapter.groups.get(position), adapter.playerCounts);
        // The popup was given the group object before sorting, so reordering the list afterwards
        // does not change what it shows.
        GameHallPrefs.saveTouchTime(adapter.activity, adapter.groups.get(position).getSubjectname(), String.valueOf(System.currentTimeMillis()), adapter.groups.get(position));
        GameHallPrefs.loadTouchTimes(adapter.activity, adapter.getGroups(), adapter.getGroups().size());
        TouchTimeComparator comparator = new TouchTimeComparator();
        Collections.sort(adapter.groups, comparator);
        adapter.notifyDataSetChanged();
    }
}
