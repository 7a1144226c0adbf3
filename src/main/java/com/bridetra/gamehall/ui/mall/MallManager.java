/*
 * Singleton helper for the mall screens that starts the mall and bind-phone activities and tracks
 * the phone-binding status between them. It builds the shared mall dialog with its key handling
 * and bottom-bar listener. It also fills a six-slot product page from a list of MallPropItem,
 * formatting prices through formatCount and using the out-of-stock flag to disable buying.
 */
package com.bridetra.gamehall.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.helper.AppUtils;
import com.bridetra.gamehall.image.ImageLoader;
import com.bridetra.gamehall.ui.BindPhoneActivity;
import com.bridetra.gamehall.ui.base.RoundCornerImageView;
import com.bridetra.gamehall.ui.mall.MallKeys.BindStatus;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class MallManager {
    
	/**
	 * Created on the first getInstance call and kept for the life of the process, so bindStatus is
	 * shared by every caller.
	 */
	private static MallManager instance = null;
	/**
	 * Placeholder image settings shared by every product icon that bindItem sets up.
	 */
	private static DisplayImageOptions imageOptions = ImageLoader.createOptions(R.drawable.kudou);
    /**
     * Starts as INVALID; openBindPhone sets it to BINDING, and setBindStatus lets other code
     * record the outcome.
     */
    private BindStatus bindStatus = BindStatus.INVALID;
    
    public boolean checkAccount(Context context, String packageName) {
        return AppUtils.isPackageInstalled(context, packageName);
    }

    /*
     * 将大数量按照最大单位格式化
     */
    public String formatCount(int count) {
        // Only exact multiples shorten: 30000 gives "3" plus the smaller unit suffix, 200000000
        // gives "2" plus the larger one, 150000000 falls through to "15000" plus the smaller
        // suffix, and 12345, 0 or negatives stay as plain digits.
        String result = "" + count;
        if (((count / 10000000) > 0) && ((count % 100000000) == 0)) {
            result = (count / 100000000) + "\u4ebf";
        } else if (((count / 10000) > 0) && ((count % 10000) == 0)) {
            result = (count / 10000) + "\u4e07";
        }
        return result;
    }
    
    public void setBindStatus(BindStatus value) {
        this.bindStatus = value;
    }

    public BindStatus getBindStatus() {
        return this.bindStatus;
    }
    
    public static MallManager getInstance() {
    	if(instance == null) {
    		instance = new MallManager();
    	}
    	return instance;
    }
    
    public void openMall(Context context, Bundle extras) {
    	if (context != null) {
            Intent intent = new Intent(context, MallActivity.class);
            if (extras != null) {
                intent.putExtras(extras);
            }
            // Reuses an existing mall activity in the task, closing the screens stacked above it,
            // instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }
    
    public void openBindPhone(Context context, Bundle extras) {
    	if (context != null) {
            Intent intent = new Intent(context, BindPhoneActivity.class);
            if (extras != null) {
                intent.putExtras(extras);
            }
            // Recorded before the activity starts, so a screen that resumes later can tell that a
            // binding attempt was made.
            this.bindStatus = BindStatus.BINDING;
            context.startActivity(intent);
        }
    }
    
    public MallDialog createMallDialog(Context context, View.OnClickListener bottomListener) {
        // The bottom-bar listener is attached before the view is handed to the dialog; the same
        // listener serves every page the dialog shows.
        View dialogContent = LayoutInflater.from(context).inflate(R.layout.mall_dialog_layout, null);
        //Shared bottom click listener.
        dialogContent.findViewById(R.id.fl_mdi_bottom_bar).setOnClickListener(bottomListener);

        MallDialog dialog = new MallDialog(context);
        // Window features have to be requested before content is set, so this call must stay ahead
        // of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogContent);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Together with the key listener below, which consumes every key including back, neither
        // outside touches nor keys close the dialog; only code can dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new KeyConsumeListener(this));
        return dialog;
    }
    
    private void bindItem(MallPropItem item, View root, View.OnClickListener buyListener, View.OnClickListener menuListener) {
        if ((item != null) && (root != null)) {
            TextView titleView = (TextView) root.findViewById(R.id.tv_name);
            RoundCornerImageView iconView = (RoundCornerImageView) root.findViewById(R.id.riv_goods);
            TextView priceView = (TextView) root.findViewById(R.id.bt_price);
            View buyButton = root.findViewById(R.id.bt_buy);
            iconView.setDefaultImage(imageOptions);
            // The buy button carries the product id and the row carries the whole item, so shared
            // click listeners can tell which product was tapped from the clicked view's tag.
            buyButton.setTag(item.getPropId());
            priceView.setText(formatCount(item.getKudou()));
            iconView.setImageUrl(item.getPropIcon());
            titleView.setText(item.getPropName());
            root.setTag(item);
            root.setOnClickListener(menuListener);
            // For a sold-out item the sold-out mark is shown and the buy button is greyed and
            // given no listener, so taps on it do nothing.
            if (item.isOut()) {
                View outView = root.findViewById(R.id.iv_out);
                outView.setVisibility(View.VISIBLE);
                buyButton.setOnClickListener(null);
                buyButton.setBackgroundResource(R.drawable.vs_buygoodsbutton_gray1_bg);
                ((TextView) buyButton).setTextColor(Color.parseColor("#666666"));
            } else {
                root.findViewById(R.id.iv_out).setVisibility(View.GONE);
                buyButton.setOnClickListener(buyListener);
            }
        }        
    }
    
    public void bindPage(View root, List<MallPropItem> props, int page, View.OnClickListener buyListener, View.OnClickListener menuListener) {
        if ((root != null) && (props != null)) {
            // six items per page
            int end = (page + 1) * 6;
            int start = page * 6;
            int[] ids = { R.id.rl_horizontal1, R.id.rl_horizontal2, R.id.rl_horizontal3, R.id.rl_horizontal4, R.id.rl_horizontal5, R.id.rl_horizontal6 };

            int i = start;
            while (i < end) {
                View item = root.findViewById(ids[i - start]);
                if (item != null) {
                    // Slots past the end of the list, or holding a null entry, are made invisible;
                    // for 14 props on page 2, slots 3 to 6 are hidden.
                    if(i < props.size()) {                        
                        MallPropItem model = props.get(i);
                        if (model != null) {
                            bindItem(model, item, buyListener, menuListener);
                        } else {
                            item.setVisibility(View.INVISIBLE);
                        }	                    
                    } else {
                        item.setVisibility(View.INVISIBLE);
                    }
                }
                i++;
            }
        }
    }
}
