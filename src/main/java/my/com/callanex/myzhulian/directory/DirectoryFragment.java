/*
 * When the view is built, queues a job for the region list. The first region result opens the
 * region dialog. Picking a region queues a job for that region's agents, and their names fill the
 * list. Tapping an agent opens its detail dialog, whose callbacks open the map or the dialer. Job
 * results and errors arrive as event-bus events on the main thread, and only while the fragment is
 * started.
 */
package my.com.callanex.myzhulian.directory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.MyApplication;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.event.GetAgentListEvent;
import my.com.callanex.myzhulian.event.StateEvent;
import my.com.callanex.myzhulian.home.HomeActivity;
import my.com.callanex.myzhulian.job.GetAgentListJob;
import my.com.callanex.myzhulian.job.GetRegionListJob;
import my.com.callanex.myzhulian.model.Agent;
import my.com.callanex.myzhulian.model.Region;

/**
 * The agent directory: the country's regions, a region's agents by name, and one agent's details,
 * whose address opens a map and whose phones open the dialer.
 */
public class DirectoryFragment extends Fragment implements RegionDialogFragment.RegionDialogListener,
        MarkerDialogFragment.MarkerDialogListener {
    private Button regionButton;
    /**
     * Shows agent names in the same order as agents, so a list position is also an index into
     * agents.
     */
    private ArrayAdapter<String> agentNames;
    /**
     * Null until the first region result arrives; showRegions relies on that.
     */
    private List<Region> regions;
    private final List<Agent> agents = new ArrayList<>();
    /**
     * Kept so that onRegionSelected can close the dialog that reported the choice.
     */
    private RegionDialogFragment regionDialog;

    public static Fragment newInstance() {
        return new DirectoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_directory, container, false);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        BaseActivity activity = (BaseActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setTitle(getString(R.string.txt_directory));
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).openDrawer();
                }
            }
        });
        regionButton = (Button) view.findViewById(R.id.btn_region);
        regionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegions();
            }
        });
        ListView list = (ListView) view.findViewById(R.id.agent_list);
        list.setEmptyView(view.findViewById(R.id.empty));
        agentNames = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(agentNames);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                MarkerDialogFragment marker = new MarkerDialogFragment();
                // The position matches the index in agents because both lists are filled together
                // in the same order.
                marker.agent = agents.get(position);
                marker.listener = DirectoryFragment.this;
                marker.show(getChildFragmentManager(), "agent");
            }
        });
        // Queued on every view creation. The result comes back as GetRegionListSuccess.
        MyApplication.addJob(new GetRegionListJob());
        return view;
    }

    private void showRegions() {
        // Taps on the region button before any regions have arrived do nothing.
        if (regions == null) return;
        regionDialog = new RegionDialogFragment();
        regionDialog.regions = regions;
        regionDialog.listener = this;
        regionDialog.show(getChildFragmentManager(), "regions");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment registers itself on the bus, separately from its activity, so that its own
        // handlers receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRegionSelected(Region region) {
        // Closed first, so that the dialog is gone before the new region's agents start loading.
        regionDialog.dismiss();
        regionButton.setText(region.getRegionName());
        // Agents are fetched by region type, not by name. The reply arrives as
        // GetAgentListSuccess.
        MyApplication.addJob(new GetAgentListJob(region.getRegionType()));
    }

    @Override
    public void onAgentSelected(Agent agent) {
        // Builds a geo URI, for example geo:3.1,101.6?q=12%20Main%20St, so a map app centres on
        // the coordinates and searches the escaped address.
        Uri map = Uri.parse("geo:" + agent.getAgentLatitude() + "," + agent.getAgentLongitude()
                + "?q=" + Uri.encode(agent.getAgentAddress()));
        startActivity(new Intent(Intent.ACTION_VIEW, map));
    }

    @Override
    public void onFirstPhoneSelected(String phoneNumber) {
        // ACTION_DIAL only fills in the dialer; the user still has to place the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    @Override
    public void onSecondPhoneSelected(String secondPhone) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + secondPhone)));
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(StateEvent.GetRegionListSuccess event) {
        // Only the first result opens the region dialog. Later results, such as after the view is
        // rebuilt while this fragment instance is kept, just replace the list.
        boolean first = regions == null;
        regions = event.regions;
        if (first) showRegions();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetAgentListEvent.GetAgentListSuccess event) {
        // The new region's agents replace the old ones rather than being added to them. Both lists
        // are rebuilt together so their indexes stay aligned.
        agents.clear();
        agents.addAll(event.agents);
        agentNames.clear();
        for (Agent agent : event.agents) {
            agentNames.add(agent.getAgentName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ExceptionEvent event) {
        // Any ExceptionEvent posted while the fragment is started shows a toast here, whichever
        // job posted it.
        if (event.getException() != null) {
            Toast.makeText(getActivity(), event.getException().getErrorMessagerReturned(), Toast.LENGTH_SHORT).show();
        }
    }
}
