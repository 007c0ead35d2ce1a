/*
 * Opens GroupDeviceActivity without logging in and checks its demo tree: tapping a row opens its
 * children under it and shows that row's toast, and right_btn reloads the tree collapsed.
 */
package com.f1005468593.hxs.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.f1005468593.hxs.JobTest;

import org.junit.Test;

public class GroupDeviceActivityTest extends JobTest {

    private int rows() {
        return ((RecyclerView) phone.find("ui_group")).getAdapter().getItemCount();
    }

    @Test
    public void theDemoTreeExpandsOnTapAndReloadsCollapsed() {
        phone.open("GroupDeviceActivity");
        assertEquals(2, rows());
        phone.row("ui_group", 0);
        // Row 0 opens two children, going from 2 to 4 rows; row 1, its first child, adds one more
        // for 5.
        assertEquals(4, rows());
        phone.row("ui_group", 1);
        assertEquals(5, rows());
        phone.row("ui_group", 2);
        assertEquals("[I am Click, I am Click too, I am Device]", phone.toasts().toString());
        phone.tap("right_btn");
        assertEquals(2, rows());
    }
}
