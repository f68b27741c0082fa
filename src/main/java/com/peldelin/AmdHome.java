/*
 * Shows the home menu, whose buttons each start one content screen and finish the home activity:
 * disclaimer, about, risk factors, symptoms, Amsler grid, sign-up and find a doctor. One custom
 * typeface goes on the header and on every button except the disclaimer. Back finishes home.
 */
package com.peldelin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldelin.amslergrid.AmdAmslerGrid;
import com.peldelin.signup.AmdSignup;

public class AmdHome extends Activity implements View.OnClickListener {

	private Button mDisclaimer = null;
	private Button mAbtAmd = null;
	private Button mRiskFactors = null;
	private Button mSymptoms = null;
	private Button mAmslergrid = null;
	private Button mSignup = null;
	private Button mFindadoctor = null;
	private TextView mHomeHeader = null;

	Context mContext = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_screen);
		
		mContext = getApplicationContext();
		
		setViews();
		setListeners();

		// Must follow setViews, since setFont dereferences the looked-up views.
		setFont(mAbtAmd, "fonts/SWANSE_B.TTF");
		setFont(mRiskFactors, "fonts/SWANSE_B.TTF");
		setFont(mSymptoms, "fonts/SWANSE_B.TTF");
		setFont(mAmslergrid, "fonts/SWANSE_B.TTF");
		setFont(mSignup, "fonts/SWANSE_B.TTF");
		setFont(mFindadoctor, "fonts/SWANSE_B.TTF");
		setFont(mHomeHeader, "fonts/SWANSE_B.TTF");
	}

	/**
	 * Loads the typeface from assets on every call, seven times per onCreate here.
	 */
	private void setFont(TextView name, String path) {
		Typeface font = Typeface.createFromAsset(getAssets(), path);
		name.setTypeface(font);
	}

	private void setViews() {
		// Home screen
		mDisclaimer = (Button) findViewById(R.id.home_disclaimer);
		mAbtAmd = (Button) findViewById(R.id.home_whatisAmd);
		mRiskFactors = (Button) findViewById(R.id.home_riskfactors);
		mSymptoms = (Button) findViewById(R.id.home_symptoms);
		mAmslergrid = (Button) findViewById(R.id.home_amslergrid);
		mSignup = (Button) findViewById(R.id.home_amdsignup);
		mFindadoctor = (Button) findViewById(R.id.home_finddoctor);
		mHomeHeader = (TextView) findViewById(R.id.hometext);

	}

	/**
	 * Seven buttons share this activity as their listener, and onClick tells them apart by view
	 * id. A new button therefore needs both a registration here and a case there.
	 */
	private void setListeners() {
		mDisclaimer.setOnClickListener(this);
		mAbtAmd.setOnClickListener(this);
		mRiskFactors.setOnClickListener(this);
		mSymptoms.setOnClickListener(this);
		mAmslergrid.setOnClickListener(this);
		mSignup.setOnClickListener(this);
		mFindadoctor.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Each case finishes home after starting its screen, so home leaves the back stack. The
		// screens shown here start a fresh home when they go back.
		switch (v.getId()) {

		case R.id.home_disclaimer:
			Intent disclaimerIntent = new Intent(this, AmdDesclaimer.class);
			startActivity(disclaimerIntent);
			finish();
			break;

		case R.id.home_whatisAmd:
			Intent abtAmdIntent = new Intent(this, AmdWhatisAmd.class);
			startActivity(abtAmdIntent);
			finish();
			break;

		case R.id.home_symptoms:
			Intent symptomsIntent = new Intent(this, AmdSymptoms.class);
			startActivity(symptomsIntent);
			finish();
			break;

		case R.id.home_amslergrid:
			Intent amslerGridIntent = new Intent(this, AmdAmslerGrid.class);
			startActivity(amslerGridIntent);
			finish();
			break;

		case R.id.home_riskfactors:
			Intent riskFactorIntent = new Intent(this, AmdRiskFactor.class);
			startActivity(riskFactorIntent);
			finish();
			break;

		case R.id.home_finddoctor:
			Intent findDoctorIntent = new Intent(this, AmdFindADoctor.class);
			startActivity(findDoctorIntent);
			finish();
			break;

		case R.id.home_amdsignup:
			Intent signupIntent = new Intent(this, AmdSignup.class);
			startActivity(signupIntent);
			finish();
			break;

		// Clicks from views not listed here are ignored.
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Home finishes on back instead of opening another screen, unlike the content screens
		// shown, which start home first.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// super still runs, so the default back handling follows the explicit finish.
		return super.onKeyDown(keyCode, event);
	}
}
