/*
 * Holds the views of one resource row and the state the adapter assigns on each bind: the Resource
 * shown, its stored copy, a database handle and the listener. The constructor binds the views.
 * clickListener, which the adapter attaches, sends taps on the frame to onItemSelected and taps on
 * the corner to onDownloadRequested.
 */
package my.com.callanex.myzhulian.resources;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.database.DBAdapter;
import my.com.callanex.myzhulian.model.Resource;

public class ResourcesHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.rl)
    RelativeLayout mRL;
    @Bind(R.id.frameLayout)
    FrameLayout mFrameLayout;
    @Bind(R.id.main_img)
    ImageView mMainImg;
    @Bind(R.id.corner_img)
    ImageView mCornerImg;
    @Bind(R.id.txt_resoure)
    TextView mTxtResource;
    Resource resource;
    Resource savedResource;

    Context context;
    DBAdapter.ResourceDB resourceDb;
    ResourceHolderListener listener;

    public ResourcesHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mFrameLayout) {
                if(listener!=null)
                    listener.onItemSelected(resource);
            }else if(v==mCornerImg){
                // The corner switches to done and is disabled before the request goes out, so a
                // second tap cannot repeat it.
                mCornerImg.setImageResource(R.drawable.done_btn_active);
                mCornerImg.setEnabled(false);
                listener.onDownloadRequested(resource);
            }
        }
    };

    public interface ResourceHolderListener{
        void onItemSelected(Resource resource);
        void onDownloadRequested(Resource resource);
    }
}
