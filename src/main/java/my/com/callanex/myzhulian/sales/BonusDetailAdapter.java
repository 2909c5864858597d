/*
 * Turns a list of bonus display rows into a RecyclerView list with a header row on top. Each
 * display whose name is "Total Bonus" is drawn as a footer-style total row, and the rest are drawn
 * as name/value rows. The activity fills displayItems directly and calls notifyDataSetChanged,
 * because the adapter has no setter of its own. Row positions are offset by one from list indexes
 * to make room for the header.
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

import java.util.ArrayList;
import java.util.List;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.model.BonusDisplay;

// View types: 0 = header, 1 = detail item, 2 = "Total Bonus" footer
public class BonusDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * Filled by the activity; the item at index i appears at adapter position i + 1.
     */
    List<BonusDisplay> displayItems = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder viewHolder = null;
        // The parent's context is kept and handed to each holder, so the header can read the
        // country preference.
        context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v;
        // Any type other than 0, 1 or 2 returns a null holder.
        if (type == 2) {
            v = inflater.inflate(R.layout.layout_bonus_detail_footer, null, false);
            viewHolder = new BonusDetailFooter(v, context);
        } else if (type == 0) {
            v = inflater.inflate(R.layout.layout_bonus_detail_header, null, false);
            viewHolder = new BonusDetailHeader(v, context);

        } else if (type == 1) {
            v = inflater.inflate(R.layout.item_bonus_detail, null, false);
            viewHolder = new BonusDetailHolder(v, context);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        switch (viewHolder.getItemViewType()) {
            case 1:
                BonusDetailHolder bonusDetailHolder = (BonusDetailHolder) viewHolder;
                // Position 3 reads displayItems index 2, because position 0 is the header. An
                // empty name or value is shown as "-".
                String dispName = displayItems.get(position - 1).getDisplayName();
                String dispValue = displayItems.get(position - 1).getDisplayValue();
                if (!TextUtils.isEmpty(dispName)) {
                    bonusDetailHolder.mTxtDisplayName.setText(dispName);
                } else {
                    bonusDetailHolder.mTxtDisplayName.setText("-");
                }
                if (!TextUtils.isEmpty(dispValue)) {
                    bonusDetailHolder.mTxtDisplayValue.setText(dispValue);
                } else {
                    bonusDetailHolder.mTxtDisplayValue.setText("-");
                }
                break;
            case 2:
                BonusDetailFooter bonusDetailFooter = (BonusDetailFooter) viewHolder;
                dispName = displayItems.get(position - 1).getDisplayName();
                // getItemViewType already assigns type 2 only to rows named "Total Bonus", and
                // this check repeats that test before filling the row.
                if (dispName.equalsIgnoreCase("Total Bonus")) {
                    dispValue = displayItems.get(position - 1).getDisplayValue();
                    if (!TextUtils.isEmpty(dispValue)) {
                        bonusDetailFooter.mValueTotal.setText(dispValue);
                    } else {
                        bonusDetailFooter.mValueTotal.setText("-");
                    }
                    if (!TextUtils.isEmpty(dispName)) {
                        bonusDetailFooter.mTextTotal.setText(dispName);
                    } else {
                        bonusDetailFooter.mTextTotal.setText("-");
                    }
                }
                break;
            case 0:
                BonusDetailHeader bonusDetailHeader = (BonusDetailHeader) viewHolder;
                // Countries other than these three keep the label set in the header layout.
                if (PrefUtil.getCountryId(bonusDetailHeader.context) == AgmoEnum.CountryEnum.MALAYSIA.id) {
                    bonusDetailHeader.mTxtProfit.setText(R.string.txt_profit);
                } else if (PrefUtil.getCountryId(bonusDetailHeader.context) == AgmoEnum.CountryEnum.THAILAND.id) {
                    bonusDetailHeader.mTxtProfit.setText(R.string.txt_profit_th);
                } else if (PrefUtil.getCountryId(bonusDetailHeader.context) == AgmoEnum.CountryEnum.MYANMAR.id) {
                    bonusDetailHeader.mTxtProfit.setText(R.string.txt_profit_mya);

                }
                break;

            default:

        }
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows, so no header is shown. Four displays give five rows.
        return (displayItems.size() == 0) ? displayItems.size() : (displayItems.size() + 1);//added 1 for header
    }

    @Override
    public int getItemViewType(final int position) {
        boolean isHeader = position == 0;
        // Any position whose display is named "Total Bonus" (case ignored) becomes a footer, not
        // just the last one. Position 0 is always the header.
        boolean isFooter = !isHeader ? "Total Bonus".equalsIgnoreCase(displayItems.get(position - 1).getDisplayName()) : isHeader;
        return isHeader ? 0 : isFooter ? 2 : 1;
    }
}
