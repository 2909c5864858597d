/*
 * Lists services in a ListView, showing for each the email, feedback or call text that matches the
 * service type given at construction. Rows come from the services list, which callers fill
 * directly and then announce with notifyDataSetChanged.
 */
package my.com.callanex.myzhulian.servicedesk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.constant.AgmoEnum;

import java.util.ArrayList;
import java.util.List;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.model.ServiceModel;

public class ServiceAdapter extends ArrayAdapter {

	private Context context;

	private int serviceType;

	/**
	 * Backs getCount, getItem and getView; the ArrayAdapter's own storage stays empty.
	 */
	List<ServiceModel> services;

	public ServiceAdapter(Context context, int serviceType) {
		super(context, 0);
		this.context = context;
		this.serviceType = serviceType;
		services = new ArrayList<ServiceModel>();
	}

	@Override
	public int getCount() {
		return services.size();
	}

	@Override
	public Object getItem(int i) {
		return getService(i);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final ServiceModel service = services.get(position);
		View v = view;

		// A recycled row is reused; a new row is inflated only when none is passed in.
		if (v == null) {
			LayoutInflater inflater = LayoutInflater
					.from(parent.getContext());
			v = inflater.inflate(R.layout.service_item, null, false);
		}

		ViewHolder holder = new ViewHolder(v);

		// A service type that matches none of the three cases leaves the text empty.
		String serviceDesc = "";
		if (serviceType == AgmoEnum.ServiceType.EMAIL.value) {
			serviceDesc = service.getEmail();
		} else if (serviceType == AgmoEnum.ServiceType.FEEDBACK.value) {
			serviceDesc = service.getFeedBack();
		} else if (serviceType == AgmoEnum.ServiceType.CALL.value) {
			serviceDesc = service.getCall();
		}

		holder.serviceName.setText(serviceDesc);

		return v;
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside the list.
	 */
	public final ServiceModel getService(int index) {
		return services.get(index);
	}

	static class ViewHolder {
		@Bind(R.id.service_name)
		TextView serviceName;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
