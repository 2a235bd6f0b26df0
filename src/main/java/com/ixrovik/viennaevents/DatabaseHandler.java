/*
 * Keeps a local SQLite copy of event listings and a weather forecast, filled from HTTP backend
 * feeds and read back as Event lists. syncDB empties the single table and reloads it from the
 * five-day feed, while syncDBMissing appends the twenty-day feed without clearing; both then add a
 * row with id 0 whose title holds the weather text. The list readers walk rows ordered by ts and
 * mark the first event of each Berlin calendar day for a date header. For that event they look up
 * a weather code from the id-0 row. The today, search and detail lookups also attach coordinates
 * from rows whose kate is 'latlng', matched by address, with "0.0#0.0" when none exists.
 */
package com.ixrovik.viennaevents;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class DatabaseHandler extends SQLiteOpenHelper{
	
	/**
	 * Raising this number makes onUpgrade drop the table and recreate it empty, so all cached
	 * events and weather are gone until the next sync refills them.
	 */
	private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "eventList.db";
    private static final String TABLE_EVENTS = "eventsTable";
    
    /**
     * Column names in table order; the nine-placeholder INSERT in both sync methods and the cursor
     * indexes 0 to 8 in every reader depend on this exact order.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";
    /**
     * Besides event categories, the value 'latlng' marks rows that carry a coordinate string in
     * the location column instead of describing an event.
     */
    private static final String KEY_KATE = "kate";
    private static final String KEY_GENRE = "genre";
    /**
     * Seconds since the epoch; every reader multiplies by 1000L before building a Date.
     */
    private static final String KEY_TS = "ts";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_PLZ = "plz";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_IMG = "img";
    
	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// No primary key or constraints, so several rows may share an id, which syncDBMissing's
		// appending can produce, including several weather rows with id 0.
		String CREATE_EVENTS_TABLE = "CREATE TABLE " + TABLE_EVENTS + "( " +
		KEY_ID 			+ " 		int, " +
		KEY_TITLE 		+ " 		varchar, " +
		KEY_KATE 		+ " 		varchar, " +
		KEY_GENRE 		+ " 		varchar, " +
		KEY_TS 			+ " 		int, " +
		KEY_LOCATION 	+ " 		varchar, " +
		KEY_PLZ			+ "			int, " +
		KEY_ADDRESS		+ "		    varchar, " +
		KEY_IMG			+ "		    varchar" + ")";	
		db.execSQL(CREATE_EVENTS_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_EVENTS);
		onCreate(db);
	}
	
	/**
	 * Replaces the whole table with the five-day feed and then stores the weather text. Returns
	 * true once the JSON parsed and the inserts ran, and false when parsing or the database work
	 * threw. Failures in the first two network and read steps are only logged, so they surface
	 * later as a parse failure of an empty string.
	 */
	boolean syncDB(){
		SQLiteDatabase db = this.getWritableDatabase();
            String result = "";
				InputStream isr = null;
				/**
		        	Connect to Database getJSON.php -> JSON
		        */
		       	 String url_select = "http://app-backend.example/app/requests/5days.php";
		       	 try {
		            HttpClient httpclient = new DefaultHttpClient();
		            HttpPost httppost = new HttpPost(url_select);
		            HttpResponse response = httpclient.execute(httppost);
		            HttpEntity entity = response.getEntity();
		            isr = entity.getContent();
		        } catch (Exception e) {
		        	Log.e("error","Cant connect to app-backend.example");
		        }
		 
		        /**
		        	Convert response to string
		        */
		        try {
		            // If the request failed, isr is still null here and the reader constructor
		            // throws, leaving result as the empty string.
		            BufferedReader bReader = new BufferedReader(new InputStreamReader(isr));
		            StringBuilder sb = new StringBuilder();
		            String line = null;
		            while ((line = bReader.readLine()) != null) {
		                // Lines are joined without separators, which a JSON array tolerates.
		                sb.append(line);
		            }
		            result = sb.toString();
		        } catch (Exception e) {
		        	 Log.e("errors",result);
		        }
		       
		        /**
		        	Open JSON and Insert Rows to Database
		        */
		        try {
		                
		                // An empty or non-array response throws here and jumps to the outer catch
		                // before the DELETE, so the old rows are left untouched.
		                JSONArray jArray = new JSONArray(result);
		                
		                String sql = "INSERT INTO "+TABLE_EVENTS+" VALUES (?,?,?,?,?,?,?,?,?);";
		                // One compiled statement is reused for every row; clearBindings resets it
		                // between rows.
		                SQLiteStatement statement = db.compileStatement(sql);
		                // The delete and all inserts form one transaction. If any object lacks a
		                // key or has a non-numeric id, ts or plz, the get call throws and
		                // setTransactionSuccessful is skipped. endTransaction then rolls back,
		                // restoring the deleted rows.
		                db.beginTransaction();
		                try {
		                db.execSQL("DELETE FROM " + TABLE_EVENTS);
		                  for (int i = 0; i < jArray.length(); i++) {
		               
		                        JSONObject json = jArray.getJSONObject(i);
		               
		                        statement.clearBindings();
		                        
		                        statement.bindLong(1, json.getLong("id"));
		                        statement.bindString(2, json.getString("title"));
		                        statement.bindString(3, json.getString("kate"));
		                        statement.bindString(4, json.getString("genre"));
		                        statement.bindLong(5, json.getLong("ts"));
		                        statement.bindString(6, json.getString("location"));
		                        // Binding is by position, so binding address before plz still
		                        // fills columns 8 and 7 in table order.
		                        statement.bindString(8, json.getString("address"));
		                        statement.bindLong(7, json.getLong("plz"));
		                        statement.bindString(9, json.getString("img"));
		                        statement.execute();
		                    }
		                    db.setTransactionSuccessful();
		                } finally {
		                    db.endTransaction();
		                }
		                // VACUUM cannot run inside a transaction, so it comes after
		                // endTransaction; it shrinks the file after the mass delete.
		                db.execSQL("VACUUM");
		        
		        /** WEATHER INPUT */
				 String url_weather = "http://app-backend.example/app/requests/weather.php";
		       	 // The weather step has its own catch, so a failed weather request still lets
		       	 // syncDB return true. In that case no id-0 row exists, because the DELETE above
		       	 // removed the previous one.
		       	 try {
		            HttpClient httpclient = new DefaultHttpClient();
		            HttpPost httppost = new HttpPost(url_weather);
		            HttpResponse response = httpclient.execute(httppost);
		            HttpEntity entity = response.getEntity();
		            InputStream content = entity.getContent();
			        // The body is decoded as ISO-8859-1 through an 8-character buffer, and each
			        // line keeps a trailing newline in the stored text.
			        BufferedReader reader = new BufferedReader(new InputStreamReader(content, "iso-8859-1"), 8);
			        StringBuilder sb = new StringBuilder();
	
			        String line = null;
			        while ((line = reader.readLine()) != null)
			        {
			        	sb.append(line + "\n");
			        }
			        content.close();
			        
			        // weather data is stored as the title of the row with id 0
			        db.execSQL("insert into "+TABLE_EVENTS+" (id, title) values ('0', ?)", new Object[] { sb.toString() });
			        
		        } catch (Exception e) {
		        	e.printStackTrace();
		        }		            
		        
		        // The connection is closed on both the success and the failure path before
		        // returning.
		        db.close();
		        return true;
		        
		        } catch (Exception e) {
		                e.printStackTrace();
		                db.close();
		        }
		        return false;
	}
	
	/**
	 * Returns events of one category ordered by ts, built from cursor indexes 0 to 8. The first
	 * event of each day, as formatted in Europe/Berlin, gets the header flag. If it starts 0 to 9
	 * whole days from now, it also gets that day's code from getWeatherCode.
	 */
	public List<Event> getEventsByKate(String kate) {
		
		List<Event> eventList = new ArrayList<Event>();
	    // Select All Query
	    String selectQuery = "SELECT * FROM " + TABLE_EVENTS + " WHERE kate = ? ORDER BY ts ASC";
	    SQLiteDatabase db = this.getWritableDatabase();
	    // kate is bound as an argument rather than pasted into the SQL text.
	    Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(kate) });
	    String curDate = "";
	    Date dateApp;
	    long startTime = System.currentTimeMillis();
	    // looping through all rows and assign values to list
	    if (cursor.moveToFirst()) {
	        do {
	        	Event event = new Event(Integer.parseInt(cursor.getString(0)), cursor.getString(1),
	        	cursor.getString(2), cursor.getString(3), Integer.parseInt(cursor.getString(4)), cursor.getString(5), Integer.parseInt(cursor.getString(6)), cursor.getString(7), cursor.getString(8));
	        	
	        	Date date = new Date(Integer.parseInt(cursor.getString(4))*1000L); // *1000 is to convert seconds to milliseconds
	        	SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy"); // the format of your date
	        	sdf.setTimeZone(TimeZone.getTimeZone("Europe/Berlin")); // give a timezone reference for formating
	        	String result = sdf.format(date);
	        	// Since rows arrive sorted by ts, a changed date string means a new day; only that
	        	// first event carries the header and the weather code.
	        	if (!result.equals(curDate)){
	        		event.displayDateInList();
	        		curDate = result;
	        		dateApp = new Date();
	        		// The millisecond difference divided by 86,400,000 is truncated toward zero.
	        		// An event 30 hours ahead gives 1.25, so 1; one that began 5 hours ago gives
	        		// about -0.2, so 0, and also receives today's code.
	        		int code = (int) ((new Date(Integer.parseInt(cursor.getString(4))*1000L).getTime() - dateApp.getTime()) / (1000 * 60 * 60 * 24));
	        		// getWeatherCode uses this number as an index into its code list, so only 0 to
	        		// 9 are looked up; other offsets keep the Event default of -1.
	        		if (code < 10 && code >= 0){
	        		event.setWeatherCode(this.getWeatherCode(code));
	        		}
	        	}
	        	
	            // Adding event to list
	        	eventList.add(event);
	        } while (cursor.moveToNext());
	    	long endTime   = System.currentTimeMillis();
	    	long totalTime = endTime - startTime;
	    	// Logs elapsed time in whole seconds, so any read under a second reports 0; this runs
	    	// only when at least one row came back.
	    	Log.e("SQLite:","Database INSERT-Missing: "+totalTime/1000+" Seconds");
	    }
	    cursor.close();
	    db.close();

	    return eventList;
	}
	
	/**
	 * Returns every row whose ts is earlier than now plus seven hours, ordered by time. This
	 * includes both events already past and those starting in the next seven hours. Rows with a
	 * null ts, such as the weather row, make the comparison NULL and are left out.
	 */
	public List<Event> getEventsToday(String kate) {
		
		List<Event> eventList = new ArrayList<Event>();
	    java.util.Date today = new java.util.Date();
		java.sql.Timestamp tsTemp = new java.sql.Timestamp(today.getTime());
		// Example: now at 1,700,000,000 seconds gives a cutoff of 1,700,025,200, which is written
		// into the SQL as a plain number.
		int ts = (int) (tsTemp.getTime() / 1000) + 7 * 3600;
		String selectQuery = "SELECT * FROM " + TABLE_EVENTS + " WHERE ts < " + ts + " ORDER BY ts ASC";
	    SQLiteDatabase db = this.getWritableDatabase();
	    Cursor cursor = db.rawQuery(selectQuery, null);
	    Date dateApp;
	    String curDate = "";
	    long startTime = System.currentTimeMillis();
	    // looping through all rows and assign values to list
	    if (cursor.moveToFirst()) {
	        do {
	        	// Unlike getEventsByKate, each event also gets coordinates through
	        	// getLatLngByAddress, one extra query per row on the same open connection.
	        	Event event = new Event(Integer.parseInt(cursor.getString(0)), cursor.getString(1),
	        	cursor.getString(2), cursor.getString(3), Integer.parseInt(cursor.getString(4)), cursor.getString(5), Integer.parseInt(cursor.getString(6)), cursor.getString(7), cursor.getString(8), this.getLatLngByAddress(cursor.getString(7)));
	        	
	        	Date date = new Date(Integer.parseInt(cursor.getString(4))*1000L); // *1000 is to convert seconds to milliseconds
	        	SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy"); // the format of your date
	        	sdf.setTimeZone(TimeZone.getTimeZone("Europe/Berlin")); // give a timezone reference for formating
	        	String result = sdf.format(date);
	        	if (!result.equals(curDate)){
	        		event.displayDateInList();
	        		curDate = result;
	        		dateApp = new Date();
	        		int code = (int) ((new Date(Integer.parseInt(cursor.getString(4))*1000L).getTime() - dateApp.getTime()) / (1000 * 60 * 60 * 24));
	        		if (code < 10 && code >= 0){
	        		event.setWeatherCode(this.getWeatherCode(code));
	        		}
	        	}
	        	
	            // Adding event to list
	        	eventList.add(event);
	        } while (cursor.moveToNext());
	    	long endTime   = System.currentTimeMillis();
	    	long totalTime = endTime - startTime;
	    	Log.e("SQLite:","Database INSERT-Missing: "+totalTime/1000+" Seconds");
	    }
	    cursor.close();
	    db.close();

	    return eventList;
	}
	
	/**
	 * Returns the location column of a coordinate row with the given address, a "lat#lng" string
	 * that Event.getLatLng splits. When several rows match, the last one read wins; when none
	 * match, the result is "0.0#0.0".
	 */
	public String getLatLngByAddress(String address) {
		
	    // Select All Query
	    String selectQuery = "SELECT * FROM " + TABLE_EVENTS + " WHERE kate = 'latlng' AND address = ?";
	    String myReturnString = "";
	    SQLiteDatabase db = this.getWritableDatabase();
	    Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(address) });
	    if (cursor.moveToFirst()) {
	        do {
	        	myReturnString = cursor.getString(5).toString();
	        } while (cursor.moveToNext());
	    } else {
	    	// no results
	    	Log.e("fail","select #");
	    	myReturnString = "0.0#0.0";
	    }
	    // The database stays open: the list methods call this while reading their own cursor.
	    cursor.close();
		return myReturnString;
	}
	
	/**
	 * Finds events whose title, location or address contains the search text anywhere. SQLite's
	 * LIKE compares ASCII letters case-insensitively. The user's own % and _ characters act as
	 * wildcards because they are not escaped.
	 */
	public List<Event> getEventsBySearch(String searchString) {
		
		List<Event> eventList = new ArrayList<Event>();
	    // Select All Query
	    String selectQuery = "SELECT * FROM " + TABLE_EVENTS + " WHERE title LIKE ? OR location LIKE ? OR address LIKE ? ORDER BY ts ASC";
	    // Example: "jazz" becomes "%jazz%", and the same pattern is bound to all three
	    // placeholders.
	    String pattern = "%" + searchString + "%";

	    SQLiteDatabase db = this.getWritableDatabase();
	    Cursor cursor = db.rawQuery(selectQuery, new String[] { pattern, pattern, pattern });
	    String curDate = "";
	    Date dateApp;
	    long startTime = System.currentTimeMillis();
	    // looping through all rows and assign values to list
	    if (cursor.moveToFirst()) {
	        do {
	        	if (cursor.isNull(4)) continue; // the weather row (id 0) has no time and is no event
	        	Event event = new Event(Integer.parseInt(cursor.getString(0)), cursor.getString(1),
	        	cursor.getString(2), cursor.getString(3), Integer.parseInt(cursor.getString(4)), cursor.getString(5), Integer.parseInt(cursor.getString(6)), cursor.getString(7), cursor.getString(8), this.getLatLngByAddress(cursor.getString(7)));
	        	
	        	Date date = new Date(Integer.parseInt(cursor.getString(4))*1000L); // *1000 is to convert seconds to milliseconds
	        	SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy"); // the format of your date
	        	sdf.setTimeZone(TimeZone.getTimeZone("Europe/Berlin")); // give a timezone reference for formating
	        	String result = sdf.format(date);
	        	if (!result.equals(curDate)){
	        		event.displayDateInList();
	        		curDate = result;
	        		dateApp = new Date();
	        		int code = (int) ((new Date(Integer.parseInt(cursor.getString(4))*1000L).getTime() - dateApp.getTime()) / (1000 * 60 * 60 * 24));
	        		if (code < 10 && code >= 0){
	        		event.setWeatherCode(this.getWeatherCode(code));
	        		}
	        	}

	            // Adding event to list
	        	eventList.add(event);
	        } while (cursor.moveToNext());
	    	long endTime   = System.currentTimeMillis();
	    	long totalTime = endTime - startTime;
	    	Log.e("SQLite:","Database INSERT-Missing: "+totalTime/1000+" Seconds");
	    }
	    cursor.close();
	    db.close();

	    return eventList;
	}
	
	
	/**
	 * Returns Details for Event by ID
	 */
	public Event getDetailsById(int id) {
		
	    // Select All Query
	    String selectQuery = "SELECT * FROM " + TABLE_EVENTS + " WHERE id = '" + id + "'";
        // Stays null when no row has this id; when appended syncs left duplicates, the last
        // matching row read is returned.
        Event event = null;
	    SQLiteDatabase db = this.getWritableDatabase();
	    Cursor cursor = db.rawQuery(selectQuery, null);
	    if (cursor.moveToFirst()) {
	        do {
	         event = new Event(Integer.parseInt(cursor.getString(0)), cursor.getString(1),
	        cursor.getString(2), cursor.getString(3), Integer.parseInt(cursor.getString(4)), cursor.getString(5), Integer.parseInt(cursor.getString(6)), cursor.getString(7), cursor.getString(8), this.getLatLngByAddress(cursor.getString(7)));
	        } while (cursor.moveToNext());
	    }
	    cursor.close();
	    db.close();
	    return event;
	}
	
	/**
	 * Returns the weather code for a day offset. The id-0 title is split at '!' into a degrees
	 * part and a codes part, and the codes part is split at '#'. Example: title "12#14#9!3#5#1"
	 * with offset 1 gives 5. The caller must pass an offset inside the code list.
	 */
	public int getWeatherCode(int id) {
		
	    // Select All Query
	    String selectQuery = "SELECT * FROM " + TABLE_EVENTS + " WHERE id = '0'";

	    SQLiteDatabase db = this.getWritableDatabase();
	    String allData = null;
	    String[] codeArray;
	    Cursor cursor = db.rawQuery(selectQuery, null);
	    if (cursor.moveToFirst()) {
	        do {
	         // When several id-0 rows exist, whichever the cursor returns last is used.
	         allData = cursor.getString(1);
	        } while (cursor.moveToNext());
	    }
	    // The database stays open: the list methods call this while reading their own cursor.
	    cursor.close();
	    if (allData == null) {
	    	return -1; // no weather row: no code, as in Event
	    }
	    String[] twoArrays = allData.split("!");
	    codeArray = twoArrays[1].split("#");
    	return Integer.parseInt(codeArray[id]);
    	
	}

	/**
	 * Parses like getWeatherCode but returns the degrees part before '!' as text: "12#14#9!3#5#1"
	 * with offset 2 gives "9". Unlike getWeatherCode, it closes the connection itself.
	 */
	public String getWeatherGrad(int id) {
			
		    // Select All Query
		    String selectQuery = "SELECT * FROM " + TABLE_EVENTS + " WHERE id = '0'";
	
		    SQLiteDatabase db = this.getWritableDatabase();
		    String allData = null;
		    String[] gradArray;
		    Cursor cursor = db.rawQuery(selectQuery, null);
		    if (cursor.moveToFirst()) {
		        do {
		         allData = cursor.getString(1);
		        } while (cursor.moveToNext());
		    }
		    cursor.close();
		    db.close();
		    if (allData == null) {
		    	return ""; // no weather row: no degrees
		    }
		    String[] twoArrays = allData.split("!");
		    gradArray = twoArrays[0].split("#");
	    	return gradArray[id];
	    	
		}
	
	/**
	 * Method to Sync Database with the events of the next 20 days (without clearing it first)
	 * @throws InterruptedException 
	 */
	void syncDBMissing() throws InterruptedException {    
        try {
        	// check runtime
        	long startTime = System.currentTimeMillis();
        	/**
        	Connect to Database getJSON.php -> JSON
        	*/
            String result = "";
			InputStream isr = null;
			String url_select = "http://app-backend.example/app/requests/20days.php";
			try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(url_select);
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                isr = entity.getContent();
            } catch (Exception e) {
                e.printStackTrace();
            }
			
            /**
            Convert response to string
            */
            try {
                BufferedReader bReader = new BufferedReader(new InputStreamReader(isr));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = bReader.readLine()) != null) {
                    sb.append(line);
                }
                result = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
           
            /**
            Open JSON and Insert Rows to Database
            */
            SQLiteDatabase db = this.getWritableDatabase();
            
            try {
                
                // A failed download leaves result empty, which throws here and skips all inserts.
                // The inner catch closes the connection and the method ends without retrying.
                JSONArray jArray = new JSONArray(result);
                
                String sql = "INSERT INTO "+TABLE_EVENTS+" VALUES (?,?,?,?,?,?,?,?,?);";
                SQLiteStatement statement = db.compileStatement(sql);
                // Only the inserts share this transaction, so a bad row rolls back just this batch
                // while earlier rows stay.
                db.beginTransaction();
                try {
                  for (int i = 0; i < jArray.length(); i++) {
               
                        JSONObject json = jArray.getJSONObject(i);
               
                        statement.clearBindings();
                        
                        statement.bindLong(1, json.getLong("id"));
                        statement.bindString(2, json.getString("title"));
                        statement.bindString(3, json.getString("kate"));
                        statement.bindString(4, json.getString("genre"));
                        statement.bindLong(5, json.getLong("ts"));
                        statement.bindString(6, json.getString("location"));
                        statement.bindString(8, json.getString("address"));
                        statement.bindLong(7, json.getLong("plz"));
                        statement.bindString(9, json.getString("img"));
                        statement.execute();
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
        
        /** WEATHER INPUT */
		String url_weather = "http://app-backend.example/app/requests/weather.php";
       	 try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url_weather);
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            InputStream content = entity.getContent();
	        BufferedReader reader = new BufferedReader(new InputStreamReader(content, "iso-8859-1"), 8);
	        StringBuilder sb = new StringBuilder();

	        String line = null;
	        while ((line = reader.readLine()) != null)
	        {
	        	sb.append(line + "\n");
	        }
	        content.close();
	        
	        // weather data is stored as the title of the row with id 0
	        db.execSQL("insert into "+TABLE_EVENTS+" (id, title) values ('0', ?)", new Object[] { sb.toString() });
	        
        } catch (Exception e) {
        	e.printStackTrace();
        }		            
        
        db.close();
        	long endTime   = System.currentTimeMillis();
        	// Divided before logging, so the time is reported in whole seconds.
        	long totalTime = (endTime - startTime) / 1000;
        	Log.e("SQLite:","Database Missing INSERT: "+totalTime+" Seconds");
        
        } catch (Exception e) {
                e.printStackTrace();
                db.close();
        }
        } catch (Exception e) {
        	e.printStackTrace();
        	//waiting for open database connection
        	Thread.sleep(500);
        	Log.e("ohhh:","open db connection we are waiting...");
        	syncDBMissing();
        }


    }
}
