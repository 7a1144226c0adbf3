/*
 * Renders the rules, description and prize strip of the activity detail page. ActivityDetail sets
 * the two texts and passes the parsed prize list to showPrizes. Prize views are kept in prizeViews
 * and reused across calls, so the horizontal strip grows only when a longer list arrives. Clicking
 * either arrow image opens or closes its text.
 */
package com.bridetra.gamehall.ui.actcenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.image.ImageLoader;
import com.bridetra.gamehall.ui.base.RoundCornerImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class PrizeSection implements View.OnClickListener {
    /**
     * Placeholder options for prize icons, built once per class load.
     */
    private static DisplayImageOptions imageOptions;
    private Activity activity = null;
    private TextView rulesView = null;
    private TextView descriptionView = null;
    private ImageView rulesToggle = null;
    private ImageView descriptionToggle = null;
    private LinearLayout prizeContainer = null;
    /**
     * Every prize view inflated so far, in container order; the list never shrinks, and surplus
     * views are hidden instead.
     */
    private ArrayList<View> prizeViews = null;
    private TextView noPrizeView = null;
    private HorizontalScrollView prizeScroll = null;

    public PrizeSection(Activity activity, View v) {
        this.activity = activity;
        prizeViews = new ArrayList<View>();
        bindViews(v);
    }

    static {
        imageOptions = ImageLoader
                .createOptions(R.drawable.default_gameicon_small);
    }

    /**
     * Example: 5 prizes inflate 5 views. A later call with 3 reuses the first 3 and hides the
     * other 2, and a call with 6 then reuses all 5 and inflates 1. marginLeft applies only to
     * newly inflated views.
     */
    public void showPrizes(List<PrizeItem> prizes, int marginLeft) {
        if ((prizes != null) && (prizes.size() > 0)) {
            if (prizeScroll != null) {
                prizeScroll.setVisibility(View.VISIBLE);
            }
            int size = prizes.size();
            int i = 0;
            // reuse already inflated prize views, inflate more when needed
            while (i < size) {
                View view = null;
                if (i < prizeViews.size()) {
                    view = prizeViews.get(i);
                    view.setVisibility(View.VISIBLE);
                } else {
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    view = inflater.inflate(R.layout.prize_item, null);
                    prizeContainer.addView(view);
                    prizeViews.add(view);
                    // The params are read after addView. Inflating with a null parent leaves the
                    // view without layout params, and addView gives it the LinearLayout's
                    // defaults, so the cast and the margin change work.
                    LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) view.getLayoutParams();
                    layout.leftMargin = marginLeft;
                    view.setLayoutParams(layout);
                }
                PrizeItem item = prizes.get(i);
                View prizeContainer = view.findViewById(R.id.prize_icon);
                RoundCornerImageView iconView = (RoundCornerImageView) prizeContainer;
                iconView.setDefaultImage(imageOptions);
                iconView.setImageUrl(item.getIconUrl());
                iconView.setClickable(true);
                iconView.setOnClickListener(this);
                // The icon's tag carries the prize id.
                iconView.setTag(item.getPrizeId());
                i += 1;
            }
            // hide views left over from a longer prize list
            if (size < prizeViews.size()) {
                i = size;
                while (i < prizeViews.size()) {
                    prizeViews.get(i).setVisibility(View.GONE);
                    i += 1;
                }
            }
        } else {
            // A null or empty list hides both the strip and the no-prize text.
            hidePrizes();
        }
    }

    public void hidePrizes() {
        if (noPrizeView != null) {
            noPrizeView.setVisibility(View.GONE);
        }
        if (prizeScroll != null) {
            prizeScroll.setVisibility(View.GONE);
        }
    }

    /**
     * Null keeps the current text.
     */
    public void setDescription(String text) {
        if (text != null) {
            descriptionView.setText(text);
        }
    }

    public void setRules(String text) {
        if (text != null) {
            rulesView.setText(text);
        }
    }

    /**
     * Only the two arrow images get this listener here.
     */
    private void bindViews(View v) {
        prizeContainer = (LinearLayout) v.findViewById(R.id.prize_container);
        descriptionView = (TextView) v.findViewById(R.id.activity_description);
        rulesView = (TextView) v.findViewById(R.id.rules);

        descriptionToggle = (ImageView) v
                .findViewById(R.id.show_activity_description);
        rulesToggle = (ImageView) v.findViewById(R.id.show_rules);

        rulesToggle.setOnClickListener(this);
        descriptionToggle.setOnClickListener(this);
        noPrizeView = (TextView) v.findViewById(R.id.no_prize);
        prizeScroll = (HorizontalScrollView) v.findViewById(R.id.prize_scroll);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int defRes;
        // Each section toggles: visible becomes GONE with a left arrow, and any other state
        // becomes VISIBLE with a down arrow.
        if (id == R.id.upgrade_des_title || id == R.id.show_rules) {
            if (rulesView.getVisibility() != View.VISIBLE) {
                rulesView.setVisibility(View.VISIBLE);
                defRes = R.drawable.uniform_arrow_down;
            } else {
                rulesView.setVisibility(View.GONE);
                defRes = R.drawable.uniform_arrow_left;
            }
            rulesToggle.setImageResource(defRes);
        } else if (id == R.id.upgrade_prize_title || id == R.id.show_activity_description) {
            if (descriptionView.getVisibility() != View.VISIBLE) {
                descriptionView.setVisibility(View.VISIBLE);
                defRes = R.drawable.uniform_arrow_down;
            } else {
                descriptionView.setVisibility(View.GONE);
                defRes = R.drawable.uniform_arrow_left;
            }
            descriptionToggle.setImageResource(defRes);
        }

    }
}
