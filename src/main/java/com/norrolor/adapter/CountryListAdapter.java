/*
 * Shows Country objects in a spinner, with the country name in the selected view and in dropdown
 * rows built from a separate layout. Each row's views are reused through a holder stored as the
 * view's tag, and a Country is mapped back to a position by comparing names without regard to
 * case.
 */
package com.norrolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.model.Country;

public class CountryListAdapter extends ArrayAdapter{
	
	private LayoutInflater inflater;
	private List<Country> countries;
	public CountryListAdapter(Context context) {
		super(context, 0);
		inflater = LayoutInflater.from(context);
		countries = new ArrayList<Country>();
	}

	@Override
	public int getPosition(Object item) {
		// Spinner selection by a Country object goes through indexOf, so it matches by name rather
		// than by reference.
		return indexOf((Country) item);
	}

	/**
	 * Scans every item and keeps the index of the last one whose name equals the given name
	 * ignoring case; returns 0 when none matches. Example: for items [Malaysia, Japan], searching
	 * "japan" gives 1 and "Peru" gives 0.
	 */
	public final int indexOf(Country country) {
		int index = 0;
		for (int i = 0; i < getCount(); i++) {
			if (((Country) getItem(i)).getCountryName().equalsIgnoreCase(country.getCountryName())) {
				index = i;
			}
		}
		return index;
	}

	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_spinner_profile, parent, false);
			holder = ViewHolder.create(convertView);
			// Storing the holder as the tag lets a recycled view skip the findViewById lookup.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Country item = (Country) getItem(position);
		holder.label.setText(item.getCountryName());
		
		return holder.rootView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_dropdown_profile, parent, false);
			holder = ViewHolder.create(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Country item = (Country) getItem(position);
		holder.label.setText(item.getCountryName());

		return holder.rootView;
	}

	/**
	 * Caches a row's root view and its label so recycled rows need no lookup.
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
