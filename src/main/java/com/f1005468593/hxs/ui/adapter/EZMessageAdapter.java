/*
 * Feeds a ListView with alarm records from the EZ open SDK, one row per EZAlarmInfo showing its
 * start time, a label for its type code and its picture. Pictures whose URL carries isEncrypted=1
 * are downloaded as raw bytes by a custom Glide decoder. The decoder decrypts them with the open
 * SDK and mVerifyCode, then decodes a bitmap wrapped with the shared LruBitmapPool. Other pictures
 * go through Glide's normal loading. Both paths show the same placeholder while loading and on
 * failure.
 */
package com.f1005468593.hxs.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.application.MyApplication;
import com.tools.utils.LogUtil;
import com.videogo.openapi.bean.EZAlarmInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class EZMessageAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Key handed to decryptData for encrypted pictures; when decryptData returns null or empty, no
     * bitmap is decoded for that row.
     */
    private String mVerifyCode;
    /**
     * Pool given to each BitmapResource the decoder creates, so released bitmaps can be reused.
     */
    private LruBitmapPool mBitmapPool;
    private List<EZAlarmInfo> mEZAlarmInfos;

    public EZMessageAdapter(Context mContext, String mVerifyCode, LruBitmapPool mBitmapPool, List<EZAlarmInfo> mEZAlarmInfos) {
        this.mContext = mContext;
        this.mVerifyCode = mVerifyCode;
        this.mBitmapPool = mBitmapPool;
        this.mEZAlarmInfos = mEZAlarmInfos;
    }

    @Override
    public int getCount() {
        return mEZAlarmInfos.size();
    }

    @Override
    public EZAlarmInfo getItem(int position) {
        return mEZAlarmInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (null == viewHolder) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_ezmessage_device, null);
            viewHolder.ivImage = (ImageView) view.findViewById(R.id.iv_item_ezmsg_image);
            viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_item_ezmsg_time);
            viewHolder.tvType = (TextView) view.findViewById(R.id.tv_item_ezmsg_type);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final EZAlarmInfo ezAlarmInfo = mEZAlarmInfos.get(i);
        String time = ezAlarmInfo.getAlarmStartTime();
        int type = ezAlarmInfo.getAlarmType();
        final String image = ezAlarmInfo.getAlarmPicUrl();

        // Both texts are a string-resource label followed directly by the value, with no separator
        // added here.
        viewHolder.tvTime.setText(mContext.getString(R.string.ezmsg_time_text) + time);
        viewHolder.tvType.setText(mContext.getString(R.string.ezmsg_type_text) + getAlarmType(type));
        // The query flag is checked once per row to choose between the decrypting pipeline and the
        // plain one.
        if (isEncrypt(image)) {
            Glide.with(mContext)
                    .load(image)
                    .asBitmap()
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean
                                isFirstResource) {
                            if (e != null) {
                                e.printStackTrace();
                            }
                            // Returning false leaves failure handling to Glide, which then shows
                            // the error drawable.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            // Returning false lets Glide put the bitmap into the ImageView itself.
                            return false;
                        }
                    })
                    .placeholder(R.mipmap.pic_shexiangt_no)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(R.mipmap.pic_shexiangt_no)
                    .imageDecoder(new ResourceDecoder<InputStream, Bitmap>() {
                        @Override
                        public Resource<Bitmap> decode(InputStream source, int width, int height) throws IOException {
                            ByteArrayOutputStream output = new ByteArrayOutputStream();
                            byte[] buffer = new byte[4096];
                            int n;
                            // Reads in 4096-byte chunks until read returns -1 at the end of the
                            // stream.
                            while (-1 != (n = source.read(buffer))) {
                                output.write(buffer, 0, n);
                            }
                            output.flush();
                            output.close();
                            byte[] originBytes = output.toByteArray();
                            // An empty download logs a load error and returns null, so no bitmap
                            // is produced for the row.
                            if (null != originBytes && originBytes.length > 0) {
                                Bitmap desBitmap = null;
                                if (isEncrypt(image)) {
                                    byte[] decryptBytes = MyApplication.getOpenSDK().decryptData(output.toByteArray(), mVerifyCode);
                                    // A null or empty result from decryptData is treated as a
                                    // verification code mismatch and leaves desBitmap null.
                                    if (null != decryptBytes && decryptBytes.length > 0) {
                                        desBitmap = BitmapFactory.decodeByteArray(decryptBytes, 0, decryptBytes.length);
                                    } else {
                                        LogUtil.d("EZUTils", "verifyCodeError！");
                                    }
                                } else {
                                    desBitmap = BitmapFactory.decodeByteArray(originBytes, 0, originBytes.length);
                                }
                                // Wrapping with mBitmapPool lets Glide recycle the bitmap into the
                                // shared pool; a failed decode returns null instead.
                                return desBitmap != null ? new BitmapResource(desBitmap, mBitmapPool) : null;
                            } else {
                                LogUtil.d("EZUTils", "图片加载错误！");
                                return null;
                            }
                        }

                        @Override
                        public String getId() {
                            // The picture URL serves as this decoder's id, which Glide folds into
                            // its cache key.
                            return image;
                        }
                    })
                    .into(viewHolder.ivImage);
        } else {
            Glide.with(mContext)
                    .load(image)
                    .placeholder(R.mipmap.pic_shexiangt_no)
                    .error(R.mipmap.pic_shexiangt_no)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                            if (e != null) {
                                e.printStackTrace();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable>
                                target, boolean b, boolean b1) {
                            return false;
                        }
                    })
                    .into(viewHolder.ivImage);
        }
        return view;
    }

    /**
     * Reads the isEncrypted query parameter as an integer. A missing or non-numeric value, or a
     * null URL, throws inside the try, is caught, and leaves 0. For example "...?isEncrypted=1"
     * gives true, while "isEncrypted=0" or no parameter gives false.
     */
    private boolean isEncrypt(String url) {
        int isEncrypt = 0;
        try {
            isEncrypt = Integer.parseInt(Uri.parse(url).getQueryParameter("isEncrypted"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEncrypt == 1;
    }

    /**
     * Maps an alarm type code to a fixed label: 10000 and 10010 share one label, 10002, 10005 and
     * 10006 each have their own, and any other code, such as 10001, gets the default label.
     */
    private String getAlarmType(int type) {
        String alarmType;
        switch (type) {
            case 10000:
            case 10010:
                alarmType = "人体感应事件";
                break;
            case 10002:
                alarmType = "移动侦测报警";
                break;

            case 10005:
                alarmType = "烟感报警";
                break;

            case 10006:
                alarmType = "可燃气体报警";
                break;

            default:
                alarmType = "其他报警";
                break;
        }
        return alarmType;
    }

    /**
     * Row view references, stored as the row's tag.
     */
    class ViewHolder {
        private ImageView ivImage;
        private TextView tvTime, tvType;
    }
}
