/*
 * Serves region names straight from the adapter's own array. getCount and getItem read the array,
 * and getView inflates a row when none is recycled, binds a ViewHolder to it and writes the name
 * at that position.
 */
package my.com.callanex.myzhulian.events;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class RegionFilterAdapter extends ArrayAdapter {
    private String[] regionNames;

    @Override
    public Object getItem(int position) {
        return regionNames[position];
    }

    public RegionFilterAdapter(Context context, String[] regionNames) {

        // The superclass gets layout id 0 and no list, so all counts and items come from the
        // overrides that read regionNames.
        super(context, 0);

        this.regionNames = regionNames;
    }

    @Override
    public int getCount() {
        return regionNames.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_region_item, null, false);
        }

        // A new holder is bound on every call, recycled rows included.
        ViewHolder viewHolder = new ViewHolder(v);
        viewHolder.txtRegion.setText(regionNames[position]);
        return v;
    }

    static class ViewHolder {


        @Bind(R.id.txt_region)
        TextView txtRegion;


        ViewHolder(View view) {

            ButterKnife.bind(this, view);
        }

    }
}
