/*
 * Opens TestRefreshUI by name, without logging in, and checks only that its toolbar title reads
 * 消息列表.
 */
package com.f1005468593.hxs.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.f1005468593.hxs.JobTest;

import org.junit.Test;

public class TestRefreshUITest extends JobTest {

    @Test
    public void showsOnlyTheMessageListTitle() {
        phone.open("TestRefreshUI");
        assertEquals("消息列表", ((TextView) phone.find("toolbar_title")).getText().toString());
    }
}
