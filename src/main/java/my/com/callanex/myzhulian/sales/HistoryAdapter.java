/*
 * Shows history rows in a RecyclerView, where each row is either a bill or a single item, followed
 * by a totals footer when the list is non-empty. getItemViewType classifies each position: the one
 * just past the list is type 2, the footer, and any other row is type 1 if its JSON contains
 * "ProductCode" and type 0 otherwise. onCreateViewHolder inflates the layout for the type, and
 * onBindViewHolder fills it, showing BV for Malaysia and PV for every other country. The footer
 * re-sums every row each time it is bound.
 */
package my.com.callanex.myzhulian.sales;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import my.com.callanex.myzhulian.model.History;

import org.joda.time.DateTime;

/**
 * Adapter for both byBills and byItems
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Filled directly by callers; after changing it they must notify the adapter, as clearItems
   * does.
   */
  List<History> items = new ArrayList<>();
  private HistoryBillHolder.OnClickListener clickListener;
    /**
     * Captured from the parent in onCreateViewHolder; the footer's country check relies on it, and
     * it is always set because a holder is created before any bind.
     */
    private Context context;

  int itemOffset;

  public HistoryAdapter(HistoryBillHolder.OnClickListener clickListener) {
    this.clickListener = clickListener;
  }
  public final void clearItems(){
    items.clear();
    notifyDataSetChanged();
  }
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder = null;
      context = parent.getContext();
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    // Any type other than 0, 1 or 2 returns null, but getItemViewType produces only those three.
    if (viewType == 0) {
      View billView = inflater.inflate(R.layout.layout_by_bill, null, false);

      holder = new HistoryBillHolder(billView, context, clickListener);
    } else if (viewType == 1) {
      View itemView = inflater.inflate(R.layout.layout_by_item, null, false);
      holder = new HistoryItemHolder(itemView, parent.getContext());
    } else if (viewType == 2) {
        View footerView  = inflater.inflate(R.layout.layout_history_footer, null, false);
        holder = new HistoryItemTotal(footerView, parent.getContext());
    }
    return holder;
  }



  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    switch (holder.getItemViewType()) {
      case 0:
        final HistoryBillHolder h = (HistoryBillHolder) holder;
        h.bill = items.get(position);


        String val="";
        // Only Malaysia fills the agent name and bill number and wires the bill-number click to
        // the holder's listener, which receives the bound bill; other countries leave those views
        // untouched.
        if( PrefUtil.getCountryId(h.context)== AgmoEnum.CountryEnum.MALAYSIA.id) {
            h.txtBv.setText("BV");
            val = Util.formatAmount(h.bill.getTotalBV());
            h.agentName.setText(h.bill.getAgent());
            h.billNo.setText(h.bill.getBillNumber());
            h.billNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    h.listener.onBillClick(h.bill);
                }
            });
        }
        else {
            h.txtBv.setText("PV");
            val = Util.formatAmount(h.bill.getTotalPV());
        }

        h.valBv.setText(val);




        h.valQty.setText(String.valueOf(h.bill.getTotalQty()));
        h.invNum.setText(h.bill.getTaxInvoice());
        // The bill date is parsed once, then split into a month abbreviation and a day of month.
        DateTime date = TimeUtil.parseToLocalDateTime(h.bill.getDate());
        h.txtMth.setText(TimeUtil.formatMonthAbbrev(date.toDate()));
        h.txtDay.setText(TimeUtil.formatDayOfMonth(date.toDate()));
        h.valDp.setText(Util.formatAmount(h.bill.getTotalDP()));

        break;
      case 1:
        HistoryItemHolder itemHolder= (HistoryItemHolder) holder;
        itemHolder.history= items.get(position);
        String itemValue="";
          if( PrefUtil.getCountryId(itemHolder.context)== AgmoEnum.CountryEnum.MALAYSIA.id) {
              itemHolder.txtBv.setText("BV");
              itemValue = Util.formatAmount(itemHolder.history.getTotalProductBV());
          }
          else {
              itemHolder.txtBv.setText("PV");
              itemValue = Util.formatAmount(itemHolder.history.getTotalProductPV());
          }
        itemHolder.valBv.setText(itemValue);

        itemHolder.valQty.setText(String.valueOf(itemHolder.history.getTotalProductQty()));
        itemHolder.productCode.setText(itemHolder.history.getProductCode());
        itemHolder.valDp.setText(Util.formatAmount(itemHolder.history.getTotalProductDP()));
        break;
        case 2:
            HistoryItemTotal totalHolder= (HistoryItemTotal) holder;
            // Each row's type is checked again so bills add their bill totals and items add their
            // product totals; for example, a bill with BV 10 and an item with product BV 5 give a
            // footer BV of 15. The footer row itself is never included, since the loops stop
            // before items.size().
            double totalBv = 0, totalDp = 0;
            String strBv="", strDp="";
            if( PrefUtil.getCountryId(context)== AgmoEnum.CountryEnum.MALAYSIA.id) {
                for (int i = 0; i < items.size(); i++) {
                    if(getItemViewType(i) == 0)
                        totalBv += items.get(i).getTotalBV();
                    else if(getItemViewType(i) == 1)
                        totalBv += items.get(i).getTotalProductBV();
                }
            } else {
                for (int i = 0; i < items.size(); i++) {
                    if(getItemViewType(i) == 0)
                        totalBv += items.get(i).getTotalPV();
                    else if(getItemViewType(i) == 1)
                        totalBv += items.get(i).getTotalProductPV();
                }
            }
            for (int i = 0; i < items.size(); i++) {
                if(getItemViewType(i) == 0)
                    totalDp += items.get(i).getTotalDP();
                else if(getItemViewType(i) == 1)
                    totalDp += items.get(i).getTotalProductDP();
            }
            strBv = Util.formatAmount(totalBv);
            strDp = Util.formatAmount(totalDp);
            String footerText="";
            // The footer label is chosen per country; a country outside these four gets an empty
            // label.
            if(PrefUtil.getCountryId(totalHolder.context)==AgmoEnum.CountryEnum.MALAYSIA.id){
               footerText = totalHolder.context.getResources().getString(R.string.txt_footer_my);
            }
            else if(PrefUtil.getCountryId(totalHolder.context)==AgmoEnum.CountryEnum.THAILAND.id){
                footerText = totalHolder.context.getResources().getString(R.string.txt_footer_th);
            }
            else if(PrefUtil.getCountryId(totalHolder.context)==AgmoEnum.CountryEnum.MYANMAR.id){
                footerText = totalHolder.context.getResources().getString(R.string.txt_footer_mm);
            }
            else if(PrefUtil.getCountryId(totalHolder.context)==AgmoEnum.CountryEnum.INDONESIA.id){
                footerText = totalHolder.context.getResources().getString(R.string.txt_footer_ind);
            }
            totalHolder.valBv.setText(strBv);
            totalHolder.valDp.setText(strDp);
            totalHolder.txtTotal.setText(footerText);
            break;
    }

  }

  @Override public int getItemViewType(int position) {
      // The extra last row is the totals footer
      if (position == items.size()){
          return 2;
      }
    // Every call serialises the row to JSON, and a row counts as an item only if that text
    // contains "ProductCode".
    boolean isByItem = items.get(position).toJson().contains("ProductCode");
    return isByItem ? 1 : 0;
  }

  @Override public int getItemCount() {
    // An empty list has no rows and no footer; otherwise one extra row is added, so 3 items give 4
    // rows, with position 3 as the footer.
    return (items.size()==0)?items.size() : items.size() + 1;
  }
}
