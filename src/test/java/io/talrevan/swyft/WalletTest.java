/*
 * Tests of the wallet history screen and its WalletHistoryViewModel. One test drives the screen:
 * the cash-in-hand total, the filter menu, the All, Credit and Debit tabs and pull to refresh. Row
 * contents are read with EarningsTest's helpers. The other tests call the view model directly, for
 * the amount sum, the credit and debit split and the five filter date ranges.
 */
package io.talrevan.swyft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import io.talrevan.swyft.data_models.FilterItem;
import io.talrevan.swyft.data_models.WalletTransaction;
import io.talrevan.swyft.interface_retrofit_delivery.delivery_wallet;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void screenShowsCashInHandAndFilteredRowsInTabs() throws Exception {
        Host.loginAs("rider1", "secret1");
        WalletHistoryActivity a = Host.open(R.id.btn_wallet, WalletHistoryActivity.class);
        TextView cash = a.findViewById(R.id.tx_amount_in_hand);
        WalletHistoryViewModel vm = a.walletHistoryViewModel;
        // Waits until both the cash text and the transaction list are filled before reading either
        // one.
        Host.waitFor(() -> cash.length() > 0 && !vm.walletTransactions.getValue().isEmpty());
        // The unsettled entries: (3200 - 200 - 100) + (950 - 0 - 80).
        assertEquals("Rs.3770.00 Today", cash.getText() + " " + a.toolbar.getTitle());

        // Opens the filter list and picks index 4. The list is expected to hold five filters, and
        // index 4 is Last 30 Days, matching the order checked in filterDateRanges.
        shadowOf(a).clickMenuItem(R.id.action_filter);
        assertEquals(5, EarningsTest.pick(4).getAdapter().getItemCount());
        Host.waitFor(() -> vm.walletTransactions.getValue().size() > 2);
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(2); // the Debit tab is made on reaching it
        // Idles the main looper so the Debit tab's fragment is created and laid out before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Last 30 Days: 8 of rider1's 10 transactions, newest first.
        String tabs = "All 8 COD|Rs.1200.0|TSK0000000001 up, Credit 4 COD|Rs.1200.0|TSK0000000001 up, "
                + "Debit 4 DEPOSIT|Rs.1000.0|TSK0000000001 down";
        // tabs() sorts its parts, so the order here is alphabetical. Each part holds the title,
        // the row count, the first row's type, amount and description joined by "|", and its
        // arrow.
        assertEquals("Last 30 Days " + tabs, a.toolbar.getTitle() + " " + tabs(a));

        // Clearing the cash and keeping the old list let the wait tell a real reload apart from
        // stale values. The refresh must assign a new list, not refill the old one.
        cash.setText("");
        List<WalletTransaction> before = vm.walletTransactions.getValue();
        EarningsTest.pull(a.findViewById(R.id.swipeToRefresh));
        Host.waitFor(() -> cash.length() > 0 && vm.walletTransactions.getValue() != before);
        assertEquals("Rs.3770.00 " + tabs, cash.getText() + " " + tabs(a));
    }

    /** Per tab: its title, row count and first row. */
    private static String tabs(WalletHistoryActivity a) {
        // Each RecyclerView gets a fixed 1000x2000 measure and layout, because without layout it
        // creates no ViewHolders and findViewHolderForAdapterPosition returns null.
        return a.getSupportFragmentManager().getFragments().stream().map(f -> {
            RecyclerView list = (RecyclerView) f.requireView();
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            // The date must read as a two-digit day, a three-letter month, a four-digit year,
            // "at", then 12-hour time with AM or PM.
            assertTrue(EarningsTest.texts(row.itemView, R.id.date).matches("\\d\\d \\w{3} \\d{4} at \\d\\d:\\d\\d [AP]M"));
            // The shadow drawable reports the resource it was loaded from, so the row's icon is
            // named by resource id. Any icon other than the two arrows adds no suffix.
            int icon = shadowOf(((ImageView) row.itemView.findViewById(R.id.transIcon)).getDrawable()).getCreatedFromResId();
            // The fragment's "tab" argument, 0 to 2, picks the title. The parts are sorted
            // afterwards, so the fragment manager's order does not matter.
            return new String[] {"All", "Credit", "Debit"}[f.requireArguments().getInt("tab")] + " "
                    + list.getAdapter().getItemCount() + " "
                    + EarningsTest.texts(row.itemView, R.id.transactionType, R.id.amount, R.id.desc)
                    + (icon == R.drawable.ic_baseline_arrow_upward_24 ? " up" : icon == R.drawable.ic_baseline_arrow_downward_24 ? " down" : "");
        }).sorted().collect(Collectors.joining(", "));
    }

    @Test
    public void walletAmountAndCreditDebitSplit() {
        WalletHistoryViewModel vm = new WalletHistoryViewModel(RuntimeEnvironment.getApplication());
        // Gson parses leniently by default, which lets these unquoted keys through.
        delivery_wallet[] wallet = new Gson().fromJson(
                "[{amount:500,incentive:{incentiveAmount:50,fuelAmount:30}},{amount:200}]", delivery_wallet[].class);
        // Each entry counts as its amount less incentive and fuel: (500 - 50 - 30) + 200 = 620. A
        // null list gives 0.
        assertEquals(620f, vm.calculateWalletAmount(Arrays.asList(wallet)), 0.001f); // no incentive: in full
        assertEquals(0f, vm.calculateWalletAmount(null), 0);

        // A REVERSAL is expected to join the DEBIT side, so the lists hold 3 in all, 1 credit and
        // 2 debit. The main looper is idled first so updates delivered through it are in place.
        vm.updateWalletLists(Arrays.asList(tx("CREDIT"), tx("DEBIT"), tx("REVERSAL")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3 1 2", vm.walletTransactions.getValue().size() + " "
                + vm.walletCreditTransactions.getValue().size() + " " + vm.walletDebitTransactions.getValue().size());
    }

    private static WalletTransaction tx(String kind) {
        return new WalletTransaction("TSK1", kind, "COD", "", 1);
    }

    @Test
    public void filterDateRanges() {
        List<FilterItem> filters = new WalletHistoryViewModel(RuntimeEnvironment.getApplication()).getFilterList();
        // Start of today in the default zone. with(MONDAY) moves within the same Monday-to-Sunday
        // week, so on a Sunday it goes six days back.
        ZonedDateTime today = LocalDate.now().atStartOfDay(ZoneId.systemDefault());
        ZonedDateTime monday = today.with(DayOfWeek.MONDAY);
        assertRange(filters.get(0), "Today", today, today.plusDays(1));
        assertRange(filters.get(1), "Yesterday", today.minusDays(1), today);
        assertRange(filters.get(2), "Current Week", monday, today.plusDays(1));
        assertRange(filters.get(3), "Last Week", monday.minusWeeks(1), monday);
        // Last 30 Days runs from the start of the day 30 days back up to the start of tomorrow.
        assertRange(filters.get(4), "Last 30 Days", today.minusDays(30), today.plusDays(1));
    }

    /** dateFrom is the start, dateTo the last millisecond before the end. */
    private static void assertRange(FilterItem f, String name, ZonedDateTime from, ZonedDateTime end) {
        // dateTo is compared after adding 1 ms, so an end bound at the start of tomorrow means the
        // last millisecond of today. Both sides are compared as instants, so the offset written in
        // the text does not matter.
        assertEquals(name + " " + from.toInstant() + " " + end.toInstant(), f.name + " "
                + OffsetDateTime.parse(f.dateFrom).toInstant() + " " + OffsetDateTime.parse(f.dateTo).toInstant().plusMillis(1));
    }
}
