/*
 * Checks the screen shown after scanning a box whose place is already known. The map is centred on
 * that place. Continuing asks for confirmation and then opens ProtocolUI with the address and
 * latitude. Reselecting opens MapActivity at the same spot. Both tests share scanKnownBox, which
 * logs in and scans through the U147ConfUITest helpers.
 */
package com.f1005468593.hxs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.R;

import org.junit.Test;

public class LocationMapActivityTest extends JobTest {

    /** The world's box 52A2080001 has a known address: scanning it shows that place. */
    private void scanKnownBox() throws Exception {
        login();
        U147ConfUITest.openScanner(phone);
        U147ConfUITest.scan(phone, "52A2080001");
        assertTrue(phone.top() instanceof LocationMapActivity);
    }

    @Test
    public void theKnownPlaceIsShownAndContinueGoesOnToTheProtocol() throws Exception {
        scanKnownBox();
        CameraPosition camera = ((MapView) phone.find("mapv_dev_location")).getMap().getCameraPosition();
        // A delta of 0 means the camera target must equal the stored coordinates exactly, and the
        // zoom must be exactly 16.
        assertEquals(22.540, camera.target.latitude, 0);
        assertEquals(113.950, camera.target.longitude, 0);
        assertEquals(16, camera.zoom, 0);
        phone.tap("btn_dev_location_map_continue");
        // The dialog text is the device_exist_pro string followed directly by the model name S200,
        // with no separator.
        assertEquals(phone.top().getString(R.string.device_exist_pro) + "S200", ((TextView) phone.find("dialog_content")).getText().toString());
        phone.tap("dialog_positive_btn");
        assertTrue(phone.top() instanceof ProtocolUI);
        Intent intent = phone.top().getIntent();
        assertEquals("深圳市南山区科技园1号", intent.getStringExtra("Address"));
        assertEquals(22.540, intent.getDoubleExtra("Latitude", 0), 0);
    }

    @Test
    public void reselectingOpensTheMapAtTheKnownPlace() throws Exception {
        scanKnownBox();
        phone.tap("btn_dev_location_map_reselect");
        assertTrue(phone.top() instanceof MapActivity);
        // Granting location permission and waiting a second lets the map resolve the nearby place
        // name and the detail address checked below.
        phone.permit(true);
        phone.waitSeconds(1);
        assertEquals("科技园", ((TextView) phone.find("tv_map_address")).getText().toString());
        assertEquals("广东省深圳市南山区科苑路", ((TextView) phone.find("et_map_address_detail")).getText().toString());
    }
}
