/*
 * Hosts a ViewAllShelfFragment for one resource type, which createIntent passes in as an extra and
 * onCreate reads back out.
 */
package my.com.callanex.myzhulian.myshelf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.R;

public class ViewAllShelfActivity extends BaseActivity {

    public static Intent createIntent(Context context, String resourceType) {
        Intent intent = new Intent(context, ViewAllShelfActivity.class);
        // This key must match the one read in onCreate, or the fragment receives null.
        intent.putExtra("resource type", resourceType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_shelf);
        // Only adds the fragment on first creation; after a recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, ViewAllShelfFragment.newInstance(getIntent().getStringExtra("resource type")))
                    .commit();
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes the activity itself instead of popping fragment back-stack entries.
        finish();
    }



}
