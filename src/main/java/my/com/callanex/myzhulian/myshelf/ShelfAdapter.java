/*
 * Adapts the shelf's list of SectionModel into a sectioned RecyclerView, where each section is a
 * header row followed by one item row per JSON string. Counts are read straight from sections, a
 * list shared with the fragment, so clearAll and removeItem call notifyDataSetChanged after
 * changing it. The two listener fields are set by the fragment and copied onto each holder when it
 * is bound.
 */
package my.com.callanex.myzhulian.myshelf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.norrolor.constant.AgmoEnum;

import java.util.List;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.model.SectionModel;

public class ShelfAdapter extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder> {

	private Context context;
	private List<SectionModel> sections;
	SectionViewHolder.ViewAllListener viewAllListener;
	ShelfItemHolder.ShelfItemListener shelfItemListener;

	public ShelfAdapter(Context context, List<SectionModel> sections) {
		this.context = context;
		this.sections = sections;
	}

	public void clearAll() {
		sections.clear();
		notifyDataSetChanged();
	}

	/**
	 * Removes the string equal to json from the section whose header is sectionKey. When that
	 * empties the section, as with a Bonus section holding one item, the section itself is removed
	 * and getSectionCount falls by one.
	 */
	public void removeItem(String sectionKey, String json){
		for(int i =0; i<sections.size(); i++){
			if(TextUtils.equals(sections.get(i).getHeader(), sectionKey)){
				for(int j=0; j<sections.get(i).getListItem().size(); j++){
					if(TextUtils.equals(sections.get(i).getListItem().get(j), json)){
						sections.get(i).getListItem().remove(j);
						if(sections.get(i).getListItem().size() == 0){
							sections.remove(i);
							break;
						}
					}
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getSectionCount() {
		return sections.size();
	}

	@Override
	public int getItemCount(int section) {
		return sections.get(section).getListItem().size();
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {

		String key = sections.get(section).getHeader();
		final SectionViewHolder sectionHolder = (SectionViewHolder) holder;
		sectionHolder.viewAllListener = viewAllListener;
		sectionHolder.sectionKey = key;

		// The click reads sectionKey from the holder at tap time, so a recycled header reports the
		// section it currently shows.
		sectionHolder.txtViewAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (sectionHolder.viewAllListener != null) {
					sectionHolder.viewAllListener.onViewAll(sectionHolder.sectionKey);
				}
			}
		});
		String title = AgmoEnum.ResourceType.getLocalizedName(sectionHolder.sectionKey);
		sectionHolder.sectionTitle.setText(title);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int
			section, int position, int absolutePosition) {

		String json = sections.get(section).getListItem().get
				(position);
		ShelfItemHolder itemHolder = (ShelfItemHolder) holder;
		itemHolder.listener = shelfItemListener;
		itemHolder.bindData(json);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
			viewType) {
		// Only the header and item view types are handled; any other leaves holder null.
		RecyclerView.ViewHolder holder = null;

		switch (viewType) {
			case VIEW_TYPE_HEADER:
				View headerView = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.layout_section_holder, null, false);
				holder = new SectionViewHolder(headerView);
				break;
			case VIEW_TYPE_ITEM:
				View itemView = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.layout_shelf_item, null, false);
				holder = new ShelfItemHolder(itemView, parent.getContext());
				break;
		}
		return holder;
	}
}
