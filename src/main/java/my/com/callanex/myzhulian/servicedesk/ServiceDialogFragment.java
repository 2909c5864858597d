/*
 * Shows a dialog listing the services of one type, taken from serviceType and fetched from the
 * server by a queued job. The job's outcome comes back as EventBus events, handled on the main
 * thread while the fragment is started: success appends services to the adapter, and failures show
 * a toast. Tapping a row passes the service and its type to the listener, if one is set, and
 * dismisses the dialog.
 */
package my.com.callanex.myzhulian.servicedesk;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.constant.AgmoEnum;
import com.norrolor.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import my.com.callanex.myzhulian.MyApplication;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.event.GetServiceEvent;
import my.com.callanex.myzhulian.job.GetServiceListJob;
import my.com.callanex.myzhulian.model.ServiceModel;

public class ServiceDialogFragment extends DialogFragment {

	@Bind(R.id.title)
	TextView mTitle;

	@Bind(R.id.lv)
	ListView lv;

	List<ServiceModel> services;

	/**
	 * Notified on a row tap; when it is null, a tap only dismisses the dialog.
	 */
	ServiceDialogClickListener listener;

	ServiceAdapter adapter;

	int serviceType;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		// Must run before any content is added to the dialog window, or requestFeature throws.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		final View view = inflater.inflate(R.layout.service_dialog, container, false);
		ButterKnife.bind(this, view);

		// The adapter reads serviceType here, so serviceType must be set before the view is
		// created.
		adapter = new ServiceAdapter(getActivity(), serviceType);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				ServiceModel service = adapter.getService(i);
				if (listener != null) {
					listener.onServiceClick(service, serviceType);
				}
				dismiss();
			}
		});

		// Uses the same three types as the adapter; an unknown type leaves the title empty.
		String title = "";
		if (serviceType == AgmoEnum.ServiceType.EMAIL.value) {
			title = getString(R.string.title_email);
		} else if (serviceType == AgmoEnum.ServiceType.FEEDBACK.value) {
			title = getString(R.string.title_feedback);
		} else if (serviceType == AgmoEnum.ServiceType.CALL.value) {
			title = getString(R.string.title_call);
		}
		mTitle.setText(title);

		// Get services from server
		// Without a network no job is queued, so the list stays empty and the no-network dialog is
		// shown instead.
		if (Util.isNetworkAvailable(getActivity())) {
			MyApplication.addJob(new GetServiceListJob(serviceType));
		} else {
			Util.showNoNetworkDialog(getActivity());
		}

		return view;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered only between onStart and onStop, so results that arrive while the fragment is
		// stopped are not received.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		// Full width, with height wrapped to the content; set again on every resume.
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(GetServiceEvent.OnGetServiceSuccess event) {
		// Appends rather than replaces, so a second success event adds the services again.
		adapter.services.addAll(event.services);
		adapter.notifyDataSetChanged();
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(GetServiceEvent.OnGetServiceFailed event) {
		// Uses the error's own message, falling back to a generic text when that message is empty
		// or null.
		if (!TextUtils.isEmpty(event.getThrowable().getMessage())) {
			Toast.makeText(getActivity(), event.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getActivity(), getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(ExceptionEvent event) {
		// An event without an exception shows nothing.
		if (event.getException() != null) {
			if (!TextUtils.isEmpty(event.getException().getErrorMessagerReturned())){
				Toast.makeText(getActivity(), event.getException().getErrorMessagerReturned(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
			}
		}
	}

	public interface ServiceDialogClickListener {
		void onServiceClick(ServiceModel service, int serviceType);
	}
}
