/*
 * Collects a name, an email and two address lines plus up to four role checkboxes, validates them,
 * and hands the assembled text to a mail app through a send chooser. Text fields start with no
 * input type and only get a keyboard-capable type once touched, so typing depends on onTouch.
 * Checkbox changes store a label string per role in fields that getEnteredString later reads, and
 * setEnteredString must run first to snapshot the trimmed field text. After a hand-off, emailSend
 * makes the next onResume jump to the home screen; the back key and home button go there at once.
 */
package com.peldelin.signup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldelin.AmdHome;
import com.peldelin.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registers itself as the touch, click and checked-change listener for its own views, so each
 * callback switches on the view id to tell the sources apart.
 */
public class AmdSignup extends Activity implements View.OnTouchListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener 
{
	
	private EditText mName = null;
	private EditText mEmailId = null;
	private EditText mAddress1 = null;
	private EditText mAddress2 = null;
	
	private CheckBox mPatient = null;
	private CheckBox mProvider = null;
	private CheckBox mFamilyMember = null;
	private CheckBox mConcernedPatient = null;

	private Button mSignup = null;
	private Button mSignupHomeBtn = null;
	
	
	/**
	 * Each holds its checkbox's label text while checked and null while unchecked;
	 * getEnteredString tests these for null to decide whether any role was chosen.
	 */
	private String mPatientSelectedOption = null, mProviderSelectedOption = null, mFamilyMemberSelectedOption = null;
	private String mConcernedPatientSelectedOption = null;
	/**
	 * Trimmed snapshots filled by setEnteredString; they stay null until the first valid submit,
	 * and getEnteredString calls length() on three of them, so it must run after setEnteredString.
	 */
	private String mEnteredName = null, mEnteredEmailId = null, mEnteredAdd1 = null, mEnteredAdd2 = null;
	
	/**
	 * emailSend becomes true once startEmailIntent launches the chooser and nothing here resets
	 * it; onResume reads it. The two check flags are rewritten on every signup click.
	 */
	private boolean checkEmailValidation = false, checkTextValidation = false,emailSend=false;
	private TextView mSignUpTitle = null;
	private Context context = null;
	private TextView mContactInfo= null;
	
	public static final String PREF_NAME = "Signup";

	/**
	 * Results of the non-empty checks for the first and second address fields, recomputed on each
	 * signup click.
	 */
	private boolean checkCityValidation = false, checkStreetValidation = false;
	private final String mALERTMESSAGE = "All fields are mandatory to Sign Up for AMD info and updates", mEMAILALERTMESSAGE = "please enter a valid Email Address";
	
	/**
	 * This is onCreate function which initializes views and their listeners
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.signup_screen);
		
		context = this;
		
		setViews();		
		
		setListeners();
		
		setCheckBoxPadding(mPatient);
		setCheckBoxPadding(mProvider);
		setCheckBoxPadding(mConcernedPatient);
		setCheckBoxPadding(mFamilyMember);
		
		setFont(mPatient, "fonts/SWANSE.TTF");
		setFont(mProvider, "fonts/SWANSE.TTF");
		setFont(mConcernedPatient, "fonts/SWANSE.TTF");
		setFont(mFamilyMember, "fonts/SWANSE.TTF");
		
		setFont(mName, "fonts/SWANSE.TTF");
		setFont(mEmailId, "fonts/SWANSE.TTF");
		setFont(mAddress1, "fonts/SWANSE.TTF");
		setFont(mAddress2, "fonts/SWANSE.TTF");
		
		setFont(mSignUpTitle, "fonts/SWANSE_B.TTF");
		
	}
	
	/**
	 * This is method to set left padding for CheckBox
	 * @param checkBox
	 */
	private void setCheckBoxPadding(CheckBox checkBox) {
		// Converts 10 dp to pixels with rounding: at density 2.0, 10*2+0.5=20.5 truncates to 20
		// pixels, added to the existing left padding, so calling this twice on one box would add
		// it twice.
		final float scale = getResources().getDisplayMetrics().density;
		checkBox.setPadding(checkBox.getPaddingLeft() + (int)(10.0f*scale+0.5f), checkBox.getPaddingTop(),checkBox.getPaddingRight(),
				checkBox.getPaddingBottom());
	}
	
