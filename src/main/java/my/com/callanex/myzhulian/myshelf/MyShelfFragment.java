/*
 * Shows downloaded items as a sectioned grid, one section per item type, and lets each item be
 * opened in the PDF viewer or deleted after confirmation. The database returns items as JSON
 * strings. loadShelfItems takes up to three of each type, and buildSections groups them into
 * sectionItems and then into the sections list that ShelfAdapter also holds. onResume clears both
 * and reloads them, and a confirmed delete does the same after removing the row from the database.
 */
package my.com.callanex.myzhulian.myshelf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.util.DownloadUtil;
import com.norrolor.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.database.DBAdapter;
import my.com.callanex.myzhulian.home.HomeActivity;
import my.com.callanex.myzhulian.model.Agenda;
import my.com.callanex.myzhulian.model.Banner;
import my.com.callanex.myzhulian.model.BonusList;
import my.com.callanex.myzhulian.model.Resource;
import my.com.callanex.myzhulian.model.Sales;
import my.com.callanex.myzhulian.model.SectionModel;
import my.com.callanex.myzhulian.model.YearlyBonus;
import my.com.callanex.myzhulian.pdf.PdfViewerActivity;

public class MyShelfFragment extends Fragment {

	@Bind(R.id.toolbar)
	Toolbar toolbar;
	@Bind(R.id.recyclerview)
	RecyclerView mRecyclerView;
	@Bind(R.id.listContainer)
	View listContainer;

	@Bind(R.id.empty)
	RelativeLayout empty;
	@Bind(R.id.progressbar)
	ProgressBar progressbar;
	@Bind(R.id.progress_container)
	View mProgressContainer;

	private GridLayoutManager layoutManager;
	private ShelfAdapter shelfAdapter;
	private DBAdapter.ResourceDB resourceDb;
	private File downloadedFile;


	/**
	 * The same list object is passed to ShelfAdapter, so filling or clearing it here changes what
	 * the adapter shows.
	 */
	List<SectionModel> sections;
	/**
	 * Maps each header to its JSON strings, built up across one load. It has to be cleared before
	 * each reload, or every item would be added a second time.
	 */
	private Map<String, ArrayList<String>> sectionItems = new HashMap<>();
	private ArrayList<String> currentItems;

	public static Fragment newInstance() {
		return new MyShelfFragment();
	}

	/**
	 * Files each JSON string under a header by looking for a marker key in its text. For example,
	 * a string containing EventId goes under Event, and one containing ResourceName goes under the
	 * resource type parsed from it. A string with no marker keeps the header of the string before
	 * it, or the empty header if it comes first.
	 */
	private void buildSections(List<String> items) {
		if (items.isEmpty()) {
			empty.setVisibility(View.VISIBLE);
		} else {
			empty.setVisibility(View.GONE);
			String header = "";
			for (int i = 0; i < items.size(); i++) {
				// The checks run in this order and the first match wins, so a string holding both
				// ResourceName and EventId is filed under its resource type.
				if (items.get(i).contains("ResourceName")) {
					Resource resource = Resource.fromJson(items.get(i));
					header = resource.getResourceType();
				} else if (items.get(i).contains("EventId")) {
					header = "Event";
				} else if (items.get(i).contains("BannerName")) {
					header = "Banner";
				} else if (items.get(i).contains("BonusMonth") || items.get
						(i).contains("BonusYear")) {
					header = "Bonus";
				} else if (items.get(i).contains("SalesCheckId")) {
					header = "Sales";
				}

				if (!sectionItems.containsKey(header)) {
					currentItems = new ArrayList<>();
					currentItems.add(items.get(i));
					sectionItems.put(header, currentItems);
				} else {
					currentItems = sectionItems.get(header);
					currentItems.add(items.get(i));
				}
			}

			// Sections are added in HashMap iteration order, not in the order the types came from
			// the database.
			for (Map.Entry<String, ArrayList<String>> entry : sectionItems
					.entrySet()) {
				String key = entry.getKey();
				ArrayList<String> value = entry.getValue();
				SectionModel section = new SectionModel();
				section.setHeader(key);
				section.setListItem(value);
				sections.add(section);
			}
		}
	}

