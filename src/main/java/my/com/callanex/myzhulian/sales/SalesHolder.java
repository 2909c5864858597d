/*
 * A list row that shows one Sales record's date and a download button inside a grid. The
 * constructor stores the context and binds the row's views. When dlBtn is tapped, clickListener
 * passes the held sales to listener and hides the button. It does nothing for other views or when
 * listener is null.
 */
package my.com.callanex.myzhulian.sales;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.database.DBAdapter;
import my.com.callanex.myzhulian.model.Sales;

/**
 * a view holder for showing sales meta data
 */
public class SalesHolder extends RecyclerView.ViewHolder {

    /**
     * A callback that receives the Sales of the row whose download button was tapped.
     */
    public interface SalesHolderListener {
        public void onDownloadRequested(Sales sales);
    }

    SalesHolderListener listener;

    DBAdapter.ResourceDB dbResource;

    Context context;

    @Bind(R.id.txt_date)
    TextView txtDate;

    @Bind(R.id.dl_btn)
    TextView dlBtn;

    @Bind(R.id.root_view)
    GridLayout rootView;

    Sales sales;

    Sales clickedSales;

    String dateText;


    public SalesHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        // Binding needs itemView, which super has just stored, so it must come after the super
        // call.
        ButterKnife.bind(this, itemView);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == dlBtn) {
                if (listener != null) {
                    listener.onDownloadRequested(sales);
                    // The button is hidden only after a listener has taken the request, so a row
                    // with no listener keeps its button visible.
                    dlBtn.setVisibility(View.GONE);
                }
            }
        }
    };

}
