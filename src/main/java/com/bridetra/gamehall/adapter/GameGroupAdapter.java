/*
 * Binds game groups to a horizontal list. A group holding one game shows that game with its
 * download status, progress and label, while any other group shows up to four cover icons and a
 * summed player count. Binding also records each game, its package, its action and the row holder
 * that last showed it, so resumeDownloads can later act on paused downloads in place. Player
 * counts come from loadOnlineUsers through OnlineCountCallback, which fills playerCounts, rebinds
 * the visible rows and re-sorts groups. showInstallGuide points at a game's row, which it finds by
 * the row's package tag.
 */
package com.bridetra.gamehall.adapter;

import com.bridetra.gamehall.R;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridetra.gamehall.download.prefs.DownloadPrefs;
import com.bridetra.gamehall.download.services.DownloadHelper;
import com.bridetra.gamehall.download.services.DownloadHelper.DownloadStatus;
import com.bridetra.gamehall.helper.DateUtils;
import com.bridetra.gamehall.image.ImageLoader;
import com.bridetra.gamehall.popup.GuidePopup;
import com.bridetra.gamehall.request.RequestLoader;
import com.bridetra.gamehall.views.HorizontalListView;
import com.bridetra.gamehall.views.ImageLoaderView;
import com.bridetra.gamehall.views.StrokeGradientTextView;
import com.bridetra.gamehall.vo.MainGameGroup;
import com.bridetra.gamehall.vo.MainGameGroup.MainGameItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GameGroupAdapter extends BaseAdapter
{
  public TextView textView;
  Activity activity;
  HorizontalListView listView;
  /**
   * Holds players per game id and is filled by OnlineCountCallback. Until a game's count arrives,
   * single-game rows leave their player text as it was.
   */
  public HashMap<String, Long> playerCounts = new HashMap();

  /**
   * These four lists only grow as rows are bound. The first three have no duplicates, and itemViews
   * holds the latest holder of the item at the same index. resumeDownloads pairs them by index.
   */
  private ArrayList<String> packageNames = new ArrayList();
  private ArrayList<String> actions = new ArrayList();
  public ArrayList<MainGameGroup.MainGameItem> items = new ArrayList();
  private ArrayList<GameGroupViewHolder> itemViews = new ArrayList();

  /**
   * The rows shown: getCount and getView read this list, and OnlineCountCallback sorts it in
   * place.
   */
  ArrayList<MainGameGroup> groups = new ArrayList();
  /**
   * The game ids for the player-count request are taken from this list, not from groups.
   */
  ArrayList<MainGameGroup> backupGroups = new ArrayList();
  private DisplayImageOptions iconOptions;
  private DisplayImageOptions labelOptions;
  public SubjectClickListener labelCallback = new SubjectClickListener(this);

  public DownloadClickListener defaultCallback = new DownloadClickListener(this);

  public ArrayList<MainGameGroup> getGroups()
  {
    return this.groups;
  }

  public final void setGroups(ArrayList<MainGameGroup> groups)
  {
    this.groups = groups;
  }

  public ArrayList<String> getPackageNames()
  {
    return this.packageNames;
  }

  public final void setBackupGroups(ArrayList<MainGameGroup> backup)
  {
    this.backupGroups = backup;
  }

  public ArrayList<MainGameGroup> getBackupGroups()
  {
    return this.backupGroups;
  }

  public GameGroupAdapter(Activity act, HorizontalListView listView, TextView tView)
  {
    this.activity = act;
    this.listView = listView;
    this.textView = tView;
    this.iconOptions = ImageLoader.createOptions(R.drawable.main_game_group_icon);
    this.labelOptions = ImageLoader.createOptions(true);
  }

  /**
   * Starts a request whose id gathering, result handling and re-sort all live in
   * OnlineCountCallback.
   */
  public void loadOnlineUsers() {
    new RequestLoader(this.activity, new OnlineCountCallback(this)).load();
  }

  @Override
  public int getCount()
  {
    return this.groups != null ? this.groups.size() : 0;
  }

  @Override
  public Object getItem(int position)
  {
    return Integer.valueOf(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    GameGroupViewHolder holder;
    if (convertView == null)
    {
      holder = new GameGroupViewHolder();

      convertView = View.inflate(this.activity, R.layout.main_game_item_layout, null);

      holder.titleView = ((StrokeGradientTextView)convertView.findViewById(R.id.name_text));
      // Stroke, gradient and shadow are set only once, at inflation, and recycled rows keep them.
      holder.titleView.setStrokeGradient("#711304", 3.0F, "#ffe775", "#f1a212", 15);
      holder.titleView.setTextShadow(2.0F, 0.0F, 2.0F, "#000000");
      holder.iconView = ((ImageLoaderView)convertView.findViewById(R.id.game_icon));
      holder.playersView = ((TextView)convertView.findViewById(R.id.download_count_text));
      holder.progressBar = ((ProgressBar)convertView.findViewById(R.id.progress_bar));
      holder.rootLayout = ((RelativeLayout)convertView.findViewById(R.id.game_item_root));
      holder.labelView = ((ImageView)convertView.findViewById(R.id.game_label));
      holder.statusView = ((TextView)convertView.findViewById(R.id.game_status_text));

      convertView.setTag(holder);
    } else {
      holder = (GameGroupViewHolder)convertView.getTag();
    }

    try
    {
      ArrayList<MainGameGroup.MainGameItem> games = this.groups.get(position).getGames();

      // Exactly one game selects the single-game layout. Zero or several games take the group
      // branch, where zero games hides all four covers and shows 0 players.
      if (games.size() == 1) {
        // A recycled row may have inflated the cover for a group earlier, so it is hidden here.
        if (holder.coverLayout != null) {
          holder.coverLayout.setVisibility(View.GONE);
        }

        MainGameGroup.MainGameItem item = games.get(0);

        holder.titleView.setText(item.getGmname());
        holder.iconView.setImageUrl(item.getGmicon(), this.iconOptions);

        Integer progress = DownloadHelper.getDownloadProgress(item.getGmurl(), item.getGmpkg());
        DownloadHelper.DownloadStatus status = DownloadHelper.getDownloadStatus(item.getGmpkg(), item.getGmurl());

        // The status text names what a tap would do next: 暂停 (pause) while downloading, 继续
        // (continue) while paused, nothing once downloaded or installed, and 未安装 for every other
        // status.
        if (status.equals(DownloadHelper.DownloadStatus.UNDOWNLOAD))
        {
          holder.statusView.setText("未安装");
        }
        else if (status.equals(DownloadHelper.DownloadStatus.DOWNLOADING))
        {
          holder.statusView.setText("暂停");
        }
        else if (status.equals(DownloadHelper.DownloadStatus.PAUSEING))
        {
          holder.statusView.setText("继续");
        }
        else if ((status.equals(DownloadHelper.DownloadStatus.INSTALLED)) || (status.equals(DownloadHelper.DownloadStatus.DOWNLOADED)))
        {
          holder.statusView.setText("");
        }
        else
        {
          holder.statusView.setText("未安装");
        }

        // Sets the progress bar to 0 when not downloaded, 100 when downloaded, hidden when
        // installed, and the helper's progress value for any other status.
        if (status.equals(DownloadHelper.DownloadStatus.UNDOWNLOAD))
        {
          holder.progressBar.setVisibility(View.VISIBLE);
          holder.progressBar.setProgress(0);
        }
        else if (status.equals(DownloadHelper.DownloadStatus.DOWNLOADED))
        {
          holder.progressBar.setVisibility(View.VISIBLE);
          holder.progressBar.setProgress(100);
        }
        else if (status.equals(DownloadHelper.DownloadStatus.INSTALLED))
        {
          holder.progressBar.setVisibility(View.INVISIBLE);
        }
        else
        {
          holder.progressBar.setVisibility(View.VISIBLE);
          holder.progressBar.setProgress(progress.intValue());
        }

        String labelurl = item.getGamelabel();
        if (TextUtils.isEmpty(labelurl)) {
          holder.labelView.setVisibility(View.GONE);
        } else {
          holder.labelView.setVisibility(View.VISIBLE);
          ImageLoader.displayImage(labelurl, holder.labelView, this.labelOptions);
        }

        bindItem(item, holder);

        if (item != null) {
          // Stores the game's size under its download URL each time the row binds.
          DownloadPrefs.putLong(this.activity, item.getGmurl(), item.getGamesize());
        }

        holder.rootLayout.setTag(null);
        // The package tag lets showInstallGuide find this row with findViewWithTag, and group rows
        // clear it so a recycled row is not found by an old package.
        holder.rootLayout.setTag(item.getGmpkg());
      } else {
        holder.progressBar.setVisibility(View.INVISIBLE);
        holder.statusView.setText("");
        MainGameGroup group = this.groups.get(position);

        if (holder.coverLayout == null) {
          // A ViewStub can inflate only once, so the inflated cover is kept in the holder and
          // reused on later group binds of this row view.
          holder.coverLayout = ((RelativeLayout)((ViewStub)convertView.findViewById(R.id.group_cover_stub)).inflate());
        }

        holder.coverLayout.setVisibility(View.VISIBLE);
        holder.iconView.setImageResource(R.drawable.main_game_group_icon);
        holder.titleView.setText(group.getSubjectname());

        fillCovers(holder.coverLayout, games);
        holder.progressBar.setVisibility(View.INVISIBLE);
        holder.iconView.setTag(null);
        holder.rootLayout.setTag(null);
        holder.labelView.setVisibility(View.GONE);
        bindGroup(group, holder);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    return convertView;
  }

  /**
   * Shows the game's player count when one is known, then records the game. packageNames and
   * actions gain only new values. items and itemViews either append the game with this holder or,
   * if indexOf already finds the game, replace its holder. Example: game A bound with holder H1
   * and later with H2 leaves itemViews at A's index pointing to H2.
   */
  void bindItem(MainGameGroup.MainGameItem item, GameGroupViewHolder holder)
  {
    if (item == null)
      return;
    Long players = this.playerCounts.get(item.getGmid());
    if (players != null) {
      holder.playersView.setText(players + "人在玩");
    }
    if (item != null) {
      if (!this.packageNames.contains(item.getGmpkg())) {
        this.packageNames.add(item.getGmpkg());
      }
      if (!this.actions.contains(item.getAction())) {
        this.actions.add(item.getAction());
      }
      int index = this.items.indexOf(item);
      if (index < 0) {
        this.items.add(item);
        this.itemViews.add(holder);
      } else {
        this.itemViews.set(index, holder);
      }
    }
  }

  void bindGroup(MainGameGroup group, GameGroupViewHolder holder)
  {
    // Sums the known counts over the group, and games without a count add nothing. Example: counts
    // of 10 and 5 plus one unknown give "15人在玩".
    long totalCount = 0L;
    for (MainGameGroup.MainGameItem item : group.getGames()) {
      if (item == null) {
        continue;
      }
      Long players = this.playerCounts.get(item.getGmid());
      if (players != null) {
        totalCount += players.longValue();
      }
      if (item != null) {
        if (!this.packageNames.contains(item.getGmpkg())) {
          this.packageNames.add(item.getGmpkg());
        }
        if (!this.actions.contains(item.getAction())) {
          this.actions.add(item.getAction());
        }
        // Every game in the group is recorded with this same group holder.
        int index = this.items.indexOf(item);
        if (index < 0) {
          this.items.add(item);
          this.itemViews.add(holder);
        } else {
          this.itemViews.set(index, holder);
        }
      }
    }
    holder.playersView.setText(totalCount + "人在玩");
  }

  /**
   * Fills the four cover slots with the first four games' icons, and games past the fourth are not
   * shown. Unused slots turn INVISIBLE, so they keep their space, and a null icon URL is passed as
   * an empty string.
   */
  private void fillCovers(RelativeLayout cover, ArrayList<MainGameGroup.MainGameItem> items) {
    int[] ids = { R.id.group_cover_1, R.id.group_cover_2, R.id.group_cover_3, R.id.group_cover_4 };

    int count = items.size();
    for (int i = 0; i < 4; i++) {
      ImageLoaderView v = (ImageLoaderView)cover.findViewById(ids[i]);
      if (i < count) {
        v.setVisibility(View.VISIBLE);
        if (items.get(i) != null)
          v.setImageUrl(items.get(i).getGmicon() == null ? "" : items.get(i).getGmicon(), this.iconOptions);
      }
      else
      {
        v.setVisibility(View.INVISIBLE);
      }
    }
  }

  // 每天最多显示一次安装引导
  public void showInstallGuide(String pack)
  {
    // Shows the guide at most once per calendar day. A stored time of 0 counts as never shown. The
    // new time is saved before the views are looked up, so if either view is missing the guide
    // waits until another day.
    if (this.listView != null) {
      long time = DownloadPrefs.getLong(this.activity, "installedtime");
      if ((0L == time) || (!DateUtils.isSameDay(new Date(time), new Date(System.currentTimeMillis())))) {
        DownloadPrefs.putLong(this.activity, "installedtime", System.currentTimeMillis());

        // Scrolls to the start so that child 0 is the first item's view, used as the popup's first
        // anchor; the second anchor is the row tagged with the package.
        this.listView.scrollToItem(0);
        View leftImageView = this.listView.getChildAt(0);

        View taskView = this.listView.findViewWithTag(pack);

        if ((taskView != null) && (leftImageView != null)) {
          GuidePopup gp = new GuidePopup(this.activity, leftImageView, taskView);
          gp.show();
        }
      }
    }
  }

  // 继续已暂停的下载
  public void resumeDownloads()
  {
    // Walks items and itemViews in step, skipping any item that has no holder at the same index.
    if ((this.items == null) || (this.items.size() <= 0))
      return;

    for (int i = 0; i < this.items.size(); i++) {
      MainGameGroup.MainGameItem item = this.items.get(i);
      if (i < this.itemViews.size()) {
        GameGroupViewHolder holder = this.itemViews.get(i);
        DownloadHelper.DownloadStatus status = DownloadHelper.getDownloadStatus(item.getGmpkg(), item.getGmurl());
        // Only paused games with a non-empty URL, package and action and a non-zero version code
        // are passed on, together with that holder's progress bar and status text.
        if ((status.equals(DownloadHelper.DownloadStatus.PAUSEING)) && (item != null) && (item.getGmurl() != null) && (item.getGmpkg() != null) && (!item.getGmurl().equals("")) && (!item.getGmpkg().equals("")) && (!(item.getGameversioncode() == 0)) && (!item.getAction().equals("")))
        {
          DownloadHelper.handleDownloadClickWithText(this.activity, item.getGmurl(), item.getGmpkg(), item.getGameversioncode(), holder.progressBar, item.getAction(), item.getGamesize(), item.getGmid(), holder.statusView);
        }
      }
    }
  }
}
