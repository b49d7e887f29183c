package io.talrevan.swyft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import io.talrevan.swyft.RiderIncentive.RiderIncentive;
import io.talrevan.swyft.RiderIncentive.VolumeEarning;
import io.talrevan.swyft.interface_retrofit.Rider;
import io.talrevan.swyft.interface_retrofit_delivery.RiderIncentiveModelResponseItem;
import io.talrevan.swyft.interface_retrofit_delivery.RiderWeeklyIncentiveResponse;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EarningsTest {

    @Before
    public void setUp() throws Exception {
        // Started before each test; its accounts include rider1 with secret1.
        Host.start();
    }

    @Test
    public void screenShowsCurrentWeekThenChosenPastWeek() throws Exception {
        Host.loginAs("rider1", "secret1");
        RiderEarningsActivity a = Host.open(R.id.btn_earnings, RiderEarningsActivity.class);
        // The "Rs." prefix appears once a reply has been shown; before that the total can read
        // otherwise, such as "N/A" right after a refresh.
        Host.waitFor(() -> text(a, R.id.total_earnings).startsWith("Rs."));
        // This week: 12 dispatched, 9 delivered (75% < 80%: no incentive), weight 18 beats count 12.
        assertEquals("Current Week|Expected Earnings|Rs.0|75.00%|Rs.500|Attempt Ratio Above 80.0%", texts(a,
                R.id.week_name, R.id.earnings_title, R.id.total_earnings, R.id.current_delivery_ratio,
                R.id.delivery_ratio_incentive, R.id.delivery_ratio_text));
        // Position 2 is the third slab; findViewHolderForAdapterPosition gives a holder only for a
        // row the list has laid out.
        View slab3 = ((RecyclerView) a.findViewById(R.id.slab_list)).findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Rs.1200|Bonus 3 on 30 count or 30 weight", texts(slab3, R.id.amount, R.id.description));
        // pages sorts the page texts, so this order does not follow the pager's order.
        assertEquals("12/10 Bonus 1 Rs.300|12/20 Bonus 2 Rs.700|12/30 Bonus 3 Rs.1200", pages(a));
        // Selected: the slab reached by 18 projected to the week's end (not projected on Sat/Sun).
        int daysLeft = 7 - Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        int projected = daysLeft % 6 == 0 ? 18 : 18 * 6 / (6 - daysLeft);
        // 36 gives 36 / 10 - 1 = 2 and 18 gives 0; the cap of 2 keeps the index on the last page.
        assertEquals(Math.min(2, projected / 10 - 1), a.viewPager.getCurrentItem());

        // Last week: 15 dispatched, 13 delivered, weight 22.5; the backend's amount is 500 + 700.
        a.findViewById(R.id.filter_btn).performClick();
        // Row 1 of the sheet is "Last Week".
        pick(1);
        Host.waitFor(() -> text(a, R.id.total_earnings).startsWith("Rs."));
        assertEquals("Last Week|Total Earnings|Rs.1200|86.67%", texts(a,
                R.id.week_name, R.id.earnings_title, R.id.total_earnings, R.id.current_delivery_ratio));
        // Only the new week's pages are left in the fragment manager; only slabs reached show an amount.
        String pastPages = "15/10 Bonus 1 Rs.300|15/20 Bonus 2 Rs.700|15/30 Bonus 3 ";
        assertEquals(pastPages, pages(a));
        // Weight 22.5 reaches the 20 slab but not the 30 one, so page index 1 is selected and
        // Bonus 3 shows no amount.
        assertEquals(1, a.viewPager.getCurrentItem());

        pull(a.findViewById(R.id.swipeToRefresh));
        // The refresh clears the total to "N/A" at once, before its reply arrives.
        assertEquals("N/A", text(a, R.id.total_earnings));
        Host.waitFor(() -> text(a, R.id.total_earnings).equals("Rs.1200"));
        // The pages are unchanged after the refresh: the old ones were removed rather than shown
        // twice.
        assertEquals(pastPages, pages(a));
    }

    @Test
    public void backendErrorIsShownInADialog() throws Exception {
        Rider rider = Host.loginAs("rider1", "secret1");
        // The saved rider's id is the access token, so this id makes the backend refuse the
        // screen's calls.
        rider.setId("expired-token");
        // Saved again so the screen's requests read the changed token from preferences.
        new PreferencesHelper(RuntimeEnvironment.getApplication()).savePrefRider(rider);
        RiderEarningsActivity a = Host.open(R.id.btn_earnings, RiderEarningsActivity.class);
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message)
                .contains("Authorization Required"));
        // The progress indicator is hidden after an error as well.
        assertEquals(View.GONE, a.linearProgressIndicator.getVisibility());
    }

    @Test
    public void incentiveRules() {
        // A ratio equal to the threshold qualifies; weight 15.7 beats count 12 and counts as 15.
        RiderIncentive r = incentive("{dispatchCount:12,totalWeight:15.7,deliveryRatio:80,status:CURRENT}");
        // Weight 15.7 counts as 15. The 10 slab is passed, giving 100%; 15 of 20 is 75% and 15 of
        // 30 is 50%.
        List<VolumeEarning> slabs = r.calculateRiderVolumeIncentiveBonus();
        assertEquals("Bonus 3 true 1200.0", slabs.get(2).bonusName + " " + slabs.get(2).isEligible + " " + slabs.get(2).earningAmount);
        assertEquals("100.0 75.0 50.0", slabs.stream().map(s -> "" + s.progressAchieved).collect(Collectors.joining(" ")));
        assertEquals(800f, r.getTotalIncentive(), 0); // no amount yet (-1): ratio bonus + slab 1

        // Projected: weight so far * 6 / (6 - days left) reaches 20.5 (Bonus 2); on the two days
        // that are not projected the weight is 20.5 itself.
        int daysLeft = 7 - Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Chosen so that weight * 6 / (6 - daysLeft) comes back to 20.5. On a Wednesday, daysLeft
        // 3 gives 10.25, and 10.25 * 6 / 3 = 20.5.
        float weight = daysLeft % 6 == 0 ? 20.5f : 20.5f * (6 - daysLeft) / 6;
        r = incentive("{dispatchCount:1,totalWeight:" + weight + ",deliveryRatio:90,status:CURRENT}");
        r.calculateRiderVolumeIncentiveBonus();
        // 20.5 reaches the 20 slab, which is index 1.
        assertEquals(1, r.getCurrentSlab());
        // 1200 = 500 for the ratio + 700 for Bonus 2.
        assertEquals(1200f, r.getTotalIncentive(), 0);

        // Count 25 beats weight 3; below the threshold nothing is projected.
        r = incentive("{dispatchCount:25,totalWeight:3,deliveryRatio:79.9,status:CURRENT}");
        slabs = r.calculateRiderVolumeIncentiveBonus();
        assertFalse(slabs.get(0).isEligible);
        // Count 25 of the 30 slab is 83.33%.
        assertEquals(83.33f, slabs.get(2).progressAchieved, 0.01f);
        // 79.9 is under 80, so neither the ratio bonus nor any slab pays.
        assertEquals(0f, r.getTotalIncentive(), 0);

        // A week with an amount keeps its slab and its amount, even 0.
        r = incentive("{dispatchCount:25,totalWeight:3,deliveryRatio:95,incentiveAmount:0,status:COMPLETED}");
        r.calculateRiderVolumeIncentiveBonus();
        // Count 25 places the week in the 20-to-30 slab, index 1, while the total is the backend's
        // amount, 0.
        assertEquals(1, r.getCurrentSlab());
        assertEquals(0f, r.getTotalIncentive(), 0);
    }

    private static RiderIncentive incentive(String week) {
        RiderIncentive r = new RiderIncentive();
        // The chart shared by every case; Gson's fromJson(String) reads leniently, which accepts
        // these unquoted names.
        r.setRiderIncentiveModelResponseItem(new Gson().fromJson("{chartDetail:{applicableDeliveryRatioPercentage:80,"
                + "incentiveOnDeliveryRatioPercentage:500,chart:[{maxOrder:10,rate:300},{maxOrder:20,rate:700},"
                + "{maxOrder:30,rate:1200}]}}", RiderIncentiveModelResponseItem.class));
        r.setRiderWeeklyIncentive(new Gson().fromJson(week, RiderWeeklyIncentiveResponse.class));
        return r;
    }

    private static String pages(RiderEarningsActivity a) {
        // Lists every fragment the activity's manager holds, so stale pages left behind would show
        // up here. Sorting makes the result independent of fragment order.
        return a.getSupportFragmentManager().getFragments().stream().map(f -> texts(f.requireView(),
                R.id.parcel_count, R.id.title_bonus, R.id.earning_text).replace('|', ' ')).sorted()
                .collect(Collectors.joining("|"));
    }

    private static String text(Object root, int id) {
        // Takes an activity or a view as the root; any other object fails the cast.
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static String texts(Object root, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) s.append(s.length() == 0 ? "" : "|").append(text(root, id));
        return s.toString();
    }


    /** Waits for the filter sheet, clicks its row and returns the sheet's list. */
    static RecyclerView pick(int row) throws Exception {
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.filter_list);
        // The sheet's list is measured and laid out by hand so that a view holder exists for the
        // clicked row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return list;
    }

    /** Calls the refresh listener, as the end of a pull does. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // Reads SwipeRefreshLayout's private listener field by reflection, since
        // setRefreshing(true) does not call the listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
