/*
 * Builds an event detail screen in code. It loads the event with id 1522 from DatabaseHandler and
 * shows its title in a single white row inside a gray table. The table is wrapped in a ScrollView,
 * which replaces the layout first set in onCreate.
 */
package com.ixrovik.viennaevents;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ixrovik.viennaeventsweb.R;

public class X_del_EventDetails_del extends ActionBarActivity {

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout is shown only briefly: showDetails replaces it with the ScrollView it
		// builds.
		setContentView(R.layout.activity_list_kate);	
		 showDetails();
	}
	

	public void showDetails(){
					     DatabaseHandler db = new DatabaseHandler(this);
					 	// The id is fixed, so every launch shows the same event.
					 	Event ev = db.getDetailsById(1522);
				     	
				     	
					 	TableLayout MainLayout = new TableLayout(this);    
					 	MainLayout.setLayoutParams(new TableLayout.LayoutParams(
					 			ViewGroup.LayoutParams.MATCH_PARENT,
					 			ViewGroup.LayoutParams.MATCH_PARENT
					 			));
					 	MainLayout.setStretchAllColumns(true);
					 	MainLayout.setBackgroundColor(Color.parseColor("#CCCCCC"));
					
					 	
					 	LinearLayout row1  = new LinearLayout(this);
					 	row1.setOrientation(LinearLayout.HORIZONTAL);    
					 	row1.setBackgroundColor(Color.parseColor("#ffffff"));
			    
					
					 	//event title
					 	TextView title = new TextView(this); // title
				
					 	title.setText(ev.getEventTitle());
					 	title.setGravity(Gravity.LEFT);
				
					 
					 	title.setTextColor(Color.parseColor("#00677A"));
					 	title.setPadding(0, 7, 0, 0);
					 	title.setMinHeight(75);
					 	row1.addView(title);

					
					 	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					 			ViewGroup.LayoutParams.MATCH_PARENT,
					 			ViewGroup.LayoutParams.WRAP_CONTENT
					 			);
					 	// Margins are in pixels and apply to row1 inside the table.
					 	lp.setMargins(30, 20, 30, 0);   // left, top, right, bottom

					 	MainLayout.addView(row1, lp);
					 	
			    		ScrollView scrollView = new ScrollView(this);
						
					 	 

					    // A ScrollView holds a single child, so the whole table goes in as that
					    // child.
					    scrollView.addView(MainLayout);
					    
					    
					    setContentView(scrollView);

	}
}
