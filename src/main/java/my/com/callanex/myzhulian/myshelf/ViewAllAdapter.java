/*
 * Feeds a list of JSON strings into shelf rows, inflating a ShelfItemHolder for each row and, at
 * bind time, giving it the adapter's listener and its string. Callers set items and listener
 * directly on the fields.
 */
package my.com.callanex.myzhulian.myshelf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import my.com.callanex.myzhulian.R;

public class ViewAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    List<String> items = new ArrayList<>();

    ShelfItemHolder.ShelfItemListener listener;

    private Context context;


    /**
     * Removes every entry equal to item; the i-- steps back so the entry that slides into the
     * freed slot is checked too, e.g. removing "a" from ["a","a","b"] leaves ["b"].
     */
    public final void removeItem(String item) {
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i), item)) {
                items.remove(i--);
            }
        }
        // Refreshes the whole list, since several positions may have gone.
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shelf_item, null, false);
        return new ShelfItemHolder(v, context);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        String item = items.get(position);
        // The cast holds because onCreateViewHolder only ever returns ShelfItemHolder.
        ShelfItemHolder itemHolder = (ShelfItemHolder) holder;
        // The listener is assigned before bindData, so clicks always reach the adapter's current
        // listener.
        itemHolder.listener = listener;
        itemHolder.bindData(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
