/*
 * Shows an introduction page, held as an HTML string resource, in a zoomable WebView whose body
 * text size the user adjusts with a vertical seek bar. onCreate binds views and listeners, picks
 * the initial zoom from the display height, loads the page, then applies the sizes and bar
 * position saved in the shared preferences file. Once the bar has been touched, each progress
 * change stores the position through AmdAppUtils and setFontSize re-applies the stored body size.
 * The home button and the back key both return to AmdHome and finish this activity.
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

public class AmdWhatisAmd extends Activity implements View.OnClickListener ,View.OnTouchListener  {

	private WebView introduction = null; 
	private WebSettings webSettings=null;
	private Button mHomeBtn = null;	
	/**
	 * Same file name as in AmdSymptoms, so both screens read and write one shared set of size
	 * values.
	 */
	public static final String PREF_NAME = "SelectedFontsize";
	private Button mselectFont = null;
	private VerticalSeekBar mSettingFontsize = null;
	private Boolean isSeekBarVisible = false;	
	private RelativeLayout mRelativeLayout;    
	private float mSelectedBodyFontValue=26;
	private float mSelectedHeaderFontValue=28;
	private int height;
	private int mSelectedSeekbarPosition = 50;
	/**
	 * Cleared by the first touch on the seek bar; while it is true, progress changes do nothing,
	 * so restoring the position in onCreate never writes preferences.
	 */
	private boolean isScrollviewFocused = true;
	Context mContext = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatisamd_screen);		
		mContext  = this.getApplicationContext();		
		setViews();
		setListeners();
		setData();

		height = this.getWindow().getWindowManager().getDefaultDisplay().getHeight(); 

		// Displays up to 480 pixels tall start at 50 percent scale and taller ones at 131 percent;
		// an 800-pixel-tall display takes the 131 branch.
		if(height <= 480){
			introduction.setInitialScale(50);
			
		}
		else
		{
			introduction.setInitialScale(131);
		}


		String mHTMLtext = this.getString(R.string.indroctionstring);
		
		

		//loading text into html
		introduction.loadDataWithBaseURL("file:///android_res/",mHTMLtext, "text/html", "utf-8", null);


		//getting the WebSettings object associated with the WebView
		webSettings = introduction.getSettings(); 
		webSettings.setBuiltInZoomControls(true); 
		webSettings.setUseWideViewPort(true); 
		webSettings.setSupportZoom(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

		SharedPreferences mGetSelectedValue = this.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		mSelectedBodyFontValue = mGetSelectedValue.getFloat("fontSize", 26.0f);
		mSelectedHeaderFontValue = mGetSelectedValue.getFloat("headerfontsize", 28.0f);
		mSelectedSeekbarPosition = mGetSelectedValue.getInt("seekbarposition",50);
		// The cast truncates, so a stored 26.7 becomes a default size of 26.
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
					// Uses the application context captured in onCreate, not the activity itself.
					new AmdAppUtils(mContext,PREF_NAME).setSeekBarPosition(seekbarPos);
					// The applied size comes from reading the fontSize preference back, not from
					// seekbarPos directly.
					setFontSize();
				}

			}
		});
	}


	private void setData() 
	{		

	}	


	/*
	 * Reads the stored body and header font sizes from shared preferences and applies the body
	 * size to the WebView.
	 * */

	private void setFontSize()
	{
		SharedPreferences mGetSelectedValue = this.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		mSelectedBodyFontValue = mGetSelectedValue.getFloat("fontSize", 26.0f);
		mSelectedHeaderFontValue = mGetSelectedValue.getFloat("headerfontsize", 28.0f);		
		
		webSettings.setDefaultFontSize((int) mSelectedBodyFontValue);
		
	}	

	/**
	 * This method is for changing the custom font.
	 * 
	 * @param textView
	 * @param path 
	 * 
	 */

	private void setFont(TextView textView,String path)
	{
		//Make Sure path contains font file name and extension.
		//Path Should be eg assets -> fonts -> myfont.ttf
		Typeface font = Typeface.createFromAsset(getAssets(), path);
		textView.setTypeface(font);
	}	

	/** This method is used for initialization of controls present in layout 
	 */
	private void setViews() 
	{		
		introduction = (WebView) findViewById(R.id.whatisamd_introduction);
		mSettingFontsize=(VerticalSeekBar)findViewById(R.id.SeekBar01);

		mHomeBtn = (Button) findViewById(R.id.home_btn);
		mselectFont = (Button)findViewById(R.id.fontSize);
		mRelativeLayout = (RelativeLayout)findViewById(R.id.textsize_layout);
	}	

	private void setListeners() 
	{	
		mselectFont.setOnClickListener(this);
		mHomeBtn.setOnClickListener(this);	
		// This touch listener is what clears isScrollviewFocused and so enables saving from the
		// seek bar.
		mSettingFontsize.setOnTouchListener(this);
	}	


	@Override
	public void onClick(View v) 
	{
		Intent mIntent = null;
		switch(v.getId())
		{


		case R.id.fontSize:
			if (isSeekBarVisible == false)
			{		
				mRelativeLayout.setVisibility(View.VISIBLE);
				isSeekBarVisible = true;
			}
			else
			{
				// INVISIBLE keeps the panel's layout space, so the WebView does not move when the
				// panel is toggled.
				mRelativeLayout.setVisibility(View.INVISIBLE);
				isSeekBarVisible = false;
			}
			break;

		case R.id.home_btn:
			mIntent = new Intent(this,AmdHome.class);
			startActivity(mIntent);
			finish();
			break;		
		}		
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode ==KeyEvent.KEYCODE_BACK)
		{

			// Back starts the home screen rather than returning to the previous activity, and
			// super still receives the event afterwards.
			Intent mIntent = new Intent(this,AmdHome.class);
			startActivity(mIntent);
			finish();
		}  

		return super.onKeyDown(keyCode, event);
	}


	@Override
	public boolean onTouch(View view, MotionEvent event) {
		isScrollviewFocused = false;

		// Returning false lets the seek bar handle the same touch as usual.
		return false;
	}	

}
