/*
 * Shows the disclaimer screen: an HTML string resource in a zoomable WebView, with a starting
 * scale that depends on screen height and a custom typeface on the heading and disclaimer text.
 * Its accept button opens the home screen and finishes this activity.
 */
package com.peldelin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

public class AmdDesclaimer extends Activity implements View.OnClickListener {
 
	private TextView mHeader;
	private TextView mDisclaimer = null;
	private WebView mInstructions = null;
	
	Context mContext = null;
	private Button mAccept = null;
	private int width = 0,height = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disclaimer_screen);
		
		mContext = getApplicationContext();
		
		// Width is only logged; height picks the WebView scale below.
		width =this.getWindow().getWindowManager().getDefaultDisplay().getWidth()  ;
		height = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();
		Log.i("Disclimer","....width..."+width+"........height........"+height);
		
		// Views must be looked up before listeners are attached and before the WebView is used
		// just below, or these calls would hit null fields.
		setViews();
		setListeners();
		
		// Screens 480 pixels high or less start at 81 percent, and taller ones at 131 percent.
		if (height <= 480) {
			mInstructions.setInitialScale(81);
		} else {
			mInstructions.setInitialScale(131);
		}
		
		String text = getString(R.string.txt);
		Log.d("test","----"+text);
		mInstructions.loadData(text, "text/html", "utf-8");
		mInstructions.getSettings().setBuiltInZoomControls(true);
		mInstructions.getSettings().setSupportZoom(true);
		
		setFont(mDisclaimer, "fonts/SWANSE_B.TTF");
		setFont(mHeader, "fonts/SWANSE_B.TTF");
		
	}

	/**
	 * Each call loads the font file from assets again; the path is relative to the assets folder.
	 */
	private void setFont(TextView name, String path) {
		Typeface font = Typeface.createFromAsset(getAssets(), path);
		name.setTypeface(font);
	}

	private void setViews() {
		// Disclaimer - Home
		mInstructions = (WebView) findViewById(R.id.instructions);
		mHeader = (TextView) findViewById(R.id.heading);
		mDisclaimer = (TextView) findViewById(R.id.discliamer);
		mAccept = (Button) findViewById(R.id.accept);
		
	}

	private void setListeners() {
		mAccept.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.accept:			
			Intent homeIntent = new Intent(this, AmdHome.class);
			startActivity(homeIntent);
			finish();
			break;

		default:
			break;
		}
	}	
}
