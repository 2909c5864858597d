/*
 * Shows the downloaded shelf items of one resource type in a grid and lets the user open or delete
 * each one. newInstance stores the type in the arguments. onCreateView reads it, turns a folder
 * name into the enum's string form, and sets up the toolbar. onCreate builds the adapter and
 * database helper, and the fragment lifecycle runs it before onCreateView, so both exist when
 * onViewCreated fills the adapter with JSON strings from the database. The shared listener goes to
 * the adapter, and its item class decides which type key is used for the file path or the
 * deletion.
 */
package my.com.callanex.myzhulian.myshelf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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

import com.norrolor.constant.AgmoEnum;
import com.norrolor.util.DownloadUtil;
import com.norrolor.util.Util;
import com.norrolor.widget.GridSpacing;

import java.io.File;
import java.util.List;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.database.DBAdapter;
import my.com.callanex.myzhulian.model.Agenda;
import my.com.callanex.myzhulian.model.Banner;
import my.com.callanex.myzhulian.model.BonusList;
import my.com.callanex.myzhulian.model.Resource;
import my.com.callanex.myzhulian.model.Sales;
import my.com.callanex.myzhulian.model.YearlyBonus;
import my.com.callanex.myzhulian.pdf.PdfViewerActivity;

public class ViewAllShelfFragment extends Fragment {

