/*
 * Shows a rider's weekly incentive earnings: delivery ratio, total earnings, a list of incentive
 * slabs and a swipeable page for each volume-earning tier. setupUI binds the views and subscribes
 * to LiveData held by RiderEarningsViewModel, which carries all state shared between the
 * observers. Loading runs as a chain: the incentive model arrives first and is stored in the view
 * model, which then triggers the weekly incentive request. Its first result is turned into the
 * displayed totals by calculateRiderIncentive. A filterAction value or pull-to-refresh reruns the
 * weekly request, and the currentSlab value chooses which earnings page is shown.
 */
package io.talrevan.swyft;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import io.talrevan.swyft.RiderIncentive.VolumeEarning;
import io.talrevan.swyft.adapters.IncentiveSlabAdapter;
import io.talrevan.swyft.interface_retrofit_delivery.ChartDetail;
import io.talrevan.swyft.interface_retrofit_delivery.RiderIncentiveModelDto;
import io.talrevan.swyft.interface_retrofit_delivery.RiderWeeklyIncentiveDto;
import io.talrevan.swyft.interface_retrofit_delivery.RiderWeeklyIncentiveResponse;
import io.talrevan.swyft.utils.UtilFunctions;

import java.util.ArrayList;
import java.util.List;

public class RiderEarningsActivity extends AppCompatActivity {
    MaterialButton filterBtn;
    EarningsPagerAdapter earningsPagerAdapter;
    BottomSheetEarningsFilter bottomSheetFragment;
    RecyclerView slabList;
    TabLayout tabLayout;
    ViewPager viewPager;
    RiderEarningsViewModel riderEarningsViewModel;
    private TextView info;
    private TextView totalEarnings;
    private SwipeRefreshLayout swipeToRefresh;
    private TextView currentDeliveryRatio;
    private TextView deliveryRatioIncentiveText;
    private TextView earningsTitle;
    private TextView weekName;
    private TextView deliveryRatioTxt;
    LinearProgressIndicator linearProgressIndicator;



    /**
     * Handles the first stage of loading. A null value leaves the progress bar visible. An empty
     * apiError message counts as success, and only the first element of a non-empty response list
     * is stored before the weekly request starts. An empty list just hides the progress bar.
     */
    Observer<RiderIncentiveModelDto> riderIncentiveModelObserver = new Observer<RiderIncentiveModelDto>() {
        @Override
        public void onChanged(RiderIncentiveModelDto riderIncentiveModelDto) {
            if (riderIncentiveModelDto != null) {
                runOnUiThread(() -> {
                    linearProgressIndicator.setVisibility(View.GONE);
                    if (riderIncentiveModelDto.apiError.message.isEmpty()) {
                        if (!riderIncentiveModelDto.riderIncentiveModelResponse.isEmpty()) {
                            riderEarningsViewModel.updateRiderIncentiveModel(riderIncentiveModelDto.riderIncentiveModelResponse.get(0));
                            getRiderIncentive();
                        }

                    } else {
                        UtilFunctions.getinstance().showAlertDialog(RiderEarningsActivity.this, "Error", riderIncentiveModelDto.apiError.message);
                    }
                });



            }
        }
    };

