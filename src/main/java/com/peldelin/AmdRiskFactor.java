/*
 * Shows the risk-factors HTML in a zoomable WebView with a starting scale chosen by screen height.
 * A vertical seek bar, shown and hidden by a button, changes the WebView's default text size. The
 * stored size and bar position are read from the preferences file that AmdAppUtils writes. After
 * the bar is first touched, each change goes through AmdAppUtils and setFontSize applies the new
 * size. The home button and back key open the home screen and finish this one.
 */
package com.peldelin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldelin.customseekbar.VerticalSeekBar;

public class AmdRiskFactor extends Activity implements View.OnClickListener,
		View.OnTouchListener {

	public static final String PREF_NAME = "SelectedFontsize";

	private WebView mRiskFactorRetinaExam = null;
	private WebSettings webSettings = null;
	private Button mRFHomeBtn = null;
	private float mSelectedBodyFontValue = 26;
	private Button mselectFont = null;
	private VerticalSeekBar mSettingFontsize = null;
	private Boolean isSeekBarVisible = false;
	Context mContext = null;
	private RelativeLayout mRelativeLayout = null;
	/**
	 * Replaced in onCreate by the stored position, or by 50 when none is stored.
	 */
	private int mSelectedSeekbarPosition = 0;
	/**
	 * True until onTouch fires on the seek bar; until then, progress changes leave preferences
	 * alone.
	 */
	private boolean isScrollviewFocused = true;
	private TextView riskFactor_title = null;
	private int height;

	/** Called when the activity is first created. */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.riskfactors_screen);
		
		mContext = getApplicationContext();
		
		
		setViews();
		setListeners();
		
		height = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		
		// Screens 480 pixels high or less start at 50 percent, and taller ones at 131 percent.
		if (height <= 480) {
			mRiskFactorRetinaExam.setInitialScale(50);
		} else {
			mRiskFactorRetinaExam.setInitialScale(131);
		}
		
		String text = getString(R.string.riskfactors);

		// The android_res base URL lets the HTML reach app resources by relative paths.
		mRiskFactorRetinaExam.loadDataWithBaseURL("file:///android_res/",
				text, "text/html", "utf-8", null);
		webSettings = mRiskFactorRetinaExam.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		SharedPreferences settings = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		mSelectedBodyFontValue = settings.getFloat("fontSize", 26);
		
		// A stored 0 is skipped, and the WebView keeps its own default size; none of the bands in
		// AmdAppUtils yields 0.
		if (mSelectedBodyFontValue != 0) {
			webSettings.setDefaultFontSize((int) mSelectedBodyFontValue);
		}
		mSelectedSeekbarPosition = settings.getInt("seekbarposition", 50);
		mSettingFontsize.setMax(100);
		// A max of 100 matches the top band in AmdAppUtils. For example, a stored 35 shows the bar
		// at 35 and came with a body size of 28.
		mSettingFontsize.setProgress(mSelectedSeekbarPosition);
		mSettingFontsize
				.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(VerticalSeekBar seekBar,
							int seekbarPos, boolean fromUser) {
						if (!isScrollviewFocused) {
							new AmdAppUtils(mContext, PREF_NAME).setSeekBarPosition(seekbarPos);
							// Rereads the body size just stored and applies it to the WebView.
							setFontSize();
						}
					}

					@Override
					public void onStartTrackingTouch(VerticalSeekBar seekBar) {

					}

					@Override
					public void onStopTrackingTouch(VerticalSeekBar seekBar) {
						

					}
				});

	}

	private void setFont(TextView name, String path) {
		Typeface font = Typeface.createFromAsset(getAssets(), path);
		name.setTypeface(font);
	}

	private void setFontSize() {
		SharedPreferences settings = getApplicationContext()
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		
		mSelectedBodyFontValue = settings.getFloat("fontSize", 26);		
		// Called only after AmdAppUtils has committed, so the value read is the one for the new
		// position.
		webSettings.setDefaultFontSize((int) mSelectedBodyFontValue);

	}

	
	private void setViews() {
		riskFactor_title = (TextView) findViewById(R.id.symptom_heading);
		mRiskFactorRetinaExam = (WebView) findViewById(R.id.riskfactor_retinaexam);
		mRFHomeBtn = (Button) findViewById(R.id.rf_home_btn);
		mSettingFontsize = (VerticalSeekBar) findViewById(R.id.SeekBar01);
		mselectFont = (Button) findViewById(R.id.fontSize);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.textsize_layout);

	}

	private void setListeners() {
		mRFHomeBtn.setOnClickListener(this);
		mselectFont.setOnClickListener(this);
		mSettingFontsize.setOnTouchListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fontSize:
			
			// The flag mirrors the panel's visibility; INVISIBLE keeps the panel's layout space.
			if (!isSeekBarVisible) {
				mRelativeLayout.setVisibility(View.VISIBLE);
				isSeekBarVisible = true;
			} else {
				mRelativeLayout.setVisibility(View.INVISIBLE);
				isSeekBarVisible = false;
			}
		
			break;

		case R.id.rf_home_btn:
			Intent homeIntent = new Intent(this, AmdHome.class);
			startActivity(homeIntent);
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The view fields are cleared and the position is reset only in memory; the stored
		// preferences are not changed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mRiskFactorRetinaExam = null;
			mSettingFontsize = null;
			mRelativeLayout = null;
			mSelectedSeekbarPosition = 0;
			Intent homeIntent = new Intent(this, AmdHome.class);
			startActivity(homeIntent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		isScrollviewFocused = false;
		// Returning false lets the seek bar still handle the touch.
		return false;
	}
}
