/*
 * Holds the two text views of the total row, which the adapter fills with the "Total Bonus" label
 * and value.
 */
package my.com.callanex.myzhulian.sales;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class BonusDetailFooter extends RecyclerView.ViewHolder {
    @Bind(R.id.value_total)
    TextView mValueTotal;
    @Bind(R.id.text_total)
    TextView mTextTotal;

    private Context context;

    /**
     * Binds the views after storing the context, so the fields are set as soon as construction
     * ends.
     */
    public BonusDetailFooter(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }
}
