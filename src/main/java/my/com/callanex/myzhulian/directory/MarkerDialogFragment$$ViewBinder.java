/*
 * Looks up each view the agent dialog needs by resource id in the given source and stores it, cast
 * to its widget type, in the fragment's package-visible fields; unbind later clears the same nine
 * fields. bind has to run after the layout is inflated and before any of those fields is read.
 * unbind pairs with it when the view is torn down, so the fragment stops holding the old views.
 */
package my.com.callanex.myzhulian.directory;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class MarkerDialogFragment$$ViewBinder<T extends my.com.callanex.myzhulian.directory.MarkerDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step finds a required view, then casts it; the quoted field name labels the error if that
   * id is missing from the source. A layout lacking any of these ids therefore fails binding
   * rather than leaving a field null.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.agent_name, "field 'agentName'");
    target.agentName = (TextView) finder.castView(view, R.id.agent_name, "field 'agentName'");
    view = finder.findRequiredView(source, R.id.agent_address, "field 'agentAddress'");
    target.agentAddress = (TextView) finder.castView(view, R.id.agent_address, "field 'agentAddress'");
    view = finder.findRequiredView(source, R.id.agent_phone1, "field 'agentFirstPhone'");
    target.agentFirstPhone = (TextView) finder.castView(view, R.id.agent_phone1, "field 'agentFirstPhone'");
    view = finder.findRequiredView(source, R.id.layout_phone, "field 'layoutFirstPhone'");
    target.layoutFirstPhone = (RelativeLayout) finder.castView(view, R.id.layout_phone, "field 'layoutFirstPhone'");
    view = finder.findRequiredView(source, R.id.agent_phone2, "field 'agentSecondPhone'");
    target.agentSecondPhone = (TextView) finder.castView(view, R.id.agent_phone2, "field 'agentSecondPhone'");
    view = finder.findRequiredView(source, R.id.layout_phone2, "field 'layoutSecondPhone'");
    target.layoutSecondPhone = (RelativeLayout) finder.castView(view, R.id.layout_phone2, "field 'layoutSecondPhone'");
    view = finder.findRequiredView(source, R.id.agent_fax, "field 'agentFax'");
    target.agentFax = (TextView) finder.castView(view, R.id.agent_fax, "field 'agentFax'");
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layoutAddress'");
    target.layoutAddress = (RelativeLayout) finder.castView(view, R.id.layout_address, "field 'layoutAddress'");
    view = finder.findRequiredView(source, R.id.layout_fax, "field 'layoutFax'");
    target.layoutFax = (RelativeLayout) finder.castView(view, R.id.layout_fax, "field 'layoutFax'");
  }

  /**
   * Nulls exactly the fields set in bind, so the fragment's view fields must not be touched again
   * until bind runs.
   */
  @Override public void unbind(T target) {
    target.agentName = null;
    target.agentAddress = null;
    target.agentFirstPhone = null;
    target.layoutFirstPhone = null;
    target.agentSecondPhone = null;
    target.layoutSecondPhone = null;
    target.agentFax = null;
    target.layoutAddress = null;
    target.layoutFax = null;
  }
}
