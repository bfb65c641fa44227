/*
 * Launches MainActivity under Robolectric and checks three things: it opens on Home, each menu
 * item puts the matching screen into the container with its ad card visible, and the ad that
 * AdLoader delivers is bound into Home's ad holder.
 */
package com.app.airtelbalancecheck.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.airtelbalancecheck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own activity,
     * already created, started and resumed by setup().
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private Fragment screen() {
        // Idling runs the pending fragment commit from show and the ad that AdLoader posts to the
        // main looper, so the returned screen is current and its ad has arrived.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void opensOnHomeAndMenuShowsEachScreenWithItsAdCard() {
        assertTrue(screen() instanceof HomeFragment);
        // The three arrays are read in step by index. For example, at i = 3 the menu_topup item
        // must show TopupFragment with its topup_ad_card_view visible.
        int[] items = {R.id.menu_home, R.id.menu_data, R.id.menu_bundle, R.id.menu_topup,
                R.id.menu_vas, R.id.menu_other, R.id.menu_customer_care};
        Class<?>[] screens = {HomeFragment.class, DataFragment.class, BundleFragment.class,
                TopupFragment.class, VASFragment.class, OtherFragment.class, CustomerCareFragment.class};
        int[] cards = {R.id.home_ad_card_view, R.id.data_ad_card_view, R.id.bundle_ad_card_view,
                R.id.topup_ad_card_view, R.id.vas_ad_card_view, R.id.other_ad_card_view,
                R.id.cuscare_ad_card_view};
        for (int i = 0; i < items.length; i++) {
            // clickMenuItem reports true here because onOptionsItemSelected returns true for each
            // of these ids.
            assertTrue(shadowOf(activity).clickMenuItem(items[i]));
            Fragment shown = screen();
            assertEquals(screens[i], shown.getClass());
            assertEquals(View.VISIBLE, shown.getView().findViewById(cards[i]).getVisibility());
        }
    }

    @Test
    public void loadedAdIsBoundIntoTheScreensCard() {
        // screen() idles first, which delivers the posted ad before its views are read.
        View holder = screen().getView().findViewById(R.id.home_native_ad_holder);
        assertNotNull(((ImageView) holder.findViewById(R.id.ad_image)).getDrawable());
        // The headline must carry the word from the ad AdLoader builds; the body and
        // call-to-action only need to be non-empty.
        assertTrue(((TextView) holder.findViewById(R.id.ad_title_text)).getText().toString().contains("Stand-in"));
        assertTrue(((TextView) holder.findViewById(R.id.ad_body_text)).getText().length() > 0);
        assertTrue(((TextView) holder.findViewById(R.id.ad_install_button)).getText().length() > 0);
    }
}
