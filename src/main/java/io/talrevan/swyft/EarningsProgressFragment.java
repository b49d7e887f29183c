/*
 * Draws one VolumeEarning as a progress card: a circular indicator, parcel and weight counts out
 * of a threshold, the bonus name and an earnings line. newInstance puts the VolumeEarning into the
 * arguments as a Serializable. onCreate reads it back and also gets the activity-scoped
 * RiderEarningsViewModel. onViewCreated looks up every view before calling setData, which needs
 * both the argument and the views. If no arguments were set, volumeEarning stays null.
 */
package io.talrevan.swyft;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import io.talrevan.swyft.RiderIncentive.VolumeEarning;
import io.talrevan.swyft.utils.WeeklyIncentiveStatusEnum;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link EarningsProgressFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EarningsProgressFragment extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "data";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    /**
     * Read from the arguments in onCreate; setData reads every value shown on the card from this
     * object.
     */
    private VolumeEarning volumeEarning;
    RiderEarningsViewModel sharedViewModel;

    CircularProgressIndicator circularProgressIndicator;
    TextView parcelCount;
    TextView weightCount;
    private TextView earningText;
    TextView extraBonusText;
    TextView titleBonus;
    private TextView earnText;

    public EarningsProgressFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment EarningsProgressFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static EarningsProgressFragment newInstance(VolumeEarning volumeEarning) {
        EarningsProgressFragment fragment = new EarningsProgressFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, volumeEarning);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_earnings_progress, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(RiderEarningsViewModel.class);
        if (getArguments() != null) {
            // The cast needs the bundle entry written by newInstance under the "data" key.
            volumeEarning = (VolumeEarning) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        circularProgressIndicator = view.findViewById(R.id.progress_circular);
        parcelCount = view.findViewById(R.id.parcel_count);
        weightCount = view.findViewById(R.id.weight_count);
        earningText = view.findViewById(R.id.earning_text);
        extraBonusText = view.findViewById(R.id.extra_bonus_text);
        earnText = view.findViewById(R.id.earn_text);
        titleBonus = view.findViewById(R.id.title_bonus);
        setData();
    }

    private void setData(){
        // The cast to int drops any fraction, so 66.7 is shown as 66.
        circularProgressIndicator.setProgress((int) volumeEarning.progressAchieved);
        // An ineligible earning gets a grey indicator; an eligible one keeps the theme colour.
        if(!volumeEarning.isEligible){
            circularProgressIndicator.setIndicatorColor(Color.GRAY);
        }
        // The amount is cut to a whole number and set in bold, so 1250.75 becomes
        // "<b>Rs.1250</b>".
        String htmlSourceString = "<b>Rs."+ (int) volumeEarning.earningAmount +"</b>";
        // The status string is compared with the enum constant's name, so it must match it
        // exactly. Only the current week shows "Earn" with a "by end of this week" line.
        if(volumeEarning.incentiveStatus.equals(WeeklyIncentiveStatusEnum.CURRENT.name())){
            earnText.setText("Earn");
            earningText.setText(Html.fromHtml(htmlSourceString));
            extraBonusText.setText("by end of this week");
        }else{
            // Past weeks have no deadline, so that line is emptied and hidden.
            extraBonusText.setText("");
            extraBonusText.setVisibility(View.GONE);
            // This is an exact float comparison. Only a fully reached target of 100 shows
            // "Earned"; 99.9 hides both earnings texts.
            if(volumeEarning.progressAchieved == 100F){
                earnText.setText("Earned");
                earningText.setText(Html.fromHtml(htmlSourceString));
            }else{
                earnText.setText("");
                earningText.setText("");
                earningText.setVisibility(View.GONE);
                earnText.setVisibility(View.GONE);
            }
        }
        // Parcels and weight are both shown against totalThreshold, for example 12/20 and 7/20.
        // The weight is cut to a whole number first.
        String parcelCountString = "<b>"+volumeEarning.parcelCount +"/"+volumeEarning.totalThreshold+"</b>";
        String weightCountString = "<b>"+ (int) volumeEarning.weightCount +"/"+volumeEarning.totalThreshold+"</b>";
        parcelCount.setText(Html.fromHtml(parcelCountString));
        weightCount.setText(Html.fromHtml(weightCountString));

        titleBonus.setText(volumeEarning.bonusName);
    }

}
