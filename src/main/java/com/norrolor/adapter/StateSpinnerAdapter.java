/*
 * Shows State names in a spinner, with one layout for the selected view and another for dropdown
 * rows, and maps a State back to a position by name ignoring case. Rows reuse their views through
 * a holder stored in the view's tag.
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
import my.com.callanex.myzhulian.model.State;

public class StateSpinnerAdapter extends ArrayAdapter {
	
	private LayoutInflater inflater;
	private List<State> states;

	public StateSpinnerAdapter(Context context) {
		super(context, 0);
		inflater = LayoutInflater.from(context);
		states = new ArrayList<State>();
	}
	

	@Override
	public int getPosition(Object item) {
		// Selection by a State object matches by name through indexOf, not by reference.
		return indexOf((State) item);
	}

	/**
	 * Returns the index of the last item whose name equals the given name ignoring case, or 0 when
	 * none matches; for items [Johor, Kedah], "KEDAH" gives 1.
	 */
	public final int indexOf(State state) {
		int index = 0;
		for (int i = 0; i < getCount(); i++) {
			if (((State) getItem(i)).getStateName().equalsIgnoreCase(state.getStateName())) {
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
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		State item = (State) getItem(position);
		// A null item leaves the label unchanged, so a recycled row keeps the name it showed
		// before.
		if (item != null){
			holder.label.setText(item.getStateName());
		}
		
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

		State item = (State) getItem(position);
		// As in getView, a null item leaves the dropdown label as it was.
		if (item != null) {
			holder.label.setText(item.getStateName());
		}

		return holder.rootView;
	}

	/**
	 * Caches a row's root view and its tv_spinner label.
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
