/*
 * Tests the device-type expandable list adapter directly under Robolectric, without the phone
 * harness. It builds 12 types of 13 devices each, ticks two child rows through their checkboxes
 * and reads the box ids the adapter collected.
 */
package com.f1005468593.hxs.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.responseModel.MyDeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyExpandableListAdapterTest {

    @Test
    public void tickingGroup11Child2DoesNotUntickGroup1Child12() {
        List<String> types = new ArrayList<>();
        List<List<MyDeviceBean>> devices = new ArrayList<>();
        for (int g = 0; g < 12; g++) {
            types.add("type" + g);
            List<MyDeviceBean> list = new ArrayList<>();
            for (int c = 0; c < 13; c++) {
                MyDeviceBean bean = new MyDeviceBean();
                // Box ids read "group-child", so the result names each ticked row.
                bean.setBox_id(g + "-" + c);
                list.add(bean);
            }
            devices.add(list);
        }
        MyExpandableListAdapter adapter = new MyExpandableListAdapter(RuntimeEnvironment.getApplication(), types, devices);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Both positions read 112 when the group and child numbers are written side by side. The
        // two ticks must still stay distinct and in click order.
        for (int[] at : new int[][]{{1, 12}, {11, 2}}) {
            View row = adapter.getChildView(at[0], at[1], false, null, parent);
            row.findViewById(R.id.item_checkbox).performClick();
        }
        assertEquals(Arrays.asList("1-12", "11-2"), adapter.getDeviceBean().getDev_list());
    }
}
