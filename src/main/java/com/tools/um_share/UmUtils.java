/*
 * Opens the Umeng share board with only the two WEIXIN platforms listed; the chosen entry goes to
 * the board listener, and nothing is shared here.
 */
package com.tools.um_share;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ShareBoardlistener;

public class UmUtils {

    /**
     * 分享
     *
     * @param context  上下文
     * @param sblistener 分享面板点击监听器
     */
    public static void shareDisPlayList(Activity context, ShareBoardlistener sblistener) {
        new ShareAction(context).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(sblistener).open();
    }
}
