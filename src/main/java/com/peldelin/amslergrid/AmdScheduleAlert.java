package com.peldelin.amslergrid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldelin.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;

public class AmdScheduleAlert extends Activity implements AdapterView.OnItemClickListener {

	public static final String PREF_NAME = "SelectedDate";
	public static final int PROGRESS_DIALOG = 10;
	private static int currentmonth = 0;
	private static long currentdatetime = 0;
	public final static int[] dom = { 31, 28, 31, 30, /* jan feb mar apr */
	31, 30, 31, 31, /* may jun jul aug */
	30, 31, 30, 31 /* sep oct nov dec */
	};
	public final static int[] pdom = { 31, 31, 28, 31,/* dec jan feb mar */
	30, 31, 30, 31, /* apr may jun jul */
	31, 30, 31, 30 /* aug sep oct nov */
	};
	int ExcludedDay, ExcludedMonth, ExcludedYear;
	private TextView MonthYearText;
	private String TodaysDate;
	private Activity context;
	public ProgressDialog dialog;
	int grayPos;

	ArrayList<String> SelectedDateEventAlert = new ArrayList<String>();
	ArrayList<String> SelectedDateEventTime = new ArrayList<String>();
	ArrayList<String> SelectedDateEventNotes = new ArrayList<String>();
	ArrayList<String> SelectedDateEventDate = new ArrayList<String>();
	ArrayList<String> SelectedDateEventAlarmTime = new ArrayList<String>();
	ArrayList<String> SelectedDateEventTitle = new ArrayList<String>();
	public View SelectedView = null;
	private boolean checkDb = false;
	
	
	private String Month = null;
	private String Day = null;
	private String Year = null;
	private ArrayList<String> DayOfWeek = new ArrayList<String>();
	private ArrayList<String> FindDayOfWeek = new ArrayList<String>();
	private ArrayList<String> MonthOfYear = new ArrayList<String>();
	private ArrayList<ArrayList<String>> CurrentDateEventList = new ArrayList<ArrayList<String>>();
	private ArrayList<ArrayList<String>> EmptyDateEventList = new ArrayList<ArrayList<String>>();

	private ArrayList<String> dates = new ArrayList<String>();
	private ArrayList<String> final_dates = new ArrayList<String>();
	private ArrayList<String> DailyEvents = new ArrayList<String>();
	private ArrayList<String> WeeklyEvents = new ArrayList<String>();
	private ArrayList<String> MonthlyEvents = new ArrayList<String>();
	private ArrayList<String> YearlyEvents = new ArrayList<String>();
	private ArrayList<String> DayEvents = new ArrayList<String>();

	private int IntYear = 0;
	private int IntMonth = 0;
	private int IntDay = 0;
	private String MonthYear = null;
	private int IntCurrentDay = 0;
	private int IntCurrentMonth = 0;
	private int IntCurrentYear = 0;
	private int daysInMonth = 0;
	private int MaxCell = 35;
	private int nextmonth = 0;

	private Button ActiveView = null;

	private boolean Highresolution = false;
	private boolean Lowresolution = false;

	private String mSelectedDateEvent = null;
	private TextView mScheduleHeader = null;
	private ListView mListEvents = null;
	private Context mContext = null;
	int extraDay = 0, extraYear = 0, extraMonth = 0;
	String extraAlert = null, extraTime = null;

	int mLeastDDay = 0, mLeastDMonth = 0, mLeastDYear = 0, mLeastWDay = 0,
			mLeastWMonth = 0, mLeastWYear = 0, mLeastMDay = 0, mLeastMMonth = 0,
			mLeastMYear = 0, mLeastYDay = 0, mLeastYMonth = 0, mLeastYYear = 0,
			selectedMonthInt = 0, selectedYearInt = 0, selectedDayInt = 0,
			mDayofweek = 0;

	private int mMinute = 0, mHour = 0;
	private String mDailyEventsLeastDate = null;
	private String mWeeklyEventsLeastDate = null;
	private String mMonthlyEventsLeastDate = null;
	private String mYearlyEventsLeastDate = null;
	private String PrevSelectedposition = null;
	private String PrevselectedMonth = null;
	private String PrevselectedYear = null;
	private boolean checkevent = false;
	
	int dbDate = 0, dbMonth = 0, dbYear = 0;
	
	private ArrayList<String> monthlyEventsDates = new ArrayList<String>();
	private ArrayList<String> dailyEventsDates = new ArrayList<String>();
	private ArrayList<String> weeklyEventsDates = new ArrayList<String>();
	
