/*
 * Feeds a RecyclerView with Resource rows. onCreateViewHolder inflates each item and wraps it in a
 * ResourcesHolder. onBindViewHolder hands that holder the shared listener, its Resource and a
 * database handle, then sets the download corner, the image and the name. The corner is visible
 * only for URLs whose last dot-separated part contains "pdf", and it shows the done state when the
 * stored downloaded record serializes to the same JSON as the current one. The resources list is
 * filled from outside and read by position; clearResources empties it and refreshes every row.
 */
package my.com.callanex.myzhulian.resources;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.database.DBAdapter;
import my.com.callanex.myzhulian.model.Resource;

public class ResourcesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing rows, read by position in onBindViewHolder and sized by getItemCount; it starts
     * empty, so nothing shows until it is filled.
     */
    List<Resource> resources = new ArrayList<>();
    private Context context;
    /**
     * Copied onto each holder at bind time, so a listener set later reaches a row only once that
     * row is bound again.
     */
    ResourcesHolder.ResourceHolderListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept from the parent and passed to each holder, which later uses it to open its database
        // handle.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_resources,
                null, false);
        ResourcesHolder holder = new ResourcesHolder(view, context);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Resource resource = resources.get(position);
        ResourcesHolder resourcesHolder = (ResourcesHolder) holder;
        resourcesHolder.listener = listener;
        resourcesHolder.resource = resource;
        // A new database handle is made on every bind and replaces whatever handle the recycled
        // holder held before.
        resourcesHolder.resourceDb = new DBAdapter.ResourceDB().initDbManager(resourcesHolder.context);

        resourcesHolder.mFrameLayout.setOnClickListener(resourcesHolder.clickListener);
        resourcesHolder.mCornerImg.setOnClickListener(resourcesHolder.clickListener);

        if (!TextUtils.isEmpty(resourcesHolder.resource.getResourcePdfUrl())) {
            final String urlStr = resourcesHolder.resource.getResourcePdfUrl();
            boolean isPdf = false;
            if(!TextUtils.isEmpty(urlStr)) {
                String[] arr = urlStr.split("\\.");
                isPdf = arr[arr.length - 1].contains("pdf");
            }
            if (isPdf)
                resourcesHolder.mCornerImg.setVisibility(View.VISIBLE);
            else
                resourcesHolder.mCornerImg.setVisibility(View.GONE);
        } else
            resourcesHolder.mCornerImg.setVisibility(View.GONE);

        boolean newRecord = true;
        // With an empty table the lookup is skipped and the row counts as new.
        if (resourcesHolder.resourceDb.countResources() != 0) {
            String responseStr = resourcesHolder.resourceDb.getDownloaded(String.valueOf(resourcesHolder.resource.getResourceId()), resourcesHolder.resource.getResourceType());
            // Parses only when the stored string looks like a record. Otherwise savedResource
            // is cleared, so a recycled holder does not compare an earlier row's record.
            resourcesHolder.savedResource = null;
            if (responseStr.contains("ResourceName")) {
                resourcesHolder.savedResource = Resource.fromJson(responseStr);
            }
            // The JSON of the whole record must match, so a stored copy that differs in any
            // serialized field, such as a changed URL, still counts as not downloaded.
            if (resourcesHolder.savedResource != null && TextUtils.equals(resourcesHolder.savedResource.toJson(), resourcesHolder.resource.toJson())) {
                newRecord = false;
            }

        }
        if (newRecord) { // not yet downloaded
            resourcesHolder.mCornerImg.setImageResource(R.drawable.download_btn_active);
            // Re-enabling matters because holders are recycled: a row bound earlier in the done
            // state left the corner disabled.
            resourcesHolder.mCornerImg.setEnabled(true);
        } else {
            resourcesHolder.mCornerImg.setImageResource(R.drawable.done_btn_active);
            resourcesHolder.mCornerImg.setEnabled(false);
        }

        if(!TextUtils.isEmpty(resourcesHolder.resource.getResourceImgUrl())){
            ImageLoader.getInstance().displayImage(resourcesHolder.resource.getResourceImgUrl(), resourcesHolder.mMainImg);
        } else {
            resourcesHolder.mMainImg.setImageResource(R.drawable.placeholder);
        }

        if(!TextUtils.isEmpty(resourcesHolder.resource.getResourceName())){
            resourcesHolder.mTxtResource.setText(resourcesHolder.resource.getResourceName());
            resourcesHolder.mTxtResource.setVisibility(View.VISIBLE);
        } else {
            resourcesHolder.mTxtResource.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount(){
        return resources.size();
    }

    /**
     * notifyDataSetChanged redraws all rows, since no single changed range is reported.
     */
    public final void clearResources() {
        resources.clear();
        notifyDataSetChanged();
    }
}
