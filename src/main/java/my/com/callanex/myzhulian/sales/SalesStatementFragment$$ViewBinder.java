/*
 * Connects the sales statement fragment's bound fields to views in its inflated layout, and clears
 * them again, through ButterKnife's ViewBinder contract. ButterKnife.bind in the fragment's
 * onCreateView fills the fields, and ButterKnife.unbind in onDestroyView empties them, so the
 * fields hold views only between those two calls.
 */
package my.com.callanex.myzhulian.sales;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class SalesStatementFragment$$ViewBinder<T extends SalesStatementFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by resource id in source with findRequiredView, which fails with the
   * quoted field name if the id is missing. castView then checks the view type; mListContainer and
   * mProgressContainer stay plain View, so they skip the cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {

    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'"), R.id.recyclerview, "field 'mRecyclerView'");
    target.ptrLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.ptr_layout, "field 'ptrLayout'"), R.id.ptr_layout, "field 'ptrLayout'");
    target.mListContainer = (View) finder.findRequiredView(source, R.id.listContainer, "field 'mListContainer'");
    target.mEmpty = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty, "field 'mEmpty'"), R.id.empty, "field 'mEmpty'");
    target.progressbar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'"), R.id.progressbar, "field 'progressbar'");
    target.mProgressContainer = (View) finder.findRequiredView(source, R.id.progress_container, "field 'mProgressContainer'");
    target.btnPrevious = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_previous, "field 'btnPrevious'"), R.id.btn_previous, "field 'btnPrevious'");
  }

  /**
   * Sets every bound field to null, so the fragment keeps no references into a destroyed view
   * hierarchy and any later access sees null.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.ptrLayout = null;
    target.mListContainer = null;
    target.mEmpty = null;
    target.progressbar = null;
    target.mProgressContainer = null;
    target.btnPrevious = null;
  }
}
