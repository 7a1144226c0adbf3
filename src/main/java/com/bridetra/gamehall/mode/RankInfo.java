package com.bridetra.gamehall.mode;

/**
 * One row of a rank list: the rank, the user's avatar (a preset icon index, or a photo URL for
 * index 0), nickname and score (kudou, or the prize name on the prize rank).
 */
public class RankInfo {
    private String rank;
    private String avatarUrl;
    private String nickname;
    private String score;
    private int iconIndex;

    public RankInfo(String rank, String avatarUrl, String nickname, String score, int iconIndex) {
        this.rank = rank;
        this.avatarUrl = avatarUrl;
        this.nickname = nickname;
        this.score = score;
        this.iconIndex = iconIndex;
    }

    public String getRank() {
        return rank;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getScore() {
        return score;
    }

    public int getIconIndex() {
        return iconIndex;
    }
}
