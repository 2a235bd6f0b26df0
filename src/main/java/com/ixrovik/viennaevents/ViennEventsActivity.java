/*
 * Main category screen. Each category tile handler shades its icon and label a darker gray, posts
 * a Handler task that restores the lighter gray 2000 ms later, and opens ListKateNew2 with the
 * category key in the "kate" extra. Submitting a search query opens the same list with "kate" set
 * to "search" and the query in "searchstring", while the nearby menu item opens EventsMap. The
 * tile layout is supplied by a nested fragment that is added once.
 */
package com.ixrovik.viennaevents;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovik.viennaeventsweb.R;

public class ViennEventsActivity extends FragmentActivity  {
	private SearchView searchView;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00677a")));
		ImageView view = (ImageView)findViewById(android.R.id.home);
		view.setPadding(0, 0, 100, 0);
		bar.setIcon(getResources().getDrawable(R.drawable.logo_hor));	

		// This is the top screen, so the action bar shows no up arrow.
		getActionBar().setDisplayHomeAsUpEnabled(false);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			bar.setTitle(Html.fromHtml("<font color=\"#007d93\"></font>"));
		}

		setContentView(R.layout.fragment_vienn_events);
		StrictMode.enableDefaults();	

		// Plays a slide-in from the top when this screen appears.
		overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
		// On recreation the fragment manager restores the fragment itself. Adding it again here
		// would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
			.add(R.id.container, new PlaceholderFragment())
			.commit();	
		}
	}

	/**
	 * Takes a View and returns void, the signature Android uses for onClick handlers named in
	 * layouts.
	 */
	public void listKonzert(View view){
		final ImageView icon = (ImageView) findViewById(R.id.ImageView06);
		final TextView text = (TextView)findViewById(R.id.CONCERT);
		// The darker gray shows the tile as pressed while the list activity opens.
		icon.setBackgroundColor(Color.parseColor("#e0e0e0"));
		text.setBackgroundColor(Color.parseColor("#e0e0e0"));
		Handler handler = new Handler();
		// Because the Handler is created on the UI thread, this runs there 2000 ms later and
		// restores the lighter gray.
		handler.postDelayed(new Runnable() {
			public void run() {
				// Looks the views up again inside the task instead of using the final locals
				// captured above. The effect is the same.
				ImageView icon = (ImageView) findViewById(R.id.ImageView06);
				TextView text = (TextView)findViewById(R.id.CONCERT);
				icon.setBackgroundColor(Color.parseColor("#f2f2f2"));
				text.setBackgroundColor(Color.parseColor("#f2f2f2"));

			}
		}, 2000); 
		Intent goToList = new Intent(this, ListKateNew2.class);
		// "konzert" is the category key that the list screen receives under "kate".
		goToList.putExtra("kate","konzert");
		startActivity(goToList);
		Log.e("hello" ,"c");
	}

	/**
	 * Same pattern as listKonzert, for ImageView05 and the club label, with key "club".
	 */
	public void listClub(View view) throws InterruptedException{
		final ImageView icon = (ImageView) findViewById(R.id.ImageView05);
		final TextView text = (TextView)findViewById(R.id.club);
		icon.setBackgroundColor(Color.parseColor("#e0e0e0"));
		text.setBackgroundColor(Color.parseColor("#e0e0e0"));
		Handler handler = new Handler();
		
		handler.postDelayed(new Runnable() {
			public void run() {
				ImageView icon = (ImageView) findViewById(R.id.ImageView05);
				TextView text = (TextView)findViewById(R.id.club);
				icon.setBackgroundColor(Color.parseColor("#f2f2f2"));
				text.setBackgroundColor(Color.parseColor("#f2f2f2"));
			}
		}, 2000);
		Intent goToList = new Intent(this, ListKateNew2.class);
		goToList.putExtra("kate","club");
		startActivity(goToList);
	}

	/**
	 * Same pattern for ImageView02 and the theater label, with key "theater".
	 */
	public void listTheater(View view){
		final ImageView icon = (ImageView) findViewById(R.id.ImageView02);
		final TextView text = (TextView)findViewById(R.id.theater);
		icon.setBackgroundColor(Color.parseColor("#e0e0e0"));
		text.setBackgroundColor(Color.parseColor("#e0e0e0"));
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				ImageView icon = (ImageView) findViewById(R.id.ImageView02);
				TextView text = (TextView)findViewById(R.id.theater);
				icon.setBackgroundColor(Color.parseColor("#f2f2f2"));
				text.setBackgroundColor(Color.parseColor("#f2f2f2"));

			}
		}, 2000); 

		Intent goToList = new Intent(this, ListKateNew2.class);
		goToList.putExtra("kate","theater");
		startActivity(goToList);
		Log.e("hello" ,"c");
	}

	/**
	 * Same pattern for ImageView03 and the opera label, with key "oper".
	 */
	public void listOper(View view){
		final ImageView icon = (ImageView) findViewById(R.id.ImageView03);
		final TextView text = (TextView)findViewById(R.id.opera);
		icon.setBackgroundColor(Color.parseColor("#e0e0e0"));
		text.setBackgroundColor(Color.parseColor("#e0e0e0"));
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				ImageView icon = (ImageView) findViewById(R.id.ImageView03);
				TextView text = (TextView)findViewById(R.id.opera);
				icon.setBackgroundColor(Color.parseColor("#f2f2f2"));
				text.setBackgroundColor(Color.parseColor("#f2f2f2"));

			}
		}, 2000);  

		Intent goToList = new Intent(this, ListKateNew2.class);
		goToList.putExtra("kate","oper");
		startActivity(goToList);
		Log.e("hello" ,"c");
	}
	
	/**
	 * Same pattern for ImageView04 and the comedy label, with key "kabarett".
	 */
	public void listKabarett(View view){
		final ImageView icon = (ImageView) findViewById(R.id.ImageView04);
		final TextView text = (TextView)findViewById(R.id.comedy);
		icon.setBackgroundColor(Color.parseColor("#e0e0e0"));
		text.setBackgroundColor(Color.parseColor("#e0e0e0"));
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				ImageView icon = (ImageView) findViewById(R.id.ImageView04);
				TextView text = (TextView)findViewById(R.id.comedy);
				icon.setBackgroundColor(Color.parseColor("#f2f2f2"));
				text.setBackgroundColor(Color.parseColor("#f2f2f2"));

			}
		}, 2000);  

		Intent goToList = new Intent(this, ListKateNew2.class);
		goToList.putExtra("kate","kabarett");
		startActivity(goToList);
	}

	/**
	 * Same pattern for ImageView01 and the musical label, with key "musical".
	 */
	public void listMusical(View view){
		final ImageView icon = (ImageView) findViewById(R.id.ImageView01);
		final TextView text = (TextView)findViewById(R.id.musical);
		icon.setBackgroundColor(Color.parseColor("#e0e0e0"));
		text.setBackgroundColor(Color.parseColor("#e0e0e0"));
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				ImageView icon = (ImageView) findViewById(R.id.ImageView01);
				TextView text = (TextView)findViewById(R.id.musical);
				icon.setBackgroundColor(Color.parseColor("#f2f2f2"));
				text.setBackgroundColor(Color.parseColor("#f2f2f2"));

			}
		}, 2000);  
		
		Intent goToList = new Intent(this, ListKateNew2.class);
		goToList.putExtra("kate","musical");
		startActivity(goToList);
	}

	/**
	 * Same pattern for ImageView08 and the dancing label, with key "tanz".
	 */
	public void listTanz(View view){
		final ImageView icon = (ImageView) findViewById(R.id.ImageView08);
		final TextView text = (TextView)findViewById(R.id.dancing);
		icon.setBackgroundColor(Color.parseColor("#e0e0e0"));
		text.setBackgroundColor(Color.parseColor("#e0e0e0"));
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				ImageView icon = (ImageView) findViewById(R.id.ImageView08);
				TextView text = (TextView)findViewById(R.id.dancing);
				icon.setBackgroundColor(Color.parseColor("#f2f2f2"));
				text.setBackgroundColor(Color.parseColor("#f2f2f2"));
			}
		}, 2000); 
		Intent goToList = new Intent(this, ListKateNew2.class);
		goToList.putExtra("kate","tanz");
		startActivity(goToList);
	}

	/**
	 * Same pattern for ImageView07 and the family label, with key "familie".
	 */
	public void listFamilie(View view){
		final ImageView icon = (ImageView) findViewById(R.id.ImageView07);
		final TextView text = (TextView)findViewById(R.id.family);
		icon.setBackgroundColor(Color.parseColor("#e0e0e0"));
		text.setBackgroundColor(Color.parseColor("#e0e0e0"));
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				ImageView icon = (ImageView) findViewById(R.id.ImageView07);
				TextView text = (TextView)findViewById(R.id.family);
				icon.setBackgroundColor(Color.parseColor("#f2f2f2"));
				text.setBackgroundColor(Color.parseColor("#f2f2f2"));

			}
		}, 2000);  
		
		Intent goToList = new Intent(this, ListKateNew2.class);
		goToList.putExtra("kate", "familie");
		startActivity(goToList);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.actionbarsearch, menu);
		// Attaches this activity's searchable configuration to the search action view, when that
		// view exists.
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView(); 
		if (searchView != null) {
			searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		}
		// Returning true from onQueryTextChange means typing alone does nothing. Only a submitted
		// query opens the list.
		SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
			public boolean onQueryTextChange(String newText) {
				return true;
			}
			@SuppressLint("NewApi")
			public boolean onQueryTextSubmit(String query) {
				Intent intent = new Intent(getApplicationContext(), ListKateNew2.class);
				intent.putExtra("kate", "search");
				intent.putExtra("searchstring", query);
				startActivity(intent);
				return true;
			}
		};
		searchView.setOnQueryTextListener(queryTextListener);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The nearby item opens the map. Any other item falls through to the default handling.
		if (item.getItemId() == R.id.action_nearby) {
			Intent goToMap = new Intent(this, EventsMap.class);
			startActivity(goToMap);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super, so the closing activity slides out to the right.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	};
	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		/**
		 * Fragments need a public no-argument constructor so the system can recreate them.
		 */
		public PlaceholderFragment() {
		}
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Passes false for attachToRoot because the fragment manager adds the returned view to
			// the container.
			View rootView = inflater.inflate(R.layout.activity_vienn_events, container, false);
			return rootView;
		}

	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
		= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// A missing active network counts as not connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

}//end class ViennEvents
