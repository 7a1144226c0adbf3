/*
 * Static analytics hooks, grouped by screen, that each send one StatService event made of a fixed
 * event id plus a fixed Chinese label, an empty label, or a label supplied by the caller. Caller
 * labels let one event id be split by game, package, activity or push type, so no method is needed
 * per value. Nothing is stored and no result is returned, so the methods are independent of each
 * other and of call order.
 */
package com.bridetra.gamehall.stats;

import android.content.Context;

import com.baidu.mobstat.StatService;

public class StatEvents {
    /**
     * The empty label is built in a local variable but is sent the same way as the literal empty
     * labels of the daily-click events.
     */
    public static void logDailyDutyClose(Context context) {
        String label = "";
        StatService.onEvent(context, "daily_duty_close", label);
    }
    
    /**
     * The caller's push type becomes the label, so each type is counted separately under
     * notify_from_push.
     */
    public static void logNotifyFromPush(Context context, String type) {
        StatService.onEvent(context, "notify_from_push", type);
    }

    //--------------------------------------------------
    //首页页面统计事件
    //--------------------------------------------------
    public static void logHomeMineClick(Context context) {
        // Home-screen click events share the hc_ prefix and use fixed labels, except the game
        // click.
        StatService.onEvent(context, "hc_mine", "首页个人中心点击");
    }

    public static void logHomeActClick(Context context) {
        StatService.onEvent(context, "hc_act", "首页活动点击量");
    }

    public static void logHomeRankClick(Context context) {
        StatService.onEvent(context, "hc_rank", "首页排行点击");
    }

    public static void logHomeMallClick(Context context) {
        StatService.onEvent(context, "hc_mall", "首页商城点击量");
    }

    public static void logHomeDutyClick(Context context) {
        StatService.onEvent(context, "hc_duty", "首页任务点击量");
    }

    public static void logHomePackClick(Context context) {
        StatService.onEvent(context, "hc_pack", "首页包裹点击量");
    }

    public static void logHomeTiebaClick(Context context) {
        StatService.onEvent(context, "hc_tieba", "首页贴吧点击量");
    }

    public static void logHomeGuagualeClick(Context context) {
        StatService.onEvent(context, "hc_guaguale", "首页刮刮乐点击量");
    }
    
    public static void logHomeGameClick(Context context, String label) {
        // The caller's label is the only thing that separates hc_game counts from one another.
        StatService.onEvent(context, "hc_game", label);
    }
    
    //--------------------------------------------------
    //包裹页面统计事件
    //--------------------------------------------------
    public static void logPackRewardClick(Context context) {
        // Package-screen events use the pc_ prefix and fixed labels.
        StatService.onEvent(context, "pc_reward", "包裹中奖纪录点击量");
    }
    
    public static void logPackExchangeClick(Context context) {
        StatService.onEvent(context, "pc_exchange", "包裹兑奖记录点击量");
    }
    
    public static void logPackPropClick(Context context) {
        StatService.onEvent(context, "pc_prop", "包裹道具点击量");
    }

    public static void logPackMallClick(Context context) {
        StatService.onEvent(context, "pc_mall", "包裹商城点击量");
    }
    
    //--------------------------------------------------
    //活动中心页面统计事件
    //--------------------------------------------------
    public static void logActivityAct(Context context, String label) {
        // ac_act takes the caller's label, so activities are counted apart under one event id.
        StatService.onEvent(context, "ac_act", label);
    }
    
    public static void logActivityZhuanpanClick(Context context) {
        // Activity-center events use the ac_ prefix; per their labels, the zhuanpan, poker and
        // guagua ones count entries from the center, while ac_gm_enter and ac_share count buttons
        // on an activity's detail page.
        StatService.onEvent(context, "ac_zhuanpan", "活动中心大转盘点击量");
    }

    public static void logActivityPokerClick(Context context) {
        StatService.onEvent(context, "ac_poker", "活动中心个性扑克牌点击量");
    }
    
    public static void logActivityGuaguaClick(Context context) {
        StatService.onEvent(context, "ac_guagua", "活动中心刮刮乐点击量");
    }
    
    public static void logActivityGameEnterClick(Context context) {
        StatService.onEvent(context, "ac_gm_enter", "活动详情进入游戏点击量");
    }
    
    public static void logActivityShareClick(Context context) {
        StatService.onEvent(context, "ac_share", "活动详情分享按钮点击量");
    }
    
    //--------------------------------------------------
    //商城中心页面统计事件
    //--------------------------------------------------
    public static void logMallPackClick(Context context) {
        // Mall events use the mc_ prefix; only mc_buy takes a caller label, which splits purchases
        // by that value.
        StatService.onEvent(context, "mc_pack", "商城包裹按钮点击量");
    }
    
    public static void logMallGoPackClick(Context context) {
        StatService.onEvent(context, "mc_go_pack", "商城购买成功去包裹点击量");
    }
    
    public static void logMallDetailBuyClick(Context context) {
        StatService.onEvent(context, "mc_d_buy", "商品详情购买点击量");
    }
    
    public static void logMallBuy(Context context, String label) {
        StatService.onEvent(context, "mc_buy", label);
    }
    
    //--------------------------------------------------
    //其它活动统计事件
    //--------------------------------------------------
    public static void logGuagualeShakeClick(Context context) {
        // The shake-button events for the scratch card and the wheel use the ids guaguale_yaojiang
        // and zhuanpan_yaojiang rather than the ac_ prefix.
        StatService.onEvent(context, "guaguale_yaojiang", "刮刮乐摇奖按钮点击次数");
    }
    
