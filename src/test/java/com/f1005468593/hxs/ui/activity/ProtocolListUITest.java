/*
 * Tests the pickers behind ProtocolUI's type, vendor, series and model rows. The lists are sorted
 * with a heading per initial and can be filtered by typed pinyin or Chinese, and a vendor can only
 * be picked once a type is chosen. openProtocol and pick are public static so that other tests can
 * reuse them with their own Phone. A plain unit test checks that PinyinComparator keeps names
 * starting with a digit in their order.
 */
package com.f1005468593.hxs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.f1005468593.hxs.JobTest;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.responseModel.TypeBean;
import com.tools.ConcatIndex.PinyinComparator;

import host.Phone;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ProtocolListUITest extends JobTest {

    /** Scans the world's box 52A2080001 at its known place and asks to change its protocol. */
    public static void openProtocol(Phone phone) throws Exception {
        U147ConfUITest.openScanner(phone);
        U147ConfUITest.scan(phone, "52A2080001");
        // The known box opens LocationMapActivity, and continuing and accepting its dialog leads
        // to ProtocolUI.
        phone.tap("btn_dev_location_map_continue");
        phone.tap("dialog_positive_btn");
        assertTrue(phone.top() instanceof ProtocolUI);
    }

    /** Opens the picker of a ProtocolUI row and picks row n. */
    public static void pick(Phone phone, String row, int n) {
        phone.tap(row);
        // The index refers to the list as currently shown, which may be filtered.
        phone.row("protocol_list", n);
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void typeVendorSeriesAndModelArePickedFromSortedSearchableLists() throws Exception {
        login();
        openProtocol(phone);
        // Tapping vendor before a type is chosen is refused with dev_type_tip.
        phone.tap("company_text");
        List<String> toasts = phone.toasts();
        assertEquals(phone.top().getString(R.string.dev_type_tip), toasts.get(toasts.size() - 1));
        phone.tap("type_text");
        String screen = phone.screen();
        // The screen dump lists rows as [index] heading name, with 报警主机 first under * and 电源 under
        // D.
        assertTrue(screen, screen.contains("[0] * 报警主机\n") && screen.contains("[1] D 电源\n"));
        // Typing the pinyin "dian" leaves 电源 alone at index 0.
        phone.type("filter_edit", "dian");
        screen = phone.screen();
        assertTrue(screen, screen.contains("[0] D 电源\n") && !screen.contains("报警主机"));
        phone.row("protocol_list", 0);
        assertEquals("电源", text("type_text"));
        phone.tap("company_text");
        screen = phone.screen();
        // The vendor list now follows the chosen type 电源, with 德力电池 first under D.
        assertTrue(screen, screen.contains("[0] D 德力电池\n") && screen.contains("长风电源"));
        // Chinese text filters the list too, so row 0 is 德力电池, and the first series and model then
        // follow from it.
        phone.type("filter_edit", "德力");
        phone.row("protocol_list", 0);
        pick(phone, "series_text", 0);
        pick(phone, "model_text", 0);
        assertEquals("德力电池", text("company_text"));
        assertEquals("B系列", text("series_text"));
        assertEquals("B100", text("model_text"));
    }

    @Test
    public void namesStartingWithADigitKeepTheirOrder() {
        TypeBean one = new TypeBean();
        one.setName("1号");
        TypeBean two = new TypeBean();
        two.setName("2号");
        List<TypeBean> types = new ArrayList<>(Arrays.asList(one, two));
        // Collections.sort is stable, so this assertion holds whether the comparator orders 1号
        // before 2号 or treats them as equal.
        Collections.sort(types, new PinyinComparator());
        assertEquals(Arrays.asList(one, two), types);
    }
}
