/*
 * Exercises MapActivity in three uses. For a newly scanned box, the location fix fills the
 * address, a nearby place is picked, and ProtocolUI receives its address and coordinates. For a
 * device web page, the pick is sent back to that page as a sendLocationEvent. For a camera's
 * overview page, the new address is saved in the backend and shown when the overview tab reloads.
 * pick opens the nearby-places popup, chooses row n and confirms, so a row index names a fixed
 * place only for a given map centre.
 */
package com.f1005468593.hxs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.fragment.MyDeviceFragmentTest;

import org.junit.Test;

public class MapActivityTest extends JobTest {

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private String toast() {
        return phone.toasts().get(phone.toasts().size() - 1);
    }

    /** Picks row n of the places near the map's centre and confirms. */
    private void pick(int n) {
        phone.tap("tv_map_address");
        phone.row("rv_spinner_popup", n);
        phone.tap("btn_map_address_confirm");
    }

    @Test
    public void aNewBoxsPlaceComesFromTheLocationFixAndAPickedNearbyPlace() throws Exception {
        login();
        U147ConfUITest.openScanner(phone);
        U147ConfUITest.scan(phone, "53B2080002");
        assertTrue(phone.top() instanceof MapActivity);
        // Granting the location permission brings the fix that fills the two address fields
        // checked below.
        phone.permit(true);
        // the fix is the README's default position, by the civic centre
        assertEquals("市民中心", text("tv_map_address"));
        assertEquals("广东省深圳市福田区福中三路", text("et_map_address_detail"));
        // A detail of only a space is refused with input_address, and the screen stays open for
        // another try.
        phone.type("et_map_address_detail", " ");
        phone.tap("btn_map_address_confirm");
        assertEquals(phone.top().getString(R.string.input_address), toast());
        // Row 2 near the civic centre is the place whose address and coordinates (22.5370,
        // 114.0590) reach ProtocolUI.
        pick(2);
        assertTrue(phone.top() instanceof ProtocolUI);
        Intent intent = phone.top().getIntent();
        assertEquals("广东省深圳市福田区福华三路", intent.getStringExtra("Address"));
        assertEquals(22.5370, intent.getDoubleExtra("Latitude", 0), 0);
        assertEquals(114.0590, intent.getDoubleExtra("Longitude", 0), 0);
    }

    @Test
    public void aDevicePageGetsThePlacePickedForItsEvent() throws Exception {
        login();
        MyDeviceFragmentTest.openDevices(phone);
        phone.row("mRecyclerView", 0);
        // The page is kept so the test can check that the map returns to this same instance and
        // can read the events sent to it.
        TestSuperWebViewUi page = (TestSuperWebViewUi) phone.top();
        // The event carries the device's current coordinates, so the map opens there and shows the
        // park as the nearest place.
        phone.h5("event_editDevLocation", "{\"box_id\":\"56F2080006\",\"latitude\":\"22.5500\",\"longitude\":\"114.0560\"}");
        phone.permit(true);
        phone.waitSeconds(1);
        assertEquals("莲花山公园", text("tv_map_address"));
        pick(1);
        assertTrue(phone.top() == page);
        // The sent JSON carries the picked place's coordinates as strings and its detail address,
        // not the coordinates that were passed in.
        assertEquals("sendLocationEvent {\"latitude\":\"22.5452\",\"longitude\":\"114.0588\",\"address\":\"广东省深圳市福田区福中一路\"}",
                page.getSentEvents().get(page.getSentEvents().size() - 1));
    }

    /** Logs in as world.json's camera owner and opens the overview page of the camera 888888888. */
    private void openCameraOverview() {
        phone.waitSeconds(3);
        phone.type("username", "13912340009");
        phone.type("password", "pass1234");
        phone.tap("btn_login");
        MyDeviceFragmentTest.openDevices(phone);
        phone.row("mRecyclerView", 0);
        phone.tap("tv_top_tab_survey");
        // The overview fills its location text later, so the tap waits until that text is
        // non-empty.
        U147ConfUITest.until(phone, () -> text("tv_ezsurvey_location").length() > 0);
        phone.tap("ll_ezsurvey_location");
        phone.permit(true);
        phone.waitSeconds(1);
    }

    @Test
    public void aCamerasAddressIsChangedOnTheMapAndShownWhenItsPageComesBack() {
        openCameraOverview();
        assertEquals("科技园", text("tv_map_address"));
        // Confirming without a pick keeps the found place, and its address and coordinates are
        // written as strings to the camera's backend record.
        phone.tap("btn_map_address_confirm");
        JSONObject camera = phone.backend.boxes.get("888888888");
        assertEquals("广东省深圳市南山区科苑路", camera.getString("address"));
        assertEquals("22.5405", camera.getString("latitude"));
        assertEquals("113.953", camera.getString("longitude"));
        // Switching tabs away and back makes the overview load again, and it must now show the new
        // address.
        phone.tap("tv_top_tab_video");
        phone.tap("tv_top_tab_survey");
        U147ConfUITest.until(phone, () -> text("tv_ezsurvey_location").equals("广东省深圳市南山区科苑路"));
    }

    @Test
    public void aCameraGoneMeanwhileGetsTheCommonTip() {
        openCameraOverview();
        // Removing the camera from the backend between opening the map and confirming makes the
        // save fail, which is answered with the comon_tip toast.
        phone.backend.boxes.remove("888888888");
        phone.tap("btn_map_address_confirm");
        assertEquals(phone.top().getString(R.string.comon_tip), toast());
    }
}
