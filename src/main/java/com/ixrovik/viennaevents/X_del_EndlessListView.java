package com.ixrovik.viennaevents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.List;

/**
 * ListView that asks its listener for the next page when its end comes into view. The loading
 * view stays below the rows; only one page loads at a time.
 */
public class X_del_EndlessListView extends ListView implements AbsListView.OnScrollListener {

	public interface EndlessListener {
		void loadData();
	}

	private View footer;
	private boolean isLoading;
	private EndlessListener listener;
	private X_del_EndlessAdapter adapter;

	public X_del_EndlessListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setLoadingView(int resId) {
		footer = LayoutInflater.from(getContext()).inflate(resId, this, false);
		addFooterView(footer, null, false);
	}

	public void setAdapter(X_del_EndlessAdapter adapter) {
		super.setAdapter(adapter);
		this.adapter = adapter;
	}

	public void setListener(EndlessListener listener) {
		this.listener = listener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The last row (the loading view) is on screen.
		if (listener != null && !isLoading && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			isLoading = true;
			listener.loadData();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void addNewData(List<String> data) {
		adapter.addAll(data);
		adapter.notifyDataSetChanged();
		isLoading = false;
	}
}
