/*
 * Supplies country names from a plain string array to the login screen's spinner, both for the
 * closed spinner and for its drop-down list. The ArrayAdapter base is built empty with resource 0,
 * and the constructor's array is read directly by getCount and getItem. Each view method either
 * inflates its own row layout or reuses a recycled row. It caches the row's label in a ViewHolder
 * stored as the row's tag.
 */
package my.com.callanex.myzhulian.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import my.com.callanex.myzhulian.R;

public class SpinnerAdapter extends ArrayAdapter {

    private String[] countries;
    private LayoutInflater inflater;

    public SpinnerAdapter(Context context, String[] countries) {
        super(context, 0);
        this.countries = countries;
        inflater = LayoutInflater.from(context);
    }

    @Override public int getCount() {
        return countries.length;
    }

    @Override public Object getItem(int i) {
        return countries[i];
    }

    /**
     * A recycled rowView is expected to carry the ViewHolder that was set as its tag when it was
     * inflated; the cast relies on that.
     */
    @Override public View getView(int position, View rowView, ViewGroup parent) {
        ViewHolder holder;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.layout_spinner_item, parent, false);
            holder = ViewHolder.create(rowView);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        holder.label.setText(countries[position]);
        return holder.rowView;
    }

    /**
     * Same flow as getView, but inflates the drop-down row layout.
     */
    @Override public View getDropDownView(int position, View rowView, ViewGroup parent) {
        ViewHolder holder;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.layout_spinner_dropdown_item, parent, false);
            holder = ViewHolder.create(rowView);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        holder.label.setText(countries[position]);
        return holder.rowView;
    }

    /**
     * Holds a row and its country_choice label, so a recycled row can be filled without calling
     * findViewById again.
     */
    static class ViewHolder {
        public final View rowView;
        public final TextView label;

        private ViewHolder(View rowView, TextView label) {
            this.rowView = rowView;
            this.label = label;
        }

        public static ViewHolder create(View rowView) {
            TextView label = (TextView) rowView.findViewById(R.id.country_choice);
            return new ViewHolder(rowView, label);
        }
    }
}
