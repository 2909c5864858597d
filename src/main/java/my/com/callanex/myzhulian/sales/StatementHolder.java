/*
 * Holds one statement row's views plus the state that clicks need: the bound item, its listener, a
 * database handle and the stored copy. The adapter sets that state on each bind and attaches
 * onClickListener to the download button and the row, which routes each tap to the matching
 * listener method.
 */
package my.com.callanex.myzhulian.sales;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.database.DBAdapter;
import my.com.callanex.myzhulian.model.BonusList;

public class StatementHolder extends RecyclerView.ViewHolder {


    @Bind(R.id.btn_dl)
    ImageView btnDl;

    DBAdapter.ResourceDB resourceDb;
    BonusList bonusList;
    Context context;
    StatementClickListener clickListener;
    BonusList savedBonus;
    @Bind(R.id.txt_month)
    TextView txtMonth;
    @Bind(R.id.txt_value)
    TextView txtValue;

    @Bind(R.id.rl)
    RelativeLayout mRl;
    @Bind(R.id.txt_rm)
    TextView txtCurrency;

    public interface StatementClickListener {

        void onItemClick(BonusList item);

        void onDownloadClick(BonusList item);
    }

    /**
     * One listener serves both views and tells them apart by identity; taps on any other view are
     * ignored. With no listener set, a tap does nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == btnDl) {
                if (clickListener != null) {
                    clickListener.onDownloadClick(bonusList);
                    // The done icon is shown right away. The adapter resets it on the next rebind
                    // from the database state, for example after a failed download.
                    btnDl.setImageResource(R.drawable.c_done_btn_active);
                }

            } else if (v == mRl) {
                if (clickListener != null) {
                    clickListener.onItemClick(bonusList);
                }

            }
        }
    };

    public StatementHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);

    }
}
