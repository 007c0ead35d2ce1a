/*
 * Lets the user write a feedback question of 10 to 200 characters, attach up to three photos from
 * the camera or album, and send both in one multipart upload. The photo grid is backed by
 * mImageInfos, whose last entry is the shared mAddImgInfo placeholder (tag -1) while fewer than
 * three photos are chosen. Tapping any cell stores its index in mPosition and opens a bottom
 * popup, and the gallery callback later replaces the entry at that index. The commit button
 * validates the text first, then uploadImage sends the content plus every photo that comes before
 * the placeholder.
 */
package com.f1005468593.hxs.ui.mine;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.ImageInfo;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.Constant.GlobalFied;
import com.tools.common.StringUtil;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.permission.PermissionUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyToolBar;
import com.tools.widgets.omnipotence.OmnipotencePopupWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FeedbackActivity extends BaseActivity {
  private static final String TAG = FeedbackActivity.class.getSimpleName();

  @BindView(R.id.llayt_feedback_root)
  LinearLayout llaytRoot;
  @BindView(R.id.llayt_feedback_immersive)
  LinearLayout llaytImmersive;
  @BindView(R.id.mtb_feedback_toolbar)
  MyToolBar mtbToolbar;
  @BindView(R.id.tv_feedback_common_problem)
  TextView tvCommonProblem;
  @BindView(R.id.et_feedback_input_question)
  EditText etInputQuestion;
  @BindView(R.id.tv_feedback_question_count)
  TextView tvQuestionCount;
  @BindView(R.id.tv_feedback_image_count)
  TextView tvImageCount;
  @BindView(R.id.rv_feedback_images)
  RecyclerView rvImages;
  @BindView(R.id.btn_feedback_commit)
  Button btnCommit;

  /**
   * Grid adapter over the same list object as mImageInfos, so changes made in the gallery callback
   * appear after notifyDataSetChanged.
   */
  private CommonAdapter<ImageInfo> mImageAdapter;
  private List<ImageInfo> mImageInfos;
  /**
   * Index of the grid cell last tapped, starting at -1. The gallery callback overwrites the entry
   * at this index, so a tap must set it before a photo result arrives.
   */
  private int mPosition;
  private ImageInfo mAddImgInfo;   // 添加图片的 ImageInfo 实例
  /**
   * Shared by camera and album launches, both direct and after a permission grant, so every photo
   * result goes through the same list update.
   */
  private GalleryFinal.OnHanlderResultCallback mGalleryCallback;

  @Override
  public int bindLayout() {
    return R.layout.activity_feedback;
  }

  @Override
  protected void initView() {
    // 初始化数据
    mPosition = -1;
    // Tag -1 marks the add-photo placeholder, and the adapter and uploadImage test for it. It is
    // kept as one instance so the callback can find it by identity.
    mAddImgInfo = new ImageInfo(-1);
    mImageInfos = new ArrayList<>();
    // The grid starts with the placeholder alone, showing a single add cell.
    mImageInfos.add(mAddImgInfo);

    // 初始化editText焦点
    etInputQuestion.clearFocus();

    // 初始化顶部状态栏高度
    translucentStatus(llaytImmersive);

    llaytImmersive.setVisibility(View.GONE);

    // 设置Toolbar
    mtbToolbar.setToolbar_title(R.string.feedback_text);
    mtbToolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
    mtbToolbar.getLeftBtn().setVisibility(View.VISIBLE);

    // 初始化rv
    initRv();

    // 初始化callback
    initCallback();
  }

  @Override
  protected void initViewEvent() {
    mtbToolbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // 监听editText文本变化
    etInputQuestion.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 监听edittext文本变化
        int len = s.toString().length();
        // The count shows the raw length even past the limit: typing 205 characters shows 205/200
        // in the error color. The limit itself is enforced only on commit.
        tvQuestionCount.setText(len + "/200");
        if (len > 200) {
          tvQuestionCount.setTextColor(ContextCompat.getColor(FeedbackActivity.this, R.color.colorCameraTextError));
        } else {
          tvQuestionCount.setTextColor(ContextCompat.getColor(FeedbackActivity.this, R.color.colorGray69));
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  @OnClick({R.id.tv_feedback_common_problem, R.id.btn_feedback_commit})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_feedback_common_problem:
        break;
      case R.id.btn_feedback_commit:
        // 上传图片
        String question = etInputQuestion.getText().toString();
        // Checks run in order: empty, under 10, over 200. Only text of 10 to 200 characters
        // reaches the upload, so a 9-character entry gets the too-short message, not the empty
        // one.
        if (StringUtil.isEmptyString(question)) {
          PromptUtil.showToastShortId(this, R.string.device_data_null);
        } else if (question.length() < 10) {
          PromptUtil.showToastShortId(this, R.string.feedback_text_len_error);
        } else if (question.length() > 200) {
          PromptUtil.showToastShortId(this, R.string.feedback_text_len_exceed);
        } else {
          uploadImage(question);
        }
        break;
      default:
          break;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // An empty or denied result does nothing. Otherwise the request code picks the picker, 0 for
    // camera and 1 for album, matching the codes passed by checkPermission.
    if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
      return;
    }
    switch (requestCode) {
      case 0:
        GalleryFinal.openCamera(0, mGalleryCallback);
        break;
      case 1:
        GalleryFinal.openGallerySingle(1, mGalleryCallback);
        break;
    }
  }

  /**
   * 初始化rv显示
   */
  private void initRv() {
    // Three columns, so the three photo slots fit in one row.
    rvImages.setLayoutManager(new GridLayoutManager(this, 3));
    mImageAdapter = new CommonAdapter<ImageInfo>(this, R.layout.item_feedback_image, mImageInfos) {
      @Override
      protected void convert(ViewHolder holder, ImageInfo imageInfo, int position) {
        ImageView ivImage = holder.getView(R.id.iv_item_feedback_image);
        // The placeholder cell shows only the add icon. Its click records its index so the chosen
        // photo takes the placeholder's place.
        if (imageInfo.getTag() == -1) {
          holder.setVisible(R.id.iv_item_feedback_add_image, true);
          holder.setVisible(R.id.iv_item_feedback_image, false);
          holder.setOnClickListener(R.id.iv_item_feedback_add_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              mPosition = position;
              showPopWindow();
            }
          });
        } else {
          holder.setVisible(R.id.iv_item_feedback_add_image, false);
          holder.setVisible(R.id.iv_item_feedback_image, true);
          Glide.with(FeedbackActivity.this).load(imageInfo.getPhotoInfo().getPhotoPath()).into(ivImage);
          // Tapping an existing photo also records its index, so picking again replaces that photo
          // instead of adding one.
          holder.setOnClickListener(R.id.iv_item_feedback_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              mPosition = position;
              showPopWindow();
            }
          });
        }
      }
    };
    rvImages.setAdapter(mImageAdapter);
  }

  /**
   * 初始化callback
   */
  private void initCallback() {
    mGalleryCallback = new GalleryFinal.OnHanlderResultCallback() {
      @Override
      public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
        // Only the first photo of the result is used; a null or empty list leaves the grid
        // unchanged.
        if (resultList != null && resultList.size() > 0) {
          // The entry is replaced, not appended: the entry at mPosition is either the placeholder
          // or the photo being replaced.
          mImageInfos.remove(mPosition);
          mImageInfos.add(mPosition, new ImageInfo(mPosition, resultList.get(0)));
          // 添加按钮始终位于末尾，替换已有图片时不再重复添加
          boolean hasAddSlot = mImageInfos.get(mImageInfos.size() - 1) == mAddImgInfo;
          if (!hasAddSlot && mImageInfos.size() < 3) {
            mImageInfos.add(mAddImgInfo);
            hasAddSlot = true;
          }
          // The placeholder is not a photo, so it is left out of the count.
          if (hasAddSlot) {
            tvImageCount.setText((mImageInfos.size() - 1) + "/3");
          } else {
            tvImageCount.setText(mImageInfos.size() + "/3");
          }
          mImageAdapter.notifyDataSetChanged();
        }
      }

      // Picker failures are ignored and the list stays as it was.
      @Override
      public void onHanlderFailure(int requestCode, String errorMsg) {

      }
    };
  }

  /**
   * 显示图片获取方式
   */
  private void showPopWindow() {
    // A new popup is built on each tap. Its del and del_f buttons are relabelled for taking a
    // photo and picking from the album, and rename is hidden.
    mPopWindow = new OmnipotencePopupWindow.Builder(this)
        .setView(R.layout.popwindow_bottom)
        .create();
    mPopWindow.setVisible(R.id.rename, false);
    mPopWindow.setText(R.id.del, R.string.photo);
    mPopWindow.setText(R.id.del_f, R.string.select_from_album);
    mPopWindow.addOnClickListener(R.id.del, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 打开照相机
        checkPermission(Manifest.permission.CAMERA, 0);
        mPopWindow.dismiss();
      }
    });
    mPopWindow.addOnClickListener(R.id.del_f, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 选择相册
        checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
        mPopWindow.dismiss();
      }
    });
    mPopWindow.addOnClickListener(R.id.cancel, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mPopWindow.dismiss();
      }
    });
    mPopWindow.show(llaytRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
  }

  /**
   * 检测权限
   */
  private void checkPermission(String permission, int reqCode) {
    // When requestPermission returns true, the picker opens at once. Otherwise only the permission
    // toast is shown here, and a later grant is handled in onRequestPermissionsResult.
    if (PermissionUtil.requestPermission(this, permission, reqCode)) {
      if (reqCode == 0) {
        GalleryFinal.openCamera(0, mGalleryCallback);
      } else {
        GalleryFinal.openGallerySingle(1, mGalleryCallback);
      }
    } else {
      PermissionUtil.showPermissionTost(FeedbackActivity.this, permission);
    }
  }

  @Override
  protected boolean isBindEventBus() {
    return false;
  }

  /**
   * 设置界面间跳转动画
   */
  @Override
  protected boolean setOverridePendingMode() {
    // Transitions are off, which is why activityInOutType can return null.
    return false;
  }

  /**
   * 当开启界面间跳转动画时候，必须重写该方法，指明是进入或者是退出从右进左
   */
  @Override
  protected OverridePendingMode activityInOutType() {
    return null;
  }

  @Override
  protected void onEventComming(EventData eventData) {

  }

  @Override
  protected void onNetWorkConnect(NetUtil.NetType type) {

  }

  @Override
  protected void onNetWorkDisConnect() {

  }

  /**
   * 上传图片
   */
  private void uploadImage(String content) {
    // imageNames and files stay index-aligned: photo i is sent under the part name pic(i+1), so
    // the first photo is pic1.
    List<String> imageNames = new ArrayList<>();
    List<File> files = new ArrayList<>();
    files.clear();
    if (mImageInfos != null && mImageInfos.size() > 0) {
      for (int i = 0; i < mImageInfos.size(); i++) {
        // When present, the placeholder is always last, so stopping at it collects every chosen
        // photo. With three photos there is no placeholder and the loop covers all three.
        if (mImageInfos.get(i).getTag() == -1) {
          break;
        } else {
          File file = new File(mImageInfos.get(i).getPhotoInfo().getPhotoPath());
          files.add(file);
          imageNames.add("pic" + String.valueOf(i + 1));
        }
      }
    }

    Map<String, String> params = new HashMap<>();
    params.put("content", content);
    OkHttpUtil.uploadFile(this, "https://api.app.example/native/faq/feedback/", null, params, null, imageNames,
        files, "image/*", null, new StringCallback() {
      @Override
      public void onError(Call call, Exception e) {
        PromptUtil.showToastShortId(FeedbackActivity.this, R.string.comon_tip);
      }

      @Override
      public void onResult(String response) {
        // Only a parsed result with the success code closes the screen. A null parse, any other
        // code, or a network error shows the same generic tip and keeps the text and photos for
        // another try.
        MessageBean result = JsonUtil.getResult(response);
        if (result != null) {
          int code = result.getCode();
          if (code == GlobalFied.SUCCESS) {
            // 提交成功
            PromptUtil.showToastShortId(FeedbackActivity.this, R.string.faq_commit_success);
            finish();
          } else {
            // 提交失败
            PromptUtil.showToastShortId(FeedbackActivity.this, R.string.comon_tip);
          }
        } else {
          PromptUtil.showToastShortId(FeedbackActivity.this, R.string.comon_tip);
        }
      }
    }, true);
  }
}
