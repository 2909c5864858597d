/*
 * Connects the fragment's view fields to the inflated layout for ButterKnife. bind finds each view
 * by resource id in the given source and stores it on the target, and unbind clears the same
 * fields. ButterKnife.bind(this, root) and ButterKnife.unbind(this) in the fragment drive these
 * two calls, so every field set in bind must also be cleared in unbind.
 */
package my.com.callanex.myzhulian.servicedesk;

import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class ServiceDeskFragment$$ViewBinder<T extends ServiceDeskFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView fails with the quoted field description if its id is missing from
     * source, so a layout that lacks any of these ids cannot be bound. castView then converts the
     * found view to the field's declared type, such as Toolbar, TextView or LinearLayout.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.chat_btn, "field 'chatBtn'");
        target.chatBtn = finder.castView(view, R.id.chat_btn, "field 'chatBtn'");
        view = finder.findRequiredView(source, R.id.email_btn, "field 'emailBtn'");
        target.emailBtn = finder.castView(view, R.id.email_btn, "field 'emailBtn'");
        view = finder.findRequiredView(source, R.id.call_btn, "field 'callBtn'");
        target.callBtn = finder.castView(view, R.id.call_btn, "field 'callBtn'");
        view = finder.findRequiredView(source, R.id.feedback_btn, "field 'feedbackBtn'");
        target.feedbackBtn = finder.castView(view, R.id.feedback_btn, "field 'feedbackBtn'");
        view = finder.findRequiredView(source, R.id.fb_layout, "field 'fbLayout'");
        target.fbLayout = finder.castView(view, R.id.fb_layout, "field 'fbLayout'");
        view = finder.findRequiredView(source, R.id.insta_layout, "field 'instaLayout'");
        target.instaLayout = finder.castView(view, R.id.insta_layout, "field 'instaLayout'");
        view = finder.findRequiredView(source, R.id.youtube_layout, "field 'youtubeLayout'");
        target.youtubeLayout = finder.castView(view, R.id.youtube_layout, "field 'youtubeLayout'");
        view = finder.findRequiredView(source, R.id.gplus_layout, "field 'gplusLayout'");
        target.gplusLayout = finder.castView(view, R.id.gplus_layout, "field 'gplusLayout'");
        view = finder.findRequiredView(source, R.id.line_layout, "field 'lineLayout'");
        target.lineLayout = finder.castView(view, R.id.line_layout, "field 'lineLayout'");
        view = finder.findRequiredView(source, R.id.desc, "field 'mDescription'");
        target.mDescription = finder.castView(view, R.id.desc, "field 'mDescription'");
        // mProgressContainer is declared as a plain View, so the found view is stored directly
        // with no cast.
        view = finder.findRequiredView(source, R.id.progress_container, "field 'mProgressContainer'");
        target.mProgressContainer = view;
    }

    /**
     * Runs when the fragment calls ButterKnife.unbind in onDestroyView. Clearing every field stops
     * the fragment from holding the old view tree after that view is gone.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.chatBtn = null;
        target.emailBtn = null;
        target.callBtn = null;
        target.feedbackBtn = null;
        target.fbLayout = null;
        target.instaLayout = null;
        target.youtubeLayout = null;
        target.gplusLayout = null;
        target.lineLayout = null;
        target.mDescription = null;
        target.mProgressContainer = null;
    }
}
