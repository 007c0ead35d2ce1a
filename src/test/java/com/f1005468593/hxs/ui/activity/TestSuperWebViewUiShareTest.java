/*
 * Opens the first device's web page from the devices tab and checks that its share board offers
 * WeChat and WeChat Moments. It then checks what sharing to Moments records, as ShareAction
 * reports it.
 */
package com.f1005468593.hxs.ui.activity;

import static org.junit.Assert.assertEquals;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class TestSuperWebViewUiShareTest extends com.f1005468593.hxs.JobTest {

    @Test
    public void theShareBoardSharesThePageLinkWithItsTitleAndTheLogo() {
        login();
        phone.tap("dialog_negative_btn");
        phone.tap("rb_device");
        phone.row("mRecyclerView", 0);
        phone.tap("right_btn");
        assertEquals(Arrays.asList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE), ShareAction.board());
        phone.share(SHARE_MEDIA.WEIXIN_CIRCLE);
        String url = "https://h5.service.example/device/senry.html";
        List<String> shared = ShareAction.shared();
        // The page URL also fills the title and the description, and the thumbnail is the app's
        // logo resource.
        assertEquals("WEIXIN_CIRCLE text=null media=UMWeb{url=" + url + ", title=" + url + ", description=" + url
                + ", thumb=res:jiull_s_logo}", shared.get(shared.size() - 1));
    }
}
