/*
 * Holds DS group detail rows and shows them as a list followed by one footer row of column totals.
 * getItemCount adds one position for the footer, but only when there are rows. getItemViewType
 * marks the position equal to the row count as the footer (type 2) and every other position as a
 * row (type 1). DSFragment appends to items directly and calls notifyDataSetChanged itself, while
 * clear empties the list and notifies. The footer's sums are recomputed from all items each time
 * the footer is bound.
 */
package my.com.callanex.myzhulian.ds;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norrolor.util.Util;

import java.util.ArrayList;
import java.util.List;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.model.DSGroupDetail;

public class DsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-private so DSFragment can append to it. Every change to it needs a notify call
     * before the list redraws.
     */
    List<DSGroupDetail> items = new ArrayList<>();

    public final void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType only ever returns 1 or 2, so only these two cases occur.
        switch (viewType) {
            case 1:
                holder = new DsItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ds, null, false));
                break;
            case 2:
                holder = new DsItemFooter(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ds_footer, null, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1:
                DsItemHolder item = (DsItemHolder) holder;
                // Row positions always lie below items.size(), because the footer takes the
                // position equal to the size.
                DSGroupDetail dsGroupDetail = items.get(position);
                item.drnTV.setText(item.context.getString(R.string.txt_drn) + " : " + dsGroupDetail.getDrn());
                item.valPersonalTV.setText(Util.formatAmount(dsGroupDetail.getPersonal()));
                item.valDSTV.setText(Util.formatAmount(dsGroupDetail.getDsGroup()));
                item.valSeTV.setText(Util.formatAmount(dsGroupDetail.getSeGroup()));
                break;
            case 2:
                DsItemFooter footer = (DsItemFooter) holder;
                // Each footer bind loops over every item three times, once per column.
                double personal = sumPersonal();
                double ds = sumDsGroup();
                double se = sumSeGroup();
                footer.personalTV.setText(footer.formatAmount(personal));
                footer.dsTV.setText(footer.formatAmount(ds));
                footer.seTV.setText(footer.formatAmount(se));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // With 15 items there are 16 positions. With no items there are 0, so no footer appears on
        // its own.
        return items.size() == 0 ? items.size() : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        boolean isFooter = (position == items.size());

        if (isFooter) {
            return 2;
        }
        return 1;
    }

    /**
     * Returns 0.0 for an empty list. The DS and SE sums below follow the same loop over their own
     * columns.
     */
    private double sumPersonal() {
        double total = 0.0;
        for (int i = 0; i < items.size(); i++) {
            total += items.get(i).getPersonal();
        }
        return total;
    }

    private double sumDsGroup() {
        double total = 0.0;
        for (int i = 0; i < items.size(); i++) {
            total += items.get(i).getDsGroup();
        }
        return total;
    }

    private double sumSeGroup() {
        double total = 0.0;
        for (int i = 0; i < items.size(); i++) {
            total += items.get(i).getSeGroup();
        }
        return total;
    }
}
