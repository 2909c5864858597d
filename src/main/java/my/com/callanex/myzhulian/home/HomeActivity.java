package my.com.callanex.myzhulian.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import my.com.callanex.myzhulian.BaseActivity;
import my.com.callanex.myzhulian.R;

/**
 * Hosts the top-level screens in R.id.container.
 */
public class HomeActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}
