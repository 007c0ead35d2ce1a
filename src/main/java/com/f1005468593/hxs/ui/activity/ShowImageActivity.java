/*
 * Shows a single image taken from the intent extras. initView reads the image type and, for
 * VALUE_EZ_IMAGE, the URL and verify code, then passes the code to showImage. showImage checks the
 * URL's isEncrypted query parameter: an encrypted image is loaded as raw bytes by a custom Glide
 * decoder that decrypts them with the verify code through the app's OpenSDK before decoding, and
 * any other image takes Glide's normal load path. Both paths show the same placeholder while
 * loading and on error.
 */
package com.f1005468593.hxs.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.application.MyApplication;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.net.NetUtil;
import com.tools.utils.LogUtil;
import com.tools.utils.Util;
import com.tools.widgets.MyToolBar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShowImageActivity extends BaseActivity {

    //显示图片类型 0.萤石摄像头图片
    public static final int VALUE_EZ_IMAGE = 0;

    /**
     * Keys for the extras read in initView: the image type, the image URL, and the verify code
     * used for decryption.
     */
    public static final String KEY_IMAGE_TYPE = "IMAGE_TYPE";
    public static final String KEY_IMAGE_URL = "IMAGE_URL";
    public static final String KEY_EZ_CODE = "EZ_CODE";

    @BindView(R.id.llayt_show_image_immersive)
    LinearLayout llaytImmersive;
    @BindView(R.id.mtb_show_image_toolbar)
    MyToolBar mtbToolbar;
    @BindView(R.id.iv_show_image)
    ImageView ivShowImage;

    /**
     * Kept as a field because initView reads the type first and reads the URL and code only inside
     * the switch.
     */
    private Bundle mBundle;

    private int mImageType;

    private String mImageUrl;

    @Override
    public int bindLayout() {
        return R.layout.activity_show_image;
    }

    @Override
    protected void initView() {
        mBundle = getIntent().getExtras();
        if(null != mBundle) {
            // getInt returns 0 when the key is missing, and 0 equals VALUE_EZ_IMAGE.
            mImageType = mBundle.getInt(KEY_IMAGE_TYPE);
        }
        translucentStatus(llaytImmersive);
        llaytImmersive.setVisibility(View.GONE);
        mtbToolbar.setToolbar_title(R.string.ys_camera);
        mtbToolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        mtbToolbar.getLeftBtn().setVisibility(View.VISIBLE);

        // Only VALUE_EZ_IMAGE loads anything; any other type leaves the image view unchanged.
        switch(mImageType) {
            case VALUE_EZ_IMAGE:
                mImageUrl = mBundle.getString(KEY_IMAGE_URL);
                String verifyCode = mBundle.getString(KEY_EZ_CODE);
                showImage(verifyCode);
                break;
            default:
        }
    }

    @Override
    protected void initViewEvent() {
        mtbToolbar.getLeftBtn().setOnClickListener(v -> finish());
    }

    /**
     * 展示图片
     */
    private void showImage(String verifyCode) {
        // Encrypted images need the custom decoder below, so they are requested as bitmaps; all
        // others use Glide's default drawable decoding.
        if(isEncrypt(mImageUrl)) {
            Glide.with(this).load(mImageUrl).asBitmap()
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target,
                                                   boolean isFirstResource) {
                            // The listener only logs; returning false leaves Glide to set the
                            // error image itself.
                            if(null!=e){
                                e.printStackTrace();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model,
                                                       Target<Bitmap> target, boolean isFromMemoryCache,
                                                       boolean isFirstResource) {
                            return false;
                        }
                    })
                    .placeholder(R.mipmap.pic_shexiangt_no)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(R.mipmap.pic_shexiangt_no)
                    .imageDecoder(new ResourceDecoder<InputStream, Bitmap>() {

                        @Override
                        public Resource<Bitmap> decode(InputStream source, int width, int height)
                                throws IOException {

                            // The whole stream is read into memory in 4096-byte chunks, since
                            // decryptData works on the complete byte array.
                            ByteArrayOutputStream output = new ByteArrayOutputStream();
                            byte[] buffer = new byte[4096];
                            int n = 0;
                            Bitmap desBitmap = null;
                            Resource<Bitmap> resource = null;
                            while (-1 != (n = source.read(buffer))) {
                                output.write(buffer, 0, n);
                            }
                            output.flush();
                            output.close();

                            byte[] src = output.toByteArray();
                            if(null != src && src.length > 0) {
                                // Plain bytes are decoded directly; encrypted bytes are first
                                // passed through decryptData with the verify code, and an empty
                                // result is logged as a verify-code error.
                                if (!isEncrypt(mImageUrl)) {
                                    desBitmap = BitmapFactory.decodeByteArray(src, 0, src.length);
                                } else {
                                    byte[] decrypted = MyApplication.getOpenSDK().decryptData(
                                            output.toByteArray(), verifyCode);
                                    if (null != decrypted && decrypted.length > 0) {
                                        desBitmap = BitmapFactory.decodeByteArray(decrypted, 0,
                                                decrypted.length);
                                    } else {
                                        LogUtil.d("EZUTils", "verifyCodeError！");
                                    }
                                }
                                // If every decode step fails, the method returns null, and Glide
                                // treats that as a failed load.
                                if (null != desBitmap) {
                                    resource = new BitmapResource(desBitmap, getBitmapPool());
                                }
                            }else{
                                LogUtil.d("EZUTils", "图片加载错误！");
                            }

                            return resource;
                        }

                        // The URL serves as this decoder's id, which Glide includes in the key of
                        // the cached result.
                        @Override
                        public String getId() {
                            return mImageUrl;
                        }
                    })
                    .into(ivShowImage);

        }else {
            // Unencrypted images go through Glide's normal request with no custom decoding.
            Glide.with(this).load(mImageUrl)
                    .placeholder(R.mipmap.pic_shexiangt_no)
                    .error(R.mipmap.pic_shexiangt_no)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model,
                                                   Target<GlideDrawable> target,
                                                   boolean isFirstResource) {
                            if(null!=e){
                                e.printStackTrace();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String model,
                                                       Target<GlideDrawable> target,
                                                       boolean isFromMemoryCache,
                                                       boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(ivShowImage);
        }
    }

    /**
     * 检测图片是否加密
     */
    private boolean isEncrypt(String url) {
        // Reads isEncrypted from the URL's query string; for example, "...?isEncrypted=1" gives
        // true, while "isEncrypted=0", a missing parameter or a non-numeric value leaves ret at 0
        // and gives false, the parse exception being caught and printed.
        boolean isEncrypt = true;
        int ret = 0;
        try {
            String encrypt = Uri.parse(url).getQueryParameter("isEncrypted");
            ret = Integer.parseInt(encrypt);
        } catch(Exception e) {
            e.printStackTrace();
        }
        if(ret != 1) {
            isEncrypt = false;
        }
        return isEncrypt;
    }

    /**
     * 获取应用对应的BitmapPool尺寸
     */
    private LruBitmapPool getBitmapPool() {
        // Each call creates a new pool, sized by Glide's default calculation for the application
        // context, to back the decoded bitmap's resource.
        MemorySizeCalculator calculator = new MemorySizeCalculator(Util.getApp());
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        return new LruBitmapPool(defaultBitmapPoolSize);
    }

    /**
     * No event bus, no custom transition and no network callbacks are used; these hooks only
     * satisfy the base class.
     */
    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected OverridePendingMode activityInOutType() {
        return null;
    }

    @Override
    protected boolean setOverridePendingMode() {
        return false;
    }

    @Override
    protected void onEventComming(EventData message) {

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType type) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }

}
