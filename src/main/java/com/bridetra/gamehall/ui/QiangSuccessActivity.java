/*
 * A form shown after a successful flash-sale grab that collects a name, a phone number and an
 * address. The prize icon comes from the "prizeicon" extra, or a built-in gift icon when it is
 * absent. The activity id comes from "actid". The submit button starts disabled. Each field has
 * its own text watcher, and a separate listener handles submission. allFieldsFilled and
 * hasWhitespace are the checks that code can call.
 */
package com.bridetra.gamehall.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.mobstat.StatActivity;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.helper.TextStyleUtils;
import com.bridetra.gamehall.image.ImageLoader;
import com.bridetra.gamehall.views.StrokeGradientTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QiangSuccessActivity extends StatActivity {
	/**
	 * 姓名
	 */
	EditText nameField;
	/**
	 * 电话或者手机号码
	 */
	EditText phoneField;
	/**
	 * 地址
	 */
	EditText addressField;
	/**
	 * 提交按钮
	 */
	View submitButton;
	/**
	 * 抢购奖品小图标显示位
	 */
	private ImageView prizeIcon;
	/**
	 * 活动id
	 */
	String actId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qiang_success);

		StrokeGradientTextView textView = (StrokeGradientTextView) findViewById(R.id.header_title);
		TextStyleUtils.setStyledText(textView, "限时抢");

		findViewById(R.id.back).setOnClickListener(new QiangSuccessCloseListener(this));

		/**
		 * 姓名，电话，地址
		 */
		nameField = (EditText) findViewById(R.id.qiangsuccess_name_field);
		phoneField = (EditText) findViewById(R.id.qiangsuccess_mobile_field);
		addressField = (EditText) findViewById(R.id.qiangsuccess_address_field);
		
		prizeIcon = (ImageView) findViewById(R.id.qiangsuccess_prize_icon);

		String icon = null;
		/**
		 * 读取奖品图标和活动id
		 */
		if (getIntent() != null && getIntent().getExtras() != null) {
			icon = getIntent().getExtras().getString("prizeicon");
			// getString yields null when the key is absent, which replaces the "" default.
			actId = getIntent().getExtras().getString("actid");
		}
		if (icon != null) {
			ImageLoader.displayImage(icon, prizeIcon);
		} else {
			prizeIcon.setBackgroundResource(R.drawable.order_giftbag_icon);
		}
		/**
		 * 提交信息
		 */
		submitButton = findViewById(R.id.qiangsuccess_submit_button);
		submitButton.setEnabled(false);
		submitButton.setOnClickListener(new QiangSuccessSubmitListener(this));
		
		
		nameField.addTextChangedListener(new ButtonStateWatcher(this));
		phoneField.addTextChangedListener(new ButtonStateWatcher2(this));
		addressField.addTextChangedListener(new ButtonStateWatcher3(this));
		

	}
	
	/**
	 * Fields are trimmed first, so a field holding only "   " counts as empty. All three must be
	 * non-empty for this to return true.
	 */
	final boolean allFieldsFilled() {
		return !(TextUtils.isEmpty(nameField.getText().toString().trim()) || TextUtils
				.isEmpty(phoneField.getText().toString().trim())
				|| TextUtils.isEmpty(addressField.getText().toString().trim()));
	}


	/**
	 * True as soon as any run of whitespace is found. For example "a b" gives true, while "ab" and
	 * "" give false. Further matches do not change the result.
	 */
	final boolean hasWhitespace(final String input) {
		final String regex = "[\\s]+";
		boolean result = false;
		Matcher matcher = Pattern.compile(regex).matcher(input);
		while (matcher.find()) {
			result = true;
		}

		return result;
	}


}
