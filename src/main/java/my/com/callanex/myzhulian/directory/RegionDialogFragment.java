/*
 * Shows a title-less dialog at the bottom of the screen that lists regions and reports the tapped
 * one to a listener. The caller assigns regions, and optionally listener, before the view is
 * created. onCreateView builds an adapter over those regions and wires the item click, and
 * onDestroyView unbinds the views. Selecting a region does not dismiss the dialog here.
 */
package my.com.callanex.myzhulian.directory;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.model.Region;

public class RegionDialogFragment extends DialogFragment {

    @Bind(R.id.region_list)
    ListView regionLV;
    private RegionListAdapter adapter;
    RegionDialogListener listener;
    /**
     * Read only in onCreateView, so it must be assigned before the view is created.
     */
    List<Region> regions;

    public interface RegionDialogListener {
        void onRegionSelected(Region region);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);

        View view = inflater.inflate(R.layout.fragment_filter_dialog, container, false);
        ButterKnife.bind(this, view);

        // The list goes to the constructor and is also added through addAll. The adapter draws
        // rows through getItem, which reads its own item list, so it is the addAll call that
        // actually fills the rows.
        adapter = new RegionListAdapter(getActivity(), regions);
        regionLV.setAdapter(adapter);
        adapter.addAll(regions);
        regionLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
                // The item comes from the adapter at the tapped position; with no listener set,
                // the tap is ignored.
                Region region = (Region) parent.getItemAtPosition(position);
                if (listener != null) {
                    listener.onRegionSelected(region);
                }
            }
        });

        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
