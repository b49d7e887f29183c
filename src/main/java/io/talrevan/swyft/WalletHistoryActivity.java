/*
 * Shows the rider's wallet balance and the transaction history for a chosen date filter, with tabs
 * in a ViewPager and pull-to-refresh. Data is fetched through WalletHistoryViewModel, and its
 * LiveData results reach three observers. One writes the balance text, one hands the transaction
 * list back to the ViewModel to be split, and one reacts to a new filter by retitling the toolbar
 * and reloading the history. setupUI sets the order: the ViewModel is obtained before any observer
 * uses it, and the filter list is built before its first entry is posted as the default selection.
 */
package io.talrevan.swyft;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import io.talrevan.swyft.data_models.FilterItem;
import io.talrevan.swyft.interface_retrofit_delivery.DeliveryWalletAmountDTO;
import io.talrevan.swyft.interface_retrofit_delivery.WalletTransactionDto;
import io.talrevan.swyft.utils.UtilFunctions;

public class WalletHistoryActivity extends AppCompatActivity {


    WalletHistoryViewModel walletHistoryViewModel;
    SwipeRefreshLayout swipeRefreshLayout;
    BottomSheetFilter bottomSheetFragment;
    MaterialToolbar toolbar;
    TextView walletAmountTxt;
    LinearProgressIndicator linearProgressIndicator;
    /**
     * Runs each time the balance LiveData emits and ignores null. An empty apiError message means
     * success, and the amount shown is the ViewModel's net sum formatted to two decimals, so
     * 1234.5 becomes "Rs.1234.50". Otherwise the message is shown in a dialog. In both cases the
     * progress bar is hidden.
     */
    Observer<DeliveryWalletAmountDTO> walletAmountObserver = new Observer<DeliveryWalletAmountDTO>() {
        @Override
        public void onChanged(@Nullable DeliveryWalletAmountDTO deliveryWalletAmountDTO) {

            if (deliveryWalletAmountDTO != null) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        linearProgressIndicator.setVisibility(View.GONE);
                        if (deliveryWalletAmountDTO.apiError.message.isEmpty()) {
                            walletAmountTxt.setText("Rs." + String.format("%.2f", walletHistoryViewModel.calculateWalletAmount(deliveryWalletAmountDTO.walletList)));
                        } else {
                            UtilFunctions.getinstance().showAlertDialog(WalletHistoryActivity.this, "Error", deliveryWalletAmountDTO.apiError.message);
                        }
                    }
                });

            }
        }
    };
    /**
     * On success the list goes back to the ViewModel, which publishes the full list along with its
     * credit and debit subsets; an error goes to a dialog instead.
     */
    Observer<WalletTransactionDto> walletHistoryObserver = new Observer<WalletTransactionDto>() {
        @Override
        public void onChanged(@Nullable WalletTransactionDto walletTransactionDto) {

            if (walletTransactionDto != null) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        linearProgressIndicator.setVisibility(View.GONE);
                        if (walletTransactionDto.apiError.message.isEmpty()) {
                            walletHistoryViewModel.updateWalletLists(walletTransactionDto.walletTransactionList);
                        } else {
                            UtilFunctions.getinstance().showAlertDialog(WalletHistoryActivity.this, "Error", walletTransactionDto.apiError.message);
                        }
                    }
                });

            }
        }
    };
    /**
     * Fires for the default filter posted in setupUI and for every later selection. History is
     * therefore requested only once a filter exists, which getWalletTransactions requires.
     */
    Observer<FilterItem> filterObserver = new Observer<FilterItem>() {
        @Override
        public void onChanged(@Nullable FilterItem filterItem) {
            if (filterItem != null) {

                toolbar.setTitle(filterItem.name);
                getWalletHistory();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_history);

        setupUI();
    }

    private void setupUI() {

        walletHistoryViewModel = new ViewModelProvider(this).get(WalletHistoryViewModel.class);

        toolbar = findViewById(R.id.toolbar);
        walletAmountTxt = findViewById(R.id.tx_amount_in_hand);
        swipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        linearProgressIndicator = findViewById(R.id.linearProgress);


        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Clears the default title; the selected filter's name later becomes the toolbar title.
        setTitle("");

        ViewPager viewPager = findViewById(R.id.viewPager);
        // With this behaviour only the visible tab's fragment reaches the resumed state.
        WalletPagerAdapter adapter = new WalletPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        // The swipe spinner is stopped at once, and the linear progress indicator, which
        // getRiderWalletAmountNew makes visible, shows progress instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                getRiderWalletAmountNew();
                getWalletHistory();
            }
        });

        getRiderWalletAmountNew();
        // The observer is attached before the default is posted. postValue delivers on the main
        // thread after setupUI returns, which starts the first history load with the filter at
        // index 0, "Today".
        walletHistoryViewModel.filterSelected.observe(WalletHistoryActivity.this, filterObserver);
        // Rebuilds the ViewModel's filterList field. The returned list is not needed because the
        // field already holds it.
        walletHistoryViewModel.getFilterList();
        walletHistoryViewModel.filterSelected.postValue(walletHistoryViewModel.filterList.get(0));

    }

    /**
     * Each call attaches walletAmountObserver to the LiveData returned for this request.
     */
    private void getRiderWalletAmountNew() {
        linearProgressIndicator.setVisibility(View.VISIBLE);
        walletHistoryViewModel.getRiderWalletAmountNew().observe(WalletHistoryActivity.this, walletAmountObserver);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_history_menu, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Only the filter action opens the sheet, and every item is still passed on to super.
        if (id == R.id.action_filter) {
            showSideSheet();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showSideSheet() {
        bottomSheetFragment = new BottomSheetFilter();
        bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());

    }

    /**
     * Observed with this activity as the owner, so results are delivered only while the activity
     * is at least started.
     */
    public void getWalletHistory() {

        walletHistoryViewModel.getWalletTransactions().observe(WalletHistoryActivity.this, walletHistoryObserver);
    }
}