	private void showLoading(boolean isLoading) {
		Util.crossFadeViews(mRecyclerView, mProgressContainer,
				isLoading, true);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shelf, container, false);
		// Binding must come before the toolbar is used below, since the field is null until then.
		ButterKnife.bind(this, view);
		setHasOptionsMenu(true);
		((BaseActivity) getActivity()).setSupportActionBar(toolbar);
		((BaseActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.title));
		((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		((BaseActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_btn);
		// The navigation icon opens the drawer only when the host is a HomeActivity; in any other
		// host the tap does nothing.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(getActivity() instanceof HomeActivity) {
					((HomeActivity) getActivity()).openDrawer();
				}
			}
		});
		showLoading(false);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The database helper is set up here, before onResume first calls loadShelfItems, which
		// depends on it.
		resourceDb = new DBAdapter.ResourceDB().initDbManager(getActivity());

		sections = new ArrayList<>();
		// The adapter keeps this list instance itself, which is how later changes to sections
		// reach it.
		shelfAdapter = new ShelfAdapter(getActivity(), sections);
		shelfAdapter.viewAllListener = viewAllListener;
		shelfAdapter.shelfItemListener = shelfItemListener;
		layoutManager = new GridLayoutManager(getActivity(), getResources()
				.getInteger(R.integer.grid_span));
		mRecyclerView.setLayoutManager(layoutManager);
		shelfAdapter.setLayoutManager(layoutManager);
		// Switches back to the loading state that onCreateView had turned off, just before the
		// adapter is attached.
		showLoading(true);
		mRecyclerView.setAdapter(shelfAdapter);
	}

	/**
	 * Example: if the database lists two types, one with five downloads and one with two, allItems
	 * gets three plus two, so five strings in type order, before they are grouped.
	 */
	private void loadShelfItems() {
		List<String> items;
		List<String> headerItems = resourceDb.dbManager.getResourceTypes();
		List<String> allItems = new ArrayList<>();

		// at most three items of each type are shown on the shelf
		for (int i = 0; i < headerItems.size(); i++) {
			items = resourceDb.getDownloadedByType(headerItems.get(i));
			List<String> secItems = new ArrayList<>();
			for (int j = 0; j < items.size(); j++) {
				if (secItems.size() < 3)
					secItems.add(items.get(j));
			}
			allItems.addAll(secItems);
		}
		buildSections(allItems);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Reloading on every resume picks up the current database contents, for example after
	 * returning from ViewAllShelfActivity. Clearing the adapter list and the map first keeps the
	 * grid from doubling.
	 */
	@Override
	public void onResume() {
		super.onResume();
		shelfAdapter.clearAll();
		sectionItems.clear();
		loadShelfItems();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	
	/**
	 * Opens ViewAllShelfActivity for the tapped section, passing the section's header as the key.
	 */
	private SectionViewHolder.ViewAllListener viewAllListener = new SectionViewHolder
			.ViewAllListener() {
		@Override
		public void onViewAll(String key) {
			getActivity().startActivity(ViewAllShelfActivity.createIntent
					(getActivity(), key));
		}
	};

	private ShelfItemHolder.ShelfItemListener shelfItemListener = new ShelfItemHolder
			.ShelfItemListener() {

		@Override
		public void onDelete(final Object o) {
			new AlertDialog.Builder(getActivity())
					.setTitle(getString(R.string.warning_txt))
					.setMessage(getString(R.string.delete_warning))
					.setPositiveButton(android.R.string.ok, new DialogInterface
							.OnClickListener
							() {

						@Override
						public void onClick(DialogInterface dialog, int
								which) {
							// Three values are derived from the item: its section header, its JSON
							// as stored in the section lists, and the id used for the database
							// delete.
							String resourceId = "";
							String resourceType = "";
							String sectionItem = "";
							if (o instanceof Resource) {
								Resource resource = (Resource) o;
								resourceType = resource.getResourceType();
								sectionItem = resource.toJson();
								resourceId = String.valueOf(resource
										.getResourceId());
							} else if (o instanceof Banner) {
								resourceType = "Banner";
								sectionItem = ((Banner) o).toJson();
								resourceId = String.valueOf(((Banner) o)
										.getBannerId());
							} else if (o instanceof Agenda) {
								resourceType = "Event";
								sectionItem = ((Agenda) o).toJson();
								resourceId = ((Agenda) o).getEventId();
							} else if (o instanceof BonusList) {
								resourceType = "Bonus";
								sectionItem = ((BonusList) o).toJson();
								// A nonzero cycle is appended after a C, so month m with cycle 2
								// gives the id mC2, while cycle 0 gives just m.
								if (((BonusList) o).getBonusCycle() != 0) {
									resourceId = ((BonusList) o).getBonusMonth
											() + "C" + String
											.valueOf(((BonusList) o).getBonusCycle());
								} else {
									resourceId = ((BonusList) o).getBonusMonth();
								}
							} else if (o instanceof YearlyBonus) {
								resourceType = "Bonus";
								sectionItem = ((YearlyBonus) o).toJson();
								resourceId = ((YearlyBonus) o).getBonusYear();
							} else if (o instanceof Sales) {
								resourceType = "Sales";
								sectionItem = ((Sales) o).toJson();
								// The id is the PDF file name up to its first dot, so a URL ending
								// in /sales/report.pdf gives report.
								String[] urlParts = ((Sales) o).getPDFUrl().split("/");
								String pdfName = urlParts[urlParts.length - 1];
								String[] nameParts = pdfName.split("\\.");
								resourceId = nameParts[0];
							}

							for (Map.Entry<String, ArrayList<String>> entry : sectionItems.entrySet()) {
								if (TextUtils.equals(entry.getKey(), resourceType)) {
									ArrayList<String> itemList = entry.getValue();
									for (int i = 0; i < itemList.size(); i++) {
										if (TextUtils.equals(itemList.get
												(i), sectionItem))
											itemList.remove(i);
									}
								}
							}

							// The item is removed from the adapter first, then from the database.
							// The whole shelf is then rebuilt from the database, so the grid
							// matches what remains stored.
							shelfAdapter.removeItem(resourceType, sectionItem);
							resourceDb.deleteResource(resourceId, resourceType);
							shelfAdapter.clearAll();
							sectionItems.clear();
							loadShelfItems();
						}
					})
					.setNegativeButton(android.R.string.cancel, null)
					.show();
		}

		// Finds the local file for the item by its type and opens it in the PDF viewer; if no file
		// exists at that path, nothing is shown.
		@Override
		public void onOpen(Object o) {
			if (o instanceof Resource) {
				Resource resource = (Resource) o;
				downloadedFile = DownloadUtil.getDestinationFile(getActivity(),
						resource.getResourceType(), resource);
			} else if (o instanceof Banner) {
				downloadedFile = DownloadUtil.getDestinationFile(getActivity(),
						"Banner", (Banner) o);
			} else if (o instanceof Agenda) {
				downloadedFile = DownloadUtil.getDestinationFile(getActivity(),
						"Event", (Agenda) o);
			} else if (o instanceof BonusList) {
				downloadedFile = DownloadUtil.getDestinationFile(getActivity(),
						"Bonus", (BonusList) o);
			} else if (o instanceof YearlyBonus) {
				downloadedFile = DownloadUtil.getDestinationFile(getActivity(),
						"Bonus", (YearlyBonus) o);
			} else if (o instanceof Sales) {
				downloadedFile = DownloadUtil
						.getDestinationFile(getActivity(),
								"Sales", (Sales)
										o);
			}

			if (downloadedFile != null && downloadedFile.exists()) {
				PdfViewerActivity.start(getActivity(), downloadedFile.getAbsolutePath());
			}
		}
	};
}
