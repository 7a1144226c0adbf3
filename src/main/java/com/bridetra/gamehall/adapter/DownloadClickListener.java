/*
 * Handles a tap on a group's download control: it takes the first game of the group at the stored
 * position, reads that game's download state from DownloadHelper and passes the click to
 * DownloadHelper with the row's progress bar and status view. In any state other than
 * undownloaded, paused or downloading, the group's touch time is saved and the shared list is
 * re-sorted before the adapter refreshes. Every tap logs a home-game click.
 */
package com.bridetra.gamehall.adapter;

import android.view.View;

import com.bridetra.gamehall.download.services.DownloadHelper;
import com.bridetra.gamehall.download.services.DownloadHelper.DownloadStatus;
import com.bridetra.gamehall.helper.GameHallPrefs;
import com.bridetra.gamehall.helper.TouchTimeComparator;
import com.bridetra.gamehall.stats.StatEvents;
import com.bridetra.gamehall.vo.MainGameGroup.MainGameItem;

import java.util.Collections;

public class DownloadClickListener implements View.OnClickListener {

    /**
     * Index into adapter.groups, read only at click time, so setPosition must be called whenever
     * the listener is bound to another row.
     */
    private int position;

    final GameGroupAdapter adapter;

    public DownloadClickListener(GameGroupAdapter adapter) {
        this.adapter = adapter;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        MainGameItem gameItem = adapter.groups.get(position).getGames().get(0);
        GameGroupViewHolder holder = (GameGroupViewHolder) v.getTag();

        // Read before the click is handled, so the pause and continue logs below reflect the state
        // the tap acted on.
        DownloadStatus status = DownloadHelper.getDownloadStatus(gameItem.getGmpkg(), gameItem.getGmurl());
        // A game with an empty URL or package, version code 0 or an empty action skips download
        // handling; only the home click is logged.
        if (null != gameItem && null != gameItem.getGmurl() && null != gameItem.getGmpkg() && !gameItem.getGmurl().equals("") && !gameItem.getGmpkg().equals("") && gameItem.getGameversioncode() != 0
                && !gameItem.getAction().equals("")) {

            // 只要不是未下载、暂停中、下载中时，需要置顶
            if (!status.equals(DownloadStatus.UNDOWNLOAD) && !status.equals(DownloadStatus.PAUSEING) && !status.equals(DownloadStatus.DOWNLOADING)) {
                GameHallPrefs.saveTouchTime(adapter.activity, adapter.groups.get(position).getGames().get(0).getGmname(), String.valueOf(System.currentTimeMillis()), adapter.groups.get(position));
                GameHallPrefs.loadTouchTimes(adapter.activity, adapter.getGroups(), adapter.getGroups().size());
                TouchTimeComparator comparator = new TouchTimeComparator();
                // gameItem was taken before sorting, so the calls below still act on the tapped
                // game even if its group moves.
                Collections.sort(adapter.groups, comparator);
                adapter.notifyDataSetChanged();
            }
            DownloadHelper.handleDownloadClickWithText(adapter.activity, gameItem.getGmurl(), gameItem.getGmpkg(), gameItem.getGameversioncode(), holder.progressBar, gameItem.getAction(), gameItem.getGamesize(),
                    gameItem.getGmid(), holder.statusView);
            // A tap on a downloading game logs a pause click, and a tap on a paused game logs a
            // continue click.
            if (status.equals(DownloadStatus.DOWNLOADING)) {
                StatEvents.logGamePauseClick(adapter.activity, gameItem.getGmname());
            }
            if (status.equals(DownloadStatus.PAUSEING)) {
                StatEvents.logGameContinueClick(adapter.activity, gameItem.getGmname());
            }
        }
        StatEvents.logHomeGameClick(adapter.activity, gameItem.getGmname());
    }

}
