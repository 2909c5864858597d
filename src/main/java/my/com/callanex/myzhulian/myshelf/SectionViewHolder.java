/*
 * Header row of a shelf section. Its views are bound in the constructor, and ShelfAdapter fills
 * sectionKey and viewAllListener on each bind, so a view-all tap reports that key.
 */
package my.com.callanex.myzhulian.myshelf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class SectionViewHolder extends RecyclerView.ViewHolder {

	String sectionKey;
	ViewAllListener viewAllListener;
	@Bind(R.id.section_title)
	TextView sectionTitle;
	@Bind(R.id.txt_view_all)
	TextView txtViewAll;

	public SectionViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}

	public interface ViewAllListener {
		void onViewAll(String key);
	}
}
