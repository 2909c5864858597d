/*
 * Feeds the bonus list into a RecyclerView, with one yearly_bonus_item row per bonus. The activity
 * appends to bonuses directly and calls notifyDataSetChanged itself, while clearBonuses empties
 * the list and refreshes in one step.
 */
package my.com.callanex.myzhulian.sales;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.model.YearlyBonus;

public class YearlyBonusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<YearlyBonus> bonuses = new ArrayList<>();
    YearlyStatementHolder.YearlyStatementListener listener;
    private Context context;

    public void clearBonuses() {
        bonuses.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view;
        view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.yearly_bonus_item, null, false);

        return new YearlyStatementHolder(view, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final YearlyBonus bonus = bonuses.get(position);
        YearlyStatementHolder yearlyHolder = (YearlyStatementHolder) holder;
        // Listener and bonus are reassigned on every bind because holders are recycled across
        // positions. The click listener reads them at tap time.
        yearlyHolder.listener = listener;
        yearlyHolder.bonus = bonus;
        yearlyHolder.rl.setOnClickListener(yearlyHolder.clickListener);

        yearlyHolder.txtYear.setText(yearlyHolder.bonus.getBonusYear());
        // A row is clickable only when its bonus has a non-empty PDF link. A disabled view does
        // not fire its click listener, so a row with an empty link never opens the detail screen.
        if (!TextUtils.isEmpty(yearlyHolder.bonus.getPDFLink()))
            yearlyHolder.rl.setEnabled(true);
        else
            yearlyHolder.rl.setEnabled(false);
    }

    @Override
    public int getItemCount() {
        return bonuses.size();
    }

}
