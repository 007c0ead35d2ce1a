/*
 * Checks the device relation screen, reached from the mine tab: listing relations, linking a
 * master and a servant box, and unlinking them. Relations live in the backend's relations list,
 * which the test both seeds and reads back. Masters are picked with U147ConfUITest.scan, and
 * servants are scanned or typed. The servant box is added to the account first with
 * MyDeviceFragmentTest.addDevice.
 */
package com.f1005468593.hxs.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.activity.U147ConfUITest;
import com.f1005468593.hxs.ui.fragment.MyDeviceFragmentTest;
import com.f1005468593.hxs.ui.fragment.MyPersonCenterFrgTest;
import com.tools.sharepf.SharedHepler;

import org.junit.Test;

import java.util.List;

public class DeviceRelationActivityTest extends JobTest {

    private String toast() {
        List<String> toasts = phone.toasts();
        return toasts.get(toasts.size() - 1);
    }

    private void openRelations() {
        MyPersonCenterFrgTest.openMine(phone);
        phone.tap("llayt_mine_center_dev_relation");
    }

    @Test
    public void theRelationsAreListedUnderAHeaderOrTheEmptyView() {
        login();
        openRelations();
        // With no relation, only the empty view is shown.
        assertTrue(phone.screen().contains("#elayt_device_relation_empty"));
        // tokens maps the stored session token to its user, who becomes the owner of the seeded
        // relation.
        String me = phone.backend.tokens.get(SharedHepler.getString("token", ""));
        phone.backend.relations.add(new JSONObject().fluentPut("id", 7).fluentPut("owner", me)
                .fluentPut("master", "56F2080006").fluentPut("servant", "52A2080001"));
        // Tapping the empty view reloads the list, which now holds the seeded relation.
        phone.tap("elayt_device_relation_empty");
        String screen = phone.screen();
        String header = "\"" + phone.top().getString(R.string.master_id) + "\"";
        // The screen text quotes each label, and the ids end their lines. The header and both ids
        // must all appear.
        assertTrue(screen, screen.contains(header) && screen.contains("\"56F2080006\"\n") && screen.contains("\"52A2080001\"\n"));
    }

    @Test
    public void aScannedMasterAndATypedServantAreLinkedThenUnlinked() throws Exception {
        login();
        MyDeviceFragmentTest.addDevice(phone, "52A2080001");
        openRelations();
        // The first right_btn opens the linking screen. The second, with nothing chosen, is
        // refused.
        phone.tap("right_btn");
        phone.tap("right_btn");
        assertEquals(phone.top().getString(R.string.device_data_null), toast());
        // The first tap asks for the camera. The second, after the grant, opens the scanner.
        phone.tap("master_btn");
        phone.permit(true);
        phone.tap("master_btn");
        U147ConfUITest.scan(phone, "56F2080006");
        phone.tap("salve_btn");
        phone.tap("input_img");
        // A five-character code is refused with the scan_reg message.
        phone.type("code_edit", "12345");
        phone.tap("code_add");
        assertEquals(phone.top().getString(R.string.scan_reg), toast());
        // A well-formed id that is not among the account's devices is refused when saving.
        phone.type("code_edit", "53b2080002");
        phone.tap("code_add");
        phone.tap("right_btn");
        assertEquals(phone.top().getString(R.string.relation_tip4), toast());
        phone.tap("salve_btn");
        phone.tap("input_img");
        // The lower-case id of the added box is accepted and stored in upper case.
        phone.type("code_edit", "52a2080001");
        phone.tap("code_add");
        phone.tap("right_btn");
        assertTrue(phone.top() instanceof DeviceRelationActivity);
        JSONObject relation = phone.backend.relations.get(0);
        assertEquals("56F2080006", relation.getString("master"));
        assertEquals("52A2080001", relation.getString("servant"));
        assertTrue(phone.screen().contains("\"52A2080001\"\n"));
        // Linking the same pair again is refused.
        phone.tap("right_btn");
        phone.tap("master_btn");
        U147ConfUITest.scan(phone, "56F2080006");
        phone.tap("salve_btn");
        U147ConfUITest.scan(phone, "52A2080001");
        phone.tap("right_btn");
        assertEquals(phone.top().getString(R.string.relation_tip3), toast());
        phone.back();
        // Long-pressing the listed relation offers deletion, and confirming removes it from the
        // backend.
        phone.hold("tv_item_device_relation_master", 1);
        phone.tap("del_f");
        phone.tap("tv_dialog_confirm_commit");
        assertTrue(phone.backend.relations.isEmpty());
        assertTrue(phone.screen().contains("#elayt_device_relation_empty"));
    }
}