	/**
	 *  This is emailChk function which checks whether the given text is a valid email address
	 */
	public static boolean emailChk(String email) 
	{
		boolean emailCheck = false;
		String expression = "^([a-z0-9_\\-\\.])+\\@([a-z0-9_\\-\\.])+\\.([a-z]{2,4})$";
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(email);
		if (matcher.matches()) 
		{
			emailCheck = true;
		}
		else
		{
			emailCheck = false;
			
		}
		return emailCheck;
	}
	
	/**
	 *  This is textCheck function which checks whether the given text is empty or not
	 */
	public static boolean textCheck(String text)
	{
		boolean textCheck=false;
		// Whitespace-only text counts as filled here; callers trim before passing, so spaces alone
		// fail.
		if(text!=null && !text.equals(""))
		{
			textCheck=true;
		}
		else
		{
			textCheck=false;
		}
		return textCheck;
	}
	/**
	 *  this is set view function here all declared views initialize by File XML(R.Layout.FileId)
	 */
	public void setViews()
	{
		mName =(EditText)findViewById(R.id.enterName);
		// TYPE_NULL keeps the soft keyboard from opening until onTouch switches the field to a
		// text type.
		mName.setInputType(InputType.TYPE_NULL);
		mName.setOnTouchListener(this);
		
		mEmailId =(EditText)findViewById(R.id.enterEmailid);
		mEmailId.setInputType(InputType.TYPE_NULL);
		mEmailId.setOnTouchListener(this);
		
		mAddress1 =(EditText)findViewById(R.id.enterAdd1);
		mAddress1.setInputType(InputType.TYPE_NULL);
		mAddress1.setOnTouchListener(this);
		
		mAddress2 =(EditText)findViewById(R.id.enterAdd2);
		mAddress2.setInputType(InputType.TYPE_NULL);
		mAddress2.setOnTouchListener(this);
		
		mPatient = (CheckBox)findViewById(R.id.patient);
		mProvider = (CheckBox)findViewById(R.id.provider);
		mFamilyMember = (CheckBox)findViewById(R.id.familyMember);
		mConcernedPatient = (CheckBox)findViewById(R.id.concernedPatient);
		
		mSignup = (Button)findViewById(R.id.signupBtn);
		mSignupHomeBtn	= (Button)findViewById(R.id.signup_home_btn);
		
		mSignUpTitle	= (TextView)findViewById(R.id.signupheader);

		// Acts as a contact link: setListeners gives it the click handler that opens a blank mail
		// to the fixed recipient.
		mContactInfo	= (TextView)findViewById(R.id.contactInfo);
		
	}

	/**
	 * This is method to set listeners to views
	 */
	public void setListeners() 
	{
		mSignupHomeBtn.setOnClickListener(this);
		mSignup.setOnClickListener(this);
		mProvider.setOnCheckedChangeListener(this);
		mPatient.setOnCheckedChangeListener(this);
		mFamilyMember.setOnCheckedChangeListener(this);
		mConcernedPatient.setOnCheckedChangeListener(this);
		mContactInfo.setOnClickListener(this);

		
	}
	
	/**
	 * this is method to set font with respect to selected view(TextView)
	 * @param name view to set font on
	 * @param path font path of file(Eg: fonts/SWANSE.TTF)
	 */
	private void setFont(TextView name, String path)
	{
		// Loads a new Typeface from assets on every call, so onCreate reads the same font file
		// once per view it styles.
		Typeface font  = Typeface.createFromAsset(getAssets(), path);		
		name.setTypeface(font);
	}
	
