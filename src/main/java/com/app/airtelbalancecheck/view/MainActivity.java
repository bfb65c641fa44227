/*
 * Hosts the app's screens in one container: on first creation it shows Home, and each options-menu
 * item replaces the container's fragment with a new instance of its screen. Every switch goes
 * through show, so the container holds one screen at a time.
 */
package com.app.airtelbalancecheck.view;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.app.airtelbalancecheck.R;

/**
 * Launcher activity: opens on Home, and its options menu switches among the seven screens.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a first start; after recreation the fragment manager restores the screen that
        // was showing, and showing Home here would replace it.
        if (savedInstanceState == null) {
            show(new HomeFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_home:
                show(new HomeFragment());
                return true;
            case R.id.menu_data:
                show(new DataFragment());
                return true;
            case R.id.menu_bundle:
                show(new BundleFragment());
                return true;
            case R.id.menu_topup:
                show(new TopupFragment());
                return true;
            case R.id.menu_vas:
                show(new VASFragment());
                return true;
            case R.id.menu_other:
                show(new OtherFragment());
                return true;
            case R.id.menu_customer_care:
                show(new CustomerCareFragment());
                return true;
            // Ids not handled here go to the platform's own handling instead of being reported as
            // consumed.
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void show(Fragment screen) {
        // Replace drops whatever the container held. The commit runs later on the main thread, so
        // the new screen exists only after the looper runs. With no back-stack entry, Back does
        // not return to the previous screen.
        getFragmentManager().beginTransaction().replace(R.id.container, screen).commit();
    }
}
