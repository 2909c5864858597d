/*
 * Adapts regions to list rows that each show a region's name. The constructor starts the
 * underlying adapter empty and only stores the given list, so rows come from items added to the
 * adapter afterwards. getView reuses a recycled row when one is offered and binds a holder to the
 * row on each call.
 */
package my.com.callanex.myzhulian.directory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.model.Region;

public class RegionListAdapter extends ArrayAdapter<Region> {

    private List<Region> regions;


    public RegionListAdapter(Context context, List<Region> regions) {
        super(context, 0);
        this.regions = regions;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // Inflated without a parent, so no layout parameters from the list are applied to the
            // row.
            view = layoutInflater.inflate(R.layout.layout_region_item, null, false);
        }

        // A new holder is bound on every call, even for a reused row, since none is kept on the
        // view.
        ViewHolder holder = new ViewHolder(view);
        holder.txtRegion.setText(getItem(position).getRegionName());

        return view;
    }

    static class ViewHolder {
        @Bind(R.id.txt_region) TextView txtRegion;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
