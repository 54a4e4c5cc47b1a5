/*
 * Tests address selection. A keyword search is limited to the saved city for a start address but
 * covers every city when the intent carries type 1. Confirming requires a picked place. A picked
 * place is returned as extras, and the map container is emptied on destroy. The search helper
 * stores the city, builds the screen, searches and waits for results.
 */
package com.tormetor.pbtc.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.tormetor.pbtc.ui.fragment.HomeFragmentTest.texts;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.tormetor.pbtc.Backend;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.utils.MyPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectAddressActivityTest {
    /**
     * Holds the activity built by the latest search call, read by the tests afterwards.
     */
    SelectAddressActivity a;

    /** Searches "机场" with the saved city Guangzhou; the list that shows the places found. */
    ListView search(Intent intent) {
        MyPreferenceManager.commitString("city", "广州市");
        a = Robolectric.buildActivity(SelectAddressActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.keyword)).setText("机场");
        a.findViewById(R.id.search_btn).performClick();
        ListView list = a.findViewById(R.id.listView);
        // The search answers asynchronously; the adapter appearing is taken as the sign that
        // results arrived.
        Backend.waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void searchesInTheCityAndReturnsThePickedPlace() {
        ListView list = search(new Intent());
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("广州白云国际机场 广东省广州市白云区机场路 ", texts(row, R.id.poititle, R.id.poiaddress));
        a.findViewById(R.id.txt_right).performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // Selecting row 0 copies its title onto the screen, which is what lets the confirm button
        // succeed.
        shadowOf(list).performItemClick(0);
        assertEquals("广州白云国际机场 ", texts(a.getWindow().getDecorView(), R.id.poititle));
        a.findViewById(R.id.txt_right).performClick();
        // The returned address is the postal address followed by the place name, then longitude
        // and latitude as strings.
        assertEquals("广东省广州市白云区机场路广州白云国际机场 113.298786 23.392436 ",
                ReleasePhoneActivityTest.result(a, "address", "lon", "lat"));
    }

    @Test
    public void endAddressSearchesEveryCity() {
        // Two results here against one in the city-limited search show that type 1 widens it.
        assertEquals(2, search(new Intent().putExtra("type", 1)).getAdapter().getCount());
    }

    @Test
    public void leavingReleasesTheMap() {
        ActivityController<SelectAddressActivity> c = Robolectric.buildActivity(SelectAddressActivity.class).setup();
        ViewGroup map = c.get().findViewById(R.id.map);
        // After the full pause, stop and destroy sequence the map container must have no children.
        c.pause().stop().destroy();
        assertEquals(0, map.getChildCount());
    }
}
