/*
 * Shows the mall: a grid of props loaded page by page from the server, a balance line and a
 * marquee tip, with dialogs for buying, phone binding and downloading. Network replies arrive in
 * onNetSuccess and onNetError and are posted to MallHandler, which calls onListLoaded or
 * onBuyResult on the main thread. The companion listeners and receivers share this class's
 * package-private fields. selectedItem marks which slot a buy reply, download callback or package
 * change applies to, and dialog holds the single open mall dialog. Receivers are registered in
 * onCreate and unregistered in onDestroy.
 */
package com.bridetra.gamehall.ui.mall;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.broadcast.AllUserBoradcastReceiver;
import com.bridetra.gamehall.callback.ContextClickListener;
import com.bridetra.gamehall.callback.ShareCallback;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.helper.TextStyleUtils;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.stats.StatEvents;
import com.bridetra.gamehall.ui.ToastUtil;
import com.bridetra.gamehall.ui.actcenter.ActivityCenterManager;
import com.bridetra.gamehall.ui.base.NetBaseActivity;
import com.bridetra.gamehall.ui.base.RetryLoadView;
import com.bridetra.gamehall.ui.mall.MallKeys.BindStatus;
import com.bridetra.gamehall.ui.mypackage.PackageNavigator;
import com.bridetra.gamehall.ui.mypackage.PrizeDialog;
import com.bridetra.gamehall.views.MarqueeTextView;
import com.bridetra.gamehall.views.StrokeGradientTextView;

import java.util.ArrayList;
import java.util.List;

public class MallActivity extends NetBaseActivity implements View.OnClickListener, ShareCallback
{
    // View容器
    private View listContainer = null;   // 商城项目容器
    /**
     * Set by BuyClickListener and MallHandler before a buy request. Cleared when the dialog is
     * dismissed or the buy reply carries error 1035.
     */
    View selectedItem = null; // 选中的商城项目
    private MarqueeTextView marqueeText = null; // 跑马灯
    private TextView balanceText = null; // 当前余额

    // View、数据及数据适配器
    MallPropsResult mallData = null; // 商城物品数据
    MallPagerAdapter pagerAdapter = null; // 适配器
    /**
     * At most one is open: showWaitDialog and showBindDialog dismiss the old dialog before
     * creating a new one.
     */
    MallDialog dialog = null;   // 选中物品对话框
    PrizeDialog itemMenu = null; // 我的物品详情

    // View辅助对象
    View overlayView = null; // 引导层
    ProgressViewHolder progressController = null; // 进度条控制
    private PhoneBindTip stateStore = null;  // 状态控制

    // 集合及临时变量、参数等
    private int page = 1; // 当前页码
    /**
     * Id of the list request in flight; -1 means none, and it is reset to -1 only when a list
     * response or list error arrives.
     */
    private int requestId = -1;
    /**
     * Once set, by an empty reply or one whose count is not a multiple of six, requestMallData
     * sends nothing more.
     */
    private boolean noMorePages = false; // 没有更多翻页

    // 系统资源
    SharedPreferences prefs = null;
    private AllUserBoradcastReceiver userBroadcastReceiver;

    /**
     * Set by PackageChangeReceiver when the selected item's package is added or removed.
     */
    boolean packageInstalled = false;
    /**
     * Pages in display order, shared by reference with the adapter; MallHandler reads it with
     * index / 6.
     */
    ArrayList<View> pageViews = null; // 翻页用的View集合

    // 常量
    private final int loadWhat = 11400;
    private final int buyWhat = 11401;

    // 界面View初始化
    private void initHeader()
    {
        // Both title buttons are routed to this activity's onClick, which tells them apart by view
        // id.
        View header = findViewById(R.id.head_layout);
        View back = header.findViewById(R.id.title_back_btn);
        back.setOnClickListener(this);
        back.setBackgroundResource(R.drawable.bg_back_btn_selector);

        TextView textBack = (TextView)back;
        textBack.setText(R.string.back_btn);

        TextView textMy = (TextView)header.findViewById(R.id.title_mypack_btn);
        textMy.setOnClickListener(this);
        textMy.setBackgroundResource(R.drawable.bg_back_btn_selector);

        textMy.setText(R.string.package_detail);

        StrokeGradientTextView mTitleShadow = (StrokeGradientTextView) header.findViewById(R.id.title_shadow);
        TextStyleUtils.setStyledText(mTitleShadow, getString(R.string.page_title_mall));

        header.setBackgroundResource(R.drawable.main_header_bg_new);
    }

