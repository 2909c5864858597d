/*
 * Drives a support screen that offers a chat with a per-country support account, email, call and
 * feedback pickers, and links to social pages. onCreateView binds the views, sets up the toolbar,
 * chooses supportUserId, shows or hides the country-specific rows and routes the buttons and link
 * rows to clickListener. Email, call and feedback taps open a ServiceDialogFragment whose picks
 * come back through dialogClickListener; the list it shows arrives in an EventBus event, handled
 * only between onStart and onStop, and is also saved to preferences. The chat tap creates a
 * QuickBlox session and builds credentials from the current user. It then checks for or creates
 * the account on a background task, logs in and loads the dialogs, opening the first one or
 * creating one with the support user. progressDialog, qbUser, dialogRequestBuilder and
 * currentDialog are shared across these callbacks and keep their values between them.
 */
package my.com.callanex.myzhulian.servicedesk;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.constant.AgmoEnum;
import com.norrolor.util.PackageUtil;
import com.norrolor.util.PermissionUtils;
import com.norrolor.util.PrefUtil;
import com.norrolor.util.QbAuthUtils;
import com.quickblox.auth.QBAuth;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBPrivateChat;
import com.quickblox.chat.QBPrivateChatManager;
import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.listeners.QBMessageListener;
import com.quickblox.chat.listeners.QBPrivateChatManagerListener;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.error.ExceptionEvent;
import my.com.callanex.myzhulian.event.GetServiceEvent;
import my.com.callanex.myzhulian.home.HomeActivity;
import my.com.callanex.myzhulian.model.AgmoUser;
import my.com.callanex.myzhulian.model.ServiceModel;
import my.com.callanex.myzhulian.model.User;

import org.json.JSONArray;

