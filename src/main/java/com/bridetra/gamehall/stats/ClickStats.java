/*
 * Static helpers that each report one UI click to the StatService analytics library under a fixed
 * event id, with a fixed Chinese description as the label. Callers pass only a Context and get no
 * result back. The methods keep no state, so they can be called in any order.
 */
package com.bridetra.gamehall.stats;

import android.content.Context;

import com.baidu.mobstat.StatService;

public class ClickStats {
    /**
    * 修改昵称
    */
    public static void logClickChangeNickname(Context context) {
        // Uses the two-string onEvent form with no count argument, while InstallStats passes an
        // explicit count of 1.
        StatService.onEvent(context, "click_change_nickname", "修改昵称点击");
    }
    /**
     * 一键登录
     */
    public static void logClickFastLogin(Context context) {
        StatService.onEvent(context, "click_fast_login", "一键登录点击");
    }
    /**
     * 切换账号
     */
    public static void logClickSwitchUser(Context context) {
        StatService.onEvent(context, "click_switch_user", "切换账号总点击");
    }
    /**
     * 头像点击
     */
    public static void logClickHeadPhoto(Context context) {
        StatService.onEvent(context, "click_headphoto", "头像点击");
    }
    
    /**
     * 设置点击（右上角）
     */
    public static void logClickSettings(Context context) {
        // Changing an event id string reports later clicks under a different event, kept apart
        // from the counts already sent under the old id.
        StatService.onEvent(context, "click_settings", "设置点击（右上角）");
    }
    /**
     * 酷豆排行榜点击
     */
    public static void logClickKudouRanklist(Context context) {
        // The kudou and prize ranking clicks are separate events, so their counts are reported
        // apart.
        StatService.onEvent(context, "click_kudou_ranklist", "酷豆排行榜点击");
    }
    /**
     * 大奖排行榜点击
     */
    public static void logClickPrizeRanklist(Context context) {
        StatService.onEvent(context, "click_prize_ranklist", "大奖排行榜点击");
    }
    /**
     * 做任务点击量
     */
    public static void logClickRanklistDoTask(Context context) {
        StatService.onEvent(context, "click_ranklist_dotask", "做任务点击量");
    }
    /**
     * 周排行点击
     */
    public static void logClickWeekRank(Context context) {
        StatService.onEvent(context, "click_week_rank", "周排行点击");
    }
    /**
     * 月排行点击
     */
    public static void logClickMonthRank(Context context) {
        StatService.onEvent(context, "click_month_rank", "月排行点击");
    }
    /**
     * 检查更新点击
     */
    public static void logClickCheckUpdate(Context context) {
        // The check-update, feedback, help-centre and about events share the click_setting_ id
        // prefix.
        StatService.onEvent(context, "click_setting_checkupdate", "检查更新点击");
    }
    /**
     * 用户反馈点击
     */
    public static void logClickFeedback(Context context) {
        StatService.onEvent(context, "click_setting_feedback", "用户反馈点击\t");
    }
    /**
     * 帮助中心点击
     */
    public static void logClickHelpCenter(Context context) {
        StatService.onEvent(context, "click_setting_helpcenter", "帮助中心点击");
    }
    /**
     * 关于点击
     */
    public static void logClickAbout(Context context) {
        StatService.onEvent(context, "click_setting_about", "关于点击");
    }
    /**
     * 绑定手机
     */
    public static void logClickBindPhone(Context context) {
        StatService.onEvent(context, "click_bind_phone", "绑定手机");
    }
    /**
     * 修改密码
     */
    public static void logClickChangePassword(Context context) {
        StatService.onEvent(context, "click_change_pwd", "修改密码");
    }
}
