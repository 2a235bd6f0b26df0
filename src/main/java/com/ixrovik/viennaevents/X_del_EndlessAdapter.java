/*
 * Adapter whose row count comes from the string items, while each row's content is read from the
 * events list at the same position, so events must hold at least as many entries as there are
 * items. Rows are reused. Each fill sets the texts, shows the date header only where
 * showDateInList is true, picks the weather icon by resource name and starts a background
 * thumbnail load that is dropped if the row has moved on.
 */
package com.ixrovik.viennaevents;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovik.viennaeventsweb.R;

import java.util.List;

/**
 * Row i shows events.get(i); items only count the rows shown so far. The first event of a day
 * carries the date header, with the day's weather icon when it has a code.
 */
public class X_del_EndlessAdapter extends ArrayAdapter<String> {

	/**
	 * One layout resource serves both the superclass and the inflation of new rows.
	 */
	private int layout;
	private List<Event> events;

	public X_del_EndlessAdapter(Context context, List<String> items, int layout, List<Event> events) {
		super(context, layout, items);
		this.layout = layout;
		this.events = events;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		}
		Event ev = events.get(position);
		((TextView) row.findViewById(R.id.title)).setText(ev.getEventTitle());
		((TextView) row.findViewById(R.id.time)).setText(ev.getTime());
		((TextView) row.findViewById(R.id.location)).setText(ev.getLocation());

		View header = row.findViewById(R.id.header);
		header.setVisibility(ev.showDateInList() ? View.VISIBLE : View.GONE);
		((TextView) row.findViewById(R.id.date)).setText(ev.getDateByName());
		ImageView weather = (ImageView) row.findViewById(R.id.weather);
		// Resource 0 clears the image, so a reused row keeps no earlier icon; code -1 means no
		// weather. Code 3 looks up the drawable "weather3", and an unknown name also yields 0.
		int resID = 0;
		if (ev.getWeatherCode() != -1) {
			resID = getContext().getResources().getIdentifier("weather" + ev.getWeatherCode(), "drawable", getContext().getPackageName());
		}
		weather.setImageResource(resID);

		ImageView thumb = (ImageView) row.findViewById(R.id.thumb);
		// Clearing first keeps a reused row from showing the previous event's picture while the
		// new one loads. The tag records which URL the view now waits for.
		thumb.setImageDrawable(null);
		String url = ev.getPathThumb();
		thumb.setTag(url);
		new LoadThumb(thumb).execute(url);
		return row;
	}

	/**
	 * Static, so a pending load holds only its ImageView and not the adapter.
	 */
	private static class LoadThumb extends AsyncTask<String, Void, Drawable> {
		private ImageView thumb;
		private String url;

		LoadThumb(ImageView thumb) {
			this.thumb = thumb;
		}

		@Override
		protected Drawable doInBackground(String... params) {
			// Kept for onPostExecute, which compares it with the view's current tag.
			url = params[0];
			return EventDetails.LoadImageFromWebOperations(url);
		}

		@Override
		protected void onPostExecute(Drawable d) {
			// The row may show another event by now.
			if (url.equals(thumb.getTag())) {
				thumb.setImageDrawable(d);
			}
		}
	}
}
