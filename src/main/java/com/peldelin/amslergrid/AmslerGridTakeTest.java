package com.peldelin.amslergrid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.peldelin.R;

/**
 * Shows the Amsler grid. Tapping the grid image or the header opens the Amsler grid menu and
 * finishes this screen.
 */
public class AmslerGridTakeTest extends Activity implements View.OnClickListener{
	private ImageView mFullgrid=null,mHeader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.amslergrid_taketest);
		mFullgrid = (ImageView)findViewById(R.id.fullgrid);
		mHeader = (ImageView)findViewById(R.id.amslergrid_taketest_headerimage);
		mFullgrid.setOnClickListener(this);
		mHeader.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.fullgrid:		
		case R.id.amslergrid_taketest_headerimage: 
			Intent amslerGridIntent = new Intent(this, AmdAmslerGrid.class);                //On click take to grid
			startActivity(amslerGridIntent);
			finish();
			break;
		}
	}
	 /**
	  * Back also opens AmdAmslerGrid, so every exit from here lands on the Amsler grid menu.
	  */
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {            //back Button pressed take user to parent Activity
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				Intent amslerGridIntent = new Intent(this, AmdAmslerGrid.class);
				startActivity(amslerGridIntent);
				finish();
				break;
			}
			return super.onKeyDown(keyCode, event);
		}
}