public class ServiceDeskFragment extends Fragment {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.chat_btn)
    TextView chatBtn;
    @Bind(R.id.email_btn)
    TextView emailBtn;
    @Bind(R.id.call_btn)
    TextView callBtn;
    @Bind(R.id.feedback_btn)
    TextView feedbackBtn;
    @Bind(R.id.fb_layout)
    LinearLayout fbLayout;
    @Bind(R.id.insta_layout)
    LinearLayout instaLayout;
    @Bind(R.id.youtube_layout)
    LinearLayout youtubeLayout;
    @Bind(R.id.gplus_layout)
    LinearLayout gplusLayout;
    @Bind(R.id.line_layout)
    LinearLayout lineLayout;
    @Bind(R.id.desc)
    TextView mDescription;
    @Bind(R.id.progress_container)
    View mProgressContainer;

    /**
     * Current user read from AgmoUser in onCreateView. Its DRN number and user name feed the chat
     * login, password and display name.
     */
    User user;
    /**
     * Shown when the chat button is tapped and dismissed by whichever later callback ends the chat
     * flow, on success or on error.
     */
    ProgressDialog progressDialog;
    /**
     * Id of the support account to chat with, chosen by country in onCreateView. Only three
     * countries set it, and CheckCallanexUserExist parses it as an int.
     */
    String supportUserId;
    /** A chat that the other side opens gets messageListener, which brings up the dialog. */
    QBPrivateChatManagerListener privateChatListener = new QBPrivateChatManagerListener() {
        @Override
        public void chatCreated(QBPrivateChat chat, boolean createdLocally) {
            if (!createdLocally) chat.addMessageListener(messageListener);
        }
    };
    /**
     * Chat account built from the current user in the chat click. CheckQBUserExist reads it for
     * the existence check, the sign-up and the login.
     */
    QBUser qbUser;
    /**
     * Set to the first entry of a loaded dialog list just before that dialog is opened.
     */
    QBDialog currentDialog;
    /**
     * Created after a successful login with skip 0. messageListener reuses it and resets the skip
     * to 0 before each reload.
     */
    QBRequestGetBuilder dialogRequestBuilder;
    private String callNumber;
    /**
     * Replaced on every email, call or feedback tap, so a service list delivered later is handed
     * only to the newest dialog.
     */
    private ServiceDialogFragment serviceDialog;
    /**
     * Type of the last picker button tapped. It decides which preference key the next loaded
     * service list is stored under.
     */
    private int serviceType;
    private List<ServiceModel> serviceList;
    /**
     * Acts on the row picked in the service dialog. Email and feedback open a mailto compose
     * screen with a fixed subject, and call dials the row's number or first asks for CALL_PHONE.
     */
    private ServiceDialogFragment.ServiceDialogClickListener dialogClickListener = new ServiceDialogFragment.ServiceDialogClickListener() {
        @Override
        public void onServiceClick(ServiceModel model, int type) {
            if (type == AgmoEnum.ServiceType.EMAIL.value) {
                // When the com.google.android.gm package is installed, the mailto intent is pinned
                // to it; otherwise the system chooses a handler. The email and feedback branches
                // differ only in the address (getEmail or getFeedBack) and the subject string.
                if (PackageUtil.isPackageInstalled(getActivity(), "com.google.android.gm")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", model.getEmail(), null));
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_sub));
                    intent.setPackage("com.google.android.gm");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", model.getEmail(), null));
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_sub));
                    startActivity(intent);
                }
            } else if (type == AgmoEnum.ServiceType.FEEDBACK.value) {
                if (PackageUtil.isPackageInstalled(getActivity(), "com.google.android.gm")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", model.getFeedBack(), null));
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_sub));
                    intent.setPackage("com.google.android.gm");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", model.getFeedBack(), null));
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_sub));
                    startActivity(intent);
                }
            } else if (type == AgmoEnum.ServiceType.CALL.value) {
                // Saved before the permission check so that onRequestPermissionsResult can dial
                // the same number once the permission is granted.
                callNumber = model.getCall();
                if (PermissionUtils.hasPermission(getActivity(), Manifest.permission.CALL_PHONE)) {
                    // The dial intent is first pinned to a system package chosen by API level, one
                    // for LOLLIPOP and later and one for older releases. If starting it throws,
                    // the catch sends the same intent without a package so any dialer can handle
                    // it.
                    String defaultDialerPackage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? "com.android.server.telecom" : "com.android.phone";
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setPackage(defaultDialerPackage);
                        // Uri.encode escapes the stored number, so a character such as '#' or a
                        // space stays inside the tel: data instead of splitting the URI.
                        intent.setData(Uri.parse("tel:" + Uri.encode(model.getCall())));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + Uri.encode(model.getCall())));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else {
                    // 249 is the request code that onRequestPermissionsResult checks. The two
                    // values must stay equal, or the deferred dial never runs.
                    PermissionUtils.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 249);
                }
            }
        }
    };
    /**
     * One handler serves every button and link row set up in onCreateView. It tells them apart by
     * comparing the clicked view with the bound fields.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == chatBtn) {
                // The progress dialog covers the screen until a callback further down the chat
                // chain dismisses it.
                progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...");
                // A session is created before any user lookup. On success the credentials are
                // built and the existence check runs off the main thread in CheckQBUserExist; on
                // error a toast shows and the progress dialog is dismissed.
                QBAuth.createSession(new QBEntityCallback() {
                    @Override
                    public void onSuccess(Object o, Bundle bundle) {
                        // The login is DRN, underscore, country_form, then _2, so DRN A1 with
                        // country_form MY gives A1_MY_2. The password is the MD5 of the DRN
                        // number, a fixed middle string and country_form. CheckQBUserExist
                        // rebuilds the same password before login, so both formulas must change
                        // together.
                        final String pwd = md5Hash(user.getDrnNumber() + "_Pass123_" + PrefUtil.getString(getActivity(), "country_form", ""));
                        final String username = user.getDrnNumber() + "_" + PrefUtil.getString(getActivity(), "country_form", "") + "_2";
                        qbUser = new QBUser(username, pwd);
                        // The display name has the form name(DRN), for example User(A1).
                        qbUser.setFullName(user.getUserName() + "(" + user.getDrnNumber() + ")");
                        new CheckQBUserExist().execute(new QBUser[]{qbUser});
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
            } else if (v == emailBtn) {
                // Each picker button records serviceType and gives a new dialog that type and
                // dialogClickListener. It then shows the dialog under the tag service. The three
                // picker branches differ only in the type.
                serviceType = AgmoEnum.ServiceType.EMAIL.value;
                serviceDialog = new ServiceDialogFragment();
                serviceDialog.serviceType = AgmoEnum.ServiceType.EMAIL.value;
                serviceDialog.listener = dialogClickListener;
                serviceDialog.show(getFragmentManager(), "service");
            } else if (v == callBtn) {
                serviceType = AgmoEnum.ServiceType.CALL.value;
                serviceDialog = new ServiceDialogFragment();
                serviceDialog.serviceType = AgmoEnum.ServiceType.CALL.value;
                serviceDialog.listener = dialogClickListener;
                serviceDialog.show(getFragmentManager(), "service");
            } else if (v == feedbackBtn) {
                serviceType = AgmoEnum.ServiceType.FEEDBACK.value;
                serviceDialog = new ServiceDialogFragment();
                serviceDialog.serviceType = AgmoEnum.ServiceType.FEEDBACK.value;
                serviceDialog.listener = dialogClickListener;
                serviceDialog.show(getFragmentManager(), "service");
            } else if (v == gplusLayout) {
                // Each link row follows the same steps. It picks a URL, by country where two are
                // given, builds a new-task ACTION_VIEW intent and launches it without showing a
                // chooser.
                String url;
                if (PrefUtil.getCountryId(getActivity()) == AgmoEnum.CountryEnum.MALAYSIA.id) {
                    url = "https://plus.google.com/100000000000000000001?hl=en";
                } else {
                    url = "https://plus.google.com/u/0/100000000000000000002";
                }
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setData(Uri.parse(url));
                // Open the default handler directly; otherwise fall back to the first matching activity
                ResolveInfo resolveInfo = getActivity().getPackageManager().resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfo != null) {
                    final ActivityInfo activityInfo = resolveInfo.activityInfo;
                    // A result of ResolverActivity means no single default handler is set and the
                    // system would show a chooser. In that case the code skips it and falls
                    // through to the full list of matches.
                    if (!activityInfo.name.equals("com.android.internal.app.ResolverActivity")) {
                        i.setClassName(activityInfo.applicationInfo.packageName, activityInfo.name);
                        getActivity().startActivity(i);
                        return;
                    }
                }
                List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
                // If no activity matches, the tap does nothing. Otherwise the first match is
                // launched by its explicit class name.
                if (list.isEmpty()) {
                    return;
                } else {

                    i.setClassName(list.get(0).activityInfo.packageName, list.get(0).activityInfo.name);
                    getActivity().startActivity(i);
                }
            } else if (v == fbLayout) {
                String url;
                if (PrefUtil.getCountryId(getActivity()) == AgmoEnum.CountryEnum.MALAYSIA.id) {
                    url = "https://www.facebook.com/ExampleCompanyMalaysia";
                } else {
                    url = "https://www.facebook.com/examplecompany.mk/";
                }
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setData(Uri.parse(url));
                // Same resolution as the branch above: the default handler if it is not the
                // chooser, else the first match, else nothing.
                ResolveInfo resolveInfo = getActivity().getPackageManager().resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfo != null) {
                    final ActivityInfo activityInfo = resolveInfo.activityInfo;
                    if (!activityInfo.name.equals("com.android.internal.app.ResolverActivity")) {
                        i.setClassName(activityInfo.applicationInfo.packageName, activityInfo.name);
                        getActivity().startActivity(i);
                        return;
                    }
                }
                List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
                if (list.isEmpty()) {
                    return;
                } else {

                    i.setClassName(list.get(0).activityInfo.packageName, list.get(0).activityInfo.name);
                    getActivity().startActivity(i);
                }
            } else if (v == instaLayout) {
                // This row is visible only for Malaysia (see onCreateView), so a single URL is
                // used.
                String url = "https://www.instagram.com/examplecompanymalaysia/";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setData(Uri.parse(url));
                ResolveInfo resolveInfo = getActivity().getPackageManager().resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfo != null) {
                    final ActivityInfo activityInfo = resolveInfo.activityInfo;
                    if (!activityInfo.name.equals("com.android.internal.app.ResolverActivity")) {
                        i.setClassName(activityInfo.applicationInfo.packageName, activityInfo.name);
                        getActivity().startActivity(i);
                        return;
                    }
                }
                List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
                if (list.isEmpty()) {
                    return;
                } else {

                    i.setClassName(list.get(0).activityInfo.packageName, list.get(0).activityInfo.name);
                    getActivity().startActivity(i);
                }
            } else if (v == youtubeLayout) {
                String url;
                if (PrefUtil.getCountryId(getActivity()) == AgmoEnum.CountryEnum.MALAYSIA.id) {
                    url = "http://www.youtube.com/examplecompanymalaysia";
                } else {
                    url = "https://www.youtube.com/user/examplechannel";
                }
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setData(Uri.parse(url));
                ResolveInfo resolveInfo = getActivity().getPackageManager().resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfo != null) {
                    final ActivityInfo activityInfo = resolveInfo.activityInfo;
                    if (!activityInfo.name.equals("com.android.internal.app.ResolverActivity")) {
                        i.setClassName(activityInfo.applicationInfo.packageName, activityInfo.name);
                        getActivity().startActivity(i);
                        return;
                    }
                }
                List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
                if (list.isEmpty()) {
                    return;
                } else {

                    i.setClassName(list.get(0).activityInfo.packageName, list.get(0).activityInfo.name);
                    getActivity().startActivity(i);
                }
            } else if (v == lineLayout) {
                // This row is visible only for Thailand, so no country check is made here.
                String url = "http://line.me/ti/p/%40example123";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setData(Uri.parse(url));
                ResolveInfo resolveInfo = getActivity().getPackageManager().resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfo != null) {
                    final ActivityInfo activityInfo = resolveInfo.activityInfo;
                    if (!activityInfo.name.equals("com.android.internal.app.ResolverActivity")) {
                        i.setClassName(activityInfo.applicationInfo.packageName, activityInfo.name);
                        getActivity().startActivity(i);
                        return;
                    }
                }
                List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
                if (list.isEmpty()) {
                    return;
                } else {

                    i.setClassName(list.get(0).activityInfo.packageName, list.get(0).activityInfo.name);
                    getActivity().startActivity(i);
                }
            }
        }
    };

    /**
     * Plain factory with no arguments bundle; the fragment reads all its state from preferences
     * and the current user.
     */
    public static Fragment newInstance() {
        return new ServiceDeskFragment();
    }

    /**
     * Returns the MD5 of the string's bytes in the platform default charset as lowercase hex,
     * built byte by byte. 0xFF & b turns a signed byte into 0..255, so a byte of -1 becomes 255
     * and appends "ff". If MD5 is unavailable, the stack trace is printed and the initial value of
     * digest is returned.
     */
    static String md5Hash(String message) {
        String digest = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());

            byte[] hash = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < hash.length; i++) {
                hexString.append(Integer.toHexString(0xFF & hash[i]));
            }
            digest = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digest;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must happen before any bound field is used below.
        View root = inflater.inflate(R.layout.fragment_service_desk, container, false);
        ButterKnife.bind(this, root);
        user = AgmoUser.with(getActivity()).getCurrentUser();
        // Created up front so that a service event arriving before any picker tap still has a
        // dialog to write to.
        serviceDialog = new ServiceDialogFragment();
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.title));
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_btn);
        // The home indicator opens the drawer only when the host is HomeActivity; in any other
        // activity the tap does nothing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof HomeActivity)
                    ((HomeActivity) getActivity()).openDrawer();
            }
        });
        // For a country other than these three, supportUserId keeps its previous value, which is
        // null on first creation.
        if (PrefUtil.getCountryId(getActivity()) == AgmoEnum.CountryEnum.MALAYSIA.id) {
            supportUserId = "16893279";
        } else if (PrefUtil.getCountryId(getActivity()) == AgmoEnum.CountryEnum.THAILAND.id) {
            supportUserId = "16898687";
        } else if (PrefUtil.getCountryId(getActivity()) == AgmoEnum.CountryEnum.MYANMAR.id) {
            supportUserId = "16898713";
        }

        // The description resource is parsed as HTML so that markup in it is rendered.
        mDescription.setText(Html.fromHtml(getString(R.string.desc)));
        chatBtn.setOnClickListener(clickListener);
        emailBtn.setOnClickListener(clickListener);
        callBtn.setOnClickListener(clickListener);
        feedbackBtn.setOnClickListener(clickListener);
        gplusLayout.setOnClickListener(clickListener);
        youtubeLayout.setOnClickListener(clickListener);
        gplusLayout.setOnClickListener(clickListener);
        fbLayout.setOnClickListener(clickListener);
        instaLayout.setOnClickListener(clickListener);
        lineLayout.setOnClickListener(clickListener);

        // The insta row shows only for Malaysia and the line row only for Thailand. All other rows
        // show for every country.
        if (PrefUtil.getCountryId(getActivity()) == AgmoEnum.CountryEnum.MALAYSIA.id) {
            instaLayout.setVisibility(View.VISIBLE);
        } else {
            instaLayout.setVisibility(View.GONE);
        }

        if (PrefUtil.getCountryId(getActivity()) == AgmoEnum.CountryEnum.THAILAND.id) {
            lineLayout.setVisibility(View.VISIBLE);
        } else {
            lineLayout.setVisibility(View.GONE);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        // Registering in onStart and unregistering in onStop limits event handling to the started
        // period, so a service list posted while the fragment is stopped is not handled here.
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetServiceEvent.OnGetServiceSuccess event) {
        serviceList = event.services;
        JSONArray serviceArray = new JSONArray();
        for (int i = 0; i < event.services.size(); i++) {
            serviceArray.put(event.services.get(i).toJson());
        }
        if (serviceType == AgmoEnum.ServiceType.EMAIL.value) {
            PrefUtil.setString(getActivity(), "EMAIL_LIST", serviceArray.toString());
        } else if (serviceType == AgmoEnum.ServiceType.FEEDBACK.value) {
            PrefUtil.setString(getActivity(), "FEEDBACK_LIST", serviceArray.toString());
        } else if (serviceType == AgmoEnum.ServiceType.CALL.value) {
            PrefUtil.setString(getActivity(), "CALL_LIST", serviceArray.toString());
        }
        serviceDialog.services = serviceList;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(GetServiceEvent.OnGetServiceFailed event) {
        if (!TextUtils.isEmpty(event.getThrowable().getMessage())) {
            Toast.makeText(getActivity(), event.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(final ExceptionEvent event) {
        if (event.getException() != null) {
            if (!TextUtils.isEmpty(event.getException().getErrorMessagerReturned())) {
                Toast.makeText(getActivity(), event.getException().getErrorMessagerReturned(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the views bound in onCreateView. The fields stay null until the view is created
        // again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 249 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            String defaultDialerPackage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? "com.android.server.telecom" : "com.android.phone";
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setPackage(defaultDialerPackage);
                intent.setData(Uri.parse("tel:" + Uri.encode(callNumber)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + Uri.encode(callNumber)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        }
    }

    /**
     * Fetches the support user by numeric id off the main thread, then, on the main thread,
     * creates a chat dialog with that one user and opens it. It runs only when the logged-in user
     * has no dialogs yet.
     */
    class CheckCallanexUserExist extends AsyncTask {

        @Override
        protected QBUser doInBackground(Object[] params) {
            // params is the one-element array holding supportUserId that is passed to execute.
            return fetchUserById((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            QBUser user = (QBUser) o;
            super.onPostExecute(user);
            final ArrayList<QBUser> occupantsList = new ArrayList<>();
            occupantsList.add(user);
            // The fetched user is cached in QBUserHolder before the dialog is created with it as
            // the only occupant.
            QBUserHolder.getInstance().addUsers(occupantsList);
            ChatHelper.getInstance().createDialogWithSelectedUsers(occupantsList, new QBEntityCallback<QBDialog>() {
                @Override
                public void onSuccess(QBDialog dialog, Bundle bundle) {
                    // Both outcomes dismiss the progress dialog, ending the chat flow that the tap
                    // started.
                    progressDialog.dismiss();
                    ChatDialogActivity.start(getActivity(), dialog);
                }

                @Override
                public void onError(QBResponseException e) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Returns null if the lookup throws QBResponseException; in that case the trace is only
         * printed.
         */
        private QBUser fetchUserById(String... params) {
            QBUser user = null;
            try {
                user = QBUsers.getUser(Integer.parseInt(params[0]));
            } catch (QBResponseException e) {
                e.printStackTrace();
            }
            return user;
        }
    }

    /**
     * Checks off the main thread whether qbUser's login exists, then on the main thread either
     * signs up first or goes straight to login. After a successful login, both paths save the
     * user, set up chat, listen for incoming chats and load the dialog list.
     */
    private class CheckQBUserExist extends AsyncTask {
        @Override
        protected Boolean doInBackground(Object[] params) {
            return isUserRegistered(((QBUser[]) params));
        }

        @Override
        protected void onPostExecute(Object o) {
            Boolean result = (Boolean) o;
            super.onPostExecute(result);
            // isUserRegistered also returns false when the lookup throws, so a failed check leads
            // to a sign-up attempt as well.
            if (!result) {
                QBUsers.signUp(qbUser, new QBEntityCallback() {
                    @Override
                    public void onSuccess(Object o, Bundle bundle) {
                        final QBUser user = qbUser;
                        // Before login the password is set again to the same hash built in the
                        // chat click.
                        user.setPassword(md5Hash(ServiceDeskFragment.this.user.getDrnNumber() + "_Pass123_" + PrefUtil.getString(getActivity(), "country_form", "")));
                        ChatHelper.getInstance().login(user, new QBEntityCallback() {
                            @Override
                            public void onSuccess(Object o, Bundle bundle) {
                                PrefUtil.saveQbUser(getActivity(), user);
                                // Chat setup and dialog loading run only when QbAuthUtils reports
                                // a valid session.
                                if (QbAuthUtils.isQbSessionValid()) {
                                    ChatHelper.init();
                                    QBPrivateChatManager privateChatManager =
                                            QBChatService.getInstance().getPrivateChatManager();
                                    if (privateChatManager != null) {
                                        // privateChatListener attaches messageListener only to
                                        // chats that the other side opens.
                                        privateChatManager.addPrivateChatManagerListener(privateChatListener);
                                    }
                                    dialogRequestBuilder = new QBRequestGetBuilder();
                                    dialogRequestBuilder.setSkip(0);
                                    ChatHelper.getInstance().loadChatsDialogs(dialogRequestBuilder, new QBEntityCallback<ArrayList<QBDialog>>() {
                                        @Override
                                        public void onSuccess(ArrayList<QBDialog> dialogs, Bundle bundle) {
                                            QbDialogHolder.getInstance().clearDialogs();
                                            // With no dialogs yet, CheckCallanexUserExist creates
                                            // one with the support user and dismisses the progress
                                            // dialog itself. Otherwise the loaded dialogs are
                                            // added to the cleared QbDialogHolder without
                                            // duplicates, and the first one is opened.
                                            if (dialogs.isEmpty()) {
                                                new CheckCallanexUserExist().execute(new String[]{supportUserId});
                                            } else {
                                                progressDialog.dismiss();
                                                QbDialogHolder holder = QbDialogHolder.getInstance();
                                                for (QBDialog dialog : dialogs) {
                                                    if (!holder.dialogs.contains(dialog)) {
                                                        holder.dialogs.add(dialog);
                                                    }
                                                }
                                                currentDialog = dialogs.get(0);
                                                ChatDialogActivity.start(getActivity(), currentDialog);
                                            }
                                        }

                                        @Override
                                        public void onError(QBResponseException e) {
                                            progressDialog.dismiss();
                                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError(QBResponseException e) {
                                progressDialog.dismiss();
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
            } else {
                // Existing account: log in directly. From here on, the steps match the sign-up
                // branch above.
                final QBUser user = qbUser;
                user.setPassword(md5Hash(ServiceDeskFragment.this.user.getDrnNumber() + "_Pass123_" + PrefUtil.getString(getActivity(), "country_form", "")));
                ChatHelper.getInstance().login(user, new QBEntityCallback() {
                    @Override
                    public void onSuccess(Object o, Bundle bundle) {
                        PrefUtil.saveQbUser(getActivity(), user);
                        if (QbAuthUtils.isQbSessionValid()) {
                            ChatHelper.init();
                            QBPrivateChatManager privateChatManager =
                                    QBChatService.getInstance().getPrivateChatManager();
                            if (privateChatManager != null) {
                                privateChatManager.addPrivateChatManagerListener(privateChatListener);
                            }
                            dialogRequestBuilder = new QBRequestGetBuilder();
                            dialogRequestBuilder.setSkip(0);
                            ChatHelper.getInstance().loadChatsDialogs(dialogRequestBuilder, new QBEntityCallback<ArrayList<QBDialog>>() {
                                @Override
                                public void onSuccess(ArrayList<QBDialog> dialogs, Bundle bundle) {
                                    QbDialogHolder.getInstance().clearDialogs();
                                    if (dialogs.isEmpty()) {
                                        new CheckCallanexUserExist().execute(new String[]{supportUserId});
                                    } else {
                                        progressDialog.dismiss();
                                        QbDialogHolder holder = QbDialogHolder.getInstance();
                                        for (QBDialog dialog : dialogs) {
                                            if (!holder.dialogs.contains(dialog)) {
                                                holder.dialogs.add(dialog);
                                            }
                                        }
                                        currentDialog = dialogs.get(0);
                                        ChatDialogActivity.start(getActivity(), currentDialog);
                                    }
                                }

                                @Override
                                public void onError(QBResponseException e) {
                                    progressDialog.dismiss();
                                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        private Boolean isUserRegistered(QBUser... params) {
            try {
                // Existence is judged only by a lookup on the login name. A non-null user means
                // registered, and any QBResponseException counts as not registered.
                QBUser user = QBUsers.getUserByLogin(params[0].getLogin());
                if (null != user) {
                    return true;
                } else {
                    return false;
                }
            } catch (QBResponseException e) {
                return false;
            }
        }
    }

    /**
     * For each incoming message in a chat opened by the other side, reloads the dialog list from
     * the start. As after login, it then opens the first dialog or creates one with the support
     * user. It reuses the dialogRequestBuilder created after login.
     */
    QBMessageListener<QBPrivateChat> messageListener = new QBMessageListener<QBPrivateChat>() {
        @Override
        public void processMessage(QBPrivateChat qbChat, QBChatMessage qbChatMessage) {
            dialogRequestBuilder.setSkip(0);
            ChatHelper.getInstance().loadChatsDialogs(dialogRequestBuilder, new QBEntityCallback<ArrayList<QBDialog>>() {
                @Override
                public void onSuccess(ArrayList<QBDialog> dialogs, Bundle bundle) {
                    QbDialogHolder.getInstance().clearDialogs();
                    if (dialogs.isEmpty()) {
                        new CheckCallanexUserExist().execute(new String[]{supportUserId});
                    } else {
                        progressDialog.dismiss();
                        QbDialogHolder holder = QbDialogHolder.getInstance();
                        for (QBDialog dialog : dialogs) {
                            if (!holder.dialogs.contains(dialog)) {
                                holder.dialogs.add(dialog);
                            }
                        }
                        currentDialog = dialogs.get(0);
                        ChatDialogActivity.start(getActivity(), currentDialog);

                    }
                }

                @Override
                public void onError(QBResponseException e) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void processError(QBPrivateChat qbChat, QBChatException e, QBChatMessage qbChatMessage) {
        }
    };
}
