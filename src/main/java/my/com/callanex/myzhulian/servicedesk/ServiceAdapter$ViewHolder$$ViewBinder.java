/*
 * Binds a ServiceAdapter row holder: looks up the required view with id service_name, casts it to
 * TextView and stores it in serviceName, and sets the field back to null on unbind.
 */
package my.com.callanex.myzhulian.servicedesk;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class ServiceAdapter$ViewHolder$$ViewBinder<T extends ServiceAdapter.ViewHolder>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		target.serviceName = (TextView) finder.castView((View) finder.findRequiredView(
				source, R.id.service_name, "field 'serviceName'"),
				R.id.service_name, "field 'serviceName'");
	}

	@Override
	public void unbind(T target) {
		target.serviceName = null;
	}
}
