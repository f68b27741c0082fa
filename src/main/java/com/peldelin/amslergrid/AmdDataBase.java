package com.peldelin.amslergrid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Holds one shared SQLite handle for the event table. Callers must call openConnection before any
 * other method, because db stays null until then.
 */
public class AmdDataBase {
	private SQLiteDatabase db;
	private static AmdDataBase eventDatabase = null;
	public static String DATABASE_NAME = "AmdEventDatabase";
	/**
	 * Every column except _id is not null, so a ContentValues missing any column is rejected. The
	 * "if not exists" clause lets this run on every open without error.
	 */
	private static final String AMDEVENT_TABLE="create table if not exists amdaddevent " +
			"(_id integer primary key autoincrement, " +
			"eventname text not null," +
			"date datetime not null," +
			"time text not null," +
			"repeat text not null," +
			"findrepeat text not null," +                         
			"alarmtime text not null," +
			"notes text not null);";
	
	
	/**
	 * Lazily creates the single shared instance. The instance holds no open handle until
	 * openConnection is called.
	 */
	public static AmdDataBase getDatabaseConn()                    //create instance of Database Connection
	{

			if(eventDatabase == null)
			{
				eventDatabase = new AmdDataBase();
			}
		return eventDatabase;
	}
	public SQLiteDatabase getDB(){
		return db;
	}
	public boolean deleteDB(Context c){
		return c.deleteDatabase(DATABASE_NAME);
	}
	/**
	 * Opens the private database file, creating it if needed, and makes sure the table exists.
	 * Each call replaces the held handle.
	 */
	public void openConnection(Context cont)
	{
		// -- Opening Database Connection
		db = cont.openOrCreateDatabase(DATABASE_NAME,Context.MODE_PRIVATE, null); 
	    db.execSQL(AMDEVENT_TABLE);
	}
	
	/**
	 * Needs a prior openConnection, since db is null until then.
	 */
	public boolean isOpen(){                      //Checking Whether Database is Opened 
		return db.isOpen();
	}
	/**
	 * Exceptions from closing are only printed, never rethrown.
	 */
	public synchronized void close()              //Close the Database
	{
		try{
			db.close();
		}catch(Exception e)
		{e.printStackTrace();}
	}
	public void insertAddEvent(ContentValues values)       //Insert data to Table.
	{
		try
		{
			db.insert("amdaddevent", null,values);
		}
		catch (SQLException e)           //Catch the exception
		{
			//Log the error.
			Log.e("Exception on query:-", e.toString());
		}
	
	}
	/**
	 * Each query method returns null instead of throwing when the query fails. Otherwise the
	 * caller owns the returned cursor and must close it.
	 */
	public Cursor getAllEvents()          //Get all data from Table
	{
		Cursor c=null;
		try{
			c=db.query("amdaddevent", null, null, null, null, null, null);
		}catch (SQLException e) {
			//Log the error.
			Log.e("Exception on query:-", e.toString());
		}
	
		return c;
	}
	/**
	 * date is matched against the date column and findRepeat against findrepeat. A row must match
	 * both.
	 */
	public Cursor getDayEvent(String date, String findRepeat)          //Get data from Table corresponding to specific date
	{
		Cursor c=null;
		try{
			String whereClause = "date=? AND findrepeat=?";
			c=db.query("amdaddevent", null,whereClause, new String[]{date, findRepeat}, null, null, null, null);
		}catch (SQLException e) {
			//Log the error.
			Log.e("Exception on query:-", e.toString());
		}
	
		return c;  
	}
	/**
	 * The weekly, yearly, daily and monthly lookups all filter the same findrepeat column. Only
	 * the key passed in tells them apart.
	 */
	public Cursor getWeeklyEvents(String day)             //Get Weekly repeated event from Table
	{
		Cursor c=null;
		try{
		    c= db.query("amdaddevent", null, "findrepeat=?", new String[]{day}, null, null, null, null);
		   }catch (SQLException e) {
				//Log the error.
				Log.e("Exception on query:-", e.toString());
			}
			return c;
	}
	public Cursor getYearlyEvents(String monthDate)         //Get yearly repeated event from Table
	{
		Cursor c=null;
		try{
		    c= db.query("amdaddevent", null, "findrepeat=?", new String[]{monthDate}, null, null, null, null);
		   }catch (SQLException e) {
				//Log the error.
				Log.e("Exception on query:-", e.toString());
			}
			return c;
	}
	
