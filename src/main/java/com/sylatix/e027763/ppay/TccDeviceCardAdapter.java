/*
 * Lists the cards linked to one Device in a RecyclerView. The constructor loads the global card
 * list stored as JSON under "CardList" and takes the device's DeviceCardState list. Each state's
 * getDeviceCard value is an index into that global list, and onBindViewHolder uses it to fetch the
 * image, name and last four digits. Each row also has a menu area that opens a popup of card
 * states whose first entry is disabled; picking an entry only consumes the click.
 */
package com.sylatix.e027763.ppay;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class TccDeviceCardAdapter extends RecyclerView.Adapter<TccDeviceCardAdapter.TccDeviceCardViewHolder> {

    private List<DeviceCardState> deviceCardDataObjects;
    private List<Card> deviceCardList;
    private List<Card> prefCardList;
    private Context mContext;
    private String cardId;
    private String cardState;

    /**
     * Caches the row's views and wires the popup once per holder rather than on every bind.
     */
    public static class TccDeviceCardViewHolder extends RecyclerView.ViewHolder {
        protected ImageView deviceCardImage;
        protected TextView deviceCardName;
        protected TextView deviceCardNumber;
        protected LinearLayout cardPopUpMenu;

        public TccDeviceCardViewHolder(View v) {
            super(v);

            deviceCardImage = v.findViewById(R.id.deviceCardImage);
            deviceCardName  = v.findViewById(R.id.deviceCardName);
            deviceCardNumber= v.findViewById(R.id.deviceCardNumber);
            cardPopUpMenu = v.findViewById(R.id.cardPopUpMenu);

            cardPopUpMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //creating a popup menu
                    Context wrapper = new ContextThemeWrapper(v.getContext(), R.style.card_popup_menu);
                    // Wrapping the context applies the card_popup_menu style to the popup, which
                    // is anchored to the tapped menu area.
                    PopupMenu popup = new PopupMenu(wrapper, v);

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Returning true marks the click as handled; no card state is changed.
                            return true;
                        }

                    });

                    //inflating menu from xml resource and disabling the Normal state option
                    popup.inflate(R.menu.tcc_device_card_state);
                    popup.getMenu().getItem(0).setEnabled(false);

                    popup.show();
                }
            });
        }
    }

    /**
     * The stored card list must hold every index the device's card states refer to, or binding
     * fails with an out-of-range index.
     */
    public TccDeviceCardAdapter(Context context, Device device) {
        mContext = context;

        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        Gson gson = new Gson();
        String jsonCards = appSharedPrefs.getString("CardList", "");
        Type typeCards = new TypeToken<List<Card>>(){}.getType();
        prefCardList = gson.fromJson(jsonCards, typeCards);

        // The row count and order follow the device's card states, not the global card list.
        deviceCardDataObjects = device.getDeviceCards();
    }

    @Override
    public TccDeviceCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.tcc_list_device_card_card_view, viewGroup, false);
        return new TccDeviceCardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final TccDeviceCardViewHolder holder, int position) {
        DeviceCardState cardData = deviceCardDataObjects.get(position);
        // The state's index selects the card, so an index of 1 picks the second stored card for
        // this row.
        holder.deviceCardImage.setImageResource(prefCardList.get(cardData.getDeviceCard()).getImageUrl());
        holder.deviceCardName.setText(prefCardList.get(cardData.getDeviceCard()).getCardName());
        // Unlike the add-device list, no mask prefix is added here: a last four of 7 shows as
        // "0007".
        holder.deviceCardNumber.setText(String.format("%04d", prefCardList.get(cardData.getDeviceCard()).getLastFour()));

    }

    @Override
    public int getItemCount() {
        return deviceCardDataObjects.size();
    }

}