	/**
	 * this is OnClickListener  here this case are for Buttons and EmailIds perform the respective 
	 * action by getting called reaching to the respective Id(Button.Id)
	 */
	@Override
	public void onClick(View v) 
	{
	
		switch(v.getId())
		{
			case R.id.signup_home_btn:
			{
				Intent homeIntent = new Intent(this, AmdHome.class);
				startActivity(homeIntent);
				// Finishing removes this form from the back stack, so leaving the home screen does
				// not return here.
				finish();
				break;
			}
			case R.id.signupBtn:
			{
				
				// All four checks run before any branching, so each flag reflects the current text
				// of its field.
				checkEmailValidation = emailChk(mEmailId.getEditableText().toString().trim());
				
					checkTextValidation = textCheck(mName.getEditableText().toString().trim());
				
					checkStreetValidation = textCheck(mAddress1.getEditableText().toString().trim());
					checkCityValidation = textCheck(mAddress2.getEditableText().toString().trim());
					
					// Only when every field passes is the text captured and a send attempted.
					if(checkEmailValidation && checkTextValidation && checkStreetValidation && checkCityValidation ) 
					{
						
								setEnteredString();
								String enteredText = getEnteredString();
								// Network state is checked after capture; without a connection the
								// typed text stays in the fields so the user can retry.
								boolean isNetworkAvailable = getNetworkConnection();
								if(isNetworkAvailable == true)
								{
									// The fields are cleared only on the network path, after their
									// text has already been captured into enteredText.
									mName.setText("");
									mEmailId.setText("");
									mAddress1.setText("");
									mAddress2.setText("");
									startEmailIntent(enteredText);
								}
								else
								{
									AlertDialog actions = new AlertDialog.Builder(this)
									.setTitle( "AlertDialog" )
									.setMessage( "Network not available, Try again later" )
									.setIcon( android.R.drawable.ic_dialog_alert )
									.setPositiveButton( android.R.string.ok, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton){}
									})
									.create() ;
									actions.show();
								}

					}
					else if(checkTextValidation && checkStreetValidation && checkCityValidation)
					{
						if(!checkEmailValidation) showAlert(mEMAILALERTMESSAGE);
					}
					else
					{
						// Any empty name or address field shows the general message, even if the
						// email is also malformed.
						showAlert(mALERTMESSAGE);
						
					}
				
				break;
			}
case R.id.contactInfo:
			{
			boolean isNetworkAvailable = getNetworkConnection();
			
			if(isNetworkAvailable == true) {
				
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("plain/text");
			// Same recipient as startEmailIntent but with empty subject and body; request code 1
			// ties the chooser's result to the toast in onActivityResult.
			emailIntent.putExtra(Intent.EXTRA_EMAIL,	new String[] { "info@mailbox.example" });
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
			emailIntent.putExtra(Intent.EXTRA_TEXT, "");
			emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivityForResult(Intent.createChooser(emailIntent,"Send mail via"),1);
			}else {
				
				AlertDialog actions = new AlertDialog.Builder(this)
				 .setTitle( "AlertDialog" )
				        .setMessage( "Network not available, Try again later" )
				        .setIcon( android.R.drawable.ic_dialog_alert )
				        .setPositiveButton( android.R.string.ok, new DialogInterface.OnClickListener() {
				          public void onClick(DialogInterface dialog, int whichButton){}
				        })
				        .create() ;
				      actions.show();
			}
				break;
			}
		}
	
	}
	
	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	     // Only request code 1, used by the contact link, can produce the toast, and only when the
	     // result is RESULT_OK; the signup send uses startActivity and never arrives here.
	     if (requestCode == 1) {

	       switch (requestCode) {
	       case 1:
	         if (resultCode == RESULT_OK) {
	           Toast.makeText(this, "Mail sent.", Toast.LENGTH_SHORT).show();
	         }
	         break;

	      
	       }

	     }
	     super.onActivityResult(requestCode, resultCode, data);

	   }
	
	
	
	/**
	 * This is method to show alert dialog when user does not fill all fields
	 * or enters the invalid formatted input
	 */
	private void showAlert(String message)
	{
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setMessage(message);

		// confirm button
		alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener()
		{        
			public void onClick(DialogInterface dialog, int id) 
			{
				dialog.dismiss();  
				return;
			}
		});

		alertbox.show();
	}
	
	/**
	 * This method to access the entered string through references
	 */
	public void setEnteredString(){
		// Reads the fields again rather than reusing onClick's values; the snapshot matches what
		// was validated because nothing changes the fields between the two reads.
		mEnteredName = mName.getEditableText().toString().trim();
		mEnteredEmailId = mEmailId.getEditableText().toString().trim();
		mEnteredAdd1 = mAddress1.getEditableText().toString().trim();
		mEnteredAdd2 = mAddress2.getEditableText().toString().trim();
		
	}
	
	/**
	 * Builds the signup mail with the captured text as body and a fixed subject. Setting emailSend
	 * right after launch means coming back to this screen sends the user home whether or not a
	 * mail was actually sent.
	 */
	public void startEmailIntent(String enteredText) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(Intent.EXTRA_EMAIL,	new String[] { "info@mailbox.example" });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "AMD Eye Sign Up for updates and info");
		emailIntent.putExtra(Intent.EXTRA_TEXT, enteredText);
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(emailIntent,"Send mail via"));
		emailSend = true;
	}
	
	/**
	 * This method to Append the entered string and returns complete text to onClick for sending mail.
	 */
	public String getEnteredString(){
		String enteredText = "";
		if(mEnteredName.length() != 0 && mEnteredName != null){
			enteredText = enteredText.concat(mEnteredName).concat("\n");
		}
		if(mEnteredEmailId != "" && mEnteredEmailId != null){
			enteredText = enteredText.concat(mEnteredEmailId).concat("\n");
		}
		if(mEnteredAdd1.length() != 0 && mEnteredAdd1 != null){
			enteredText = enteredText.concat(mEnteredAdd1).concat("\n");
		}
		if(mEnteredAdd2.length() != 0 && mEnteredAdd2 != null){
			enteredText = enteredText.concat(mEnteredAdd2).concat("\n\n")
					.concat("The User of the App is:\n\n");
		}
			if(mPatientSelectedOption != "" && mPatientSelectedOption != null){
				enteredText = enteredText.concat("*"
						+ mPatientSelectedOption).concat("\n");
			}			
			if(mFamilyMemberSelectedOption != "" && mFamilyMemberSelectedOption != null){
				enteredText = enteredText.concat("*"
						+ mFamilyMemberSelectedOption).concat("\n");
			}
			if(mConcernedPatientSelectedOption != "" && mConcernedPatientSelectedOption != null){
				enteredText = enteredText.concat("*"
						+ mConcernedPatientSelectedOption).concat("\n");
			}
			if(mProviderSelectedOption != ""  && mProviderSelectedOption != null){
				enteredText = enteredText.concat("*"
						+ mProviderSelectedOption).concat("\n");
			}
			// When no box is checked all four fields are null, so this fallback line replaces the
			// starred entries; it gets no trailing newline.
			if(mProviderSelectedOption == null  && mPatientSelectedOption == null && mFamilyMemberSelectedOption == null
					&& mConcernedPatientSelectedOption == null){
				enteredText = enteredText.concat("User Did Not Select Any checkbox");
			}
			
		
			return enteredText;
		
	}
	
	/**
	 * This is CheckBox Listener here all checkBoxes perform their respective action  by getting 
	 * clicked reaching to the respective Id(CheckBox.Id)
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		// Swaps the drawable by hand to show the state and records the label text, or null when
		// cleared; the patient label begins with a space, so its starred line reads "* Patient
		// With AMD" while the others have no space.
		switch ( buttonView.getId() ) 
		{
			case R.id.patient:
			{	
				if (isChecked) 
				{
					mPatient.setButtonDrawable(R.drawable.check_box_withtick);
					mPatientSelectedOption = " Patient With AMD";
				}
				else
				{
					mPatient.setButtonDrawable(R.drawable.check_box_nor);
					mPatientSelectedOption = null;
				}
				break;
			}
			case R.id.familyMember:
			{
				if (isChecked) 
				{
					mFamilyMember.setButtonDrawable(R.drawable.check_box_withtick);
					mFamilyMemberSelectedOption = "Family member of patient";
				}
				else
				{
					mFamilyMember.setButtonDrawable(R.drawable.check_box_nor);
					mFamilyMemberSelectedOption = null;
				}
				break;
			}
			case R.id.concernedPatient:
			{
				if (isChecked) 
				{
					mConcernedPatient.setButtonDrawable(R.drawable.check_box_withtick);
					mConcernedPatientSelectedOption = "Patient concerned but not yet diagnosed with AMD";
				}
				else
				{
					mConcernedPatient.setButtonDrawable(R.drawable.check_box_nor);
					mConcernedPatientSelectedOption = null;
				}
				break;
			}
			case R.id.provider:
			{
				if (isChecked) 
				{
					mProvider.setButtonDrawable(R.drawable.check_box_withtick);
					mProviderSelectedOption = "Health care provider";
				}
				else
				{
					mProvider.setButtonDrawable(R.drawable.check_box_nor);
					mProviderSelectedOption = null;
				}
				break;
			}
		}
	}
	
	/**
	 * This is OnTouchListener i..e the method would get called whenever the User touches 
	 * the screen whether he is touching or releasing the screen
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// Switches the touched field to a text type so the keyboard can open, with the email
		// variation for the email field; touching again just repeats the same setting.
		switch ( v.getId() )
		{
			case R.id.enterName:
			{
				mName.setInputType(InputType.TYPE_CLASS_TEXT);
				mName.setCursorVisible(true);
				break;
			}
			
			case R.id.enterEmailid:
			{
				mEmailId.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				mEmailId.setCursorVisible(true);

				break;
			}
			case R.id.enterAdd1:
			{
				mAddress1.setInputType(InputType.TYPE_CLASS_TEXT);
				mAddress1.setCursorVisible(true);

				break;
			}
			case R.id.enterAdd2:
			{
				mAddress2.setInputType(InputType.TYPE_CLASS_TEXT);
				mAddress2.setCursorVisible(true);

				break;
			}
			default:
			{
				break;
			}
		}
		// Returning false leaves the event unconsumed, so the field's normal touch handling still
		// gives it focus and places the cursor.
		return false;
	}
	
	/**
	 * This is Key pad back Listener
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back launches the home screen and finishes this one; super.onKeyDown still runs
		// afterwards for every key, back included.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent homeIntent = new Intent(this, AmdHome.class);
			startActivity(homeIntent);
			finish();
		}
	
		
		//default back button behavior
		return super.onKeyDown(keyCode, event);
	}
	
	// returns to the home screen once the sign up mail has been handed off
	@Override
	protected void onResume() {
	    super.onResume();
	    // emailSend is set just as the chooser opens, so this fires when the user returns from the
	    // chooser or mail app.
	    if (emailSend == true) 
	    {
			Intent homeIntent = new Intent(this, AmdHome.class);
			startActivity(homeIntent);
			finish();
	    }

	}
	
	/**
	 * This is Check the network is connected or not and return network connection status
	 * @return network connection status
	 */
	private boolean getNetworkConnection() {
		// Starts as DISCONNECTED so a missing service or no active network yields false; only the
		// CONNECTED state gives true, so states such as CONNECTING also return false.
		NetworkInfo.State internet = NetworkInfo.State.DISCONNECTED;
		boolean network = false;
        ConnectivityManager connectivity = (ConnectivityManager)this.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE); 
        if (connectivity != null && connectivity.getActiveNetworkInfo()!=null)
        {
        	internet = connectivity.getActiveNetworkInfo().getState(); 
        }
        if (internet == NetworkInfo.State.CONNECTED) 
        {     
            network = true;
        }
        else if (internet == NetworkInfo.State.DISCONNECTED)
        {
        	network = false;
        }
       return network;
	}
	
}