    // 界面View初始化
    private View panelView = null;
    private RetryLoadView panel = null;

    /**
     * The list container stays hidden until onListLoaded receives a reply, and the retry panel's
     * tap reruns onReLoginSuccess.
     */
    private void initViews()
    {
        panelView = findViewById(R.id.panel);
        panel = new RetryLoadView(panelView);
        panel.setClickListener(reloadListener);

        View container = findViewById(R.id.list_container);
        viewPager = (ViewPager)container.findViewById(R.id.page);
        marqueeText = (MarqueeTextView)container.findViewById(R.id.tips_container);
        balanceText = (TextView)container.findViewById(R.id.balance);
        marqueeText.setOnClickListener(this);
        marqueeText.setClickable(true);

        listContainer = container;
        listContainer.setVisibility(View.GONE);

        // Overlay view for the first running
        overlayView = findViewById(R.id.overlay);
    }

    // 开启/关闭网络视图
    private void setPanelVisible(boolean on)
    {
        panel.showContent(on);
    }

    // 商城物品分页视图控制
    private ViewPager viewPager = null;

    /**
     * Marks the selected slot as taken. The item is flagged out whatever the value of success;
     * success only chooses whether the taken mark shows or the new mark stays. The buy button and
     * the slot lose their click listeners and the button turns gray, so the item cannot be bought
     * again from this page.
     */
    public void updateSelectedItem(boolean success)
    {
        if (selectedItem != null)
        {
            // 更新已领取标记
            MallPropItem item = (MallPropItem)selectedItem.getTag();
            if (item != null)
            {
                item.setIsOut(true);
            }

            // 更新新物品标记状态
            selectedItem.findViewById(R.id.new_flag).setVisibility(success ? View.GONE : View.VISIBLE);

            // 更新已领取标记状态
            selectedItem.findViewById(R.id.iv_out).setVisibility(success ? View.VISIBLE : View.GONE);

            // 更新按钮状态
            selectedItem.findViewById(R.id.bt_buy).setOnClickListener(null);
            selectedItem.findViewById(R.id.bt_buy).setBackgroundResource(R.drawable.bg_gray_btn_selector);
            ((TextView)selectedItem.findViewById(R.id.bt_buy)).setTextColor(Color.parseColor("#666666"));

            // 取消项目的点击事件
            selectedItem.setOnClickListener(null);
        }
    }

    private void clearItemView(View view)
    {
    }

    // 显示物品领取及跳转下载页
    private void showBuyDialog(View view)
    {
        if (view != null)
        {
            progressController.setRootView(view);
            dialog.showChild(R.id.dialog_buy);
            dialog.setBottomVisible(true);
            dialog.setTitleRes(R.string.activity_info);
            dialog.setIconVisible(true);
            dialog.setOnDismissListener(dismissListener);
            dialog.setOnKeyListener(keyListener);
            dialog.findViewById(R.id.download_ok).setOnClickListener(this);
            dialog.findViewById(R.id.tv_downloadtip).setOnClickListener(installClickListener);

            if (selectedItem != null)
            {
                MallPropItem item = (MallPropItem)selectedItem.getTag();
                progressController.warnIfNull(item);
            }
            else
            {
                logError("mViewBuying is NULL!!");
            }
        }
    }

    // 显示领取虚拟币物品提示
    private void fillBindDialog(View view, String phone)
    {
        if (view != null)
        {
            stateStore.setRootView(view);
            stateStore.showPhone(phone);

            dialog.showChild(R.id.dialog_bind);
            dialog.setBottomVisible(true);
            dialog.setTitleRes(R.string.activity_info);
            dialog.setIconVisible(true);
            dialog.setOnDismissListener(dismissListener);
            dialog.setOnKeyListener(keyListener);
            dialog.findViewById(R.id.bind_ok).setOnClickListener(this);
        }
    }

