/*
 * Hosts the resource list for one resource type. The type travels in the launch intent and is
 * handed to a CommonResourceFragment placed in the container.
 */
package my.com.callanex.myzhulian.resources;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.R;

public class CommonResourceActivity extends BaseActivity {

    /**
     * The extra key must match the one onCreate reads back.
     */
    public static Intent createIntent(Context context, String resourceType) {
        Intent intent = new Intent(context, CommonResourceActivity.class);
        intent.putExtra("resource type", resourceType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_resource);

        // On recreation the fragment manager restores the fragment itself, so adding only on first
        // creation avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, CommonResourceFragment.newInstance(getIntent().getStringExtra("resource type")))
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
