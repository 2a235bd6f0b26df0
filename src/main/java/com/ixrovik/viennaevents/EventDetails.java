/*
 * Builds an event's detail screen entirely in code: onCreate reads the "eventID" extra, loads that
 * Event from DatabaseHandler and stacks rows into one TableLayout with gray separators between
 * them. The rows are the title header, address, date, countdown with start time, optional weather,
 * calendar and e-mail actions, and a map banner. Click listeners capture the loaded event and
 * launch a calendar insert, an e-mail chooser, or EventMap with the event's title, address,
 * location, plz, kate and latlng extras. Back press and the action bar home item both leave with
 * the reverse of the slide animation set on entry.
 */
package com.ixrovik.viennaevents;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.Html;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixrovik.viennaeventsweb.R;

import java.io.InputStream;
import java.net.URL;

public class EventDetails extends Activity {
	
	
	private static final Bitmap image = null;
	Context context;
	private TableLayout myTable;
	/**
	 * Holds 0 until onCreate copies the "eventID" extra into it.
	 */
	private int eventID = 0;
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Kept so resource lookups for the labels below go through a single stored Context.
		context = this;
		
		super.onCreate(savedInstanceState);
		// The action bar is styled before any content view exists; the home icon view found by
		// android.R.id.home gets 100 of right padding to separate it from the logo.
		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00677a")));
		ImageView view = (ImageView) findViewById(android.R.id.home);
		view.setPadding(0, 0, 100, 0);
		actionBar.setIcon(getResources().getDrawable(R.drawable.logo_hor));

		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The title is set to an empty font span, so the bar shows only the logo icon and no
            // text.
            actionBar.setTitle(Html.fromHtml("<font color=\"#007d93\"></font>"));
		}
		
		
		// Makes this screen slide in from the right; onBackPressed plays the mirror animation on
		// exit.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		
		// Turns on the platform's default StrictMode thread and VM detection policies for the
		// process.
		StrictMode.enableDefaults();
		
		/** pass extras from last activity */
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// getExtras() is dereferenced directly, so the launching intent must carry extras; a
		// missing "eventID" key reads as 0.
		eventID = extras.getInt("eventID");
		
		/** load values from database */
		DatabaseHandler db = new DatabaseHandler(this);
		// Declared final so every anonymous click listener below can capture and read this same
		// Event.
		final Event ev = db.getDetailsById(eventID);
		
		TableLayout table = new TableLayout(this);
		// Stretching and shrinking all columns makes each single-child row span the full table
		// width.
		table.setStretchAllColumns(true);
		table.setShrinkAllColumns(true);
		
		TableRow headerRow = new TableRow(this);
		headerRow.setGravity(Gravity.CENTER_HORIZONTAL);
		TableRow headerTRow = new TableRow(this);
		headerTRow.setGravity(Gravity.CENTER_HORIZONTAL);
		headerTRow.setBackgroundColor(Color.parseColor("#00677a"));
		
		
		LinearLayout addressLayout = new LinearLayout(this);
		addressLayout.setGravity(Gravity.LEFT);
		LinearLayout dateLayout = new LinearLayout(this);
		dateLayout.setGravity(Gravity.LEFT);
		LinearLayout timeLayout = new LinearLayout(this);
		timeLayout.setGravity(Gravity.LEFT);
		LinearLayout weatherLayout = new LinearLayout(this);
		timeLayout.setGravity(Gravity.LEFT);
		LinearLayout shareLayout = new LinearLayout(this);
		shareLayout.setGravity(Gravity.LEFT);
		
		// Each separator is a distinct, empty TableRow with a gray background and minimum height
		// 1, because a View can have only one parent and every gap in the table needs its own
		// instance.
		TableRow grayline = new TableRow(this);
		grayline.setBackgroundColor(Color.parseColor("#cccccc"));
		grayline.setMinimumHeight(1);
		
		TableRow grayline2 = new TableRow(this);
		grayline2.setBackgroundColor(Color.parseColor("#cccccc"));
		grayline2.setMinimumHeight(1);
		
		TableRow grayline3 = new TableRow(this);
		grayline3.setBackgroundColor(Color.parseColor("#cccccc"));
		grayline3.setMinimumHeight(1);
		
		TableRow grayline4 = new TableRow(this);
		grayline4.setBackgroundColor(Color.parseColor("#cccccc"));
		grayline4.setMinimumHeight(1);
		
		TableRow grayline5 = new TableRow(this);
		grayline5.setBackgroundColor(Color.parseColor("#cccccc"));;
		grayline5.setMinimumHeight(1);
		
		TableRow grayline6 = new TableRow(this);
		grayline6.setBackgroundColor(Color.parseColor("#cccccc"));
		grayline6.setMinimumHeight(1);
		
		TableRow grayline7 = new TableRow(this);
		grayline7.setBackgroundColor(Color.parseColor("#cccccc"));
		grayline7.setMinimumHeight(1);
		
		LinearLayout googleMap = new LinearLayout(this);
		
		ImageView imgViewGoogle = new ImageView(this);
		imgViewGoogle.setImageResource(R.drawable.banner_google_maps);
		googleMap.setGravity(Gravity.CENTER);
		googleMap.setPadding(15, 30, 15, 30);
		googleMap.addView(imgViewGoogle);

		googleMap.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View arg0) {

	        	// The "latlng" extra must be in the "lat#lng" form that EventMap splits on '#'.
	        	Intent goToMap = new Intent(EventDetails.this, EventMap.class);
	        	
	        	goToMap.putExtra("title", ev.getEventTitle());
	        	goToMap.putExtra("address", ev.getAddress());
	        	goToMap.putExtra("location", ev.getLocation());
	        	goToMap.putExtra("plz", ev.getPlz());
	        	goToMap.putExtra("kate", ev.getKate());
	        	goToMap.putExtra("latlng", ev.getLatLngString());

	        	startActivity(goToMap);
	        }
	    });
		
		// Event Titel
		TextView evTitle = new TextView(this);	
		evTitle.setText(ev.getEventTitle());
		evTitle.setGravity(Gravity.CENTER);
		evTitle.setPadding(15, 15, 15, 15);
		evTitle.setTextColor(Color.parseColor("#FFFFFF"));
	
		TableRow.LayoutParams paramEventTitle = new TableRow.LayoutParams();
		headerTRow.addView(evTitle, paramEventTitle);
	
		/** Adresse */
		ImageView imgAddress = new ImageView(this);
		imgAddress.setImageResource(R.drawable.icon_location_big);
		imgAddress.setPadding(0, 15, 15, 15);
	
		TextView evAddress = new TextView(this);	
		// The complete address is parsed as HTML, so any markup it contains is rendered rather
		// than shown literally.
		evAddress.setText(Html.fromHtml(ev.getCompleteAddress()));
		evAddress.setPadding(15, 10, 15, 15);
		evAddress.setTextSize(12);;
	
	
		addressLayout.setPadding(15, 10, 10, 10);
		// Indices 0 and 1 put the pin icon to the left of the address text.
		addressLayout.addView(imgAddress, 0);
		addressLayout.addView(evAddress, 1);
	
	
		/** Datum */
		ImageView imgDate = new ImageView(this);
		imgDate.setImageResource(R.drawable.icon_calendar);
	
		TextView evDate = new TextView(this);	
		evDate.setText(ev.getDateByName());
		evDate.setTextSize(12);
		evDate.setGravity(Gravity.LEFT);
		evDate.setPadding(10, 0, 0, 0);
	
	
		dateLayout.setPadding(15, 10, 10, 10);
		dateLayout.addView(imgDate, 0);
		dateLayout.addView(evDate, 1);
	
	
		/** Uhrzeit */
		ImageView imgTime = new ImageView(this);
		imgTime.setImageResource(R.drawable.icon_clock);
	
	
		ImageView imgClock = new ImageView(this);
		imgClock.setImageResource(R.drawable.icon_countdown);
		imgClock.setPadding(30, 0, 0, 0);
		
		TextView evTime1 = new TextView(this);	
	
		// first character of the countdown selects the unit, the rest is the amount
		String countdownText = "";
		// substring(0,1) needs a non-empty countdown string. A first character outside 0-6 leaves
		// countdownText empty, so only the "Countdown:" label shows. For example, "312" becomes "12 "
		// followed by the STUNDEN string.
		String countdownUnit = ev.getCountdown().substring(0,1);

		if(countdownUnit.equals("0")) { countdownText = ev.getCountdown().substring(1) + " " +  context.getResources().getString(R.string.TAG); }
		if(countdownUnit.equals("1")) { countdownText = ev.getCountdown().substring(1) + " " +  context.getResources().getString(R.string.TAGE); }
		if(countdownUnit.equals("2")) { countdownText = ev.getCountdown().substring(1) + " " +  context.getResources().getString(R.string.STUNDE); }
		if(countdownUnit.equals("3")) { countdownText = ev.getCountdown().substring(1) + " " +  context.getResources().getString(R.string.STUNDEN); }
		if(countdownUnit.equals("4")) { countdownText = ev.getCountdown().substring(1) + " " +  context.getResources().getString(R.string.MINUTE); }
		if(countdownUnit.equals("5")) { countdownText = ev.getCountdown().substring(1) + " " +  context.getResources().getString(R.string.MINUTEN); }
		if(countdownUnit.equals("6")) { countdownText = ev.getCountdown().substring(1) + " " +  context.getResources().getString(R.string.ALREADYSTARTED); }
	
		evTime1.setText(Html.fromHtml("<b>" + context.getResources().getString(R.string.COUNTDOWN) + ":</b> " + countdownText));
		evTime1.setTextSize(12);
		evTime1.setGravity(Gravity.LEFT);
		evTime1.setPadding(10, 0, 0, 0);
	
		TextView evTime2 = new TextView(this);	
		evTime2.setText(Html.fromHtml("<b>" + context.getResources().getString(R.string.BEGIN) + ":</b> " + ev.getTime()));
		evTime2.setTextSize(12);
		evTime2.setGravity(Gravity.LEFT);
		evTime2.setPadding(10, 0, 0, 0);
		
		timeLayout.setPadding(15, 10, 10, 10);
		// Each later addView at index 1 pushes earlier children right, so the final order is
		// imgTime, evTime2, imgClock, evTime1: the start time comes first, then the countdown icon
		// and the countdown.
		timeLayout.addView(imgTime, 0);
		timeLayout.addView(evTime1, 1);
		timeLayout.addView(imgClock, 1);
		timeLayout.addView(evTime2, 1);
	
		
	
		
		/** WETTER*/
		int resID = 0;
		String grad = "";
		
		// The weather row exists only for icon code IDs 0 to 9; the same range check when the
		// table is assembled decides whether this row and its separator are added, so both checks
		// must change together.
		if(ev.getWeatherIconCodeID() >= 0 && ev.getWeatherIconCodeID() <= 9) {
	
			int weatherCode = db.getWeatherCode(ev.getWeatherIconCodeID());
			grad = db.getWeatherGrad(ev.getWeatherIconCodeID());
	
			// show weather (icon)
			ImageView imgWeatherStatus = new ImageView(this);
			// Resolves the drawable named "weather" plus the stored code at runtime, e.g. code 3
			// looks up "weather3"; getIdentifier returns 0 when no drawable has that name.
			resID = getResources().getIdentifier("weather" + weatherCode , "drawable", getPackageName());
			imgWeatherStatus.setImageResource(resID);
			imgWeatherStatus.setPadding(0, 8, 10, 10);

			
	
			TextView evWeatherGrad = new TextView(this);	
			evWeatherGrad.setText(Html.fromHtml("<b>" + context.getResources().getString(R.string.WEATHER) + ":</b> " + grad + "°C"));
			evWeatherGrad.setPadding(0, 10, 15, 15);
			evWeatherGrad.setTextSize(12);
			

		    
	    
		    ImageView imgDegree = new ImageView(this);
			imgDegree.setImageResource(R.drawable.icon_weather);
			imgDegree.setPadding(15, 10, 10, 10);
	
			evWeatherGrad.setPadding(0, 10, 15, 15);
			// Final order is the thermometer icon, the degree text, then the status icon.
			weatherLayout.addView(imgDegree, 0);
			weatherLayout.addView(evWeatherGrad, 1);
			
			weatherLayout.addView(imgWeatherStatus, 2);
		}
		
		
		
		/** An E-Mail versenden ICON */
		ImageView imgGmail = new ImageView(this);
		imgGmail.setImageResource(R.drawable.icon_gmail);
		imgGmail.setPadding(10, 10, 10, 10);
		
		/** Google/Android Kalendar ICON */
		ImageView imgCalendar = new ImageView(this);
		imgCalendar.setImageResource(R.drawable.icon_acalendar);
		imgCalendar.setPadding(35, 10, 10, 10);
		
		
		TextView evAddToCalendar = new TextView(this);
		evAddToCalendar.setText(context.getResources().getString(R.string.ADDTOCALENDAR));
		evAddToCalendar.setTextSize(12);
		evAddToCalendar.setGravity(Gravity.LEFT);
		evAddToCalendar.setPadding(0, 15, 0, 0);
	
	
	
		// Gmail views are later inserted at indices 0 and 1, shifting these two right: [cal, text]
		// becomes [gmail, cal, text] and then [gmail, send text, cal, text].
		shareLayout.addView(imgCalendar, 0);
		shareLayout.addView(evAddToCalendar, 1);
		
		/* add event to android calendar */
		evAddToCalendar.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View arg0) {

			    // getTs() is multiplied by 1000L into milliseconds; the long literal keeps the
			    // product in long arithmetic, and the end time is the start plus 3 h (10,800,000
			    // ms).
			    Intent intentCal = new Intent(Intent.ACTION_INSERT)
			    .setData(Events.CONTENT_URI)
			    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, ev.getTs()*1000L)
			    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, ev.getTs()*1000L+(3*60*60*1000L))
			    .putExtra(Events.TITLE, ev.getEventTitle())
			    .putExtra(Events.DESCRIPTION, "Event '" + ev.getEventTitle() + "' @ " + ev.getLocation())
			    .putExtra(Events.EVENT_LOCATION, ev.getAddress() + ", " + ev.getPlz() + " Wien")
			    .putExtra(Events.AVAILABILITY, Events.AVAILABILITY_BUSY);
			    startActivity(intentCal);

	        }
	    });
	
	
		TextView evSendToEMail = new TextView(this);	
		evSendToEMail.setText(context.getResources().getString(R.string.SENDASMAIL));
		evSendToEMail.setTextSize(12);
		evSendToEMail.setGravity(Gravity.LEFT);
		evSendToEMail.setPadding(0, 15, 0, 0);

	
		shareLayout.setPadding(0, 10, 10, 10);
		shareLayout.addView(imgGmail, 0);
		shareLayout.addView(evSendToEMail, 1);
		
		/** Nachricht versenden via eMail link */
		evSendToEMail.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View arg0) {

	    		// A mailto URI with an empty recipient and ACTION_SENDTO restricts handlers to
	    		// e-mail apps, and the user fills in the address.
	    		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
	    				"mailto", "", null));
	    		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
	    		emailIntent.putExtra(Intent.EXTRA_TEXT, ev.getEventTitle() + "\n" + ev.getDateByName() + "\n\n" + ev.getLocation() + "\n" + ev.getAddress() + "\n" + ev.getPlz() + " Vienna" + "\n\n" + "www.city-guide.example\nAvailable at the Play Store\nhttps://play.google.com/store/apps/details?id=com.ixrovik.viennaeventsweb" );
	    		startActivity(Intent.createChooser(emailIntent, "Send email..."));

	        }
	    });
		
		// The order of these addView calls is the on-screen order; headerRow has no children and
		// only adds an empty first row.
		table.addView(headerRow);
		table.addView(headerTRow);
		table.addView(grayline);
		table.addView(addressLayout);
		table.addView(grayline3);
		table.addView(dateLayout);
		table.addView(grayline2);
		table.addView(timeLayout);
		table.addView(grayline4);
		if(ev.getWeatherIconCodeID() >= 0 && ev.getWeatherIconCodeID() <= 9) {
			table.addView(weatherLayout);
			table.addView(grayline5);
		}
		table.addView(shareLayout);
		table.addView(grayline6);
		table.addView(googleMap);
		table.addView(grayline7);
		
	
		// The content view is set only once, after the whole table is built.
		setContentView(table);
	
	}
	
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	@Override
	public void onBackPressed() {
	    // The transition is overridden after super.onBackPressed() finishes the activity so the
	    // exit slides left-to-right.
	    super.onBackPressed();
	    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	

	   public void showDetails() {

	   }

	    /**
	     * Reads the URL's content as an InputStream on the calling thread and decodes it into a
	     * Drawable; any exception yields null.
	     */
	    public static Drawable LoadImageFromWebOperations(String url) {
	        try {
	            InputStream is = (InputStream) new URL(url).getContent();
	            return Drawable.createFromStream(is, "src name");
	        } catch (Exception e) {
	            return null;
	        }
	    }
	    
	    
	    
	    
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // The home item is routed through onBackPressed so up and back share the same exit
	        // animation; true is returned for every item, including ones not handled.
	        switch (item.getItemId()) {
	        case android.R.id.home:
	            // Take appropriate action for each action item click
	        	onBackPressed();
	            break;

	        }
	        
	        return true;
	    }
	    
	    private boolean isNetworkAvailable() {
	        ConnectivityManager connectivityManager 
	              = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	        // True only when an active network exists and reports itself connected.
	        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	    }
	   
	    
	    
}
