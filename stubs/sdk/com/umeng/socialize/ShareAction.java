// Stand-in for UMeng's share service: the share board and every share are recorded for the host instead of reaching the platforms.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {

    private static final List<String> SHARED = new ArrayList<>();
    private static ShareAction sOpenBoard;

    private SHARE_MEDIA mPlatform;
    private String mText;
    private BaseMediaObject mMedia;
    private UMShareListener mCallback;
    private List<SHARE_MEDIA> mDisplayList;
    private ShareBoardlistener mBoardListener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        mMedia = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mDisplayList = Arrays.asList(platforms);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    /** Opens the share board; the host picks a target with {@link #pick}. */
    public void open() {
        sOpenBoard = this;
    }

    public void share() {
        SHARED.add(mPlatform + " text=" + mText + " media=" + mMedia);
        if (mCallback != null) {
            mCallback.onStart(mPlatform);
            mCallback.onResult(mPlatform);
        }
    }

    /** The targets of the open share board, or null when none is open. */
    public static List<SHARE_MEDIA> board() {
        return sOpenBoard == null ? null : sOpenBoard.mDisplayList;
    }

    /** The user taps a target of the open share board. */
    public static void pick(SHARE_MEDIA platform) {
        ShareAction board = sOpenBoard;
        sOpenBoard = null;
        board.mBoardListener.onclick(new SnsPlatform(platform), platform);
    }

    /** Every share so far, oldest first: "PLATFORM text=… media=…". */
    public static List<String> shared() {
        return SHARED;
    }
}