    // 转向绑定手机
    private void showPromptDialog(View view)
    {
        // Cancel the dialog
        dismissDialog();

        // Prompt the user to bind
        Bundle bundle = new Bundle();
        bundle.putString("show_prompt", getString(R.string.need_bind));
        MallManager.getInstance().openBindPhone(this, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 读取配置信息
        prefs = getSharedPreferences("mall_config", MODE_PRIVATE);

        setContentView(R.layout.mall);

        pageViews = new ArrayList<View>();
        pagerAdapter = new MallPagerAdapter();

        stateStore = new PhoneBindTip();
        progressController = new ProgressViewHolder();

        // 界面初始化
        initHeader();
        initViews();

        // This must come after initViews, which is where viewPager is found.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new MallPageChangeListener(this));

        userBroadcastReceiver = new AllUserBoradcastReceiver();
        userBroadcastReceiver.setListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bridetra.gamehall.broadcast.from.server");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(
                userBroadcastReceiver, filter);

        // Download callbacks and package changes for the item in the dialog; unregistered in
        // onDestroy.
        registerReceiver(downloadReceiver, new IntentFilter("com.bridetra.gamehall.download.callback"));
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data uri, and the filter matches them only when this
        // scheme is listed.
        packageFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packageFilter);

        // 请求商城数据
        onReLoginSuccess();
    }

    /**
     * Called on start, on reload and when the pager reaches its last page, so this guard keeps
     * repeated swipes from sending the same page twice.
     */
    final void requestMallData()
    {
        //避免重复发送请求
        if (requestId < 0 && noMorePages == false)
        {
            requestId = NetRequestManager.getInstance().queryTaskById(page, getNetListener());
        }
    }

    @Override
    protected void onReLoginSuccess()
    {
        super.onReLoginSuccess();

        // 网络异常
        if (!NetworkProxy.isNetworkAvailable(this))
        {
            panel.showContent(false);
            ToastUtil.showToast(this, getString(R.string.activity_connect_error));
        }
        else
        {
            requestMallData();
        }
    }

    /**
     * Built during construction on the main thread, so its messages are handled on the main
     * thread, where the views may be changed.
     */
    Handler handler = new MallHandler(this);

    @Override
    protected void onNetSuccess(int requestCode, BaseResult data)
    {
        super.onNetSuccess(requestCode, data);

        Message message = null;

        // A reply with code 1400 is a list page and clears the in-flight id before its data goes
        // to MallHandler; code 1401 goes as a buy reply. Other codes are not handled here.
        if (requestCode == 1400)
        {
            requestId = -1;
            message = handler.obtainMessage(loadWhat);
            message.obj = data;
        }
        else if (requestCode == 1401)
        {
            message = handler.obtainMessage(buyWhat);
            message.obj = data;
        }

        if (message != null)
        {
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onNetError(int requestCode, int errCode, String errMsg)
    {
        super.onNetError(requestCode, errCode, errMsg);

        // Any non-empty error text is shown first, whichever request failed.
        if (errMsg != null && !errMsg.equals(""))
        {
            ToastUtil.showToast(this, errMsg);
        }

        // A list error frees the request guard so a retry can resend the same page, and shows the
        // retry panel.
        if (requestCode == 1400)
        {
            requestId = -1;
            setPanelVisible(false);
        }
        else if (requestCode == 1401)
        {
            // A buy error closes the wait dialog. Error code 1036 marks the selected slot as
            // taken, 1035 forgets the selection, and any other code shows errMsg.
            dismissDialog();
            if (1036 == errCode)
            {
                // 已领取
                ToastUtil.showToast(this, getString(R.string.name_bought_tips));

                // 更新按钮状态为已领取
                updateSelectedItem(true);
            }
            else if (1035 == errCode)
            {
                // 无效
                selectedItem = null;
                ToastUtil.showToast(this, getString(R.string.buy_invalid));
            }
            else
            {
                ToastUtil.showToast(this, errMsg);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // A new intent to the running activity triggers the same reload as a relogin.
        onReLoginSuccess();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // 更新绑定状态
        String phone = UserSession.getInstance().getPhone();

        // This completes a phone binding started elsewhere. An empty phone in the session means
        // binding failed and sets UNBOUND; a phone sets BOUND and shows the number in a fresh bind
        // dialog. Other bind states do nothing here.
        if (MallManager.getInstance().getBindStatus() == BindStatus.BINDING)
        {
            if (phone == null || phone.equals(""))
            {
                // 未绑
                MallManager.getInstance().setBindStatus(BindStatus.UNBOUND);
                ToastUtil.showToast(this, getString(R.string.bind_failed));
            }
            else
            {
                // 绑定成功
                // 修改状态
                MallManager.getInstance().setBindStatus(BindStatus.BOUND);

                // 显示绑定手机
                showBindDialog(phone);
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // All three receivers registered in onCreate are unregistered. Any exception is printed,
        // and super.onDestroy still runs.
        try
        {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(
                    userBroadcastReceiver);
            unregisterReceiver(downloadReceiver);
            unregisterReceiver(packageReceiver);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View view)
    {
        // When the overlay is visible, any of the wired taps, header, marquee or dialog OK, only
        // hides it.
        if (overlayView.getVisibility() == View.VISIBLE) {
            overlayView.setVisibility(View.GONE);
        } else {
            int i = view.getId();
            if (i == R.id.title_back_btn)
            {
                finish();
            }
            else if (i == R.id.title_mypack_btn || i == R.id.bind_ok || i == R.id.download_ok)
            {
                if (i == R.id.title_mypack_btn) {
                    StatEvents.logMallGoPackClick(this);
                } else {
                    StatEvents.logMallPackClick(this);
                }

                PackageNavigator.getInstance().startMyPackageActivity(this, null);
                finish();
            }
            else if (i == R.id.tips_container) {
                ActivityCenterManager.getInstance().open(this, null);
            }
        }
    }

    /**
     * Replaces any open dialog with a new one showing the given number in the bind view; used when
     * onResume finds binding completed.
     */
    private void showBindDialog(String mobile)
    {
        // 关闭之前打开的dialog
        dismissDialog();

        // 显示绑定提示
        dialog = MallManager.getInstance().createMallDialog(this, dialogCloseListener);
        View view = dialog.showChild(R.id.dialog_bind);
        clearItemView(view);
        dialog.setTitleRes(R.string.activity_info);
        dialog.setBottomVisible(true);
        dialog.setIconVisible(true);
        fillBindDialog(view, mobile);

        // 显示dialog
        dialog.show();
    }

    /**
     * Replaces any open dialog with a wait view that has no title. The buy reply later turns this
     * same dialog object into the buy or bind view in onBuyResult.
     */
    final void showWaitDialog()
    {
        // 关闭之前打开的dialog
        dismissDialog();

        dialog = MallManager.getInstance().createMallDialog(this, dialogCloseListener);

        // 显示等待
        View view = dialog.showChild(R.id.dialog_wait);
        clearItemView(view);
        dialog.setTitle(null);
        dialog.setBottomVisible(false);
        dialog.setIconVisible(false);

        dialog.show();
    }

    /**
     * Clearing the field matters: onBuyResult skips its dialog steps when dialog is null, so a buy
     * reply after a close only updates the balance.
     */
    final void dismissDialog()
    {
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Turns one list reply into pages of six items each and appends them after the pages already
     * shown.
     */
    void onListLoaded(MallPropsResult data) {
        if (data != null)
        {
            List<MallPropItem> items = data.getProps();
            if (items != null && !items.isEmpty())
            {
                View view;

                // Rounds up: 14 items give 14 / 6 + 1 = 3 pages, while 12 items give exactly 2.
                int pages = items.size() % 6 == 0 ? items.size() / 6 : items.size() / 6 + 1;

                // A partly filled last page, such as 2 items when 14 arrive, marks the end, so
                // later swipes send no request.
                if (items.size() % 6 != 0) noMorePages = true;

                for (int i = 0; i < pages; i++)
                {
                    view = LayoutInflater.from(this).inflate(R.layout.mall_list, null);
                    MallManager.getInstance().bindPage(view, items, i, buyClickListener, menuClickListener);
                    pageViews.add(view);
                }

                // The adapter keeps the same list, so passing it again and notifying makes the
                // pager pick up the appended pages.
                pagerAdapter.setPages(pageViews);
                pagerAdapter.notifyDataSetChanged();

                // 集合中没有值的时候指定为请求拿到的值
                if (mallData == null)
                {
                    mallData = data;
                }
                else
                {
                    // 把数据加到总集合中
                    (mallData.getProps()).addAll(data.getProps());
                }
            }
            else
            {
                noMorePages = true;
            }

            // Any non-null reply, even an empty one, shows the content, refreshes the balance from
            // the session and moves to the next page number.
            setPanelVisible(true);

            listContainer.setVisibility(View.VISIBLE);

            balanceText.setText("" + UserSession.getInstance().getKudou());

            page++;
        }
        else
        {
            // A null reply shows the retry panel and leaves page unchanged.
            setPanelVisible(false);
        }
    }

    /**
     * Applies a buy reply: the balance is updated on screen and in the session first. If the wait
     * dialog is still open and a slot is selected, the bought name is shown, taken from the reply
     * or else from the item. Items of prop type 1 then get the buy and download view; for other
     * items, no phone closes the dialog and opens phone binding, and a phone shows the bind view
     * with that number.
     */
    void onBuyResult(PurchaseResult result) {
        balanceText.setText("" + result.getKudou());

        // 同步余额
        UserSession.getInstance().setKudou(result.getKudou());

        // 更新用户状态
        if (dialog != null)
        {
            // 读取账户信息
            String phone = UserSession.getInstance().getPhone();

            // 显示完购买之后的绑定手机或者下载
            if (selectedItem != null) {
                MallPropItem obj = (MallPropItem) selectedItem.getTag();

                String fmt = getString(R.string.name_bought);
                fmt = String.format(fmt, result.getPropName() == null ? obj.getPropName() : result.getPropName());
                ToastUtil.showToast(this, fmt);

                if (obj.getPropType() == 1) {
                    showBuyDialog(dialog.getChildView(R.id.dialog_buy));
                } else {
                    // 未绑定 转向绑定手机
                    if (phone == null || phone.equals("")) {
                        showPromptDialog(null);
                    } else {
                        // 已绑定 显示绑定手机
                        fillBindDialog(dialog.getChildView(R.id.dialog_bind), phone);

                    }
                }
            } else {
                // With no selected slot, for example after the dismiss listener cleared it, the
                // dialog is just closed.
                dismissDialog();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a touch down is consumed, so the gesture that hides the overlay does nothing else.
        if (event.getAction() == MotionEvent.ACTION_DOWN && overlayView.getVisibility() == View.VISIBLE) {
            overlayView.setVisibility(View.GONE);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the overlay shows, the first key press, including back, only hides it and does not
        // leave the activity.
        if (event.getAction() == KeyEvent.ACTION_DOWN && overlayView.getVisibility() == View.VISIBLE) {
            overlayView.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The marquee shows desc, and its tap now opens a ContextClickListener built from formatString
     * and title in place of the activity center.
     */
    @Override
    public void onResult(String desc, String formatString, String title) {
        marqueeText.setText(desc);
        marqueeText.setOnClickListener(new ContextClickListener(this, formatString, title));
    }

    /**
     * These are created during field initialization and only store the activity; they read its
     * fields when they are called, after onCreate has filled them.
     */
    private View.OnClickListener buyClickListener = new BuyClickListener(this);

    private View.OnClickListener menuClickListener = new ItemMenuClickListener(this);
    private View.OnClickListener dialogCloseListener = new DialogCloseListener(this);
    private DialogInterface.OnDismissListener dismissListener = new FirstRunDismissListener(this);

    private View.OnClickListener installClickListener = new InstallClickListener(MallActivity.this);

    private BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);
    private DownloadCallbackReceiver downloadReceiver = new DownloadCallbackReceiver(this);

    private View.OnClickListener reloadListener = new ReloadClickListener(this);

    private DialogInterface.OnKeyListener keyListener = new KeyIgnoreListener(this);
}
