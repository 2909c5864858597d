/*
 * Shows a bottom-anchored dialog with no title that lists the regions of the country saved in
 * preferences. onCreateView picks a region string array by country id and shows it through a
 * RegionFilterAdapter. When a row is tapped, it turns the row's label into a region id and passes
 * that id to regionSelectListener.
 */
package my.com.callanex.myzhulian.events;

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

import com.norrolor.constant.AgmoEnum;
import com.norrolor.util.PrefUtil;

import my.com.callanex.myzhulian.R;

public class FilterDialogFragment extends DialogFragment {


    @Bind(R.id.region_list)
    ListView regionLV;
    private String[] regionNames;
    private RegionFilterAdapter adapter;

    /**
     * Set by the caller before rows are tapped; while it is null, a tap does nothing.
     */
    RegionSelectLister regionSelectListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, so this runs
        // before the view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);

        View v = inflater.inflate(R.layout.fragment_filter_dialog, container, false);
        ButterKnife.bind(this,v);

        // The country id is read again for each comparison, and each of the three countries has
        // its own array resource.
        if (PrefUtil.getCountryId(getActivity()) == AgmoEnum.CountryEnum.MALAYSIA.id) {

            regionNames = getResources().getStringArray(R.array.msia_region);

        } else if (PrefUtil.getCountryId(getActivity()) == AgmoEnum.CountryEnum.THAILAND.id) {

            regionNames = getResources().getStringArray(R.array.thai_region);
        } else if (PrefUtil.getCountryId(getActivity()) == AgmoEnum.CountryEnum.MYANMAR.id) {

            regionNames = getResources().getStringArray(R.array.mya_region);
        }
        adapter = new RegionFilterAdapter(getActivity(), regionNames);
        regionLV.setAdapter(adapter);
        regionLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id comes from the row's label text, so each string in the chosen array is
                // what getIdByLabel receives.
                int regionId = AgmoEnum.RegionSelected.getIdByLabel((String)parent.getItemAtPosition(position));
                if (regionSelectListener != null) {
                    regionSelectListener.onRegionSelected(regionId);
                }
            }
        });
        return v;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    public interface RegionSelectLister {


        void onRegionSelected(int regionId);

    }

}
