/*
 * Wraps a dialog whose layout holds a title, an icon, a bottom bar and a frame of alternative
 * pages. setContentView must be called first: it indexes the frame's children by id and hides them
 * all. After that, showChild switches which single page is visible. The overridden findViewById
 * then searches only inside that page.
 */
package com.bridetra.gamehall.ui.mall;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.helper.TextStyleUtils;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class MallDialog extends Dialog {

    /**
     * Page views keyed by their view id; if two children share an id, the later child replaces the
     * earlier one in the map.
     */
    private HashMap<Integer, View> childViews = new HashMap<Integer, View>();

    /**
     * The one page made visible by the last successful showChild; null until then.
     */
    private View currentView = null;
    private TextView titleView = null;
    private View bottomView = null;
    private ImageView iconView = null;

    public MallDialog(Context context) {
        super(context);
    }

    @Override
    public void setContentView(View rootView) {
        super.setContentView(rootView);
        this.childViews.clear();
        this.initChildViews(rootView);
        // Looks up through rootView rather than this.findViewById, because the override below
        // searches only currentView, which is still null at this point.
        this.titleView = (TextView) rootView.findViewById(R.id.tv_mdi_title);
        TextStyleUtils.applyGoldGradient(this.titleView);
        this.iconView = (ImageView) rootView.findViewById(R.id.iv_mdi_icon);
        this.bottomView = rootView.findViewById(R.id.fl_mdi_bottom_bar);
    }

    public void setIconVisible(boolean display) {
        if (this.iconView != null) {
            this.iconView.setVisibility(display ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setTitleRes(int id) {
        if (this.titleView != null) {
            this.titleView.setText(id);
        }
    }

    public void setTitle(String value) {
        if (this.titleView != null) {
            this.titleView.setText(value);
        }
    }
    
    public void setBottomVisible(boolean visible) {
        if (this.bottomView != null) {
            this.bottomView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void initChildViews(View rootView) {
        if (rootView != null) {
            FrameLayout container = (FrameLayout) rootView.findViewById(R.id.fb_mdi_views);
            for (int i = 0; i < container.getChildCount(); i++) {
                View childView = container.getChildAt(i);
                if (childView != null) {
                    int id = childView.getId();
                    this.childViews.put(id, childView);
                    childView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Restricts lookups to the visible page, so ids in the title or bottom bar are not found this
     * way and every call before showChild returns null.
     */
    @Override
    public View findViewById(int id) {
        return this.currentView != null ? this.currentView.findViewById(id) : null;
    }

    public View getChildView(int id) {
        return this.childViews != null ? this.childViews.get(id) : null;
    }

    /**
     * An id that is not a known page returns null and leaves the current page shown; a known id
     * hides the old page before showing the new one.
     */
    public View showChild(int id) {
        View newView = null;
        if (this.childViews.containsKey(id)) {
            if (this.currentView != null) {
                this.currentView.setVisibility(View.GONE);
            }
            newView = this.childViews.get(id);
            this.currentView = newView;
            this.currentView.setVisibility(View.VISIBLE);
        }
        return newView;
    }
}
