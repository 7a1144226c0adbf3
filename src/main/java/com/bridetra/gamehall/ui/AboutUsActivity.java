/*
 * Shows the about screen with a styled title and the app version, and turns taps on the phone and
 * email views into a dialer or a view intent.
 */
package com.bridetra.gamehall.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.baidu.mobstat.StatActivity;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.helper.AppUtils;
import com.bridetra.gamehall.helper.TextStyleUtils;
import com.bridetra.gamehall.views.StrokeGradientTextView;

import java.util.List;

public class AboutUsActivity extends StatActivity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		
		String title = "关于";
		TextStyleUtils.setStyledText((StrokeGradientTextView) findViewById(R.id.top_title), title);

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.about_tel).setOnClickListener(this);

		findViewById(R.id.about_email).setOnClickListener(this);

		TextView container = (TextView) findViewById(R.id.about_version);
		
	    
		String strTip = getResources().getString(R.string.about_version);
		// The version label is the about_version string followed directly by
		// AppUtils.getVersionName, with no separator added here.
		container.setText(strTip+AppUtils.getVersionName(this));
	
	}
	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back:
			this.finish();

			return;
		case R.id.about_tel: {
			TextView tv = (TextView) findViewById(R.id.about_tel);
			// The number comes from the tapped view's own text, so changing that layout text
			// changes what is dialed; blank text does nothing.
			String phoneNum = tv.getText().toString();
			if (phoneNum.trim().length() == 0) {
				return;
			}
			// ACTION_DIAL only fills in the dialer; the user still has to place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + phoneNum));
			startActivity(intent);
			return;

		}

		case R.id.about_email: {

			String activityAction = "android.intent.action.VIEW";
			Uri uri = Uri.parse(getString(R.string.feedback_uri));

			Intent intent = new Intent(activityAction, uri);
			// resolveActivity returns the system chooser when several apps handle the URI and none
			// is set as default.
			ResolveInfo ri = getPackageManager().resolveActivity(intent, 0);
			List<ResolveInfo> rl = null;
			// When the system chooser would be shown, prefer a system app instead.
			if (ri != null && ri.activityInfo != null
					&& ri.activityInfo.packageName.equals("android")
					&& ri.activityInfo.name
							.equals("com.android.internal.app.ResolverActivity")) {
				rl = getPackageManager().queryIntentActivities(intent,
						PackageManager.MATCH_DEFAULT_ONLY);
			}
			if (rl != null) {
				for (ResolveInfo r : rl) {
					String tempName = r.activityInfo.packageName + "/"
							+ r.activityInfo.name;
					// The first system app in the query order wins; if none is a system app, the
					// intent keeps no explicit class and the chooser still appears.
					if ((r.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
						intent.setClassName(r.activityInfo.packageName,
								r.activityInfo.name);
						break;
					}
				}
			}
			// If nothing resolved, ri is null and nothing is opened.
			if (ri != null) {
				startActivity(intent);
			}
		}
			break;

		default:
			break;
		}

	}
}
