/*
 * Shows a full-screen, title-less screen with a small spinner centered over the catlogo drawable.
 * It opens when started with a plain intent. Starting it again with the HIDE_PROGRESS_ACTIVITY
 * extra makes onNewIntent finish it.
 */
package com.cat.gis.mobile.inspect3.core.progress;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cat.gis.mobile.inspect3.R;

public class ProgressBarActivity extends Activity {

	/**
	 * Intent extra key; only its presence is checked, never its value.
	 */
	public static final String HIDE_PROGRESS_ACTIVITY = "HIDE_PROGRESS_ACTIVITY";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Remove notification bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Progress bar
		final ProgressBar progressBar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleSmall);
		// WRAP_CONTENT together with CENTER_IN_PARENT keeps the spinner at its own size in the
		// middle of the layout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(params);
		progressBar.setBackgroundColor(Color.TRANSPARENT);

		RelativeLayout relLayout = new RelativeLayout(this);
		relLayout.setBackgroundResource(R.drawable.catlogo);
		relLayout.addView(progressBar);

		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		setContentView(relLayout);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		// An intent that reaches this running instance either closes it or is passed on unchanged.
		if (intent.hasExtra(HIDE_PROGRESS_ACTIVITY)) {
			finish();
			// Zero animations make the screen disappear without a transition.
			overridePendingTransition(0, 0);
		} else {
			super.onNewIntent(intent);
		}
	}

}
