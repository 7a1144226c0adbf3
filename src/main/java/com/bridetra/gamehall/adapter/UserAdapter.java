/*
 * Binds a list of RankInfo entries to ranking rows showing a rank badge, nickname, score and
 * avatar, with view lookups cached in a UserViewHolder kept as the row's tag. Ranks "1" to "3"
 * appear as medal backgrounds with empty text, and any other rank appears as plain text. A
 * gradient is applied to the rank view on every bind. getView overwrites the avatar URL with a
 * fixed picture when the icon index is 1, 2 or 3, then loads whatever URL the entry holds.
 */
package com.bridetra.gamehall.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.helper.TextStyleUtils;
import com.bridetra.gamehall.image.ImageLoader;
import com.bridetra.gamehall.mode.RankInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 排行榜用户列表的适配器
 * 
 */
public class UserAdapter extends BaseAdapter {
    private Activity activity;
    private List<RankInfo> users;
    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;
    
    public UserAdapter(Activity activity, List<RankInfo> users) {
        imageOptions = ImageLoader.createOptions(R.drawable.default_cover);
        this.users = users;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must read entries from the list given to the
        // constructor.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder holder;
        RankInfo rank = users.get(position);
        if (convertView == null) {
            holder = new UserViewHolder(this);
            convertView = inflater.inflate(R.layout.view_user, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.rankid);
            holder.iconView = (ImageView) convertView.findViewById(R.id.rank_icon);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.rank_desp);
            holder.tagView = (TextView) convertView.findViewById(R.id.rank_level);
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }

        String name = rank.getRank();
        // Cleared first because a reused row may still hold another rank's number; only the
        // non-medal branch writes text back.
        holder.nameView.setText("");
        TextStyleUtils.applyGradient(holder.nameView, "#fff95f", "#f0af00");
        if(name.equals("1")){
            holder.nameView.setBackgroundResource(R.drawable.icon_medal_1);
        }else if(name.equals("2")){
            holder.nameView.setBackgroundResource(R.drawable.icon_medal_2);
        }else if(name.equals("3")){
            holder.nameView.setBackgroundResource(R.drawable.icron_medal_3);
        }else{
            // Background 0 removes a medal left on a reused row; for example, rank "12" shows the
            // text 12 with no background.
            holder.nameView.setBackgroundResource(0);
            holder.nameView.setText(rank.getRank());
        }
        

        holder.subtitleView.setText(rank.getNickname());
        holder.tagView.setText(rank.getScore());
        int type = rank.getIconIndex();
        if(type == 1){
            
            // This writes into the RankInfo itself, so the chosen URL stays on the entry for later
            // binds.
            rank.setAvatarUrl("http://media.example/thunder_img/headphoto1.jpg");
        }else if(type == 2){
            rank.setAvatarUrl("http://media.example/thunder_img/headphoto2.jpg");
        }else if(type == 3){
            rank.setAvatarUrl("http://media.example/thunder_img/headphoto3.jpg");
        }
        
        ImageLoader.displayImage(rank.getAvatarUrl(), holder.iconView, imageOptions);
        return convertView;
    }

}
