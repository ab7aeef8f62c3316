/*
 * Collects images as evidence for a complaint about an order, uploads them, and then submits the
 * complaint. The attrs list holds the picked images plus one placeholder tile that opens the
 * picker. A pick inserts the new image at the front, a delete removes its entry, and long-press
 * drag reorders entries of type 1. The button uploads each local path through QiniuUploader along
 * with its index. onPositionChanged counts the finished uploads and, once all are done, joins the
 * returned links with commas and calls submitRefund. OrderListener callbacks then close the
 * progress dialog and show the outcome, and onStateChanged handles a failed upload.
 */
package com.zalreto.tandou.app.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter.SpacingDecoration;
import com.zalreto.tandou.app.skill.adapter.SkillAttrAdapter;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ComplaintBinding;
import com.zalreto.tandou.app.order2.OrderRecordHelper;
import com.zalreto.tandou.app.resultbean.base.Page;
import com.zalreto.tandou.app.resultbean.order.OrderRecord;
import com.zalreto.tandou.app.resultbean.skill.SkillAttr;
import com.zalreto.tandou.app.util.PictureSelectorUtil;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.device.ScreenUtil;
import com.zalreto.tandou.app.util.upload.QiniuUploader;
import com.zalreto.tandou.app.view.trade.OrderListener;
import com.zalreto.tandou.app.view.video.ProgressListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMovementListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/my/complaint")
public class ComplaintActivity extends BaseActivity<ComplaintBinding>
        implements View.OnClickListener, SkillAttrAdapter.OnItemClickListener,
        SkillAttrAdapter.OnDeleteListener, OrderListener, ProgressListener {

    private GridLayoutManager gridLayoutManager;
    private SkillAttrAdapter adapter;
    /**
     * The placeholder is built with -1 as its first argument, which matches the -1 case that opens
     * the picker in onItemClick. It stays in attrs except while the list is full.
     */
    private SkillAttr placeholderAttr;
    private int imageCount;
    private boolean imagePicked;
    /**
     * Passed to submitRefund twice: once as an int and once as a string.
     */
    private int maxImages = 3;
    private List<String> imagePaths = new ArrayList<>();
    private String imageLinks = "";
    /**
     * These three values are only used as constructor arguments for the placeholder.
     */
    private int typeInitial = 1;
    private int stateDefault = 2;
    private int stateAlt = 3;
    private ArrayList<SkillAttr> attrs = new ArrayList<>();
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private List<String> selectedPaths = new ArrayList<>();
    private int pickMode = 1;
    private OrderRecordHelper orderRecordHelper;
    private OrderRecord order;
    /**
     * Each finished upload adds 100, and totalUploads is 100 per file, so the two values are equal
     * once every upload has reported.
     */
    private int uploadedCount;
    private int totalUploads;

    private OnItemMovementListener dragCallback = new OnItemMovementListener() {
        @Override
        public int a( RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Adapter position 0 returns all four directions before the header count is
            // subtracted.
            int pos = viewHolder.getAdapterPosition();
            if (pos == 0) return ItemTouchHelper.DOWN|ItemTouchHelper.UP|ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT;
            pos = pos - contentBinding.rvAppeal.getHeaderItemCount();
            if (pos == 0) return ItemTouchHelper.DOWN|ItemTouchHelper.UP|ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT;
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            // Under a grid layout every position returns all four directions. A linear layout
            // returns only the pair that matches its orientation.
            if (lm instanceof GridLayoutManager) return ItemTouchHelper.DOWN|ItemTouchHelper.UP|ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT;
            else if (lm instanceof LinearLayoutManager) {
                if (((LinearLayoutManager)lm).getOrientation() == LinearLayoutManager.HORIZONTAL) return ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT;
                else return ItemTouchHelper.UP|ItemTouchHelper.DOWN;
            } else return 0;
        }
        @Override
        public int b( RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int pos = viewHolder.getAdapterPosition();
            // Position 0 returns 0 here, so the -1 branch is reached only when the position is one
            // less than the header count, for example position 1 with two headers.
            if (pos == 0) return 0;
            pos = pos - contentBinding.rvAppeal.getHeaderItemCount();
            if (pos == -1) {
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm instanceof GridLayoutManager) {
                    // The cast works because GridLayoutManager extends LinearLayoutManager. This
                    // vertical grid returns LEFT|RIGHT.
                    if (((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL) return ItemTouchHelper.UP|ItemTouchHelper.DOWN;
                    else return ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT;
                } else if (lm instanceof LinearLayoutManager) {
                    if (((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL) return ItemTouchHelper.UP|ItemTouchHelper.DOWN;
                    else return ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT;
                }
            }
            return 0;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        showContent();
        // The activity implements OrderListener, and that interface's callbacks below handle the
        // submit result.
        orderRecordHelper = new OrderRecordHelper(this, this);
        // May be null. In that case onPositionChanged only closes the progress dialog after the
        // uploads and submits nothing.
        order = getIntent().getParcelableExtra("order");
        onInitData();
        onInitView();
        setTitle("投诉");

    }


    @Override
    protected void onInitData() {
        super.onInitData();
        contentBinding.btComplaint.setOnClickListener(this);
        contentBinding.btComplaint.setClickable(true);
        adapter = new SkillAttrAdapter(this);

        // Four columns, laid out vertically.
        gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);

        contentBinding.rvAppeal.setLayoutManager(gridLayoutManager);
        adapter.setItemListener(this);
        contentBinding.rvAppeal.setOnItemMoveListener(createMoveCallback());
        contentBinding.rvAppeal.setItemViewSwipeEnabled(false);
        // Long-press drag is on and swipe is off, so entries can be reordered but not swiped away.
        contentBinding.rvAppeal.setLongPressDragEnabled(true);
        contentBinding.rvAppeal.setItemViewSwipeEnabled(false);
        contentBinding.rvAppeal.setOnItemMovementListener(dragCallback);
        adapter.setDeleteListener(this);

        adapter.setMode(1);
        contentBinding.rvAppeal.setAdapter(adapter);
        contentBinding.rvAppeal.addItemDecoration(new SpacingDecoration(ScreenUtil.dp2px(this, 10f)));
    }

    private OnItemMoveListener createMoveCallback() {
        return new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder src, RecyclerView.ViewHolder target) {
                // Drops between different view types are refused, and positions are shifted by the
                // header count so that they index into attrs.
                if (src.getItemViewType() != target.getItemViewType()) return false;
                int fromPosition = src.getAdapterPosition();
                fromPosition = fromPosition - contentBinding.rvAppeal.getHeaderItemCount();
                int toPosition = target.getAdapterPosition();
                toPosition = toPosition - contentBinding.rvAppeal.getHeaderItemCount();
                if (toPosition == 0 && attrs.get(fromPosition).getType() != 1) return false;
                int t = attrs.get(toPosition).getType();
                int f = attrs.get(fromPosition).getType();
                // A move is allowed only when both entries have type 1, so the placeholder never
                // moves and nothing moves onto it.
                if (t != 1 || f != 1) return false;
                // Adjacent swaps shift every entry in between by one. Moving from 0 to 2 swaps
                // (0,1) and then (1,2), so the moved item ends at 2 and the old items 1 and 2 move
                // to 0 and 1.
                if (fromPosition < toPosition) {
                    // 分别把中间所有的item的位置重新交换
                    for (int i = fromPosition; i < toPosition; i++) Collections.swap(attrs, i, i + 1);
                } else
                    for (int i = fromPosition; i > toPosition; i--) Collections.swap(attrs, i, i - 1);
                // The adapter is told about the move after attrs is already reordered.
                adapter.moveAttr(attrs, fromPosition, toPosition);
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder src) {}
        };
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // The placeholder starts as the only entry, so a size of 1 means no image has been picked
        // yet.
        placeholderAttr = new SkillAttr(-1, "", typeInitial, stateDefault, stateAlt, "", 0d);
        attrs.add(placeholderAttr);
        adapter.setAttrs(attrs);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_complaint:
                // A list with only the placeholder in it shows a prompt instead of uploading.
                if (attrs.size() == 1) Toast.makeText(this, "请上传凭证", Toast.LENGTH_SHORT).show();
                else {
                    showProgress("正在上传");
                    uploadImages();
                }
                break;
        }
    }

    private void uploadImages() {
        // The add tile is skipped so every collected entry holds a local file path. The index i is
        // passed so the callback can write the link back to the same slot.
        imagePaths.clear();
        for (SkillAttr attr : attrs) if (attr != placeholderAttr) imagePaths.add(attr.getAttrLink());
        int length = imagePaths.size();
        // For example, 3 images give a target of 300, which the three onPositionChanged calls
        // reach.
        totalUploads = length * 100;
        uploadedCount = 0;
        for (int i = 0; i < length; i++) {
            File file = new File(imagePaths.get(i));
            // All uploads start at once without waiting for each other. The index i lets the
            // callback put each link back into its matching slot.
            QiniuUploader.getInstance().uploadComplaintImage(file, PrefsUtil.getString(this, "qnImgToken", ""), this, i, true, false);
        }

    }

    @Override
    public void onPageLoaded(Page<OrderRecord> page) {}

    @Override
    public void onFailure(String errorId, String message) {
        // Reports a failure from the submit request.
        dismissProgress();
        showResultDialog("操作失败", false);
    }

    @Override
    public void onError(String error) {
        dismissProgress();
        // Shows the result dialog with the success flag and closes the screen 1000 ms later. The
        // delayed task is posted on the decor view so the dialog stays visible first.
        showResultDialog("操作成功", true);
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                ComplaintActivity.this.finish();
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {}

    @Override
    public void onItemClick(View v, int position) {
        imageCount = attrs.size();
        if (imageCount == 7) {
        }

        // Only the placeholder's -1 type opens the picker. Taps on image entries do nothing here.
        switch (attrs.get(position).getType()) {
            case -1:
                PictureSelectorUtil.showPictureSelector(this, PictureMimeType.ofImage(), 1, 1, false, false, null);
                break;
        }
    }

    @Override
    protected void onActivityResult( int requestCode,  int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything other than RESULT_OK, such as a cancel, leaves the list unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 清空上次选择的图片
                selectedMedia.clear();
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                // selectedPaths grows with every pick, and only its last path is used for the new
                // entry.
                selectedPaths.add(selectedMedia.get(0).getPath());
                SkillAttr tmp = null;
                LocalMedia media = selectedMedia.get(0);
                if (media.a().startsWith("image")) {
                    // The new entry gets 1 as its first argument, the type that the move callback
                    // accepts.
                    tmp = new SkillAttr(1, selectedPaths.get(selectedPaths.size() - 1), 2, 2, 2, "", 0d);
                    pickMode = 1;
                    imagePicked = true;
                }
                int tmpCount = attrs.size();
                placeholderAttr.setIsImage(2);
                if (pickMode == 1) {
                    // Insertion at index 0 keeps the placeholder last. If there were 10 entries
                    // before the pick (9 images and the placeholder), adding the new one makes 11,
                    // and removing the placeholder leaves 10 images with no add tile.
                    attrs.add(0, tmp);
                    if (tmpCount == 10)
                        attrs.remove(placeholderAttr);
                }
                // The button is enabled, with the bg_pay background, only while at least one entry
                // besides the placeholder exists.
                if (attrs.size() > 1) {
                    contentBinding.btComplaint.setBackgroundResource(R.drawable.bg_pay);
                    contentBinding.btComplaint.setClickable(true);
                } else {
                    contentBinding.btComplaint.setBackgroundResource(R.drawable.bg_complaint);
                    contentBinding.btComplaint.setClickable(false);
                }
                adapter.setAttrs(attrs);
                break;
        }
    }

    @Override
    public void onProgress(double progress) {

    }

    @Override
    public void onPositionChanged(String imageLink, int position) {
        // This runs once per finished upload. It replaces the slot's local path with the returned
        // link.
        uploadedCount = uploadedCount + 100;
        imagePaths.set(position, imageLink);

        // The nonzero check blocks the case where both counters are 0. Two uploads finishing with
        // links a and b give a total of 200 and the string "a,b".
        if(uploadedCount == totalUploads && uploadedCount != 0) {
            imageLinks = "";
            for(int i = 0; i < imagePaths.size(); i++) {
                if(i == imagePaths.size() - 1) imageLinks = imageLinks + imagePaths.get(i);
                else imageLinks = imageLinks + imagePaths.get(i) + ",";
            }
            if(order != null) orderRecordHelper.submitRefund(order.getOrderId(), order.getBuyerId(), order.getSellerId(), maxImages, imageLinks, "", maxImages + "");
            else dismissProgress();
        }
    }

    @Override
    public void onStateChanged(String id, int state) {
        // A failed upload closes the progress dialog and shows a failure message. uploadImages
        // resets the counters on the next attempt.
        dismissProgress();
        showResultDialog("上传失败", false);
    }

    @Override
    public void onDeleteClick( View view, int position) {
        // The size is read before removal, so the checks below refer to the list as it was before
        // this delete.
        int tmpCount = attrs.size();
        SkillAttr attrTmp = attrs.get(position);
        attrTmp.getType();
        attrs.remove(attrTmp);
        if (attrs.size() > 1) {
            contentBinding.btComplaint.setBackgroundResource(R.drawable.bg_pay);
            contentBinding.btComplaint.setClickable(true);
        } else {
            contentBinding.btComplaint.setBackgroundResource(R.drawable.bg_complaint);
            contentBinding.btComplaint.setClickable(false);
        }

        // A size of 2 means one image plus the placeholder, so after this delete only the
        // placeholder is left and it gets setIsImage(1). Every other size gets 2.
        if (tmpCount == 2) {
            placeholderAttr.setIsImage(1);
        } else {
            placeholderAttr.setIsImage(2);
        }

        // A size of 10 with no placeholder means the list was full. For example, 10 images minus
        // one gives 9, and the placeholder is appended so a new pick becomes possible again.
        if (tmpCount == 10) {
            if(!attrs.contains(placeholderAttr)) {
                placeholderAttr.setIsImage(2);
                attrs.add(placeholderAttr);
            }
        }
        adapter.setAttrs(attrs);
    }
}
