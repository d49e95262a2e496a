/*
 * Builds the card dashboard: it embeds a card carousel child fragment, makes two sample cards,
 * stores them as JSON in the default shared preferences under "CardList", and shows the figures of
 * the chosen card. cardChange is the carousel listener method. It reads cardList and the views
 * found in onCreateView, so it only works after that method has filled them. The pay switch
 * changes the pay button's label. Tapping the pay button stores the current card as JSON under
 * "ChosenCard" and opens TapPayPendingActivity. The host activity must implement
 * OnDashboardInteractionListener, or onAttach throws.
 */
package com.sylatix.e027763.ppay;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link DashboardFragment.OnDashboardInteractionListener} interface
 * to handle interaction events.
 * Use the {@link DashboardFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DashboardFragment extends Fragment implements CardCarouselFragment.OnCardCarouselInteractionListener {

    /**
     * Set from the host in onAttach and cleared in onDetach, so it is null whenever the fragment
     * is detached.
     */
    private OnDashboardInteractionListener mListener;
    /**
     * Made along with the fragment, but it is added only when the child fragment manager holds no
     * fragment in R.id.card_carousel.
     */
    private Fragment cardCarousel = new CardCarouselFragment();
    private TextView currentBalanceTextView, availCreditTextView, pointsBalanceTextView, cashEquivTextView;
    private LinearLayout cardDetails, availCreditContainer, pointsBalanceContainer, cashEquivContainer,
            pointsSwitchContainer, payButton;
    /**
     * The card whose figures are on screen and that the pay button serializes; cardChange keeps it
     * in step with chosenCard.
     */
    private Card currentCard;
    private TextView payButtonLabel;
    private SwitchCompat paySwitch;
    /**
     * Index into cardList of the shown card; with the two sample cards its only valid values are 0
     * and 1.
     */
    private int chosenCard;

    /**
     * Filled in onCreateView; cardChange indexes into it, so an index past its size throws
     * IndexOutOfBoundsException from List.get.
     */
    private List<Card> cardList = new ArrayList<Card>();
    private Gson gson;
    private SharedPreferences preferences;
    /**
     * Created in onCreateView and reused by the pay button's click listener to write "ChosenCard".
     */
    private SharedPreferences.Editor editor;

    public DashboardFragment() {
        // Required empty public constructor
    }

    /**
     * Factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment DashboardFragment.
     */
    public static DashboardFragment newInstance() {
        DashboardFragment fragment = new DashboardFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@SuppressWarnings("NullableProblems") LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view =  inflater.inflate(R.layout.fragment_dashboard, container, false);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // A view made again keeps the carousel that the child fragment manager already holds.
        if (getChildFragmentManager().findFragmentById(R.id.card_carousel) == null) {
            transaction.add(R.id.card_carousel, cardCarousel).commit();
        }

        Card tempCard1 = new Card();
        tempCard1.setCardName("Rewards Plus");
        tempCard1.setDefaultCard(true);
        tempCard1.setLastFour(3072);
        tempCard1.setDigitalFour(9091);
        tempCard1.setImageUrl(R.mipmap.rewards_plus);
        tempCard1.setCurrentBalance(2527.43);
        tempCard1.setAvailableCredit(2472.57);
        tempCard1.setPointsBalance(23_000);
        // cardChange divides the points by this to get the cash value: 23000 / 100 shows
        // "$230.00".
        tempCard1.setPointsMultiplier(100);
        tempCard1.setRewards(true);

        Card tempCard2 = new Card();
        tempCard2.setCardName("Debit");
        tempCard2.setDefaultCard(false);
        tempCard2.setLastFour(8890);
        tempCard2.setDigitalFour(2945);
        tempCard2.setImageUrl(R.mipmap.partner_bank_rewards);
        tempCard2.setCurrentBalance(3678.89);
        // The debit card sets no available credit, points or multiplier; cardChange hides those
        // rows for cards without rewards.
        tempCard2.setRewards(false);

        // Store the sample cards in shared preferences as JSON. The list starts over each time the
        // view is made, so the cards are not stored twice.
        cardList.clear();
        cardList.add(tempCard1);
        cardList.add(tempCard2);
        gson = new Gson();
        String jsonCards = gson.toJson(cardList);
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = preferences.edit();
        // Remove and put go through the same editor, so after commit the key holds only the new
        // JSON.
        editor.remove("CardList");
        editor.putString("CardList", jsonCards);
        // commit writes synchronously and returns whether the write succeeded, unlike apply.
        editor.commit();

        currentCard = cardList.get(0);

        currentBalanceTextView = view.findViewById(R.id.currentBalance);
        availCreditContainer = view.findViewById(R.id.availableCreditContainer);
        availCreditTextView = view.findViewById(R.id.availableCredit);
        pointsBalanceContainer = view.findViewById(R.id.pointsBalanceContainer);
        pointsBalanceTextView = view.findViewById(R.id.pointsBalance);
        cashEquivContainer = view.findViewById(R.id.pointsCashEquivContainer);
        cashEquivTextView = view.findViewById(R.id.pointsCashEquiv);

        // "%.2f" rounds to two decimals using the default locale, so 2527.43 shows as "$2527.43",
        // and the decimal mark can differ by locale.
        currentBalanceTextView.setText("$" + String.format("%.2f", currentCard.getCurrentBalance()));
        cardDetails = view.findViewById(R.id.cardDetails);
        pointsSwitchContainer = view.findViewById(R.id.pointsSwitchContainer);

        payButton = view.findViewById(R.id.payButton);
        payButtonLabel = view.findViewById(R.id.payButtonLabel);
        paySwitch = view.findViewById(R.id.paySwitch);
        // Shows the first card; cardChange must run after every findViewById above, because it
        // touches all of those views.
        chosenCard = 0;
        cardChange(chosenCard);
        // The switch only relabels the pay button. Until it is first toggled, the label keeps the
        // text from the layout.
        paySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DashboardFragment.this.updateSwitchCheck(isChecked);
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is serialized when the button is tapped, so the last card that
                // cardChange picked is the one stored.
                gson = new Gson();
                String jsonCard = gson.toJson(currentCard);
                editor.putString("ChosenCard", jsonCard);
                editor.commit();
                Intent goToTapPayPending = new Intent(getActivity(), TapPayPendingActivity.class);
                startActivity(goToTapPayPending);
            }
        });

        return view;
    }

    private void retrieveCards() {

    }

    @Override
    public void onAttach(@SuppressWarnings("NullableProblems") Context context) {
        super.onAttach(context);
        // The host must implement the interface; any other context makes attaching fail with a
        // RuntimeException.
        if (context instanceof OnDashboardInteractionListener) {
            mListener = (OnDashboardInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void cardChange(int whichCard) {
        // Rewards cards show credit, points, cash value and the points switch. Other cards hide
        // them all and turn the switch off.
        currentCard = cardList.get(whichCard);
        chosenCard = whichCard;
        if(currentCard.getRewards()) {
            currentBalanceTextView.setText("$" + String.format("%.2f", currentCard.getCurrentBalance()));

            availCreditContainer.setVisibility(View.VISIBLE);
            availCreditTextView.setVisibility(View.VISIBLE);
            availCreditTextView.setText("$" + String.format("%.2f", currentCard.getAvailableCredit()));

            pointsBalanceContainer.setVisibility(View.VISIBLE);
            pointsBalanceTextView.setText(Integer.toString(currentCard.getPointsBalance()));
            pointsBalanceTextView.setVisibility(View.VISIBLE);

            cashEquivContainer.setVisibility(View.VISIBLE);
            // The cast makes the division floating point, so 23050 points at 100 per dollar give
            // 230.50, not 230.
            double cashEquiv = (double) currentCard.getPointsBalance() / currentCard.getPointsMultiplier();
            cashEquivTextView.setText("$" + String.format("%.2f", cashEquiv));
            cashEquivTextView.setVisibility(View.VISIBLE);

            pointsSwitchContainer.setVisibility(View.VISIBLE);

        } else {
            currentBalanceTextView.setText("$" + String.format("%.2f", currentCard.getCurrentBalance()));
            availCreditContainer.setVisibility(View.GONE);
            pointsBalanceContainer.setVisibility(View.GONE);
            cashEquivContainer.setVisibility(View.GONE);
            pointsSwitchContainer.setVisibility(View.GONE);
            // CompoundButton calls its listener only when the state really changes. So if the
            // switch was on, this resets the label to "Tap to Pay With Credit".
            paySwitch.setChecked(false);
        }

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnDashboardInteractionListener {
        void onDashboardInteraction();
    }

    private void updateSwitchCheck(Boolean whichCheck) {
        if(whichCheck) {
            payButtonLabel.setText("Tap to Pay With Points");
        } else {
            payButtonLabel.setText("Tap to Pay With Credit");
        }
    }
}