    public static void logZhuanpanShakeClick(Context context) {
        StatService.onEvent(context, "zhuanpan_yaojiang", "大转盘摇奖按钮点击次数");
    }
    
    public static void logPushNotifyReceive(Context context, String label) {
        // Counts receipt of a push, separately from notify_from_push, with the caller's label.
        StatService.onEvent(context, "push_notify_receive", label);
    }
    
    public static void logDailyClickLogin(Context context) {
        // The four daily_click_ events send an empty label, so only their totals are reported.
        StatService.onEvent(context, "daily_click_login", "");
    }
    
    public static void logDailyClickShare(Context context) {
        StatService.onEvent(context, "daily_click_share", "");
    }
    
    public static void logDailyClickOnline(Context context) {
        StatService.onEvent(context, "daily_click_online", "");
    }
    
    public static void logDailyClickAct(Context context) {
        StatService.onEvent(context, "daily_click_act", "");
    }

    public static void logHomeBroadcastClick(Context context) {
        // ContextClickListener calls this before opening the activity center or an activity detail
        // page for broadcast types 1 and 2.
        StatService.onEvent(context, "home_broad_click", "首页系统广播点击");
    }
    
    public static void logShareToWeibo(Context context) {
        // share_to_weibo, share_to_weixin and share_to_pengyou each count one destination; the
        // qiang_ share events further down count the same destinations for the limited-time-sale
        // screen only.
        StatService.onEvent(context, "share_to_weibo", "分享至微博");
    }
    
    public static void logShareToWeixin(Context context) {
        StatService.onEvent(context, "share_to_weixin", "分享至微信");
    }
    
    public static void logShareToPengyou(Context context) {
        StatService.onEvent(context, "share_to_pengyou", "分享至朋友圈");
    }
    
    public static void logClickCamera(Context context) {
        // Camera and album clicks are separate events, so the two photo sources are counted apart.
        StatService.onEvent(context, "click_camera", "拍照按钮点击");
    }
    
    public static void logPickPhoto(Context context) {
        StatService.onEvent(context, "pick_photo", "相册按钮点击");
    }
    
    
    //--------------------------------------------------
    //批量下载游戏的统计事件
    //--------------------------------------------------
    public static void logBatchShow(Context context) {
        StatService.onEvent(context, "BatchShow", "批量下载弹窗出现");
    }

    public static void logBatchDismiss(Context context) {
        StatService.onEvent(context, "BatchDismiss", "批量下载弹窗消失");
    }
    
    public static void logBatchDownloadGames(Context context, String packageName) {
        // The package name is the label, so BatchDownloadGames counts are split by package.
        StatService.onEvent(context, "BatchDownloadGames", packageName);
    }
    
    public static void logDeleteClick(Context context) {
        StatService.onEvent(context, "delete_onclick", "包裹删除按钮点击");
    }
    
    public static void logHomeQiangGouClick(Context context) {
        // The limited-time-sale flow is tracked from the home button through back, refresh, start,
        // eligibility check, rules, kudou popup and info-form submit; each step has its own qiang_
        // id except this home entry, which uses hc_qianggou.
        StatService.onEvent(context, "hc_qianggou", "首页限时抢按钮点击");
    }
    
    public static void logQiangBackClick(Context context) {
        StatService.onEvent(context, "qiang_back_click", "限时抢返回按钮点击");
    }
    
    public static void logQiangRefreshClick(Context context) {
        StatService.onEvent(context, "qiang_refresh_click", "限时抢刷新按钮点击");
    }
    
    public static void logQiangStartClick(Context context) {
        StatService.onEvent(context, "qiang_qiang_click", "限时抢开抢按钮点击");
    }
    
    public static void logQiangCheckClick(Context context) {
        StatService.onEvent(context, "qiang_check_click", "限时抢验证资格点击");
    }
    
    public static void logQiangRuleClick(Context context) {
        StatService.onEvent(context, "qiang_rule_click", "限时抢活动规则点击");
    }
    
    public static void logQiangKudouClick(Context context) {
        StatService.onEvent(context, "qiang_kudou_click", "限时抢弹窗获取酷豆点击");
    }
    
    public static void logQiangCommitClick(Context context) {
        StatService.onEvent(context, "qiang_commit_click", "限时抢完善信息页提交按钮点击");
    }
    
    public static void logQiangWeiboShare(Context context) {
        // These three share events are the qiang_ counterparts of share_to_weibo, share_to_pengyou
        // and share_to_weixin, so sale shares stay out of the general share counts.
        StatService.onEvent(context, "qiang_weibo_share", "限时抢分享到新浪微博");
    }
    
    public static void logQiangPengyouShare(Context context) {
        StatService.onEvent(context, "qiang_pengyou_share", "限时抢分享到微信朋友圈");
    }
    
    public static void logQiangWeixinShare(Context context) {
        StatService.onEvent(context, "qiang_weixin_share", "限时抢分享到微信朋友");
    }
    
    //暂停，重新体验
    public static void logGamePauseClick(Context context, String packageName) {
        // Pause and continue clicks take the package name as label, so pauses and resumes are
        // counted per game.
        StatService.onEvent(context, "game_pause_click", packageName);
    }
    public static void logGameContinueClick(Context context, String packageName) {
        StatService.onEvent(context, "game_continue_click", packageName);
    }
}
