/*
 * Shows the resources landing screen: a toolbar used as the host activity's action bar, and four
 * tab areas that each open CommonResourceActivity for one category. onCreateView inflates the
 * layout, binds the view fields and sets up the toolbar. onViewCreated then attaches the shared
 * tab listener, which relies on those fields already being bound, and onDestroyView unbinds them.
 * The host must be a BaseActivity, and the drawer button acts only when the host is a
 * HomeActivity.
 */
package my.com.callanex.myzhulian.resources;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.home.HomeActivity;

public class ResourcesFragment extends Fragment {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.catalogue_layout)
    RelativeLayout catalogueLayout;
    @Bind(R.id.other_layout)
    RelativeLayout otherLayout;
    @Bind(R.id.form_layout)
    RelativeLayout formLayout;
    @Bind(R.id.magazine_layout)
    RelativeLayout magazineLayout;

    public static Fragment newInstance() {
        return new ResourcesFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resources, container, false);
        ButterKnife.bind(this, view);

        // Registers the fragment for options-menu callbacks; the toolbar setup below casts the
        // host to BaseActivity, so any other host fails here.
        setHasOptionsMenu(true);
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.title));
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).openDrawer();
                }
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        catalogueLayout.setOnClickListener(tabClickListener);
        magazineLayout.setOnClickListener(tabClickListener);
        formLayout.setOnClickListener(tabClickListener);
        otherLayout.setOnClickListener(tabClickListener);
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
        // Nulls the bound fields, so they must not be touched between here and the next
        // onCreateView.
        ButterKnife.unbind(this);
    }

    /**
     * One listener serves all four tabs and maps the clicked view to its category key by identity;
     * a view that matches none keeps the default "catalogue".
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String tab = "catalogue";
            if (view == catalogueLayout) {
                tab = "catalogue";
            } else if (view == magazineLayout) {
                tab = "magazine";
            } else if (view == formLayout) {
                tab = "forms";
            } else if (view == otherLayout) {
                tab = "others";
            }

            // Example: tapping formLayout passes "forms" to createIntent.
            getActivity().startActivity(CommonResourceActivity.createIntent(getActivity(), tab));
        }
    };
}