	public Cursor getDailyEvents(String everyDay )          //Get Daily repeated event from Table
	{

		Cursor c=null;
		try{
		    c= db.query("amdaddevent", null, "findrepeat=?", new String[]{everyDay}, null, null, null, null);
		   }catch (SQLException e) {
				//Log the error.
				Log.e("Exception on query:-", e.toString());
			}
			return c;
	}
	

	/**
	 * Returns only the date column of every row, in no set order. The caller has to pick the least
	 * date itself.
	 */
	public Cursor getLeastDate()                 //Get the dates of all events
	{

		Cursor c=null;
		try{
		String columns[] = new String[] { "date" };
		    c= db.query("amdaddevent", columns, null, null, null, null, null, null);
		   }catch (SQLException e) {
				//Log the error.
				Log.e("Exception on query:-", e.toString());
			}
			return c;
	}
	
	public Cursor getDayEvents( String repeat)
	{
 
		Cursor c=null;
		try{
			String columns[] = new String[] { "date" };
		  
		    c = db.query("amdaddevent",columns, "findrepeat=?", new String[]{repeat},null, null, null, null);
		   }catch (SQLException e) {
				//Log the error.
				Log.e("Exception on query:-", e.toString());
			}
			return c; 
	}
	
	/**
	 * The LeastDate lookups filter on repeat, not findrepeat, and return date and findrepeat.
	 */
	public Cursor getDailyEventsLeastDate( String daily )
	{
 
		Cursor c=null;
		try{
			String columns[] = new String[] { "date" ,"findrepeat"};
		    c = db.query("amdaddevent",columns, "repeat=?", new String[]{daily},null, null, null, null);
		 
		   }catch (SQLException e) {
				//Log the error.
				Log.e("Exception on query:-", e.toString());
			}
			return c;
	}
	public Cursor getWeeklyEventsLeastDate( String weekly )
	{
 
		Cursor c=null;
		try{
			String columns[] = new String[] { "date" ,"findrepeat"};
		    c = db.query("amdaddevent",columns, "repeat=?", new String[]{weekly},null, null, null, null);
		 
		   }catch (SQLException e) {
				//Log the error.
				Log.e("Exception on query:-", e.toString());
			}
			return c;
	}
	public Cursor getMonthlyEventsLeastDate( String monthly )
	{
 
		Cursor c=null;
		try{
			String columns[] = new String[] { "date" ,"findrepeat"};
		    c = db.query("amdaddevent",columns, "repeat=?", new String[]{monthly},null, null, null, null);
		 
		   }catch (SQLException e) {
				//Log the error.
				Log.e("Exception on query:-", e.toString());
			}
			return c;
	}
	public Cursor getYearlyEventsLeastDate( String yearly )
	{
 
		Cursor c=null;
		try{
			String columns[] = new String[] { "date" ,"findrepeat"};
		    c = db.query("amdaddevent",columns, "repeat=?", new String[]{yearly},null, null, null, null);
		 
		   }catch (SQLException e) {
				//Log the error.
				Log.e("Exception on query:-", e.toString());
			}
			return c;
	}

	public Cursor getMonthlyEvents(String day)
	{
		Cursor c=null;
		try{
		    c= db.query("amdaddevent", null, "findrepeat=?", new String[]{day}, null, null, null, null);
		   }catch (SQLException e) {
				//Log the error.
				Log.e("Exception on query:-", e.toString());
			}
			return c;
	}
	
	/**
	 * Updates every row with this date. SQL errors are ignored.
	 */
	public void updateEvent(ContentValues values, String date)                //Update the Data in Table
	{
		try{
		String whereClause = "date=?";                  
		db.update("amdaddevent",values, whereClause, new String[]{date});
		}catch(SQLException e)
		{
			
		}
		
	}
	
	/**
	 * Removes every row with this date and time pair. SQL errors are ignored.
	 */
	public void deleteEvent(String date,String time)             //Delete the data from Table
	{
		try {
			  String whereClause = "date=? AND time=?";
			  
			  db.delete("amdaddevent",whereClause,new String[]{date,time});
			  
			} catch (SQLException e) {
				
			}
		
	}
	
	/**
	 * Counts rows by loading a full cursor and returns 0 if the query fails. The cursor is closed
	 * in every case.
	 */
	public synchronized int getRows() {
	    int rows = 0;
	    Cursor cursor = null;
	    try {
	    	 cursor = db.query("amdaddevent",null,null,null,null,null,null);
	        rows = cursor.getCount();
	    } catch (Exception e){
	    }finally {
	        if (cursor != null)
	            cursor.close();
	    }
	    return rows;
	}
}
