/*
 * Shows one agent's details in a title-less dialog and hands the user's choice back through a
 * listener. onCreateView binds the views, fills them from agent and hides rows that have no data,
 * and onResume stretches the window to full width. Tapping the address row or a phone row passes
 * the agent or the shown phone text to the listener and closes the dialog. The caller assigns
 * agent and listener directly before the dialog is shown, and the views are unbound again in
 * onDestroyView.
 */
package my.com.callanex.myzhulian.directory;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.model.Agent;

public class MarkerDialogFragment extends DialogFragment {

    @Bind(R.id.agent_name) TextView agentName;
    @Bind(R.id.agent_address) TextView agentAddress;
    @Bind(R.id.agent_phone1) TextView agentFirstPhone;
    @Bind(R.id.layout_phone) RelativeLayout layoutFirstPhone;
    @Bind(R.id.agent_phone2) TextView agentSecondPhone;
    @Bind(R.id.layout_phone2) RelativeLayout layoutSecondPhone;
    @Bind(R.id.agent_fax) TextView agentFax;
    @Bind(R.id.layout_address) RelativeLayout layoutAddress;
    @Bind(R.id.layout_fax) RelativeLayout layoutFax;

    /**
     * Called from the click handler without a null check, so it must be set before any row can be
     * tapped.
     */
    MarkerDialogListener listener;

    /**
     * When null, onCreateView fills nothing and changes no visibility, so every row keeps its
     * layout default.
     */
    Agent agent;

    /**
     * Each callback is followed by dismiss() in the click handler.
     */
    public interface MarkerDialogListener {

        void onFirstPhoneSelected(String phoneNumber);

        void onAgentSelected(Agent agent);

        void onSecondPhoneSelected(String secondPhone);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature must be requested before content is added to the dialog, so this comes
        // before the layout is inflated and returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_agent_info, container, false);

        // The annotated fields stay null until this call, so the listeners and fills below depend
        // on it.
        ButterKnife.bind(this, view);

        // The fax row gets no listener, so tapping it does nothing.
        layoutAddress.setOnClickListener(clickListener);
        layoutFirstPhone.setOnClickListener(clickListener);
        layoutSecondPhone.setOnClickListener(clickListener);

        if (agent != null) {
            // With id "A12" and name "Tan" the row reads "Tan (A12)"; a null or empty id shows
            // just the name.
            if (!TextUtils.isEmpty(agent.getAgentId())) {
                agentName.setText(String.format("%s (%s)", agent.getAgentName(), agent.getAgentId()));
            } else {
                agentName.setText(agent.getAgentName());
            }

            agentAddress.setText(agent.getAgentAddress());

            if (!TextUtils.isEmpty(agent.getAgentFax())) {
                layoutFax.setVisibility(View.VISIBLE);
                agentFax.setText(agent.getAgentFax());
            } else {
                layoutFax.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(agent.getAgentAddress())) {
                layoutAddress.setVisibility(View.VISIBLE);
            } else {
                layoutAddress.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(agent.getAgentPhone())) {
                if (agent.getAgentPhone().contains("/")) {
                    // For "03-1234/5678", phones is ["03-1234", "5678"], so the first row shows
                    // "03-1234" and the second "03-5678". For "1234/" split drops the trailing
                    // empty part, leaving length 1, so the second row is hidden.
                    String[] phones = agent.getAgentPhone().split("/");
                    agentFirstPhone.setText(phones[0]);
                    // The second number reuses the prefix before "-" of the first number; without
                    // both, the second row is hidden.
                    if (phones.length > 1 && phones[0].contains("-")) {
                        String secondPhone = phones[0].split("-")[0] + "-" + phones[1];
                        agentSecondPhone.setText(secondPhone);
                    } else {
                        layoutSecondPhone.setVisibility(View.GONE);
                    }
                } else {
                    // A single number with no "/" fills only the first row.
                    layoutSecondPhone.setVisibility(View.GONE);
                    agentFirstPhone.setText(agent.getAgentPhone());
                }
            } else {
                // With no phone at all, both phone rows are hidden.
                layoutSecondPhone.setVisibility(View.GONE);
                layoutFirstPhone.setVisibility(View.GONE);
            }
        }

        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        return dialog;
    }

    @Override
    public void onResume() {
        // Full width with height wrapped to content; this is applied on every resume, not once at
        // creation.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Identifies the tapped row by reference. The phone branches pass the text currently
     * displayed, so the second row reports the rebuilt prefixed number, not the raw part after
     * "/".
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == layoutAddress) {
                listener.onAgentSelected(agent);
                dismiss();
            } else if (view == layoutFirstPhone) {
                listener.onFirstPhoneSelected(agentFirstPhone.getText().toString());
                dismiss();
            } else if (view == layoutSecondPhone) {
                listener.onSecondPhoneSelected(agentSecondPhone.getText().toString());
                dismiss();
            }
        }
    };
}