    /**
     * Does nothing until the incentive model is stored, because the weekly request follows from
     * it. Otherwise it resets the screen to its "N/A" state, then registers a lifecycle-bound
     * observer on the LiveData returned by getRiderWeeklyIncentive.
     */
    private void getRiderIncentive() {
        if(riderEarningsViewModel.riderIncentiveModel.getValue()!=null){
            clearScreenData();
            linearProgressIndicator.setVisibility(View.VISIBLE);
            riderEarningsViewModel.getRiderWeeklyIncentive().observe(this, new Observer<RiderWeeklyIncentiveDto>() {
                @Override
                public void onChanged(RiderWeeklyIncentiveDto riderWeeklyIncentiveDto) {
                    if (riderWeeklyIncentiveDto != null) {
                        runOnUiThread(() -> {
                            linearProgressIndicator.setVisibility(View.GONE);
                            if (riderWeeklyIncentiveDto.apiError.message.isEmpty()) {
                                // With an empty result list, the screen stays in the cleared state
                                // with the info text visible.
                                if(!riderWeeklyIncentiveDto.riderWeeklyIncentiveResponseList.isEmpty()){
                                    showScreenData();
                                    RiderWeeklyIncentiveResponse riderWeeklyIncentiveResponse=riderWeeklyIncentiveDto.riderWeeklyIncentiveResponseList.get(0);
                                    // The ratio is formatted with two decimals, so 87.456 shows as
                                    // "87.46%".
                                    currentDeliveryRatio.setText(String.format("%.2f",riderWeeklyIncentiveResponse.deliveryRatio)+"%");
                                    riderEarningsViewModel.calculateRiderIncentive(riderWeeklyIncentiveResponse);
                                    // The int cast drops the fraction, so a total of 1234.9 shows
                                    // as "Rs.1234".
                                    totalEarnings.setText("Rs."+(int) riderEarningsViewModel.getTotalIncentive());
                                }



                            } else {
                                UtilFunctions.getinstance().showAlertDialog(RiderEarningsActivity.this, "Error", riderWeeklyIncentiveDto.apiError.message);
                            }
                        });
                    }
                }
            });




        }

    }

