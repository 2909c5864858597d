/*
 * Feeds BonusList items to the statement grid and decides, for each row, whether its download
 * button is active. The fragment fills items and supplies the click listener. Each bind gives the
 * holder that listener, its item and a database handle, then formats the month, amount and
 * currency and compares the item with its stored copy.
 */
package my.com.callanex.myzhulian.sales;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrolor.constant.AgmoEnum;
import com.norrolor.util.PrefUtil;
import com.norrolor.util.TimeUtil;
import com.norrolor.util.Util;

import java.util.ArrayList;
import java.util.List;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.database.DBAdapter;
import my.com.callanex.myzhulian.model.BonusList;

public class StatementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Package-visible so the fragment can add results directly; after changing it, the caller must
     * call notifyDataSetChanged.
     */
    List<BonusList> items = new ArrayList<>();
    private static int counter = 0;
    StatementHolder.StatementClickListener clickListener;

    /**
     * Empties the list and redraws at once, so the grid shows no stale rows.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        // Inflated without a parent, so the root's layout parameters are not taken from the
        // RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_statement_item, null, false);
        StatementHolder holder = new StatementHolder(v, context);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BonusList item = items.get(position);
        StatementHolder recyclerHolder = (StatementHolder) holder;
        recyclerHolder.clickListener = clickListener;
        recyclerHolder.bonusList = item;
        // A fresh database handle is made on every bind, so the downloaded check below always
        // reads the current stored state.
        recyclerHolder.resourceDb = new DBAdapter.ResourceDB().initDbManager(recyclerHolder.context);
        recyclerHolder.btnDl.setOnClickListener(recyclerHolder.onClickListener);
        recyclerHolder.mRl.setOnClickListener(recyclerHolder.onClickListener);
        String monthTxt = TimeUtil.formatMonthYear(item.getBonusMonth());

        // With a cycle, txt_month combines the formatted month and the cycle number; a cycle of
        // zero or less shows the month alone.
        if(item.getBonusCycle()>0){
            recyclerHolder.txtMonth.setText(recyclerHolder.context.getString(R.string.txt_month,monthTxt,item.getBonusCycle()));
        }else{
            recyclerHolder.txtMonth.setText(monthTxt);
        }


        if (!TextUtils.isEmpty(String.valueOf(item.getTotalBonus()))) {
            recyclerHolder.txtValue.setText(Util.formatAmount(item.getTotalBonus()));
        } else {
            recyclerHolder.txtValue.setText("0.00");
        }
        // The download button appears only for items that have a PDF link.
        if (!TextUtils.isEmpty(recyclerHolder.bonusList.getPDFLink())) {
            recyclerHolder.btnDl.setVisibility(View.VISIBLE);

        } else {
            recyclerHolder.btnDl.setVisibility(View.GONE);
        }

        boolean isDownloaded = false;

        // The item counts as downloaded when the stored copy matches it exactly.
        if (recyclerHolder.resourceDb.countResources() != 0) {
            String savedBonusJson;
            // The same key rule as the fragment's download handler: for example, month 5 with
            // cycle 2 looks up "5C2", and cycle 0 looks up "5".
            if (recyclerHolder.bonusList.getBonusCycle() != 0) {
                String searchCycleKey = recyclerHolder.bonusList.getBonusMonth() + "C" + String.valueOf(recyclerHolder.bonusList.getBonusCycle());
                savedBonusJson = recyclerHolder.resourceDb.getDownloaded(searchCycleKey, "Bonus");

            } else {
                savedBonusJson = recyclerHolder.resourceDb.getDownloaded(String.valueOf(recyclerHolder.bonusList.getBonusMonth()), "Bonus");


            }
            if (savedBonusJson.contains("BonusMonth")) {
                recyclerHolder.savedBonus = BonusList.fromJson(savedBonusJson);
            }

            if (recyclerHolder.savedBonus != null && TextUtils.equals(recyclerHolder.savedBonus.toJson(), recyclerHolder.bonusList.toJson())) {
                isDownloaded = true;
            }
        }

        // Not yet downloaded leaves the button active and clickable. A match shows the done icon
        // and disables the button, so the same statement is not queued again.
        if (!isDownloaded) {

            recyclerHolder.btnDl.setImageResource(R.drawable.c_download_btn_active);
            recyclerHolder.btnDl.setEnabled(true);

        } else {
            recyclerHolder.btnDl.setImageResource(R.drawable.c_done_btn_active);
            recyclerHolder.btnDl.setEnabled(false);
        }
        // The currency label follows the stored country id. Any other id leaves txtCurrency as the
        // layout or an earlier bind left it.
        if (PrefUtil.getCountryId(recyclerHolder.context) == AgmoEnum.CountryEnum.MALAYSIA.id) {
            recyclerHolder.txtCurrency.setText(recyclerHolder.context.getString(R.string.txt_currency));
        } else if (PrefUtil.getCountryId(recyclerHolder.context) == AgmoEnum.CountryEnum.THAILAND.id) {
            recyclerHolder.txtCurrency.setText(recyclerHolder.context.getString(R.string.txt_currency_thai));
        } else if (PrefUtil.getCountryId(recyclerHolder.context) == AgmoEnum.CountryEnum.MYANMAR.id) {
            recyclerHolder.txtCurrency.setText(recyclerHolder.context.getString(R.string.txt_currency_mya));
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
