/*
 * Shows a symptoms page, held as an HTML string resource, in a zoomable WebView and lets the user
 * resize its text with a vertical seek bar. onCreate binds the views, loads the page, applies the
 * body font size saved in the shared preferences file and restores the bar position. A touch on
 * the bar clears isScrollviewFocused, after which each progress change stores the position through
 * AmdAppUtils and re-applies the stored size. The home button and the back key both start AmdHome
 * and finish this screen.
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

public class AmdSymptoms extends Activity implements View.OnClickListener  ,View.OnTouchListener    {
	private int height;

	private RelativeLayout mRelativeLayout; 
	private WebSettings webSettings=null;
	private WebView mSymptoms=null;
	private Button mSymptomsHomeBtn=null;

	/**
	 * AmdWhatisAmd uses the same file name, so a size saved on either screen is what the other
	 * reads in its next onCreate.
	 */
	public static final String PREF_NAME = "SelectedFontsize";
	private float mSelectedBodyFontValue=26;
	private Button mselectFont = null;
	private VerticalSeekBar mSettingFontsize=null;
	private Boolean isSeekBarVisible = false;
	Context mContext = null;
	private int mSelectedSeekbarPosition = 50;
	/**
	 * Stays true until the first touch on the seek bar; until then progress changes are ignored,
	 * so a position set in code never writes preferences.
	 */
	private boolean isScrollviewFocused = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.symptoms_screen);		
		mContext  = this.getApplicationContext();
		setViews();
		setListeners();
		
		

		height = this.getWindow().getWindowManager().getDefaultDisplay().getHeight(); 

		String mHTMLtext = this.getString(R.string.symptoms);

		//loading text into html
		mSymptoms.loadDataWithBaseURL("file:///android_res/",mHTMLtext, "text/html", "utf-8", null);


		//getting the WebSettings object associated with the WebView
		webSettings = mSymptoms.getSettings(); 
		webSettings.setBuiltInZoomControls(true); 
		webSettings.setUseWideViewPort(true); 
		webSettings.setSupportZoom(true);

		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		// A fixed 20 percent start scale, whereas AmdWhatisAmd picks its scale from the display
		// height.
		mSymptoms.setInitialScale(20);

		SharedPreferences mGetSelectedValue = this.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		mSelectedBodyFontValue = mGetSelectedValue.getFloat("fontSize", 26.0f);
		mSelectedSeekbarPosition = mGetSelectedValue.getInt("seekbarposition",50);
		// The cast drops the fraction, so a stored 26.7 is applied as 26.
		webSettings.setDefaultFontSize((int) mSelectedBodyFontValue);
		

		mSettingFontsize.setMax(100); 
		mSettingFontsize.setProgress(mSelectedSeekbarPosition);
		mSettingFontsize.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(VerticalSeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(VerticalSeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(VerticalSeekBar seekBar,
					int seekbarPos, boolean fromUser) {

				if(isScrollviewFocused == false)
				{
					new AmdAppUtils(mContext,PREF_NAME).setSeekBarPosition(seekbarPos);
					// setFontSize reads the fontSize preference back instead of using seekbarPos,
					// so the applied size is whatever the preferences hold after the position is
					// stored.
					setFontSize();
				}

			}
		});

	}

	private void setFont(TextView textView,String path)
	{
		//Make Sure path contains font file name and extension.
		//Path Should be eg assets -> fonts -> myfont.ttf
		Typeface font = Typeface.createFromAsset(getAssets(), path);
		textView.setTypeface(font);
	}

	/**
	 * Needs webSettings, so it only works once onCreate has run.
	 */
	private void setFontSize()
	{

		SharedPreferences mGetSelectedValue = this.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		mSelectedBodyFontValue = mGetSelectedValue.getFloat("fontSize", 26.0f);

		webSettings.setDefaultFontSize((int) mSelectedBodyFontValue);

	}

	private void setViews()
	{
		mSymptoms = (WebView)findViewById(R.id.symptom_heading);
		mSymptomsHomeBtn = (Button)findViewById(R.id.sym_home_btn);
		mSettingFontsize = (VerticalSeekBar)findViewById(R.id.SeekBar01);
		mselectFont = (Button)findViewById(R.id.fontSize);
		mRelativeLayout = (RelativeLayout)findViewById(R.id.textsize_layout);
		
	}

	private void setListeners()
	{
		mSymptomsHomeBtn.setOnClickListener(this);
		mselectFont.setOnClickListener(this);
		mSettingFontsize.setOnTouchListener(this);
	}

	@Override
	public void onClick(View buttonViews) {
		Intent mIntent = null;
		switch(buttonViews.getId())
		{
		case R.id.sym_home_btn:
			mIntent = new Intent(this,AmdHome.class);
			startActivity(mIntent);
			finish();
			break;	



		case R.id.fontSize:
			// INVISIBLE rather than GONE keeps the panel's space in the layout, so the page does
			// not shift when the panel is toggled.
			if (isSeekBarVisible == false)
			{		
				mRelativeLayout.setVisibility(View.VISIBLE);
				isSeekBarVisible = true;
			}
			else
			{
				mRelativeLayout.setVisibility(View.INVISIBLE);
				isSeekBarVisible = false;
			}
			break;
		}


	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode ==KeyEvent.KEYCODE_BACK)
		{

			// Back opens the home screen instead of the previous activity; the event still goes to
			// super afterwards.
			Intent mIntent = new Intent(this,AmdHome.class);
			startActivity(mIntent);
			finish();
		}  

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		isScrollviewFocused = false;

		// Returning false leaves the touch unconsumed, so the seek bar still follows the finger.
		return false;
	}
}
