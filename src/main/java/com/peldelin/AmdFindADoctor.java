/*
 * Shows the find-a-doctor HTML in a WebView and lets the user change its text size with a vertical
 * seek bar that a button shows and hides. The bar's position and the body size come from the same
 * preferences file that AmdAppUtils writes. Once the bar has been touched, each progress change
 * goes through AmdAppUtils, and then setFontSize rereads and applies the new size. The home button
 * and the back key both open the home screen and finish this one.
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

public class AmdFindADoctor extends Activity implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Must match the name AmdAppUtils is given and the one AmdRiskFactor reads, so that all
	 * screens share one stored size.
	 */
	public static final String PREF_NAME = "SelectedFontsize";

	private WebView mFindaDoctor = null;
	private WebSettings webSettings = null;
	private TextView mFindDoctorTitle = null;
	private Button mFindHomeBtn = null;
	private Button mselectFont = null;

	private float mSelectedBodyFontValue = 26;
	private VerticalSeekBar mSettingFontsize = null;
	private Context mContext = null;
	private Boolean isSeekBarVisible = false;
	/**
	 * With nothing stored, the bar starts at 50. That falls in the 41 to 50 band, whose body size
	 * of 26 is also the fallback font size here.
	 */
	private int mSelectedSeekbarPosition = 50;
	/**
	 * Stays true until the seek bar is first touched, so progress changes before any touch do not
	 * write preferences; nothing sets it back to true.
	 */
	private boolean isScrollviewFocused = true;
	private RelativeLayout mRelativeLayout;
	private int height = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findadoctor_screen);
		
		mContext = getApplicationContext();
		
		setViews();
		setListeners();
	
		height = getWindow().getWindowManager().getDefaultDisplay().getHeight(); 
		
		String text = getString(R.string.findadoctor);

		// The android_res base URL lets the HTML refer to app resources by relative paths.
		mFindaDoctor.loadDataWithBaseURL("file:///android_res/", text, "text/html", "utf-8", null);
		webSettings = mFindaDoctor.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		mFindaDoctor.setInitialScale(20);

		SharedPreferences settings = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		mSelectedBodyFontValue = settings.getFloat("fontSize", 26);		
		// The float is cut to an int; every size AmdAppUtils stores is a whole number, so nothing
		// is lost.
		webSettings.setDefaultFontSize((int) mSelectedBodyFontValue);
		this.mSelectedSeekbarPosition = settings.getInt("seekbarposition", 50);

		setFont(mFindDoctorTitle, "fonts/SWANSE_B.TTF");
		mSettingFontsize.setMax(100);
		mSettingFontsize.setProgress(mSelectedSeekbarPosition);

		mSettingFontsize
				.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(VerticalSeekBar seekBar,
							int seekbarPos, boolean fromUser) {
						if (!isScrollviewFocused) {
							// A new helper is made for each change, and it commits on every call,
							// so one drag writes many times.
							new AmdAppUtils(mContext, PREF_NAME).setSeekBarPosition(seekbarPos);
							// Rereads the body size that AmdAppUtils has just committed and
							// applies it.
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
		webSettings.setDefaultFontSize((int) mSelectedBodyFontValue);

	}

	private void setViews() {
		// Find a Doctor screen
		mFindaDoctor = (WebView) findViewById(R.id.findadoctor);
		mFindHomeBtn = (Button) findViewById(R.id.find_home_btn);
		mSettingFontsize = (VerticalSeekBar) findViewById(R.id.SeekBar01);
		mselectFont = (Button) findViewById(R.id.fontSize);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.textsize_layout);
		mFindDoctorTitle = (TextView) findViewById(R.id.finddoctortext);
	}

	private void setListeners() {
		mselectFont.setOnClickListener(this);
		mFindHomeBtn.setOnClickListener(this);
		mSettingFontsize.setOnTouchListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_home_btn:
			Intent homeIntent = new Intent(this, AmdHome.class);
			startActivity(homeIntent);
			finish();
			break;

		case R.id.fontSize:
			// INVISIBLE hides the panel but keeps its space in the layout.
			if (!isSeekBarVisible) {
				mRelativeLayout.setVisibility(View.VISIBLE);
				isSeekBarVisible = true;
			} else {
				mRelativeLayout.setVisibility(View.INVISIBLE);
				isSeekBarVisible = false;
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent homeIntent = new Intent(this, AmdHome.class);
			startActivity(homeIntent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so the seek bar still moves with it.
		isScrollviewFocused = false;

		return false;
	}
}
