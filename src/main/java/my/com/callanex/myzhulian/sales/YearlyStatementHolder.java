/*
 * Holds one bonus row's views plus the bonus and listener that the adapter assigns on each bind.
 * Taps on the container are forwarded to the listener with the bound bonus.
 */
package my.com.callanex.myzhulian.sales;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.model.YearlyBonus;

public class YearlyStatementHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.txt_year)
    TextView txtYear;

    @Bind(R.id.rl)
    FrameLayout rl;
    private Context context;

    YearlyBonus bonus;

    YearlyStatementListener listener;

    public YearlyStatementHolder(View view, Context context) {
        super(view);
        this.context = context;
        ButterKnife.bind(this, view);

    }



    public interface YearlyStatementListener {
        public void onBonusSelected(YearlyBonus bonus);
    }

    /**
     * Each holder has one click listener, which reads bonus and listener when tapped, so it
     * reports the latest bind. A null listener makes taps do nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == rl) {
                if (listener != null) listener.onBonusSelected(bonus);
            }
        }
    };

}
