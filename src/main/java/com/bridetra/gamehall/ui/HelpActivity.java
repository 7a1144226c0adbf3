/*
 * Shows the help layout with a styled title taken from a string resource, and closes itself when
 * the back control is tapped.
 */
package com.bridetra.gamehall.ui;

import android.os.Bundle;
import android.view.View;

import com.baidu.mobstat.StatActivity;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.helper.TextStyleUtils;
import com.bridetra.gamehall.views.StrokeGradientTextView;

public class HelpActivity extends StatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_main);
        StrokeGradientTextView view = (StrokeGradientTextView) findViewById(R.id.title_text);
        TextStyleUtils.setStyledText(view, getString(R.string.tips_title));
        findViewById(R.id.nav_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only nav_back is registered with this listener, so no other id reaches here.
        if (v.getId() == R.id.nav_back) {
            finish();
        }
    }
}
