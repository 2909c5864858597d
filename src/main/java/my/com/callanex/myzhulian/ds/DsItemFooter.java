/*
 * ViewHolder for the totals footer row. It keeps the item view's context, which formatAmount uses
 * to read the country from preferences and look up resources. formatAmount prefixes a per-country
 * footer string, then a space and the amount formatted by Util.formatAmount.
 */
package my.com.callanex.myzhulian.ds;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.constant.AgmoEnum;
import com.norrolor.util.PrefUtil;
import com.norrolor.util.Util;

import my.com.callanex.myzhulian.R;

public class DsItemFooter extends RecyclerView.ViewHolder {
    @Bind(R.id.txt_personal)
    TextView personalTV;
    @Bind(R.id.val_ds)
    TextView dsTV;
    @Bind(R.id.val_se)
    TextView seTV;

    private Context context;

    public DsItemFooter(View itemView) {
        super(itemView);
        // The context is stored here because formatAmount needs it for every call, not only during
        // binding.
        this.context = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    /**
     * For a country id outside the four listed, no prefix is added and the result starts with a
     * single space before the amount.
     */
    final String formatAmount(double amount) {
        String formattedVal = Util.formatAmount(amount);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (PrefUtil.getCountryId(context) == AgmoEnum.CountryEnum.MALAYSIA.id) {
            builder.append(context.getResources().getString(R.string.txt_ds_footer_my));
        } else if (PrefUtil.getCountryId(context) == AgmoEnum.CountryEnum.THAILAND.id) {
            builder.append(context.getResources().getString(R.string.txt_ds_footer_th));
        } else if (PrefUtil.getCountryId(context) == AgmoEnum.CountryEnum.MYANMAR.id) {
            builder.append(context.getResources().getString(R.string.txt_ds_footer_mm));
        } else if (PrefUtil.getCountryId(context) == AgmoEnum.CountryEnum.INDONESIA.id) {
            builder.append(context.getResources().getString(R.string.txt_ds_footer_ind));
        }
        builder.append(" ").append(formattedVal);
        return builder.toString();
    }
}
