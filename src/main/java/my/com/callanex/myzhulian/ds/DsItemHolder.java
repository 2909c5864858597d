/*
 * ViewHolder for one DS group detail row. It binds four TextViews and keeps the item view's
 * context.
 */
package my.com.callanex.myzhulian.ds;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class DsItemHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.val_personal)
    TextView valPersonalTV;
    @Bind(R.id.drn)
    TextView drnTV;
    @Bind(R.id.val_ds)
    TextView valDSTV;
    @Bind(R.id.val_se)
    TextView valSeTV;

    /**
     * DsAdapter reads this context to fetch the DRN label string when binding a row.
     */
    Context context;

    public DsItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
    }
}
