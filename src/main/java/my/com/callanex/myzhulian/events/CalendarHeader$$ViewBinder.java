/*
 * Copies the header layout's calendar widget, both arrow buttons and the month label into
 * CalendarHeader's bound fields, and nulls them again on unbind. Each lookup uses
 * findRequiredView, which throws with the quoted field description if the layout lacks that id.
 * castView then gives the field's declared type. CalendarHeader's constructor needs all four
 * fields to be non-null straight after binding.
 */
package my.com.callanex.myzhulian.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import my.com.callanex.myzhulian.R;

public class CalendarHeader$$ViewBinder<T extends CalendarHeader> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.material_calendar_view, "field 'mcv'");
    target.mcv = finder.castView(view, R.id.material_calendar_view, "field 'mcv'");
    view = finder.findRequiredView(source, R.id.btn_previous, "field 'btnPrevious'");
    target.btnPrevious = finder.castView(view, R.id.btn_previous, "field 'btnPrevious'");
    view = finder.findRequiredView(source, R.id.txt_month, "field 'txtMonth'");
    target.txtMonth = finder.castView(view, R.id.txt_month, "field 'txtMonth'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
  }

  @Override public void unbind(T target) {
    // Clears exactly the four fields set in bind.
    target.mcv = null;
    target.btnPrevious = null;
    target.txtMonth = null;
    target.btnNext = null;
  }
}
