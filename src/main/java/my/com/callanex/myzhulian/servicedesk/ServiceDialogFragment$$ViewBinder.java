/*
 * Binds ServiceDialogFragment's views: the required views with ids title and lv are looked up,
 * cast to TextView and ListView, and stored in mTitle and lv; unbind sets both fields back to
 * null.
 */
package my.com.callanex.myzhulian.servicedesk;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class ServiceDialogFragment$$ViewBinder<T extends ServiceDialogFragment>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		target.mTitle = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.title,
						"field 'mTitle'"), R.id.title, "field 'mTitle'");
		target.lv = (ListView) finder.castView((View) finder.findRequiredView(source,
				R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
	}

	@Override
	public void unbind(T target) {
		target.mTitle = null;
		target.lv = null;
	}
}