	int checkDbDate = 0, checkDbMonth = 0, checkDbYear = 0;

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			String message = (String) msg.obj;
			if (message.equals("SETLIST")) {

				// Get the Grid Objects
				mGrid = (GridView) findViewById(R.id.myGrid);
				// Attach the dates text View to Grid
				mGrid.setAdapter(new ImageAdapter(AmdScheduleAlert.this,
						IntCurrentMonth, TodaysDate));
				getLeastDatesFromDatabase();
				ProgressBar PB = (ProgressBar) findViewById(R.id.Progess);
				PB.setVisibility(View.GONE);

			} else if (message.equals("NEXT_MONTH")) {
				NextMonth();
				getLeastDatesFromDatabase();
				ProgressBar PB = (ProgressBar) findViewById(R.id.Progess);
				PB.setVisibility(View.GONE);
			} else if (message.equals("PREVIOUS_MONTH")) {
				PreviousMonth();
				getLeastDatesFromDatabase();
				ProgressBar PB = (ProgressBar) findViewById(R.id.Progess);
				PB.setVisibility(View.GONE);
			}
		}
	};
	private Integer[] mDateStringIds = { R.string.Zero, R.string.One,
			R.string.Two, R.string.Three, R.string.Four, R.string.Five,
			R.string.Six, R.string.Seven, R.string.Eight, R.string.Nine,
			R.string.Ten, R.string.Eleven, R.string.Twelve,
			R.string.Thirteen, R.string.Fourteen, R.string.Fifteen,
			R.string.Sixteen, R.string.Seventeen, R.string.Eightteen,
			R.string.Nineteen, R.string.Twenty, R.string.Twentyone,
			R.string.Twentytwo, R.string.Twentythree, R.string.Twentyfour,
			R.string.Twentyfive, R.string.Twentysix,
			R.string.Twentyseven, R.string.Twentyeight,
			R.string.Twentynine, R.string.Thirty, R.string.Thirtyone }; // Refers to Day Numbers

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		context = this;
		setContentView(R.layout.scheduleyouralert);
		setExtraValues();
		if(getIntent().getBooleanExtra("from_amsler", false)){
			// Show info alert
			showalert();
		}
		// Gets the current date
		@SuppressWarnings("deprecation")
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		String SystemDate = dateFormat.format(date);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// gets the display width and height of the screen
		if (dm.heightPixels > 480) {

			Highresolution = true;

		} else if (dm.heightPixels < 400) {

			Log.i("heightPixels Lowresolution", Lowresolution + " "
					+ "dm.heightPixels" + dm.heightPixels);
			Lowresolution = true;

		}

		TodaysDate = SystemDate;
		SetCalendarDayAndMonthList();
		Date currentdate = new Date();
		currentdatetime = currentdate.getTime();
		// Set listeners
		Setlistener();
		setCurrentDate();
		setFont(mScheduleHeader, "fonts/SWANSE_B.TTF");
		// get minutes and hours from system.
		Calendar c = Calendar.getInstance();
		mMinute = c.get(Calendar.MINUTE);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		Log.i("alert timings", ""	+ SelectedDateEventAlarmTime);
		Thread t1 = new Thread() {
			@Override
			public void run() {
				Log.e(getClass().getSimpleName(),
						"Inside  NewsTitleitems thread OnCreate ");
				try {
					Thread.sleep(500);
					Message myMessage = new Message();
					myMessage.obj = "SETLIST";
					handler.sendMessage(myMessage);
				} catch (Exception e1) {
					Log.e(getClass().getSimpleName(),
							":Error in getting the url::" + e1.toString());
				}
			}
		};
		t1.start();
	}


	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case PROGRESS_DIALOG:
			dialog = new ProgressDialog(this);
			dialog.setMessage("Please wait...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			return dialog;

		default:
			return null;
		}
	}

	private void setFont(TextView name, String path) {
		Typeface font = Typeface.createFromAsset(getAssets(), path);
		name.setTypeface(font);
	}

	private void getLeastDatesFromDatabase() throws IllegalStateException {

		if (monthlyEventsDates.size() != 0) {
			monthlyEventsDates.clear();
		}
		if (dailyEventsDates.size() != 0) {
			dailyEventsDates.clear();
		}
		if (weeklyEventsDates.size() != 0) {
			weeklyEventsDates.clear();
		}

		AmdDataBase db = null;
		try {
			db = AmdDataBase.getDatabaseConn();
			db.openConnection(getApplicationContext());
			Cursor leastDatecursor = null;

			for (int i = 0; i < 5; i++) {
				switch (i) {
				case 0:
					leastDatecursor = db.getDailyEventsLeastDate("Every Day");
					leastDatecursor.moveToFirst();
					int size = leastDatecursor.getCount();

					for (int j = 0; j < size; j++) {
						DailyEvents.add(leastDatecursor.getString(leastDatecursor.getColumnIndex("findrepeat")));
						leastDatecursor.moveToNext();
					}
					leastDateFromCursor(leastDatecursor);

					if (final_dates.size() > 0) {
						dailyEventsDates.addAll(dates);
						mDailyEventsLeastDate = final_dates.get(0);

					}
					if (mDailyEventsLeastDate != null) {
						mLeastDDay = getLeastDateInt(mDailyEventsLeastDate);
						mLeastDMonth = getLeastMonthInt(mDailyEventsLeastDate);

						mLeastDYear = getLeastYearInt(mDailyEventsLeastDate);
					}
					final_dates.clear();
					dates.clear();
					break;
				case 1:
					leastDatecursor = db.getWeeklyEventsLeastDate("Every Week");
					leastDatecursor.moveToFirst();
					int size1 = leastDatecursor.getCount();

					for (int j = 0; j < size1; j++) {
						WeeklyEvents.add(leastDatecursor.getString(leastDatecursor
								.getColumnIndex("findrepeat")));
						leastDatecursor.moveToNext();
					}
					leastDateFromCursor(leastDatecursor);

					if (final_dates.size() > 0) {
						weeklyEventsDates.addAll(dates);
						mWeeklyEventsLeastDate = final_dates.get(0);

					}
					if (mWeeklyEventsLeastDate != null) {
						mLeastWDay = getLeastDateInt(mWeeklyEventsLeastDate);
						mLeastWMonth = getLeastMonthInt(mWeeklyEventsLeastDate);

						mLeastWYear = getLeastYearInt(mWeeklyEventsLeastDate);
					}
					final_dates.clear();
					dates.clear();
					break;
				case 2:
					leastDatecursor = db
							.getMonthlyEventsLeastDate("Every Month");
					leastDatecursor.moveToFirst();
					int size2 = leastDatecursor.getCount();

					for (int j = 0; j < size2; j++) {
						MonthlyEvents.add(leastDatecursor.getString(leastDatecursor
								.getColumnIndex("findrepeat")));
						leastDatecursor.moveToNext();
					}
					leastDateFromCursor(leastDatecursor);

					if (final_dates.size() > 0) {
						monthlyEventsDates.addAll(dates);
						mMonthlyEventsLeastDate = final_dates.get(0);

					}
					if (mMonthlyEventsLeastDate != null) {
						mLeastMDay = getLeastDateInt(mMonthlyEventsLeastDate);

						mLeastMMonth = getLeastMonthInt(mMonthlyEventsLeastDate);

						mLeastMYear = getLeastYearInt(mMonthlyEventsLeastDate);
					}
					final_dates.clear();
					dates.clear();
					break;
				case 3:
					leastDatecursor = db
							.getYearlyEventsLeastDate("Every Year");
					leastDatecursor.moveToFirst();
					int size3 = leastDatecursor.getCount();

					for (int j = 0; j < size3; j++) {
						YearlyEvents.add(leastDatecursor.getString(leastDatecursor
								.getColumnIndex("findrepeat")));
						leastDatecursor.moveToNext();
					}
					leastDateFromCursor(leastDatecursor);
					if (final_dates.size() > 0) {
						mYearlyEventsLeastDate = final_dates.get(0);

					}
					if (mYearlyEventsLeastDate != null) {
						mLeastYDay = getLeastDateInt(mYearlyEventsLeastDate);

						mLeastYMonth = getLeastMonthInt(mYearlyEventsLeastDate);

						mLeastYYear = getLeastYearInt(mYearlyEventsLeastDate);
					}
					final_dates.clear();
					dates.clear();
					break;
				case 4:
					leastDatecursor = db.getDayEvents("No");
					leastDatecursor.moveToFirst();
					int size4 = leastDatecursor.getCount();

					for (int j = 0; j < size4; j++) {
						DayEvents.add(leastDatecursor.getString(leastDatecursor
								.getColumnIndex("date")));
						leastDatecursor.moveToNext();
					}

					break;
				default:
					break;
				}
			}

			leastDatecursor.close();
		}

		catch (Exception e) {
			e.printStackTrace();
		}

		finally {
			if (db != null) {
				db.close();
			}
		}
	}
	private int getLeastDateInt(String day) {
		int mLeastDay = 0;
		if (day.charAt(0) != '\u0000') {
			mLeastDay = Integer.parseInt(day.substring(0, 2));
		} else {
			mLeastDay = Integer.parseInt(day.substring(1, 2));
		}
		return mLeastDay;
	}

	private int getLeastMonthInt(String month) throws NumberFormatException {
		int mLeastMonth = 0;
		if (month.charAt(0) != '\u0000') {
			mLeastMonth = Integer.parseInt(month.substring(3, 5));
		} else {
			mLeastMonth = Integer.parseInt(month.substring(4, 5));
		}
		return mLeastMonth;
	}

	private int getLeastYearInt(String year) {
		int mLeastYear = 0;
		if (year != null) {
			mLeastYear = Integer.parseInt(year.substring(6, 10));
		}
		return mLeastYear;
	}

	private void leastDateFromCursor(Cursor cursor) {
		int count = cursor.getCount();
		cursor.moveToFirst();
		for (int i = 0; i < count; i++) {
			dates.add(cursor.getString(cursor.getColumnIndex("date")));
			cursor.moveToNext();
		}

		SimpleDateFormat sdfSource = new SimpleDateFormat("dd/MM/yyyy");
		ArrayList<Date> dates_new = new ArrayList<Date>();
		try {
			int size = dates.size();
			for (int i = 0; i < size; i++) {
				Date date = sdfSource.parse(dates.get(i));
				dates_new.add(date);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		for (Date currentDate : dates_new) {
			System.out.println(currentDate);
		}

		Collections.sort(dates_new);

		final_dates = new ArrayList<String>();
		for (Date currentDate : dates_new) {

			final_dates.add(sdfSource.format(currentDate));
		}

		cursor.close();
	}

	private void setExtraValues() {
		extraDay = getIntent().getIntExtra("day", 0);
		extraMonth = getIntent().getIntExtra("month", 0);
		extraYear = getIntent().getIntExtra("year", 0);
		extraAlert = getIntent().getStringExtra("alert");
		extraTime = getIntent().getStringExtra("time");
		checkevent=getIntent().getBooleanExtra("check", false);
	}

	private void setCurrentDate() {
		GregorianCalendar calendar = new GregorianCalendar();
		int currMonth = calendar.get(Calendar.MONTH);
		int currYear = calendar.get(Calendar.YEAR);
		int currDay = calendar.get(Calendar.DAY_OF_MONTH);
		SharedPreferences settings = getApplicationContext()
				.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("month", currMonth);
		editor.putInt("year", currYear);
		editor.putInt("day", currDay);
		editor.commit();
	}

	private void Setlistener() {
		// Get the date Values By Separation
		getYearMonthDayString(TodaysDate);

		GregorianCalendar firstDayOfMonth = new GregorianCalendar(IntCurrentYear,
				IntCurrentMonth - 1, 1);
		int dayOfWeek = firstDayOfMonth.get(Calendar.DAY_OF_WEEK);

		if ((Integer
				.parseInt(FindDayOfWeek.get(dayOfWeek)) >= 5)) {
			MaxCell = 42;
		} else {
			MaxCell = 35;
		}
		MonthYearText = (TextView) findViewById(R.id.calendar_date); // Header Date (Month & year)
		MonthYear = MonthOfYear.get(IntCurrentMonth) + " "
				+ IntCurrentYear;
		currentmonth = IntCurrentMonth;
		MonthYearText.setText(MonthYear);

		ImageView Leftsmallarrow = (ImageView) findViewById(R.id.leftsmallarrow);
		Leftsmallarrow.setOnClickListener(LeftArrowListener);

		ImageView RightSmallarrow = (ImageView) findViewById(R.id.rightsmallarrow);
		RightSmallarrow.setOnClickListener(RightArrowListener);

		mAddEvent = (Button) findViewById(R.id.alert_addbtn);
		mAddEvent.setOnClickListener(AddEventListener);

		mBackBtn = (Button) findViewById(R.id.alert_backbtn);
		mListEvents = (ListView) findViewById(R.id.listevents);
		mListEvents.setOnItemClickListener(this);
		mAddEvent.setOnClickListener(AddEventListener);
		mBackBtn.setOnClickListener(AddEventListener);
		mScheduleHeader = (TextView) findViewById(R.id.scheduleheader);

	}

	private GridView mGrid;
	private Button mAddEvent;
	private Button mBackBtn;

	private View.OnClickListener AddEventListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.alert_backbtn:

				Intent alertBackIntent = new Intent(AmdScheduleAlert.this,
						AmdAmslerGrid.class);
				startActivity(alertBackIntent);
				finish();
				break;

			case R.id.alert_addbtn:
				Intent addEventIntent = new Intent(AmdScheduleAlert.this,
						AmdAddEvent.class);
				startActivity(addEventIntent);
				finish();
				break;

			}
		}
	};
	private View.OnClickListener LeftArrowListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ProgressBar PB = (ProgressBar) findViewById(R.id.Progess);
			PB.setVisibility(View.VISIBLE);

			Thread t = new Thread() {
				@Override
				public void run() {

					Log.e(getClass().getSimpleName(),
							"Inside  gourp_discussion thread OnCreate ");

					try {
						Thread.sleep(1000);
					} catch (Exception e1) {
						Log.e(getClass().getSimpleName(),
								":Error in Sleep Thread ::" + e1.toString());
					}
					Message myMessage = new Message();
					myMessage.obj = "PREVIOUS_MONTH";
					handler.sendMessage(myMessage);

				}
			};
			t.start();

		}
	};
	private View.OnClickListener RightArrowListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ProgressBar PB = (ProgressBar) findViewById(R.id.Progess);
			PB.setVisibility(View.VISIBLE);
			Thread t = new Thread() {
				@Override
				public void run() {
					Log.e(getClass().getSimpleName(),
							"Inside  gourp_discussion thread OnCreate ");
					try {
						Thread.sleep(1000);
					} catch (Exception e1) {
						Log.e(getClass().getSimpleName(),
								":Error in Sleep Thread ::" + e1.toString());
					}
					Message myMessage = new Message();
					myMessage.obj = "NEXT_MONTH";
					handler.sendMessage(myMessage);

				}
			};

			t.start();

		}
	};
	public class ImageAdapter extends BaseAdapter {
		int screen_width = 0;
		int screen_height = 0;
		int imageHeight = 0;
		int imageWidth = 0;
		int month = 0;
		String CurrentDate = null;
		private Context mContext;

		public ImageAdapter(Context c, int month, String date) {
			
			mContext = c;
			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			screen_width = display.getWidth();
			screen_height = display.getHeight();
			this.month = month;
			CurrentDate = date;
			imageHeight = screen_height / 5;
			imageWidth = screen_width / 6;
		}
		public int getCount() {
			return MaxCell;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}
		@SuppressWarnings("static-access")
		public View getView(int position, View convertView, ViewGroup parent) {

			// Gets Values of Year & month
			String Month = getMonthString(MonthYearText.getText().toString()
					.trim());
			int IntYear = Integer.parseInt(getYearString(MonthYearText
					.getText().toString().trim()));
			int IntMonth = getMonthInt(Month);
			Button imageView;
			if (convertView == null) { // if it's not recycled, initialize some
				// attributes
				imageView = new Button(mContext);
			} else {
				imageView = (Button) convertView;
			}
			imageView.setId(position);
			imageView.setBackgroundResource(R.drawable.whitebox);
			imageView.setPadding(0, 0, 0, 0);
			// Gets today's date values
			getYearMonthDayString(TodaysDate);

			// Variable to get column of week 0=null ,1=sunday..
			GregorianCalendar firstDayOfMonth = new GregorianCalendar(IntYear,
					month - 1, 1);
			int dayOfWeek = firstDayOfMonth.get(Calendar.DAY_OF_WEEK);
			// position variable contains the cell ranging 0-41
			// to set it on labels from 1-30 offset the position by day of week
			int StartPosition = Integer.parseInt(FindDayOfWeek
					.get(dayOfWeek));
			grayPos = StartPosition - 1;

			daysInMonth = dom[month - 1];
			int previousdaysInMonth = pdom[month - 1];
			if (firstDayOfMonth.isLeapYear(IntYear) && month == 2) {
				daysInMonth++;
			} else if (firstDayOfMonth.isLeapYear(IntYear) && month == 3) {
				previousdaysInMonth++;
			}

			for (int i = 0; i < MonthOfYear.size(); i++) {
				if (Month.equalsIgnoreCase(MonthOfYear.get(i))) {
					IntMonth = i;
				}
			}

			// position variable contains the cell ranging 0-41
			if (position < StartPosition) {
				imageView.setText(mDateStringIds[previousdaysInMonth
						- StartPosition + position + 1]);
				imageView.setTag(previousdaysInMonth - StartPosition
						+ position + 1);
				imageView.setId(previousdaysInMonth - StartPosition
						+ position + 1);

				imageView.setTextColor(Color.GRAY);
				grayPos = position;

			} else if (position >= StartPosition
					&& position <= daysInMonth + StartPosition - 1) {
				if (position < IntCurrentDay + StartPosition
						&& IntMonth == IntCurrentMonth
						&& IntYear == IntCurrentYear) {
					imageView.setOnClickListener(CellListener);

					imageView.setTextColor(Color.rgb(50, 68, 89));
					imageView.setText(mDateStringIds[position
							- (StartPosition - 1)]);
					imageView.setTag(position - (StartPosition - 1));
					imageView.setId(position - (StartPosition - 1));

					try {
						if (DayEvents != null) {

							for (int i = 0; i < DayEvents.size(); i++) {
								Log.i("day event ", DayEvents.get(i));

								String noRepeat_db = DayEvents.get(i);

								String dateToday = (position - grayPos)
										+ "/"
										+ IntMonth + "/" + IntYear;

								if (dateToday.equalsIgnoreCase(noRepeat_db)) {

									imageView
											.setBackgroundResource(R.drawable.cell_bg2);

								}

							}
						}
						if (mDailyEventsLeastDate != null) {

							if (((IntYear > mLeastDYear)
									|| (IntMonth - 1 >= mLeastDMonth - 1 && IntYear == mLeastDYear))
									&& (((IntYear == mLeastDYear
											&& (IntMonth - 1 == mLeastDMonth - 1) && (position
											- grayPos >= mLeastDDay))
											|| ((IntYear == mLeastDYear)
													&& (IntMonth - 1 > mLeastDMonth - 1) || (IntYear > mLeastDYear))))) {

								imageView
										.setBackgroundResource(R.drawable.cell_bg2);
							}
						}

						if (weeklyEventsDates.size() != 0) {

							for (int j = 0; j < weeklyEventsDates.size(); j++) {

								String checkDate = weeklyEventsDates.get(j);
								parseDate(checkDate, false);
								if (((IntYear > checkDbYear)
										|| (IntMonth - 1 >= checkDbMonth - 1 && IntYear == checkDbYear))
										&& (((IntYear == checkDbYear
												&& (IntMonth - 1 == checkDbMonth - 1) && (position
												- grayPos >= checkDbDate))
												|| ((IntYear == checkDbYear)
														&& (IntMonth - 1 > checkDbMonth - 1) || (IntYear > checkDbYear))))) {

									int day_int = getDayInt(WeeklyEvents
											.get(j));

									GregorianCalendar weeklycal = new GregorianCalendar(
											IntYear, IntMonth - 1, position
													- grayPos);
									int Weekday = weeklycal
											.get(Calendar.DAY_OF_WEEK);

									if (Weekday == day_int) {

										imageView
												.setBackgroundResource(R.drawable.cell_bg2);
									}

								}
								checkDbDate = 0;
								checkDbMonth = 0;
								checkDbYear = 0;

							}
						}
						if (monthlyEventsDates.size() != 0) {
							for (int i = 0; i < monthlyEventsDates.size(); i++) {

								String checkDate = monthlyEventsDates.get(i);
								parseDate(checkDate, false);
								if (((IntYear > checkDbYear)
										|| (IntMonth - 1 >= checkDbMonth - 1 && IntYear == checkDbYear))
										&& (((IntYear == checkDbYear
												&& (IntMonth - 1 == checkDbMonth - 1) && (position
												- grayPos >= checkDbDate))
												|| ((IntYear == checkDbYear)
														&& (IntMonth - 1 > checkDbMonth - 1) || (IntYear > checkDbYear))))) {

									if ((checkDbDate == (position - grayPos))) {
										imageView
												.setBackgroundResource(R.drawable.cell_bg2);

									}

								}
								checkDbDate = 0;
								checkDbMonth = 0;
								checkDbYear = 0;

							}
						}
						if (mYearlyEventsLeastDate != null) {
							if ((((IntYear > mLeastYYear) || (IntMonth - 1 >= mLeastYMonth - 1 && IntYear == mLeastYYear)) && (((IntYear == mLeastYYear
									&& (IntMonth - 1 == mLeastYMonth - 1) && (position
									- grayPos >= mLeastYDay))
									|| (IntYear == mLeastYYear && (IntMonth - 1 > mLeastYMonth - 1)) || IntYear > mLeastYYear)))) {
								for (int i = 0; i < YearlyEvents.size(); i++) {

									String calyear = getMonthString((IntMonth - 1))
											+ (position - grayPos);
									String databaseyear = YearlyEvents
											.get(i);
									if (calyear.equals(databaseyear)) {

										imageView
												.setBackgroundResource(R.drawable.cell_bg2);

									}
								}

							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					imageView.setOnClickListener(CellListener);

					imageView
					.setTextColor(Color.rgb(80, 90, 130));
					imageView.setText(mDateStringIds[position
							- (StartPosition - 1)]);
					imageView.setTag(position - (StartPosition - 1));
					imageView.setId(position - (StartPosition - 1));
					try {
						if (DayEvents != null) {

							for (int i = 0; i < DayEvents.size(); i++) {

								String noRepeat_db = DayEvents.get(i);
								String dateToday = (position - (StartPosition - 1))
										+ "/"
										+ IntMonth + "/" + IntYear;
								if (dateToday.equalsIgnoreCase(noRepeat_db)) {

									imageView
											.setBackgroundResource(R.drawable.cell_bg2);

								}

							}
						}

						if (mDailyEventsLeastDate != null) {

							if (((IntYear > mLeastDYear)
									|| (IntMonth - 1 >= mLeastDMonth - 1 && IntYear == mLeastDYear))
									&& (((IntYear == mLeastDYear
											&& (IntMonth - 1 == mLeastDMonth - 1) && (position
											- (StartPosition - 1) >= mLeastDDay))
											|| ((IntYear == mLeastDYear)
													&& (IntMonth - 1 > mLeastDMonth - 1) || (IntYear > mLeastDYear))))) {

								imageView
										.setBackgroundResource(R.drawable.cell_bg2);
							}
						}
						if (weeklyEventsDates.size() != 0) {
							for (int j = 0; j < weeklyEventsDates.size(); j++) {

								String checkDate = weeklyEventsDates.get(j);
								parseDate(checkDate, false);
								if (((IntYear > checkDbYear)
										|| (IntMonth - 1 >= checkDbMonth - 1 && IntYear == checkDbYear))
										&& (((IntYear == checkDbYear
												&& (IntMonth - 1 == checkDbMonth - 1) && (position - (StartPosition - 1) >= checkDbDate))
												|| ((IntYear == checkDbYear)
														&& (IntMonth - 1 > checkDbMonth - 1) || (IntYear > checkDbYear))))) {

									int day_int = getDayInt(WeeklyEvents
											.get(j));

									GregorianCalendar weeklycal = new GregorianCalendar(
											IntYear, IntMonth - 1, position
													- (StartPosition - 1));
									int Weekday = weeklycal
											.get(Calendar.DAY_OF_WEEK);

									if (Weekday == day_int) {

										imageView
												.setBackgroundResource(R.drawable.cell_bg2);
									}

								}
								checkDbDate = 0;
								checkDbMonth = 0;
								checkDbYear = 0;

							}
						}
						if (monthlyEventsDates.size() != 0) {
							for (int i = 0; i < monthlyEventsDates.size(); i++) {

								String checkDate = monthlyEventsDates.get(i);
								parseDate(checkDate, false);
								if (((IntYear > checkDbYear)
										|| (IntMonth - 1 >= checkDbMonth - 1 && IntYear == checkDbYear))
										&& (((IntYear == checkDbYear
												&& (IntMonth - 1 == checkDbMonth - 1) && (position - (StartPosition - 1) >= checkDbDate))
												|| ((IntYear == checkDbYear)
														&& (IntMonth - 1 > checkDbMonth - 1) || (IntYear > checkDbYear))))) {

									if ((checkDbDate == (position - (StartPosition - 1)))) {
										imageView
												.setBackgroundResource(R.drawable.cell_bg2);

									}

								}
								checkDbDate = 0;
								checkDbMonth = 0;
								checkDbYear = 0;

							}
						}

						if (((IntYear > mLeastYYear) || (IntMonth - 1 >= mLeastYMonth - 1 && IntYear == mLeastYYear))
								&& (((IntYear == mLeastYYear
										&& (IntMonth - 1 == mLeastYMonth - 1) && (position
										- (StartPosition - 1) >= mLeastYDay))
										|| (IntYear == mLeastYYear && (IntMonth - 1 > mLeastYMonth - 1)) || IntYear > mLeastYYear))) {
							for (int i = 0; i < YearlyEvents.size(); i++) {

								String calyear = getMonthString((IntMonth - 1))
										+ (position - (StartPosition - 1));
								String databaseyear = YearlyEvents.get(i);
								if (calyear.equalsIgnoreCase(databaseyear)) {

									imageView
											.setBackgroundResource(R.drawable.cell_bg2);

								}

							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			} else if (position > daysInMonth + StartPosition - 1) {
				imageView.setText(mDateStringIds[position - daysInMonth
						- StartPosition + 1]);
				imageView.setTag(position - daysInMonth - StartPosition + 1);
				imageView.setId(position - daysInMonth - StartPosition + 1);
				imageView.setTextColor(Color.GRAY);
			}
			if (Highresolution) {
				imageView.setLayoutParams(new AbsListView.LayoutParams(
						imageWidth, 56));
			} else {
				imageView.setLayoutParams(new AbsListView.LayoutParams(
						imageWidth, 36));
			}
			imageView.measure(screen_width, screen_height);
			imageView.setTextSize(16);

			// Set Current date
			if (position == IntCurrentDay + StartPosition - 1
					&& IntMonth == IntCurrentMonth
					&& IntYear == IntCurrentYear) {
				imageView.setOnClickListener(CellListener);
				imageView.setTextColor(Color.WHITE);
				imageView.setFocusable(true);
				imageView.setId(position);
				ActiveView = imageView;
				selectedDayInt = position - grayPos;

				selectedMonthInt = IntMonth - 1;

				selectedYearInt = IntYear;

				String current_date = (position - grayPos) + "/" + IntMonth
						+ "/" + IntYear;
				GregorianCalendar cal_active = new GregorianCalendar(IntYear,
						IntMonth - 1, position - grayPos);
				int current_dayofweek = cal_active.get(Calendar.DAY_OF_WEEK);
				String current_day = Integer.toString((position - grayPos));
				String current_month_day = getMonthString((IntMonth - 1))
						+ (position - grayPos);
				SelectedDateEventAlert.clear();
				SelectedDateEventTime.clear();
				SelectedDateEventNotes.clear();
				SelectedDateEventDate.clear();
				SelectedDateEventAlarmTime.clear();
				SelectedDateEventTitle.clear();
				mListEvents.setAdapter(new CustomAdapter(AmdScheduleAlert.this,
						SelectedDateEventTitle, SelectedDateEventAlert,
						SelectedDateEventTime));

				AmdDataBase db = null;
				try {
					db = AmdDataBase.getDatabaseConn();
					db.openConnection(getApplicationContext());
					Cursor cursor = null;

					int total = db.getRows();
					if (total != 0) {
						for (int i = 0; i < 5; i++) {
							switch (i) {
							case 0:

								cursor = db.getDayEvent(current_date, "No");
								getEvents(cursor);

								break;
							case 1:

								if (((IntYear > mLeastWYear) || (IntMonth - 1 >= mLeastWMonth - 1 && IntYear == mLeastWYear))
										&& (((IntYear == mLeastWYear) && ((position - grayPos) >= mLeastWDay)
												&& (IntMonth - 1) == mLeastWMonth - 1)
												|| ((IntYear == mLeastWYear) && (IntMonth - 1 > mLeastWMonth - 1)) || IntYear > mLeastWYear)) {
									cursor = db
											.getWeeklyEvents(getDayString(current_dayofweek));

									getEventsWeeklyFromDatabase(cursor);
								}

								break;
							case 2:
								if (((IntYear > mLeastYYear) || (IntMonth - 1 >= mLeastYMonth - 1 && IntYear == mLeastYYear))
										&& (((IntYear == mLeastYYear) && ((position - grayPos) >= mLeastYDay)
												&& (IntMonth - 1) == mLeastYMonth - 1)
												|| ((IntYear == mLeastYYear) && (IntMonth - 1 > mLeastYMonth - 1)) || IntYear > mLeastYYear)) {

									cursor = db.getYearlyEvents(current_month_day);

									getEvents(cursor);
								}
								break;

							case 3:

								if (((IntYear > mLeastDYear) || (IntMonth - 1 >= mLeastDMonth - 1 && IntYear == mLeastDYear))
										&& (((IntYear == mLeastDYear) && ((position - grayPos) >= mLeastDDay)
												&& (IntMonth - 1) == mLeastDMonth - 1)
												|| ((IntYear == mLeastDYear) && (IntMonth - 1 > mLeastDMonth - 1)) || IntYear > mLeastDYear)) {
									cursor = db.getDailyEvents("Daily");
									getEventsDailyFromDatabase(cursor);
								}
								break;
							case 4:
								if (((IntYear > mLeastMYear) || (IntMonth - 1 >= mLeastMMonth - 1 && IntYear == mLeastMYear))
										&& (((IntYear == mLeastMYear) && ((position - grayPos) >= mLeastMDay)
												&& (IntMonth - 1) == mLeastMMonth - 1)
												|| ((IntYear == mLeastMYear) && (IntMonth - 1 > mLeastMMonth - 1)) || IntYear > mLeastMYear)) {
									cursor = db
											.getMonthlyEvents(current_day);
									getMonthlyEventsFromDb(cursor);
								}
								break;
							default:
								break;
							}
						}
						if (SelectedDateEventAlert.size() != 0
								&& SelectedDateEventTime.size() != 0) {
							checkDb=true;
							imageView.setBackgroundResource(R.drawable.cell_bg3);
							mListEvents
							.setAdapter(new CustomAdapter(
									AmdScheduleAlert.this,
									SelectedDateEventTitle,
									SelectedDateEventAlert,
									SelectedDateEventTime));
						}
						else{
							imageView.setBackgroundResource(R.drawable.cell_select);
							checkDb=false;
						}
					} else {
						imageView.setBackgroundResource(R.drawable.cell_select);
					}

				}

				catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (db != null) {
						db.close();
					}
				}

			}
			return imageView;
		}
	}
	private View.OnClickListener CellListener = new View.OnClickListener() {

		@SuppressWarnings("deprecation")
		public void onClick(View v) {
			SelectedDateEventAlert.clear();
			SelectedDateEventTime.clear();
			SelectedDateEventNotes.clear();
			SelectedDateEventDate.clear();
			SelectedDateEventAlarmTime.clear();
			SelectedDateEventTitle.clear();
			mListEvents.setAdapter(new CustomAdapter(AmdScheduleAlert.this,
					SelectedDateEventTitle, SelectedDateEventAlert,
					SelectedDateEventTime));
			v.setBackgroundResource(R.drawable.cell_select);
			String StringMonth = null;
			String selectedMonth = getMonthString(MonthYearText.getText().toString().trim());			
			String selectedYear = getYearString(MonthYearText.getText().toString().trim());
			String selecteddate = v.getTag().toString().trim();
			for (int i = 0; i < MonthOfYear.size(); i++) {
				if (selectedMonth.equalsIgnoreCase(MonthOfYear.get(i))) {
					if (i < 10) {
						StringMonth = "0" + i;
					} else {
						StringMonth = Integer.toString(i);
					}

				}
			}
			Date d = new Date();
			if (SelectedView == null) {
				SelectedView = v;
				PrevselectedMonth = StringMonth;
				PrevselectedYear = selectedYear;
				PrevSelectedposition = selecteddate;
				ActiveView.setTextColor(Color.rgb(80, 90, 130));
				String Activeposition = ActiveView.getTag().toString();
				if (Integer.parseInt(Activeposition) == d.getDate() && checkDb) {
					ActiveView.setTextColor(Color.WHITE);
					ActiveView.setBackgroundResource(R.drawable.cell_bg2);

				} else {

					ActiveView.setBackgroundResource(R.drawable.whitebox);
					ActiveView.setTextColor(Color.WHITE);
				}
				if (Integer.parseInt(Activeposition) < 10) {
					Activeposition = "0" + Activeposition;

				}
			} else if (SelectedView != null) {

				SelectedView.setBackgroundResource(R.drawable.whitebox);
				if (Integer.parseInt(ActiveView.getTag().toString()) == d
						.getDate() && checkDb) {
					ActiveView.setTextColor(Color.WHITE);
					ActiveView.setBackgroundResource(R.drawable.cell_bg2);

				} else {
					ActiveView.setBackgroundResource(R.drawable.whitebox);
					ActiveView.setTextColor(Color.WHITE);
				}
				if ((PrevSelectedposition.equalsIgnoreCase(selecteddate))
						&& (PrevselectedMonth.equalsIgnoreCase(StringMonth))
						&& (PrevselectedYear.equalsIgnoreCase(selectedYear))) {
					SelectedView.setBackgroundResource(R.drawable.cell_select);

				}
				SelectedView = v;
				PrevselectedMonth = StringMonth;
				PrevselectedYear = selectedYear;
				PrevSelectedposition = selecteddate;

			}
			getSelectedDate(selectedMonth, selectedYear, selecteddate);

			String selectedDay = getDayString(mDayofweek);
			String selectedMonthDay = selectedMonth.substring(0, 3)
					+ selecteddate;

			AmdDataBase db = null;
			try {
				db = AmdDataBase.getDatabaseConn();
				db.openConnection(getApplicationContext());
				Cursor cursor = null;
				for (int i = 0; i < 5; i++) {
					switch (i) {
					case 0:
						cursor = db.getDayEvent(mSelectedDateEvent, "No");
						getEvents(cursor);
						break;

					case 1:

						if (((selectedYearInt > mLeastWYear)
								|| (selectedMonthInt >= mLeastWMonth - 1 && selectedYearInt == mLeastWYear))
							&& 	(((selectedYearInt == mLeastWYear) 
									&& ((selectedDayInt >= mLeastWDay) 
								  && (selectedMonthInt) == mLeastWMonth - 1)
								|| ((selectedYearInt == mLeastWYear) 
								&& (selectedMonthInt > mLeastWMonth - 1))
								|| selectedYearInt > mLeastWYear))) {

							cursor = db.getWeeklyEvents(selectedDay);
							getEventsWeeklyFromDatabase(cursor);
						}

						break;
					case 2:

						if (((selectedYearInt > mLeastYYear)
								|| (selectedMonthInt >= mLeastYMonth - 1 && selectedYearInt == mLeastYYear))
							&& (((selectedYearInt == mLeastYYear) && ((selectedDayInt >= mLeastYDay)
								&& (selectedMonthInt) == mLeastYMonth - 1)
								|| ((selectedYearInt == mLeastYYear) && (selectedMonthInt > mLeastYMonth - 1))
								|| selectedYearInt > mLeastYYear))) {

							cursor = db.getYearlyEvents(selectedMonthDay);
							getEvents(cursor);
						}

						break;

					case 3:

						if (((selectedYearInt > mLeastDYear)
								|| (selectedMonthInt >= mLeastDMonth - 1 && selectedYearInt == mLeastDYear))
						&& (((selectedYearInt == mLeastDYear) && ((selectedDayInt >= mLeastDDay)
							&& (selectedMonthInt) == mLeastDMonth - 1)
							|| ((selectedYearInt == mLeastDYear) && (selectedMonthInt > mLeastDMonth - 1))
							|| selectedYearInt > mLeastDYear))) {

							cursor = db.getDailyEvents("Daily");

							getEventsDailyFromDatabase(cursor);
						}
						break;
					case 4:
						if (((selectedYearInt > mLeastMYear)
								|| (selectedMonthInt >= mLeastMMonth - 1 && selectedYearInt == mLeastMYear))
								&& (((selectedYearInt == mLeastMYear)
										&& ((selectedDayInt >= mLeastMDay)
												&& (selectedMonthInt) == mLeastMMonth - 1)
										|| ((selectedYearInt == mLeastMYear) && (selectedMonthInt > mLeastMMonth - 1))
										|| selectedYearInt > mLeastMYear))) {
							cursor = db.getMonthlyEvents(selecteddate);
							getMonthlyEventsFromDb(cursor);
						}
						break;
					default:
						break;
					}

				}

				mListEvents.setAdapter(new CustomAdapter(
						AmdScheduleAlert.this, SelectedDateEventTitle,
						SelectedDateEventAlert, SelectedDateEventTime));

				if (prevView != null) {
					prevView.setBackgroundResource(R.drawable.cell_bg2);

				}
				if (SelectedDateEventAlert.size() == 0) {
					v.setBackgroundResource(R.drawable.cell_select);
				} else {
					prevView = v;
					v.setBackgroundResource(R.drawable.cell_bg3);

				}
			}

			catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}

	};
	View prevView = null;


	private void PreviousMonth() {
		SelectedDateEventAlert.clear();
		SelectedDateEventTime.clear();
		SelectedDateEventNotes.clear();
		SelectedDateEventDate.clear();
		SelectedDateEventAlarmTime.clear();
		SelectedDateEventTitle.clear();
		mListEvents.setAdapter(new CustomAdapter(AmdScheduleAlert.this,
				SelectedDateEventTitle, SelectedDateEventAlert,
				SelectedDateEventTime));
		Calendar now = Calendar.getInstance();
		nextmonth--;
		now.add(Calendar.MONTH, nextmonth);
		String Current_date = now.get(Calendar.YEAR) + "-"
				+ (now.get(Calendar.MONTH) + 1) + "-"
				+ now.get(Calendar.DAY_OF_MONTH);
		getYearMonthDayString(Current_date);
		IntYear = Integer.parseInt(Year);
		IntMonth = Integer.parseInt(Month);
		IntDay = Integer.parseInt(Day);
		MonthYear = MonthOfYear.get(IntMonth) + " " + IntYear;
		GregorianCalendar firstDayOfMonth = new GregorianCalendar(IntYear,
				IntMonth - 1, 1);
		int dayOfWeek = firstDayOfMonth.get(Calendar.DAY_OF_WEEK);
		if ((Integer
				.parseInt(FindDayOfWeek.get(dayOfWeek)) >= 5)) {
			MaxCell = 42;
		} else {
			MaxCell = 35;
		}

		MonthYearText.setText(MonthYear);

		// Attach the dates text View to Grid
		mGrid.setAdapter(new ImageAdapter(this, IntMonth,
				Current_date));
	}

	private void NextMonth() {
		SelectedDateEventAlert.clear();
		SelectedDateEventTime.clear();
		SelectedDateEventNotes.clear();
		SelectedDateEventDate.clear();
		SelectedDateEventAlarmTime.clear();
		SelectedDateEventTitle.clear();
		mListEvents.setAdapter(new CustomAdapter(AmdScheduleAlert.this,
				SelectedDateEventTitle, SelectedDateEventAlert,
				SelectedDateEventTime));
		String Current_date;
		if(checkevent){
			Current_date =extraYear+ "-" + (extraMonth+1) + "-"
			+ extraDay;
			Calendar now = Calendar.getInstance();
			nextmonth = (extraYear - now.get(Calendar.YEAR)) * 12 + extraMonth - now.get(Calendar.MONTH);
			checkevent = false;
		}
		else{
		Calendar now = Calendar.getInstance();
		CurrentDateEventList.clear();

		nextmonth++;
		now.add(Calendar.MONTH, nextmonth);
		Current_date = now.get(Calendar.YEAR) + "-"
				+ (now.get(Calendar.MONTH) + 1) + "-"
				+ now.get(Calendar.DAY_OF_MONTH);
		Log.e(getClass().getSimpleName(), " Current_date LeftArrowListene  "
				+ Current_date);
		}
		getYearMonthDayString(Current_date.trim());
		IntYear = Integer.parseInt(Year);
		IntMonth = Integer.parseInt(Month);
		IntDay = Integer.parseInt(Day);
		MonthYear = MonthOfYear.get(IntMonth) + " " + IntYear;
		GregorianCalendar firstDayOfMonth = new GregorianCalendar(IntCurrentYear,
				IntCurrentMonth - 1, 1);
		int dayOfWeek = firstDayOfMonth.get(Calendar.DAY_OF_WEEK);
		if ((Integer
				.parseInt(FindDayOfWeek.get(dayOfWeek)) >= 5)) {
			MaxCell = 42;
		} else {
			MaxCell = 35;
		}
		MonthYearText.setText(MonthYear);

		// Attach the dates text View to Grid
		try {
			mGrid.setAdapter(new ImageAdapter(this, IntMonth, Current_date));
		} catch (Exception e) {
		}

	}

	@SuppressWarnings("deprecation")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent amslerGridIntent = new Intent(AmdScheduleAlert.this,
					AmdAmslerGrid.class);
			startActivity(amslerGridIntent);
			finish();

		}
		return super.onKeyDown(keyCode, event);
	}

	private void getSelectedDate(String month, String year, String day) {

		selectedYearInt = Integer.parseInt(year);
		selectedDayInt = Integer.parseInt(day);
		selectedMonthInt = getMonthInt(month);
		mSelectedDateEvent = selectedDayInt + "/" + (selectedMonthInt + 1) + "/"
				+ selectedYearInt;
		mDayofweek = new GregorianCalendar(selectedYearInt, selectedMonthInt,
				selectedDayInt).get(Calendar.DAY_OF_WEEK);

		SharedPreferences settings = getApplicationContext()
				.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("month", selectedMonthInt);
		editor.putInt("year", selectedYearInt);
		editor.putInt("day", selectedDayInt);
		editor.commit();

		Log.v("selected cell....,,,,", "----selectedMonth--" + selectedMonthInt
				+ "---selectedyear--" + selectedYearInt + "----selecteddays---"
				+ selectedDayInt);
	}

	private void getMonthlyEventsFromDb(Cursor c) {
		// Monthly Event cursor
		if (c.getCount() != 0) {
			if (c.moveToFirst()) {

				do {
					String str = c.getString(c.getColumnIndex("date"));
					parseDate(str, true);
					if ((dbYear < selectedYearInt)) {

						SelectedDateEventAlert.add(c.getString(c.getColumnIndex("repeat")));
						SelectedDateEventTime.add(c.getString(c.getColumnIndex("time")));
						SelectedDateEventNotes.add(c.getString(c.getColumnIndex("notes")));
						SelectedDateEventDate.add(c.getString(c.getColumnIndex("date")));
						SelectedDateEventAlarmTime.add(c.getString(c.getColumnIndex("alarmtime")));
						SelectedDateEventTitle.add(c.getString(c.getColumnIndex("eventname")));
					} else if (dbYear == selectedYearInt && dbMonth <= selectedMonthInt+1) {

						SelectedDateEventAlert.add(c.getString(c.getColumnIndex("repeat")));
						SelectedDateEventTime.add(c.getString(c.getColumnIndex("time")));
						SelectedDateEventNotes.add(c.getString(c.getColumnIndex("notes")));
						SelectedDateEventDate.add(c.getString(c.getColumnIndex("date")));
						SelectedDateEventAlarmTime.add(c.getString(c.getColumnIndex("alarmtime")));
						SelectedDateEventTitle.add(c.getString(c.getColumnIndex("eventname")));
					}
					dbDate = 0;
					dbMonth = 0;
					dbYear = 0;

				} while (c.moveToNext());
			}
		}
		dbDate = 0;
		dbMonth = 0;
		dbYear = 0;

		c.close();
	}
	
	private void getEventsDailyFromDatabase(Cursor cr) {
		// Daily
		if (cr.getCount() != 0) {
			if (cr.moveToFirst()) {

				do {
					String str = cr.getString(cr.getColumnIndex("date"));
					parseDate(str, true);
					if (((selectedYearInt > dbYear)
							|| (selectedMonthInt >= dbMonth - 1 && selectedYearInt == dbYear))
							&& (((selectedYearInt == dbYear)
							&& ((selectedDayInt >= dbDate)
							&& (selectedMonthInt == dbMonth - 1))
							|| ((selectedYearInt == dbYear) && (selectedMonthInt > dbMonth - 1)) || selectedYearInt > dbYear))) {

						SelectedDateEventAlert.add(cr.getString(cr.getColumnIndex("repeat")));
						SelectedDateEventTime.add(cr.getString(cr.getColumnIndex("time")));
						SelectedDateEventNotes.add(cr.getString(cr.getColumnIndex("notes")));
						SelectedDateEventDate.add(cr.getString(cr.getColumnIndex("date")));
						SelectedDateEventAlarmTime.add(cr.getString(cr.getColumnIndex("alarmtime")));
						SelectedDateEventTitle.add(cr.getString(cr.getColumnIndex("eventname")));
					}

					dbDate = 0;
					dbMonth = 0;
					dbYear = 0;
				} while (cr.moveToNext());
			}
		}

		dbDate = 0;
		dbMonth = 0;
		dbYear = 0;

		cr.close();
	}

	private void getEventsWeeklyFromDatabase(Cursor cr) {
		// Weekly
		if (cr.getCount() != 0) {
			if (cr.moveToFirst()) {

				do {
					String str = cr.getString(cr.getColumnIndex("date"));
					parseDate(str, true);
					if (((selectedYearInt > dbYear) || (selectedMonthInt >= dbMonth - 1 && selectedYearInt == dbYear))
							&& (((selectedYearInt == dbYear) && ((selectedDayInt >= dbDate) && (selectedMonthInt) == dbMonth - 1)
							|| ((selectedYearInt == dbYear) && (selectedMonthInt > dbMonth - 1)) || selectedYearInt > dbYear))) {

						SelectedDateEventAlert.add(cr.getString(cr.getColumnIndex("repeat")));
						SelectedDateEventTime.add(cr.getString(cr.getColumnIndex("time")));
						SelectedDateEventNotes.add(cr.getString(cr.getColumnIndex("notes")));
						SelectedDateEventDate.add(cr.getString(cr.getColumnIndex("date")));
						SelectedDateEventAlarmTime.add(cr.getString(cr.getColumnIndex("alarmtime")));
						SelectedDateEventTitle.add(cr.getString(cr.getColumnIndex("eventname")));

					}
					dbDate = 0;
					dbMonth = 0;
					dbYear = 0;

				} while (cr.moveToNext());
			}
		}
		dbDate = 0;
		dbMonth = 0;
		dbYear = 0;


		cr.close();
	}

	private void getEvents(Cursor c) {
		int size;
		c.moveToFirst();
		size = c.getCount();
		for (int i = 0; i < size; i++) {
			SelectedDateEventAlert.add(c.getString(c.getColumnIndex("repeat")));
			SelectedDateEventTime.add(c.getString(c.getColumnIndex("time")));
			SelectedDateEventNotes.add(c.getString(c.getColumnIndex("notes")));
			SelectedDateEventDate.add(c.getString(c.getColumnIndex("date")));
			SelectedDateEventAlarmTime.add(c.getString(c
					.getColumnIndex("alarmtime")));
			SelectedDateEventTitle.add(c.getString(c.getColumnIndex("eventname")));
			c.moveToNext();
		}

		c.close();
	}

	private void SetCalendarDayAndMonthList() {

		DayOfWeek.add("None");
		DayOfWeek.add("Sunday");
		DayOfWeek.add("Monday");
		DayOfWeek.add("Tuesday");
		DayOfWeek.add("Wednesday");
		DayOfWeek.add("Thursday");
		DayOfWeek.add("Friday");
		DayOfWeek.add("Saturday");

		FindDayOfWeek.add("None");
		FindDayOfWeek.add("6");
		FindDayOfWeek.add("0");
		FindDayOfWeek.add("1");
		FindDayOfWeek.add("2");
		FindDayOfWeek.add("3");
		FindDayOfWeek.add("4");
		FindDayOfWeek.add("5");

		MonthOfYear.add("none");
		MonthOfYear.add("January");
		MonthOfYear.add("February");
		MonthOfYear.add("March");
		MonthOfYear.add("April");
		MonthOfYear.add("May");
		MonthOfYear.add("June");
		MonthOfYear.add("July");
		MonthOfYear.add("August");
		MonthOfYear.add("September");
		MonthOfYear.add("October");
		MonthOfYear.add("November");
		MonthOfYear.add("December");

		ArrayList<String> emptyEvents = new ArrayList<String>();
		emptyEvents.add("");
		emptyEvents.add("");
		emptyEvents.add("");
		emptyEvents.add("");
		emptyEvents.add("");
		emptyEvents.add("");
		emptyEvents.add("");
		EmptyDateEventList.add(emptyEvents);

	}

	public String getDateString(String str) {
		StringBuffer wanted = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			if (ch == 'T') {
				break;
			} else {
				wanted.append(ch);
			}
		}
		return wanted.toString();
	}

	public Integer getMonthInt(String str) {
		Integer month = 0;

		// set the corresponding month int value
		if (str.equals("January")) {
			month = Calendar.JANUARY;
		} else if (str.equals("February")) {
			month = Calendar.FEBRUARY;
		} else if (str.equals("March")) {
			month = Calendar.MARCH;
		} else if (str.equals("April")) {
			month = Calendar.APRIL;
		} else if (str.equals("May")) {
			month = Calendar.MAY;
		} else if (str.equals("June")) {
			month = Calendar.JUNE;
		} else if (str.equals("July")) {
			month = Calendar.JULY;
		} else if (str.equals("August")) {
			month = Calendar.AUGUST;
		} else if (str.equals("September")) {
			month = Calendar.SEPTEMBER;
		} else if (str.equals("October")) {
			month = Calendar.OCTOBER;
		} else if (str.equals("November")) {
			month = Calendar.NOVEMBER;
		} else if (str.equals("December")) {
			month = Calendar.DECEMBER;
		} else {
			month = 12;
		}

		return month;
	}

	public String getMonthString(int month) {
		String mon = null;
		// set the corresponding month abbreviation
		if (month == Calendar.JANUARY) {
			mon = "Jan";

		} else if (month == Calendar.FEBRUARY) {
			mon = "Feb";

		} else if (month == Calendar.MARCH) {

			mon = "Mar";

		} else if (month == Calendar.APRIL) {

			mon = "Apr";

		} else if (month == Calendar.MAY) {

			mon = "May";

		} else if (month == Calendar.JUNE) {

			mon = "Jun";

		} else if (month == Calendar.JULY) {

			mon = "Jul";

		} else if (month == Calendar.AUGUST) {

			mon = "Aug";

		} else if (month == Calendar.SEPTEMBER) {

			mon = "Sep";

		} else if (month == Calendar.OCTOBER) {

			mon = "Oct";

		} else if (month == Calendar.NOVEMBER) {

			mon = "Nov";

		} else if (month == Calendar.DECEMBER) {

			mon = "Dec";

		}

		return mon;
	}

	public String getMonthString(String str) {
		StringBuffer wanted = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			if (ch == ' ') {
				break;
			} else {
				wanted.append(ch);
			}
		}
		return wanted.toString();
	}

	public String getYearString(String str) {
		StringBuffer wanted = new StringBuffer();
		char ch;
		for (int i = 0; i < str.length(); i++) {
			ch = str.charAt(i);
			if (str.charAt(i) == ' ') {
				for (int j = i + 1; j < str.length(); j++) {
					ch = str.charAt(j);
					wanted.append(ch);
				}
			}
		}
		return wanted.toString();
	}

	public String getAmPmTimeString(String str) {
		StringBuffer Time = new StringBuffer();
		StringBuffer TimeAmPm = new StringBuffer();
		char ch;
		if (str != null) {
			for (int i = 0; i < str.length(); i++) {
				ch = str.charAt(i);
				if (ch == ':') {
					int IntTime = Integer.parseInt(TimeAmPm.toString());
					if (IntTime > 12) {
						IntTime = IntTime % 12;
						Time.delete(0, 2);
						if (IntTime > 0 && IntTime < 10) {
							Time.append(0);
						}
						Time.append(IntTime);
						Time.append(':');

					} else {
						Time.append(':');
					}

					for (int j = i + 1; j < str.length(); j++) {
						ch = str.charAt(j);
						if (ch == ':') {
							break;
						}
						Time.append(ch);
					}
					break;
				} else {
					Time.append(ch);
					TimeAmPm.append(ch);
				}
			}
			if (Integer.parseInt(TimeAmPm.toString()) < 12) {
				Time.append(' ');
				Time.append('A');
				Time.append('M');
			} else {
				Time.append(' ');
				Time.append('P');
				Time.append('M');
			}

			return Time.toString();
		}
		return null;
	}

	public String getDayString(int day) {
		String mon = null;
		// set the corresponding day name
		if (day == Calendar.SUNDAY) {
			mon = "Sunday";

		} else if (day == Calendar.MONDAY) {
			mon = "Monday";

		} else if (day == Calendar.TUESDAY) {

			mon = "Tuesday";

		} else if (day == Calendar.WEDNESDAY) {

			mon = "Wednesday";

		} else if (day == Calendar.THURSDAY) {

			mon = "Thursday";

		} else if (day == Calendar.FRIDAY) {

			mon = "Friday";

		} else if (day == Calendar.SATURDAY) {

			mon = "Saturday";

		}

		return mon;
	}

	public Integer getDayInt(String day) {
		Integer mon = 0;

		// set the corresponding day int value
		if (day.equalsIgnoreCase("Sunday")) {
			mon = Calendar.SUNDAY;
		} else if (day.equalsIgnoreCase("Monday")) {
			mon = Calendar.MONDAY;
		} else if (day.equalsIgnoreCase("Tuesday")) {
			mon = Calendar.TUESDAY;
		} else if (day.equalsIgnoreCase("Wednesday")) {
			mon = Calendar.WEDNESDAY;
		} else if (day.equalsIgnoreCase("Thursday")) {
			mon = Calendar.THURSDAY;
		} else if (day.equalsIgnoreCase("Friday")) {

			mon = Calendar.FRIDAY;

		} else if (day.equalsIgnoreCase("Saturday")) {

			mon = Calendar.SATURDAY;
		}

		return mon;
	}

	public void getYearMonthDayString(String str) {
		StringBuffer year = new StringBuffer();
		StringBuffer month = new StringBuffer();
		StringBuffer day = new StringBuffer();
		char ch;
		for (int i = 0; i < str.length(); i++) {
			ch = str.charAt(i);
			if (ch == '-') {
				Year = year.toString();
				IntCurrentYear = Integer.parseInt(Year);
				for (int j = i + 1; j < str.length(); j++) {
					ch = str.charAt(j);
					if (ch == '-') {
						Month = month.toString();
						IntCurrentMonth = Integer.parseInt(Month);
						for (int k = j + 1; k < str.length(); k++) {
							ch = str.charAt(k);
							day.append(ch);
							if (k == str.length() - 1) {
								Day = day.toString();
								IntCurrentDay = Integer.parseInt(Day);
								break;
							}
						}
					} else {
						month.append(ch);
					}
				}
				break;
			} else {
				year.append(ch);
			}
		}
	}

	private Boolean dateValidation(int month, int year, int day) {
		GregorianCalendar calendar = new GregorianCalendar();
		int currMonth = calendar.get(Calendar.MONTH);
		int currYear = calendar.get(Calendar.YEAR);
		int currDay = calendar.get(Calendar.DAY_OF_MONTH);
		if (((year > currYear)
				|| (year == currYear && month >= currMonth))
				&& ((year == currYear && month == currMonth && day >= currDay)
				|| (year == currYear && month > currMonth) || year > currYear))


		{
			return true;
		} else {
			return false;
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String repeat = SelectedDateEventAlert.get(position);
		String time = SelectedDateEventTime.get(position);
		String notes = SelectedDateEventNotes.get(position);
		String eventdate = SelectedDateEventDate.get(position);
		String eventAlarmTime = SelectedDateEventAlarmTime.get(position);
		String eventTitle= SelectedDateEventTitle.get(position);

		Intent intent = new Intent(this, AmdUpdateEvent.class);
		intent.putExtra("eventrepeat", repeat);
		intent.putExtra("eventtime", time);
		intent.putExtra("eventNotes", notes);
		intent.putExtra("eventday", selectedDayInt);
		intent.putExtra("eventmonth", selectedMonthInt);
		intent.putExtra("eventyear", selectedYearInt);
		intent.putExtra("eventDate", eventdate);
		intent.putExtra("eventAlarmTime", eventAlarmTime);
		intent.putExtra("eventtitle", eventTitle);
		
		startActivity(intent);
		finish();
	}

	class CustomAdapter extends BaseAdapter {
		Activity context;

		TextView mEventAlert = null;
		TextView mEventTime = null;
		TextView mEventTitle = null;
		ArrayList<String> SelectedDateEventAlert_local = new ArrayList<String>();
		ArrayList<String> SelectedDateEventTime_local = new ArrayList<String>();
		ArrayList<String> SelectedDateEventTitle_local= new ArrayList<String>();

		public CustomAdapter(Activity context, ArrayList<String> title ,ArrayList<String> alert,
				ArrayList<String> time) {
			super();
			this.context = context;
			SelectedDateEventAlert_local = alert;
			SelectedDateEventTime_local = time;
			SelectedDateEventTitle_local=title;
		}

		@Override
		public int getCount() {
			Log.v("ScheduleAlert", " selected date events size..,,.."
					+ SelectedDateEventAlert_local.size());
			return SelectedDateEventAlert_local.size();
		}
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				convertView = inflater.inflate(R.layout.amdschdule_row, null);

			}
			mEventTitle = (TextView) convertView.findViewById(R.id.eventName);
			mEventTitle.setText(SelectedDateEventTitle_local.get(position));
			
			mEventAlert = (TextView) convertView.findViewById(R.id.eventAlert);
			mEventAlert.setText(SelectedDateEventAlert_local.get(position));

			mEventTime = (TextView) convertView.findViewById(R.id.eventTime);
			mEventTime.setText(SelectedDateEventTime_local.get(position));

			return convertView;
		}

	}

	void log(String str) {
		Log.d("Schedule Aletr", str);
	}
	private void parseDate(String str, boolean toDbFields) {

		StringBuffer year = new StringBuffer();
		StringBuffer month = new StringBuffer();
		StringBuffer day = new StringBuffer();

		char ch;
		for (int i = 0; i < str.trim().length(); i++) {
			ch = str.charAt(i);
			if (ch == '/') {
				String db_date = day.toString();
				if (!toDbFields) {
					checkDbDate = Integer.parseInt(db_date.trim());
				} else {
					dbDate = Integer.parseInt(db_date.trim());
				}
				for (int j = i + 1; j < str.length(); j++) {
					ch = str.charAt(j);
					if (ch == '/') {
						String db_month = month.toString();
						if (!toDbFields) {
							checkDbMonth = Integer.parseInt(db_month
									.trim());
						} else {
							dbMonth = Integer.parseInt(db_month.trim());
						}
						for (int k = j + 1; k < str.length(); k++) {
							ch = str.charAt(k);
							year.append(ch);
							if (year.length() == 4) {
								String db_year = year.toString();
								if (!toDbFields) {
									checkDbYear = Integer
											.parseInt(db_year
													.trim());
								} else {
									dbYear = Integer.parseInt(db_year
											.trim());
								}
								break;
							}
						}
					} else {
						month.append(ch);
					}
					if (year.length() == 4) {
						break;
					}
				}
				break;
			} else {
				day.append(ch);
			}
		}
	}
	private void showalert() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setMessage(". Select a date on which you wish to schedule an alert.\n \n"
				+ ". Click on the \"+\" sign, to add an event.\n \n"
				+ ". Select the time of alert.\n \n"
				+ ". Choose the frequency of alerts.\n \n"
				+ ". When finished, tap on Done.");
		// set a neutral button and create a listener
		alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

			// dismiss the dialog when the button is clicked
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertbox.show(); // display the dialog
	}

}
