/*
 * Lists the cards saved as JSON under "CardList" in the default shared preferences, each row with
 * a checkbox. Ticked rows are kept as positions in checkedCards. After every click the whole list
 * goes to the hosting TccAddDeviceAddCardActivity through getSelectedCards, which decides whether
 * submit may be pressed. The card list is read once in the constructor, so later changes to the
 * preference are not shown.
 */
package com.sylatix.e027763.ppay;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TccAddDeviceAddCardAdapter extends RecyclerView.Adapter<TccAddDeviceAddCardAdapter.TccAddDeviceAddCardViewHolder> {
    private List<Card> prefCardList;
    private Context mContext;
    /**
     * Positions of ticked rows, in the order they were ticked: ticking rows 2 then 0 gives [2, 0].
     */
    private List<Integer> checkedCards = new ArrayList<>();

    public TccAddDeviceAddCardAdapter(Context context) {
        this.mContext = context;

        SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(this.mContext);
        Gson gson = new Gson();
        // A missing key gives "[]", and so an empty list with no rows.
        String jsonCards = appSharedPrefs.getString("CardList", "[]");
        Type typeCards = new TypeToken<List<Card>>() {
        }.getType();
        prefCardList = gson.fromJson(jsonCards, typeCards);
    }

    @Override
    public TccAddDeviceAddCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.tcc_add_device_card_list_card_view, viewGroup, false);

        return new TccAddDeviceAddCardViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TccAddDeviceAddCardViewHolder holder, final int position) {
        // getImageUrl holds a drawable resource id.
        holder.deviceCardImage.setImageResource(prefCardList.get(position).getImageUrl());
        holder.deviceCardName.setText(prefCardList.get(position).getCardName());
        // Shows " - " and then the last four digits, padded back to four, so 0042 shows as " - 0042".
        holder.deviceCardNumber.setText(" - " + String.format("%04d", prefCardList.get(position).getLastFour()));
        // A recycled row shows this position's choice, not the last one's.
        holder.deviceCardCheckbox.setChecked(checkedCards.contains(position));

        // The listener is replaced at each bind, so a recycled checkbox reports the position it
        // now shows.
        holder.deviceCardCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled when the click arrives, so isChecked gives the
                // new state.
                if (holder.deviceCardCheckbox.isChecked()) {
                    checkedCards.add(position);
                } else {
                    for(int k = 0; k < checkedCards.size(); k++) {
                        // get(k) unboxes the Integer, so this compares numbers rather than
                        // objects.
                        if(checkedCards.get(k) == position) {
                            checkedCards.remove(k);
                        }
                    }
                }

                // The same list object is passed, not a copy, so the activity also sees later
                // changes.
                if (mContext instanceof TccAddDeviceAddCardActivity) {
                    ((TccAddDeviceAddCardActivity) mContext).getSelectedCards(checkedCards);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count stays at the size read in the constructor.
        return prefCardList.size();
    }

    public static class TccAddDeviceAddCardViewHolder extends RecyclerView.ViewHolder {
        protected ImageView deviceCardImage;
        protected TextView deviceCardName;
        protected TextView deviceCardNumber;
        protected CheckBox deviceCardCheckbox;

        public TccAddDeviceAddCardViewHolder(View v) {
            super(v);
            deviceCardImage = v.findViewById(R.id.addDeviceCardImage);
            deviceCardName = v.findViewById(R.id.addDeviceCardName);
            deviceCardNumber = v.findViewById(R.id.addDeviceCardNumber);
            deviceCardCheckbox = v.findViewById(R.id.addDeviceCardCheckbox);
        }
    }
}
