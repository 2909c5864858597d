/*
 * Shows Country names in a spinner, with one layout for the selected view and another for dropdown
 * rows, and reuses each row's views through a holder stored as its tag. getPosition finds a
 * country by name ignoring case, and a static helper sets an error message on a row's label.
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

public class ROIListAdapter extends ArrayAdapter{
	
	private LayoutInflater inflater;
	private List<Country> countries;
	/**
	 * Holder of the row most recently built or reused; both view methods assign it before reading
	 * it.
	 */
	private ViewHolder holder;
	public ROIListAdapter(Context context) {
		super(context, 0);
		inflater = LayoutInflater.from(context);
		countries = new ArrayList<Country>();
	}
	
	@Override
	public int getPosition(Object item) {
		
	     // Keeps the index of the last item whose name matches ignoring case, or 0 when none does;
	     // for items [India, Indonesia], "INDONESIA" gives 1.
	     Country country=(Country)item;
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_spinner_profile, parent, false);
			holder = ViewHolder.create(convertView);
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
		
		if (convertView == null) {
			// Dropdown rows use a separate layout that holds the same tv_spinner label.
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

	/**
	 * The view must contain a tv_spinner label, as these row layouts do; passing null as the error
	 * clears it, as TextView.setError does.
	 */
	public static void setErrorText(View view, CharSequence error) {
		TextView textView = (TextView) view.findViewById(R.id.tv_spinner);

		textView.setError(error);
	}


}
