/*
 * Shows a list of `Sales` records as cards. Each card has a distributor header, one name/value row
 * per display entry, and a download button. `onCreateViewHolder` always builds a `SalesHolder`.
 * `onBindViewHolder` resets every per-item field on the recycled holder and rebuilds its rows. It
 * then looks up the stored copy of the statement in the local resource database to decide whether
 * to offer the download. `salesList`, `listener` and `distributorName` are set from outside the
 * adapter and read on each bind.
 */
package my.com.callanex.myzhulian.sales;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrolor.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.database.DBAdapter;
import my.com.callanex.myzhulian.model.Sales;
import my.com.callanex.myzhulian.model.SalesDisplay;

public class SalesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    private Context context;
    SalesHolder.SalesHolderListener listener;
    String distributorName;
    /**
     * Backing list read by position during binding, so changes to it must be followed by a notify
     * call for the screen to match.
     */
    List<Sales> salesList = new ArrayList<>();

    public final void clearSales() {
        salesList.clear();
        notifyDataSetChanged();
    }
    /**
     * Only one view type exists, so `viewType` is ignored. The context is taken from the parent so
     * the holder can load strings and inflate rows.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sales_holder, null, false);
        return new SalesHolder(itemView,context);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Sales toDisplay = salesList.get(position);
        SalesHolder toHolder = (SalesHolder)holder;
        // A holder may be recycled from another position, so every field it reads is overwritten
        // here before use. The distributor name goes into `dateText`, which the header reads.
        toHolder.listener = listener;
        toHolder.sales = toDisplay;
        toHolder.dateText = distributorName;
        toHolder.dbResource = new DBAdapter.ResourceDB().initDbManager(toHolder.context);
        toHolder.dlBtn.setOnClickListener(toHolder.clickListener);
        // Without clearing, rows from the previously bound statement would stay above the new
        // ones.
        toHolder.rootView.removeAllViews();

        String header;
        if (toHolder.sales.getAsAtDate() != null) {
            String asAt = TimeUtil.formatDayPaddedMonthNameYear(toHolder.sales.getAsAtDate());
            // For example, with a date the header reads label, then name, `as at` text and
            // formatted date, the last three in bold. Without a date only the label and name
            // appear.
            header = "<font color='#676767'>" + toHolder.context.getString(R.string.txt_distributor)
                    + "</font> <font color ='#4a4a4a'><b>" + toHolder.dateText + " "
                    + toHolder.context.getString(R.string.txt_as_at) + " " + asAt + "</b></font>";
        } else {
            header = "<font color='#676767'>" + toHolder.context.getString(R.string.txt_distributor)
                    + "</font> <font color ='#4a4a4a'><b>" + toHolder.dateText + "</b></font>";
        }
        toHolder.txtDate.setText(Html.fromHtml(header));

        // This visibility is provisional: the download check below always sets the button's final
        // state.
        if (!TextUtils.isEmpty(toHolder.sales.getPDFUrl())) {
            toHolder.dlBtn.setVisibility(View.VISIBLE);
        } else {
            toHolder.dlBtn.setVisibility(View.GONE);
        }

        if (toHolder.sales.getSalesDisplays() != null && !toHolder.sales.getSalesDisplays().isEmpty()) {
            for (int i = 0; i < toHolder.sales.getSalesDisplays().size(); i++) {
                SalesDisplay display = toHolder.sales.getSalesDisplays().get(i);
                View row = LayoutInflater.from(toHolder.context).inflate(R.layout.item_sales, toHolder.rootView, false);
                TextView txtName = (TextView) row.findViewById(R.id.txt_display_name);
                TextView txtValue = (TextView) row.findViewById(R.id.txt_display_value);
                txtName.setText(display.getDisplayName());
                // An empty or missing value is shown as "-" so the row never appears blank.
                if (!TextUtils.isEmpty(display.getDisplayValue())) {
                    txtValue.setText(display.getDisplayValue());
                } else {
                    txtValue.setText("-");
                }
                toHolder.rootView.addView(row);
            }
        }

        // Keep the download button only while the stored copy differs from this statement
        if (!TextUtils.isEmpty(toHolder.sales.getPDFUrl())) {
            int count = toHolder.dbResource.countResources();
            // The lookup key is the URL's last path segment up to its first dot. For example,
            // `a/b/stmt01.pdf` splits to `stmt01.pdf`, and then to `stmt01`.
            String[] urlParts = toHolder.sales.getPDFUrl().split("/");
            String[] fileParts = urlParts[urlParts.length - 1].split("\\.");
            boolean downloaded;
            // An empty resource table means nothing was downloaded, so the lookup is skipped.
            if (count != 0) {
                String stored = toHolder.dbResource.getDownloaded(fileParts[0], "Sales");
                // A recycled holder drops the stored copy of the statement it showed before.
                toHolder.clickedSales = null;
                // Only a stored value containing `SalesCheckId` is parsed as a `Sales` record;
                // anything else leaves `clickedSales` null and counts as not downloaded.
                if (stored.contains("SalesCheckId")) {
                    toHolder.clickedSales = Sales.fromJson(stored);
                }
                // The stored copy counts as current only when its JSON form equals that of the
                // record being shown.
                downloaded = toHolder.clickedSales != null
                        && TextUtils.equals(toHolder.clickedSales.toJson(), toHolder.sales.toJson());
            } else {
                downloaded = false;
            }
            // Returning here keeps the button visible and skips the hide below.
            if (!downloaded) {
                toHolder.dlBtn.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Reached when there is no PDF URL or the stored copy matches the shown statement.
        toHolder.dlBtn.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return salesList.size();
    }


}
