/*
 * Shows a photo passed in by file path and lets the user write a description capped at five lines,
 * toggle fans-only visibility and pick a location before publishing. Each toggle click updates
 * both the chip styling and the fields that publishing sends. LocationActivity's reply, under
 * request code 1, fills or clears the address and coordinates. Publishing measures the image,
 * builds a VideoPublishBean from the fields, posts it on the default EventBus and routes to the
 * main screen.
 */
package com.zalreto.tandou.app.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.binding.ActivityPhotoeditBinding;
import com.zalreto.tandou.app.requestbean.VideoPublishBean;
import com.zalreto.tandou.app.util.device.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布图片的编辑页
 */

@Route(path = "/my/photoedit")
public class PhotoEditActivity<SV extends ViewDataBinding> extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set once in onCreate; every listener and callback reads views through it, so nothing here
     * may run before onCreate.
     */
    private ActivityPhotoeditBinding binding;

    //是否设置为粉丝可见
    private boolean fansOnly;
    /**
     * Visibility flag sent on publish, kept in step with fansOnly: 1 when fans-only is on, 2
     * otherwise; it starts at 2 because fansOnly starts false.
     */
    private Integer onlyFans = 2;
    private String remarks, address, imgSize;
    private Integer type = 2;
    /**
     * These are 0.0 unless a usable location result arrives, so a post without a location sends
     * "0.0" for both.
     */
    private Double longitude = 0.0, latitude = 0.0;
    /**
     * Never assigned in this class, so publish passes a null Double to String.valueOf and sends
     * the text "null".
     */
    private Double videoLength;
    private VideoPublishBean publishBean;
    /**
     * Read from the intent in loadImage and used for the preview, the size lookup and both the
     * cover and video links.
     */
    private String path;
    /**
     * Mirrors whether the location chip is drawn highlighted; both onClick and onActivityResult
     * flip it.
     */
    private boolean locationSelected;
    private final int mode = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pans the window instead of resizing it, so the focused description field stays visible
        // above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Inflated with no parent and then set as the content view, so the layout's root becomes
        // the whole screen.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_photoedit, null, false);
        setContentView(binding.getRoot());

        ScreenUtil.setup(this);

        loadImage();

        bindListeners();

    }

    /**
     * 绑定点击事件
     */
    private void bindListeners() {
        //返回
        binding.ivBack.setOnClickListener(this);
        //设置权限
        binding.rlFansOnly.setOnClickListener(this);
        //定位
        binding.rlLocation.setOnClickListener(this);
        //发布
        binding.tvPublish.setOnClickListener(this);

        //文字输入框监听
        binding.etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //行数超过范围时删除光标处的文字，而不是最后一个字符
                if (binding.etDesc.getLineCount() > 5) {
                    String text = s.toString();
                    int selectionStart = binding.etDesc.getSelectionStart();
                    String filtered;
                    // Deletes before the cursor only when there is no range selection and the
                    // cursor sits strictly inside the text. For example, with a 30-character text
                    // and the cursor at 12, the character at index 11 is removed.
                    if (selectionStart == binding.etDesc.getSelectionEnd() && selectionStart < text.length() && selectionStart >= 1) {
                        filtered = text.substring(0, selectionStart - 1) + text.substring(selectionStart);
                    } else {
                        // A range selection, or a cursor at 0 or at the end, drops the last
                        // character instead.
                        filtered = text.substring(0, s.length() - 1);
                    }
                    // setText runs this watcher again, so a text still over five lines loses
                    // another character on the next pass.
                    binding.etDesc.setText(filtered);
                    // Puts the cursor at the end of the shortened text, so further typing
                    // continues from there rather than from the old cursor position.
                    binding.etDesc.setSelection(binding.etDesc.getText().length());
                }
                // Shows the current character count, such as "42/100"; this watcher itself cuts
                // only by line count.
                binding.tvDescSize.setText(binding.etDesc.length() + "/100");
                // This stays null until the first edit and is sent trimmed, as the field holds it
                // after the cut.
                remarks = binding.etDesc.getText().toString().trim();
            }
        });
    }

    /**
     * 加载图片
     */
    public void loadImage() {
        // With no "path" extra this is null, decodeFile then returns null and the preview stays
        // empty.
        path = getIntent().getStringExtra("path");
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        binding.ivPhoto.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_fans_only:
                //粉丝可见设置
                if (fansOnly) {
                    binding.rlFansOnly.setBackgroundResource(R.drawable.border_white_corner);
                    binding.tvFansOnly.setTextColor(Color.parseColor("#ffffff"));
                    binding.ivFansOnly.setColorFilter(Color.parseColor("#ffffff"));
                } else {
                    binding.rlFansOnly.setBackgroundResource(R.drawable.border_yellow_corner);
                    binding.tvFansOnly.setTextColor(Color.parseColor("#ffc71e"));
                    binding.ivFansOnly.setColorFilter(Color.parseColor("#ffc71e"));
                }
                //点击后状态切换
                fansOnly = !fansOnly;
                // After the flip, turning fans-only on gives 1 and turning it off gives 2.
                onlyFans = !fansOnly ? 2 : 1;
                break;
            case R.id.rl_location:
                //位置信息设置
                locationSelected = !locationSelected;
                if (locationSelected) {//未选择位置，点击后切换为选中
                    binding.rlLocation.setBackgroundResource(R.drawable.border_yellow_corner);
                    binding.tvLocation.setTextColor(Color.parseColor("#ffc71e"));
                    binding.ivLocation.setColorFilter(Color.parseColor("#ffc71e"));
                    // Request code 1 is the case onActivityResult handles; it can still undo this
                    // highlight.
                    startActivityForResult(new Intent(this, LocationActivity.class), 1);
                } else {//已选择位置，点击后取消
                    binding.rlLocation.setBackgroundResource(R.drawable.border_white_corner);
                    binding.tvLocation.setTextColor(Color.parseColor("#ffffff"));
                    binding.ivLocation.setColorFilter(Color.parseColor("#ffffff"));
                    // This default label is what onActivityResult compares against when no data
                    // comes back.
                    binding.tvLocation.setText("点击获取定位");
                    address = null;
                    longitude = latitude = 0.0;
                }

                break;
            case R.id.tv_publish:
                //发表
                int[] size = getImageSize(path);
                // getImageSize always returns two entries, so imgSize is built from whatever width
                // and height it reports, e.g. "1080*1920".
                if (size.length == 2) {
                    imgSize = size[0] + "*" + size[1];
                }
                publishBean = new VideoPublishBean.Builder()
                        .address(address)
                        .coverLink(path)
                        .videoLink(path)
                        .onlyFans(String.valueOf(onlyFans))
                        .type(type)
                        .remarks(remarks)
                        .latitude(String.valueOf(latitude))
                        .longitude(String.valueOf(longitude))
                        .imgSize(imgSize)
                        .videoLen(String.valueOf(videoLength))
                        .address(address)
                        .build();
                // The bean goes to whichever EventBus subscribers are registered; this class only
                // posts it.
                EventBus.getDefault().post(publishBean);
                ARouter.getInstance().build("/my/main").navigation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; only the presence and content of data decide the outcome.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    address = data.getStringExtra("location");
                    longitude = data.getDoubleExtra("longitude", 0.0);
                    latitude = data.getDoubleExtra("latitude", 0.0);
                    // An empty address or "不显示位置" reverts the chip to unselected and clears the
                    // address and coordinates read above.
                    if (!TextUtils.isEmpty(address) && !TextUtils.equals(address, "不显示位置")) {
                        binding.tvLocation.setText(address);
                        locationSelected = true;
                    } else {
                        binding.rlLocation.setBackgroundResource(R.drawable.border_white_corner);
                        binding.tvLocation.setTextColor(Color.parseColor("#ffffff"));
                        binding.ivLocation.setColorFilter(Color.parseColor("#ffffff"));
                        binding.tvLocation.setText("点击获取定位");
                        locationSelected = false;
                        address = null;
                        longitude = latitude = 0.0;
                    }
                } else if (TextUtils.equals(binding.tvLocation.getText(), "点击获取定位")) {
                    binding.rlLocation.setBackgroundResource(R.drawable.border_white_corner);
                    binding.tvLocation.setTextColor(Color.parseColor("#ffffff"));
                    binding.ivLocation.setColorFilter(Color.parseColor("#ffffff"));
                    locationSelected = false;
                }
                break;
        }
        // Called after the local handling, for any request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取图片的分辨率大小
     *
     * @param imagePath 路径
     * @return 数组大小为2，数组[0]为图片的w宽度，数组[1]为h高度
     */
    public static int[] getImageSize(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the header, so no pixels are loaded; decodeFile returns null but fills
        // outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        return new int[]{width, height};
    }
}
