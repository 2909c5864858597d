/*
 * Supplies the five pages of a recycling pager, each showing an image, a title and a subtitle. All
 * three are read from the same index of three parallel resource arrays. getView reuses a recycled
 * view when one is passed in and otherwise inflates the item layout. It then binds a holder to
 * that view and fills it for the requested position.
 */
package my.com.callanex.myzhulian.about;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.widget.RecyclingPagerAdapter;

import my.com.callanex.myzhulian.R;

public class AboutAdapter extends RecyclingPagerAdapter {

    /**
     * Entry i of this array and of the two string arrays below all describe page i, so the three
     * must stay in the same order.
     */
    private int[] drawableIds = new int[]{
            R.drawable.abt_salescheck,
            R.drawable.abt_saleshistory,
            R.drawable.abt_myshelf,
            R.drawable.abt_resources,
            R.drawable.abt_event
    };

    private int[] titleResIds = new int[]{
            R.string.title_1,
            R.string.title_2,
            R.string.title_3,
            R.string.title_4,
            R.string.title_5
    };

    private int[] subtitleResIds = new int[]{
            R.string.subtitle_1,
            R.string.subtitle_2,
            R.string.subtitle_3,
            R.string.subtitle_4,
            R.string.subtitle_5
    };

    @Override
    public final View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_about_item, null, false);
        }
        // A fresh holder is built on every call, including for recycled views, so the ButterKnife
        // lookups repeat each time a page is shown.
        ViewHolder holder = new ViewHolder(convertView);
        holder.aboutImg.setImageResource(drawableIds[position]);
        // Title and subtitle strings pass through Html.fromHtml, so inline markup in the string
        // resources renders as styled text rather than literal tags.
        holder.mTitle.setText(Html.fromHtml(container.getContext().getString(titleResIds[position])));
        holder.mSubtitle.setText(Html.fromHtml(container.getContext().getString(subtitleResIds[position])));
        return convertView;
    }

    @Override
    public int getCount() {
        // The page count comes from the drawable array alone, so positions run 0 to 4. Each string
        // array needs at least that many entries, or getView throws an index error.
        return drawableIds.length;
    }

    /**
     * Its fields are filled by the generated binder when the constructor calls ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.about_img)
        ImageView aboutImg;
        @Bind(R.id.title)
        TextView mTitle;
        @Bind(R.id.subtitle)
        TextView mSubtitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