    /**
     * These fields are set by the generated binder in onCreateView and nulled in onDestroyView, so
     * they are only usable while the view exists.
     */
    @Bind(R.id.empty) RelativeLayout mEmpty;
    @Bind(R.id.recyclerview) RecyclerView mRecyclerView;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.t_toolbar) RelativeLayout tToolbar;
    @Bind(R.id.progressbar) ProgressBar progressbar;
    @Bind(R.id.progress_container) View mProgressContainer;
    @Bind(R.id.ptr_layout) SwipeRefreshLayout mPtrLayout;
    private LinearLayoutManager layoutManager;
    private ViewAllAdapter adapter;
    /**
     * Holds the raw argument value until onCreateView rewrites it to the enum's string form, and
     * onViewCreated queries the database with that form.
     */
    private String resourceType;
    private DBAdapter.ResourceDB resourceDb;
    /**
     * Set by onOpen to the local file for the item being opened.
     */
    private File pdfFile;

    /**
     * Given to the adapter in onViewCreated. The adapter's holders call it with a model object,
     * and its class picks the type key and id.
     */
    private ShelfItemHolder.ShelfItemListener listener = new ShelfItemHolder.ShelfItemListener() {
        @Override
        public final void onDelete(final Object item) {
            // Nothing is removed until the user confirms with OK. Cancel just closes the dialog.
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.warning_txt))
                    .setMessage(getString(R.string.delete_warning))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // These keep their initial values if the item is none of the six
                            // classes checked below.
                            String itemType = "";
                            String json = "";
                            String itemId = "";
                            // Resource supplies its own type. The other classes use fixed keys,
                            // and BonusList and YearlyBonus share "Bonus".
                            if (item instanceof Resource) {
                                Resource resource = (Resource) item;
                                itemType = resource.getResourceType();
                                json = resource.toJson();
                                itemId = String.valueOf(resource.getResourceId());
                            } else if (item instanceof Banner) {
                                Banner banner = (Banner) item;
                                itemType = "Banner";
                                json = banner.toJson();
                                itemId = String.valueOf(banner.getBannerId());
                            } else if (item instanceof Agenda) {
                                Agenda agenda = (Agenda) item;
                                itemType = "Event";
                                json = agenda.toJson();
                                itemId = agenda.getEventId();
                            } else if (item instanceof BonusList) {
                                BonusList bonusList = (BonusList) item;
                                itemType = "Bonus";
                                json = bonusList.toJson();
                                // A nonzero cycle is appended after a "C". For example, month "X"
                                // with cycle 2 gives "XC2", while cycle 0 gives just "X".
                                itemId = (bonusList.getBonusCycle() != 0) ? bonusList.getBonusMonth() + "C" + String.valueOf(bonusList.getBonusCycle()) : bonusList.getBonusMonth();
                            } else if (item instanceof YearlyBonus) {
                                YearlyBonus yearlyBonus = (YearlyBonus) item;
                                itemType = "Bonus";
                                json = yearlyBonus.toJson();
                                itemId = yearlyBonus.getBonusYear();
                            } else if (item instanceof Sales) {
                                Sales sales = (Sales) item;
                                itemType = "Sales";
                                json = sales.toJson();
                                // The id is the last path segment, cut at its first dot. For
                                // example, "a/b/report.v2.pdf" splits to "report.v2.pdf", then
                                // "report".
                                String[] urlParts = sales.getPDFUrl().split("/");
                                itemId = urlParts[urlParts.length - 1].split("\\.")[0];
                            }

                            // The adapter holds JSON strings, so the item is matched by its JSON.
                            // The database row is matched by the id and type key worked out above.
                            adapter.removeItem(json);
                            resourceDb.deleteResource(itemId, itemType);
                        }

                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();

        }

        @Override
        public final void onOpen(Object item) {
            if (item instanceof Resource) {
                Resource resource = (Resource) item;
                pdfFile = DownloadUtil.getDestinationFile(getActivity(), resource.getResourceType(), resource);
            } else if (item instanceof Banner) {
                Banner banner = (Banner) item;
                pdfFile = DownloadUtil.getDestinationFile(getActivity(), "Banner", banner);
            } else if (item instanceof Agenda) {
                Agenda agenda = (Agenda) item;
                pdfFile = DownloadUtil.getDestinationFile(getActivity(), "Event", agenda);
            } else if (item instanceof BonusList) {
                BonusList bonusList = (BonusList) item;
                pdfFile = DownloadUtil.getDestinationFile(getActivity(), "Bonus", bonusList);
            } else if (item instanceof YearlyBonus) {
                YearlyBonus yearlyBonus = (YearlyBonus) item;
                pdfFile = DownloadUtil.getDestinationFile(getActivity(), "Bonus", yearlyBonus);
            } else if (item instanceof Sales) {
                Sales sales = (Sales) item;
                pdfFile = DownloadUtil.getDestinationFile(getActivity(), "Sales", sales);
            }

            // If the file has not been downloaded or is gone, the tap does nothing.
            if (pdfFile != null && pdfFile.exists()) {
                PdfViewerActivity.start(getActivity(), pdfFile.getAbsolutePath());
            }
        }
    };

    public ViewAllShelfFragment() {
    }

    /**
     * The "resource type" key must match the one read in onCreateView.
     */
    public static Fragment newInstance(String resourceType) {
        ViewAllShelfFragment fragment = new ViewAllShelfFragment();
        Bundle b = new Bundle();
        b.putString("resource type", resourceType);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Delegates to Util.crossFadeViews to switch the visible view between the list and the
     * progress container.
     */
    private void setLoading(boolean loading) {
        Util.crossFadeViews(mRecyclerView, mProgressContainer, loading, true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_resource, container, false);
        // Binding has to happen before the toolbar and other fields are touched below.
        ButterKnife.bind(this, view);

        setHasOptionsMenu(true);

        if (getArguments() != null) {
            resourceType = getArguments().getString("resource type");
        }

        // The localized title is looked up from the raw argument, before the mapping below changes
        // resourceType.
        String localizedName = AgmoEnum.ResourceType.getLocalizedName(resourceType);
        // Maps a folder name to the matching enum's toString. A value that matches no folder is
        // left unchanged.
        if (TextUtils.equals(resourceType, AgmoEnum.ResourceType.CATALOGUE.folder)) {
            resourceType = AgmoEnum.ResourceType.CATALOGUE.toString();
        } else if (TextUtils.equals(resourceType, AgmoEnum.ResourceType.MAGAZINE.folder)) {
            resourceType = AgmoEnum.ResourceType.MAGAZINE.toString();
        } else if (TextUtils.equals(resourceType, AgmoEnum.ResourceType.FORM.folder)) {
            resourceType = AgmoEnum.ResourceType.FORM.toString();
        } else if (TextUtils.equals(resourceType, AgmoEnum.ResourceType.OTHER.folder)) {
            resourceType = AgmoEnum.ResourceType.OTHER.toString();
        } else if (TextUtils.equals(resourceType, AgmoEnum.ResourceType.BANNER.folder)) {
            resourceType = AgmoEnum.ResourceType.BANNER.toString();
        } else if (TextUtils.equals(resourceType, AgmoEnum.ResourceType.EVENT.folder)) {
            resourceType = AgmoEnum.ResourceType.EVENT.toString();
        } else if (TextUtils.equals(resourceType, AgmoEnum.ResourceType.BONUS.folder)) {
            resourceType = AgmoEnum.ResourceType.BONUS.toString();
        } else if (TextUtils.equals(resourceType, AgmoEnum.ResourceType.BONUS.folder)) {
            resourceType = AgmoEnum.ResourceType.BONUS.toString();
        }

        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(localizedName.toUpperCase());
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up navigation finishes the whole host activity instead of popping the fragment.
                getActivity().finish();
            }
        });

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is created once per fragment instance, so it survives when the view is
        // destroyed and rebuilt.
        adapter = new ViewAllAdapter();
        resourceDb = new DBAdapter.ResourceDB().initDbManager(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Re-attached on every new view, because the adapter outlives the view.
        adapter.listener = this.listener;
        // The same grid_span integer sets both the column count and the spacing decoration, so the
        // two stay in step.
        layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.grid_span));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new GridSpacing(getResources().getInteger(R.integer.grid_span)));

        setLoading(false);
        // Pull-to-refresh is disabled, and the list is read once from the local database instead.
        mPtrLayout.setEnabled(false);
        setLoading(true);

        // The query uses the mapped enum form of resourceType and returns one JSON string per
        // downloaded item.
        List<String> list = resourceDb.getDownloadedByType(resourceType);
        // The adapter outlives a destroyed view, so a new view starts it over.
        adapter.items.clear();
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the generated binder. The adapter and resourceDb
        // from onCreate are kept.
        ButterKnife.unbind(this);
    }
}
