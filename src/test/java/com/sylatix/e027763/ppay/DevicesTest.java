/*
 * Drives the connected-devices screens under Robolectric. Each test starts activities, taps views
 * and follows the started intents with AppFlow.next. The app's delayed hand-offs run when the test
 * advances the main looper. The helpers at the bottom lay out RecyclerViews so that rows can be
 * found by adapter position and read as text. The names, numbers and colours checked are the ones
 * the app shows without any data seeded by the test.
 */
package com.sylatix.e027763.ppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Connected devices, from the drawer's tcc item through adding a device. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

    @Test
    public void myDevicesListsThePhoneAndItsCards() {
        TccMainActivity tcc = openTcc();
        RecyclerView devices = tcc.findViewById(R.id.my_devices_list);
        // Before any device is added, only the phone is listed.
        assertEquals(Arrays.asList("Samsung Galaxy S7"), texts(devices, R.id.itemTitle));

        row(devices, 0).performClick();
        TccMyDevicesDeviceActivity device = AppFlow.next(tcc, TccMyDevicesDeviceActivity.class);
        RecyclerView cards = device.findViewById(R.id.device_cards_list);
        assertEquals(Arrays.asList("Rewards Plus", "Debit"), texts(cards, R.id.deviceCardName));
        assertEquals(Arrays.asList("3072", "8890"), texts(cards, R.id.deviceCardNumber));

        row(cards, 0).findViewById(R.id.cardPopUpMenu).performClick();
        // Robolectric records the latest popup on the application, which is how the menu is
        // reached; its adapter items are the MenuItems.
        ListAdapter menu = ((ListView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getAdapter();
        assertFalse(((MenuItem) menu.getItem(0)).isEnabled());
        assertTrue(((MenuItem) menu.getItem(1)).isEnabled());
    }

    @Test
    public void addingADeviceLinksTheChosenCardsAndListsIt() {
        TccMainActivity tcc = openTcc();
        ((TabLayout) tcc.findViewById(R.id.tcc_tabs)).getTabAt(1).select();
        // Selecting the tab only commits a fragment transaction; idling the main looper runs it,
        // so that add_device_list exists.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView devices = tcc.findViewById(R.id.add_device_list);
        assertEquals(Arrays.asList("StayFit+", "Samsung SmartFridge", "Ringly Smart Ring"),
                texts(devices, R.id.itemTitle));

        row(devices, 0).performClick();
        TccAddDeviceAddCardActivity pick = AppFlow.next(tcc, TccAddDeviceAddCardActivity.class);
        View submit = pick.findViewById(R.id.submitButton);
        RecyclerView cards = pick.findViewById(R.id.add_device_cards_list);
        View rewards = row(cards, 0).findViewById(R.id.addDeviceCardCheckbox);
        View debit = row(cards, 1).findViewById(R.id.addDeviceCardCheckbox);
        // Submit starts disabled and tracks whether any box is ticked: one tick enables it, and
        // unticking the same box disables it again.
        assertFalse(submit.isEnabled());
        debit.performClick();
        assertTrue(submit.isEnabled());
        debit.performClick();
        assertFalse(submit.isEnabled());
        // Debit is ticked again before Rewards, and the linking screen is later expected to list
        // Debit before Rewards Plus.
        debit.performClick();
        rewards.performClick();
        submit.performClick();
        String stored = PreferenceManager.getDefaultSharedPreferences(pick).getString("MyDevicesList", "");
        // Two entries: the phone that was already listed, plus StayFit+.
        assertEquals(2, JsonParser.parseString(stored).getAsJsonArray().size());

        // The hand-off to sign-in runs on a timer, so the looper is advanced 3000 ms before the
        // next activity is looked for.
        AppFlow.wait(3000);
        ThirdPartyLoginActivity login = AppFlow.next(pick, ThirdPartyLoginActivity.class);
        assertEquals("StayFit+", login.getIntent().getStringExtra("DEVICE_NAME"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.deviceNameImage).getVisibility());

        login.findViewById(R.id.thirdPartySignInButton).performClick();
        AppFlow.wait(3000);
        TccAddDeviceLinkCardsActivity link = AppFlow.next(login, TccAddDeviceLinkCardsActivity.class);
        ListView linked = link.findViewById(R.id.linkedCardList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < linked.getAdapter().getCount(); i++) {
            // Rows are built straight from the adapter because this ListView is never laid out
            // here.
            names.add(text(linked.getAdapter().getView(i, null, linked), R.id.deviceCardName));
        }
        assertEquals(Arrays.asList("Debit", "Rewards Plus"), names);
        assertEquals("Linking to StayFit+ device ...", text(link.getWindow().getDecorView(), R.id.linkingDevice));

        // Linking takes longer, so 5000 ms are run.
        AppFlow.wait(5000);
        TccDeviceCardLinkCompleteActivity done = AppFlow.next(link, TccDeviceCardLinkCompleteActivity.class);
        assertEquals("Your card(s) are linked to your StayFit+ account",
                text(done.getWindow().getDecorView(), R.id.cardsLinkedText));

        done.findViewById(R.id.doneButton).performClick();
        // Done returns to a new TccMainActivity, which now lists StayFit+ after the phone.
        TccMainActivity back = AppFlow.next(done, TccMainActivity.class);
        assertEquals(Arrays.asList("Samsung Galaxy S7", "StayFit+"),
                texts((RecyclerView) back.findViewById(R.id.my_devices_list), R.id.itemTitle));
    }

    @Test
    public void signInIsBrandedPerDevice() {
        // Each pair is a device name and the sign-in button colour expected for it, written as a
        // hex string for Color.parseColor.
        String[][] brands = {{"Samsung SmartFridge", "#0c50a0"}, {"Ringly Smart Ring", "#858585"}};
        for (String[] brand : brands) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdPartyLoginActivity.class)
                    .putExtra("DEVICE_NAME", brand[0]);
            ThirdPartyLoginActivity login =
                    Robolectric.buildActivity(ThirdPartyLoginActivity.class, intent).setup().get();
            // The device name is the assertion message, so a failure says which brand was wrong.
            assertEquals(brand[0], Color.parseColor(brand[1]),
                    ((ColorDrawable) login.findViewById(R.id.thirdPartySignInButton).getBackground()).getColor());
        }
    }

    @Test
    public void addCardScreenWorksBeforeAnyCardOrDeviceIsSaved() {
        Intent pickFor = pickCardsFor("Samsung SmartFridge");
        // No CardList is stored yet, so the picker must open with zero rows rather than fail.
        TccAddDeviceAddCardActivity empty = Robolectric.buildActivity(TccAddDeviceAddCardActivity.class, pickFor).setup().get();
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.add_device_cards_list)).getAdapter().getItemCount());

        // Starting the main screen makes cards available to the second picker; row 1 must exist
        // for the tap below.
        Robolectric.buildActivity(MainContainerActivity.class).setup();
        TccAddDeviceAddCardActivity pick = Robolectric.buildActivity(TccAddDeviceAddCardActivity.class, pickFor).setup().get();
        row((RecyclerView) pick.findViewById(R.id.add_device_cards_list), 1).findViewById(R.id.addDeviceCardCheckbox).performClick();
        pick.findViewById(R.id.submitButton).performClick();
        String stored = PreferenceManager.getDefaultSharedPreferences(pick).getString("MyDevicesList", "");
        // No devices screen ran in this test, so nothing was stored under MyDevicesList before,
        // and the new device is entry 0.
        assertEquals("Samsung SmartFridge", JsonParser.parseString(stored).getAsJsonArray().get(0)
                .getAsJsonObject().get("deviceName").getAsString());
    }

    @Test
    public void recycledCardRowsShowTheirOwnChoice() {
        List<Card> many = new ArrayList<>();
        // Thirty cards, with only a name and an image set, are far more than fit in the 300-pixel
        // list, so scrolling must reuse row views.
        for (int i = 0; i < 30; i++) {
            Card card = new Card();
            card.setCardName("Card " + i);
            card.setImageUrl(R.mipmap.rewards_plus);
            many.add(card);
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("CardList", new Gson().toJson(many)).commit();
        TccAddDeviceAddCardActivity pick = Robolectric.buildActivity(TccAddDeviceAddCardActivity.class,
                pickCardsFor("StayFit+")).setup().get();
        RecyclerView cards = pick.findViewById(R.id.add_device_cards_list);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // Only a few rows are bound at once. Twenty steps of 100 pixels down and twenty back up
        // push row 0 out of view and bring it back.
        cards.layout(0, 0, 1000, 300);
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.addDeviceCardCheckbox).performClick();
        for (int step = 0; step < 40; step++) {
            cards.scrollBy(0, step < 20 ? 100 : -100);
            for (int i = 0; i < cards.getChildCount(); i++) {
                View shown = cards.getChildAt(i);
                // Only position 0 was ticked; a recycled row that keeps an old checkbox state
                // fails here, and the message names its position.
                assertEquals("card " + cards.getChildAdapterPosition(shown), cards.getChildAdapterPosition(shown) == 0,
                        ((CheckBox) shown.findViewById(R.id.addDeviceCardCheckbox)).isChecked());
            }
        }
    }

    @Test
    public void aSecondTapOnSignInOpensTheLinkingScreenOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdPartyLoginActivity.class)
                .putExtra("DEVICE_NAME", "StayFit+");
        ThirdPartyLoginActivity login = Robolectric.buildActivity(ThirdPartyLoginActivity.class, intent).setup().get();
        View signIn = login.findViewById(R.id.thirdPartySignInButton);
        // Real touch events are used rather than performClick, so both taps go through the view's
        // own click handling before the timer fires.
        tap(signIn);
        tap(signIn);
        AppFlow.wait(3000);
        // getNextStartedActivity removes what it returns, so a null second call means exactly one
        // activity was started.
        assertNotNull(shadowOf(login).getNextStartedActivity());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 10 ms apart make a click; the view posts the click on
        // release, so the looper is idled to run it.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent pickCardsFor(String name) {
        // Only name and image are set; the device carries no cards list.
        Device device = new Device();
        device.setDeviceName(name);
        device.setDeviceImage(R.mipmap.stayfit);
        return new Intent(RuntimeEnvironment.getApplication(), TccAddDeviceAddCardActivity.class).putExtra("DEVICE", device);
    }

    private static TccMainActivity openTcc() {
        // The drawer's tcc item is fired through the menu, which runs the same handler as a tap
        // without opening the drawer.
        MainContainerActivity main = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.tcc, 0);
        return AppFlow.next(main, TccMainActivity.class);
    }

    private static View row(RecyclerView list, int position) {
        // RecyclerView has no rows until it is measured and laid out. A 1000 by 2000 pixel box is
        // applied once, while the list is still empty; positions that do not fit have no view
        // holder.
        if (list.getChildCount() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 2000);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Reads every adapter position, so all rows must fit in the layout that row applies.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
