/*
 * Holds the name and value text views of one ordinary detail row, which the adapter fills with "-"
 * when either is empty.
 */
package my.com.callanex.myzhulian.sales;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class BonusDetailHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.text_display_name)
    TextView mTxtDisplayName;
    @Bind(R.id.text_display_value)
    TextView mTxtDisplayValue;


    private Context context;

    /**
     * Binds the item view's text views into the fields during construction.
     */
    public BonusDetailHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }


}
