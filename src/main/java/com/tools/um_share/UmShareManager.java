/*
 * Eagerly created singleton that sends content to one Umeng share platform per call. Each method
 * builds a fresh ShareAction for the given Activity and platform, attaches the content, registers
 * the listener for the outcome and calls share, so calls share no state.
 */
package com.tools.um_share;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

public class UmShareManager {

    private static UmShareManager shareManager = new UmShareManager();

    private UmShareManager() {
    }

    public static UmShareManager instance() {
        return shareManager;
    }

    public void shareText(Activity context, UMShareListener listener, String content, SHARE_MEDIA share_media) {
        new ShareAction(context).setPlatform(share_media)
                .withText(content).setCallback(listener).share();
    }

    /**
     * Text and image go out together in one share.
     */
    public void shareImage(Activity context, UMShareListener listener, SHARE_MEDIA share_media, String content, UMImage image) {
        new ShareAction(context).setPlatform(share_media)
                .withText(content).withMedia(image).setCallback(listener).share();
    }

    /**
     * The url is wrapped in a UMWeb carrying title, description and thumbnail image, and only that
     * media object is attached, with no separate text.
     */
    public void shareLink(Activity context, UMShareListener listener, SHARE_MEDIA share_media, String title, String desc, UMImage image, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        web.setThumb(image);
        new ShareAction(context).setPlatform(share_media).withMedia(web).setCallback(listener).share();
    }

    /**
     * Same as shareLink, but the url is wrapped as a UMVideo.
     */
    public void shareVideo(Activity context, UMShareListener listener, SHARE_MEDIA share_media, String title, String desc, UMImage image, String url) {
        UMVideo video = new UMVideo(url);
        video.setTitle(title);
        video.setThumb(image);
        video.setDescription(desc);
        new ShareAction(context).setPlatform(share_media).withMedia(video).setCallback(listener).share();
    }
}
