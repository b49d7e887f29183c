/*
 * Holds the earnings data that the earnings screen's parts observe, and fetches it through
 * SwyftRemoteDataSource for the rider saved in preferences. updateRiderIncentiveModel hands the
 * model to riderIncentive. calculateRiderIncentive then hands it a week's response before asking
 * for the slab earnings. getTotalIncentive and updateCurrentSlab read from that same
 * riderIncentive afterwards. The week to fetch comes from filterSelected, an index into the week
 * list that getFilterList rebuilds on every call.
 */
package io.talrevan.swyft;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import io.talrevan.swyft.RemoteSources.SwyftRemoteDataSource;
import io.talrevan.swyft.RiderIncentive.RiderIncentive;
import io.talrevan.swyft.RiderIncentive.VolumeEarning;
import io.talrevan.swyft.data_models.FilterItem;
import io.talrevan.swyft.interface_retrofit_delivery.ChartDetail;
import io.talrevan.swyft.interface_retrofit_delivery.RiderIncentiveModelDto;
import io.talrevan.swyft.interface_retrofit_delivery.RiderIncentiveModelResponseItem;
import io.talrevan.swyft.interface_retrofit_delivery.RiderWeeklyIncentiveDto;
import io.talrevan.swyft.interface_retrofit_delivery.RiderWeeklyIncentiveResponse;
import io.talrevan.swyft.utils.UtilFunctions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Shared by the earnings screen, its progress pages and the week sheet: the incentive model, the
 * selected week and the slab earnings RiderIncentive works out for it.
 */
public class RiderEarningsViewModel extends AndroidViewModel {
    /**
     * Set by updateRiderIncentiveModel together with chartDetailMutableLiveData, which carries
     * that item's chart.
     */
    MutableLiveData<RiderIncentiveModelResponseItem> riderIncentiveModel = new MutableLiveData<>();
    MutableLiveData<ChartDetail> chartDetailMutableLiveData = new MutableLiveData<>();
    /**
     * One entry per slab, as riderIncentive returned them in the last calculateRiderIncentive.
     */
    MutableLiveData<List<VolumeEarning>> volumeEarningsLiveData = new MutableLiveData<>();
    MutableLiveData<Integer> currentSlab = new MutableLiveData<>();
    // index into getFilterList(): the week shown, and the week to fetch
    MutableLiveData<Integer> filterSelected = new MutableLiveData<>();
    MutableLiveData<Integer> filterAction = new MutableLiveData<>();
    /**
     * Replaced with a new list, not refilled, on each getFilterList call.
     */
    ArrayList<FilterItem> filterList = new ArrayList<>();
    SwyftRemoteDataSource swyftRemoteDataSource;
    PreferencesHelper preferencesHelper;
    UtilFunctions utilFunctions;
    /**
     * One instance per view model; it keeps the model and the week between calls, so the later
     * calls see what the earlier ones set.
     */
    RiderIncentive riderIncentive = new RiderIncentive();

    public RiderEarningsViewModel(@NonNull Application application) {
        super(application);
        swyftRemoteDataSource = SwyftRemoteDataSource.getInstance();
        preferencesHelper = new PreferencesHelper(application.getApplicationContext());
        utilFunctions = UtilFunctions.getinstance();
    }

    /**
     * The current week and the three before it, Monday to Sunday, rebuilt from the current time.
     */
    ArrayList<FilterItem> getFilterList() {
        // Index i is also the number of weeks to go back, so the names must keep this order for
        // filterSelected's index to pick the right range.
        String[] names = {"Current Week", "Last Week", "2 Weeks Ago", "3 Weeks Ago"};
        filterList = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            Calendar calendar = Calendar.getInstance();
            // The calendar moves back i weeks and its week start is taken; for i = 1 that is the
            // start of last week. The end is worked out from that start, not from the moved date.
            calendar.add(Calendar.WEEK_OF_YEAR, -i);
            Date weekStart = utilFunctions.startOfWeek(calendar.getTime());
            filterList.add(new FilterItem(names[i], utilFunctions.convertDateToISO(weekStart), utilFunctions.convertDateToISO(utilFunctions.endOfWeek(weekStart))));
        }
        return filterList;
    }

    MutableLiveData<RiderIncentiveModelDto> getRiderIncentiveModel() {
        // The saved rider is read again on every call, so a rider saved later is the one used.
        return swyftRemoteDataSource.getRiderIncentiveModel(getApplication().getApplicationContext(), preferencesHelper.getPrefRider());
    }

    /**
     * Asks for the incentive of the selected week, by its start.
     */
    MutableLiveData<RiderWeeklyIncentiveDto> getRiderWeeklyIncentive() {
        // No selection yet counts as index 0, the current week.
        Integer selected = filterSelected.getValue();
        // The list is rebuilt here, so the range comes from the time of this call; only its start
        // goes to the backend.
        FilterItem week = getFilterList().get(selected == null ? 0 : selected);
        return swyftRemoteDataSource.getRiderWeeklyIncentive(getApplication().getApplicationContext(), preferencesHelper.getPrefRider(), week.dateFrom);
    }

    void updateRiderIncentiveModel(RiderIncentiveModelResponseItem item) {
        riderIncentiveModel.setValue(item);
        chartDetailMutableLiveData.setValue(item.getChartDetail());
        riderIncentive.setRiderIncentiveModelResponseItem(item);
    }

    void calculateRiderIncentive(RiderWeeklyIncentiveResponse response) {
        riderIncentive.setRiderWeeklyIncentive(response);
        // LiveData.setValue must run on the main thread, like the other setters in this class.
        volumeEarningsLiveData.setValue(riderIncentive.calculateRiderVolumeIncentiveBonus());
    }

    float getTotalIncentive() {
        return riderIncentive.getTotalIncentive();
    }

    void updateCurrentSlab() {
        // Reads the slab from riderIncentive, so it belongs after calculateRiderIncentive, as in
        // the incentive tests.
        currentSlab.setValue(riderIncentive.getCurrentSlab());
    }
}
