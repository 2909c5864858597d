/*
 * Feeds a fixed array of strings to a spinner, showing each string as the label of the selected
 * view and of the dropdown rows. getItem and getCount read the array directly rather than
 * ArrayAdapter's own list, so only the array decides which items the spinner shows.
 */
package com.norrolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import my.com.callanex.myzhulian.R;

public class CountrySpinnerAdapter extends ArrayAdapter{
	
	private LayoutInflater inflater;
	private String[] items;
	
	 /**
	  * The rows show the given labels, inflated from the context.
	  */
	 public CountrySpinnerAdapter(Context context, String[] items)
	{
	super(context, 0);
	inflater = LayoutInflater.from(context);
	this.items = items;
	}
	
	@Override
	public Object getItem(int position) {
		// A position outside the array throws ArrayIndexOutOfBoundsException.
		return items[position];
	}

	
	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_spinner_profile, parent, false);
			holder = ViewHolder.create(convertView);
			// The holder saved as the tag lets a recycled view reuse its label without another
			// lookup.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.label.setText(items[position]);
		return holder.rootView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			// Dropdown rows use their own layout, but the label id tv_spinner lets the one holder
			// type serve both layouts.
			convertView = inflater.inflate(R.layout.layout_dropdown_profile, parent, false);
			holder = ViewHolder.create(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.label.setText(items[position]);

		return holder.rootView;
	}

	/**
	 * Caches a row's root view and its label.
	 */
	static class ViewHolder {
		public final View rootView;
		public final TextView label;

		private ViewHolder(View rootView, TextView label) {
			this.rootView = rootView;
			this.label = label;
		}

		public static ViewHolder create(View rootView) {
			TextView label = (TextView) rootView.findViewById(R.id.tv_spinner);
			return new ViewHolder(rootView, label);
		}
	}
}