    /**
     * Setting the adapter again after clearing it makes the ViewPager rebuild its pages from the
     * now-cleared adapter. The info view replaces the pager and tabs until showScreenData runs.
     */
    private void clearScreenData() {
        currentDeliveryRatio.setText("N/A");
        totalEarnings.setText("N/A");
        if(earningsPagerAdapter!=null){
            earningsPagerAdapter.clearAdapter();
            viewPager.setAdapter(earningsPagerAdapter);
        }
        info.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);

    }
    private void showScreenData() {
        info.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);

    }
    /**
     * Rebuilds the slab list each time the view model publishes new chart details; null values are
     * ignored.
     */
    Observer<ChartDetail> slabDetailsObserver = new Observer<ChartDetail>() {
        @Override
        public void onChanged(ChartDetail slabItems) {
            if (slabItems != null) {
                runOnUiThread(() -> {
                    setupIncentiveSlabAdapter(slabItems);
                });
            }
        }
    };
    /**
     * Each non-null list replaces the pager adapter with one page per VolumeEarning.
     */
    Observer<List<VolumeEarning>> volumeEarningObserver = new Observer<List<VolumeEarning>>() {
        @Override
        public void onChanged(List<VolumeEarning> volumeEarnings) {
            if (volumeEarnings != null) {
                runOnUiThread(() -> {

                    setupAdapter(volumeEarnings);

                });
            }
        }
    };




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rider_earnings);
        setupUI();
    }

    private void setupUI() {
        riderEarningsViewModel=new ViewModelProvider(this).get(RiderEarningsViewModel.class);
        MaterialToolbar toolbar=findViewById(R.id.toolbar);
        slabList=findViewById(R.id.slab_list);
        weekName=findViewById(R.id.week_name);
        filterBtn=findViewById(R.id.filter_btn);
        info=findViewById(R.id.info);
        currentDeliveryRatio=findViewById(R.id.current_delivery_ratio);
        totalEarnings=findViewById(R.id.total_earnings);
        earningsTitle=findViewById(R.id.earnings_title);
        deliveryRatioIncentiveText=findViewById(R.id.delivery_ratio_incentive);
        deliveryRatioTxt=findViewById(R.id.delivery_ratio_text);
        linearProgressIndicator=findViewById(R.id.linearProgress);
        swipeToRefresh=findViewById(R.id.swipeToRefresh);
        setSupportActionBar(toolbar);
        viewPager=findViewById(R.id.viewPager);
        // Keeps up to four pages on each side of the current one alive instead of recreating them
        // during swipes.
        viewPager.setOffscreenPageLimit(4);
        tabLayout=findViewById(R.id.tabLayout);
        filterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheet();

            }
        });
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, and progress is shown by
                // linearProgressIndicator instead. A refresh before the incentive model has loaded
                // does nothing.
                swipeToRefresh.setRefreshing(false);
                if(riderEarningsViewModel.riderIncentiveModel.getValue()!=null){
                    getRiderIncentive();
                }
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // These subscriptions are bound to the activity's lifecycle, so their values are delivered
        // once it is started and stop when it is destroyed.
        getRiderIncentiveModel();
        getSlabDetails();
        getVolumeEarningsItems();

        riderEarningsViewModel.filterSelected.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer pos) {
                if (pos!=null){
                    weekName.setText(riderEarningsViewModel.getFilterList().get(pos).name);
                    // Position 0 shows "Expected Earnings" with a touch listener that returns
                    // false, so the pager can still be swiped. Any other position shows "Total
                    // Earnings" and consumes every touch, which keeps the pager on the page set by
                    // currentSlab.
                    if(pos==0){
                        earningsTitle.setText("Expected Earnings");
                        viewPager.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return false;
                            }
                        });
                    }else{
                        earningsTitle.setText("Total Earnings");
                        viewPager.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });

                    }
                }
            }
        });
        riderEarningsViewModel.getFilterList();
        // Selects the first filter at start; the observer above receives it once the activity is
        // started.
        riderEarningsViewModel.filterSelected.setValue(0);
        // Any non-null value reloads the weekly incentive, including a value already held when
        // observation begins.
        riderEarningsViewModel.filterAction.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer pos) {
                if(pos!=null){
                    getRiderIncentive();
                }
            }
        });
        // Relies on earningsPagerAdapter having been built by setupAdapter. -1 moves to the first
        // page, and an index past the end is clamped to the last page, so slab 5 with three pages
        // shows page 2.
        riderEarningsViewModel.currentSlab.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if(integer!=null){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(integer!=-1){
                                if(integer<=earningsPagerAdapter.getCount()-1){
                                    viewPager.setCurrentItem(integer);
                                }else{
                                    viewPager.setCurrentItem(earningsPagerAdapter.getCount()-1);
                                }
                            }else{
                                viewPager.setCurrentItem(0);
                            }

                        }
                    });

                }
            }
        });


    }

    private void getVolumeEarningsItems() {
        riderEarningsViewModel.volumeEarningsLiveData.observe(this, volumeEarningObserver);

    }

    private void showBottomSheet() {
        bottomSheetFragment=new BottomSheetEarningsFilter();
        bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());
    }

    /**
     * The progress bar shown here is hidden by riderIncentiveModelObserver once a non-null value
     * arrives.
     */
    private void getRiderIncentiveModel() {
        linearProgressIndicator.setVisibility(View.VISIBLE);
        riderEarningsViewModel.getRiderIncentiveModel().observe(this, riderIncentiveModelObserver);
    }

    public void getSlabDetails (){
        riderEarningsViewModel.chartDetailMutableLiveData.observe(this, slabDetailsObserver);
    }

    private void setupAdapter(List<VolumeEarning> volumeEarnings) {
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        for (int i = 0; i < volumeEarnings.size(); i++) {
            fragmentArrayList.add(EarningsProgressFragment.newInstance(volumeEarnings.get(i)));
        }
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state; the other kept pages stay at started.
        earningsPagerAdapter = new EarningsPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentArrayList);
        viewPager.setAdapter(earningsPagerAdapter);
        // Links the tabs to the pager, giving one tab per earnings page.
        tabLayout.setupWithViewPager(viewPager);

        // Called after the new adapter is set, so the currentSlab observer clamps against the new
        // page count.
        riderEarningsViewModel.updateCurrentSlab();
    }

    private void setupIncentiveSlabAdapter(ChartDetail chartDetail) {
        IncentiveSlabAdapter incentiveSlabAdapter = new IncentiveSlabAdapter(chartDetail.getChart());
        slabList.setAdapter(incentiveSlabAdapter);
        // The incentive amount is cast to int, which drops any fraction.
        deliveryRatioIncentiveText.setText("Rs."+(int) chartDetail.getIncentiveOnDeliveryRatioPercentage());
        deliveryRatioTxt.setText("Attempt Ratio Above "+chartDetail.getApplicableDeliveryRatioPercentage()+"%");


    }


}
