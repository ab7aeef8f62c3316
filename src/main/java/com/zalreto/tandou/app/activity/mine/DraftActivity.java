/*
 * Lists video drafts stored in the local greenDAO database and lets the user open, hand off or
 * delete them. onCreate builds the adapter and list callbacks, opens a database session, then
 * loads every row into the shared drafts list that backs the adapter, shown in the reverse of the
 * query order. A tap opens the editor when both the cover and video files still exist and
 * otherwise purges the draft. A long press posts the draft on the EventBus and routes to the main
 * screen. The swipe-menu action deletes the draft's files and every row with the same edit time.
 * The database helper opened here is closed in onDestroy.
 */
package com.zalreto.tandou.app.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter.VideoDraftAdapter;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityDraftBinding;
import com.zalreto.tandou.app.dao.DaoManager;
import com.zalreto.tandou.app.requestbean.DaoMaster;
import com.zalreto.tandou.app.requestbean.DaoSession;
import com.zalreto.tandou.app.requestbean.VideoPublishBean;
import com.zalreto.tandou.app.requestbean.VideoPublishBeanDao;
import com.yanzhenjie.recyclerview.swipe.a.c_2;
import com.yanzhenjie.recyclerview.swipe.a.e;
import com.yanzhenjie.recyclerview.swipe.f;
import com.yanzhenjie.recyclerview.swipe.g;
import com.yanzhenjie.recyclerview.swipe.h;
import com.yanzhenjie.recyclerview.swipe.i;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Describe: 草稿箱
 */
public class DraftActivity extends BaseActivity<ActivityDraftBinding> implements
        View.OnClickListener, VideoDraftAdapter.ItemClickListener, VideoDraftAdapter.ItemLongClickListener {

    /**
     * Vertical list layout; the movement listener reads its orientation back through the
     * RecyclerView to choose drag and swipe directions.
     */
    private LinearLayoutManager layoutManager;
    private VideoDraftAdapter adapter;
    /**
     * In-memory rows backing the adapter; every click handler indexes into it, so each removal
     * must update both this list and the adapter.
     */
    private List<VideoPublishBean> drafts=new ArrayList<>();
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    /**
     * Opened in initDao and used here only for reading drafts in loadDrafts.
     */
    private VideoPublishBeanDao videoDao;
    /**
     * Obtained from DaoManager; every delete on this screen goes through this DAO, not videoDao.
     */
    private VideoPublishBeanDao draftDao;
    /**
     * Kept so onDestroy can close the database that initDao opened.
     */
    private DaoMaster.DevOpenHelper helper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft);
        // onInitData must run first because it creates the adapter, and initDao must come before
        // onInitView, whose loadDrafts queries videoDao and calls adapter.setData.
        onInitData();
        initDao();
        onInitView();

        setTitle("草稿箱");
        binding.tvEmpty.setText("草稿箱空空如也~");
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // Fetched before loadDrafts, so the delete handlers have a DAO as soon as rows appear.
        draftDao = DaoManager.getInstance().getPublishBeanDao();
        loadDrafts();
    }

    private void initDao() {
        // Opens tandou.db through a DevOpenHelper; its writable database backs a fresh DaoMaster
        // and session owned by this activity.
        helper = new DaoMaster.DevOpenHelper(this, "tandou.db", null);
        daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
        videoDao = daoSession.getVideoPublishBeanDao();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // helper is set only by initDao, so the null check covers an activity destroyed before
        // that ran.
        if (helper != null) {
            helper.close();
        }
    }

    private void loadDrafts(){
        try {
            // Fetches all rows with no filter or ordering. A thrown exception leaves drafts as it
            // was and falls through to the size check below.
            List<VideoPublishBean> publishBeans = videoDao.queryBuilder().list();
            if(publishBeans!=null) {
                // Cleared only on a non-null result, so a reload replaces the list rather than
                // appending to it.
                drafts.clear();
                drafts.addAll(publishBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(drafts.size()>0){
            // Reverses in place, so the last row the query returned becomes position 0; for rows
            // A, B, C the screen shows C, B, A.
            Collections.reverse(drafts);
            adapter.setData(drafts);
            showContent();
        }else {
            // adapter.setData is not called on this path, so the adapter keeps whatever data it
            // already held.
            showContent();
            showEmpty();
        }
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter=new VideoDraftAdapter(this);
        contentBinding.recyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        contentBinding.recyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        contentBinding.recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        contentBinding.recyclerView.setOnItemMoveListener(createItemMoveListener());
        contentBinding.recyclerView.setOnItemStateChangedListener(itemStateListener);
        contentBinding.recyclerView.setItemViewSwipeEnabled(false);
        // Long-press drag is switched on for the list, but itemMovementListener decides per row
        // whether it may move and in which direction.
        contentBinding.recyclerView.setLongPressDragEnabled(true);
        contentBinding.recyclerView.setItemViewSwipeEnabled(true);
        contentBinding.recyclerView.setOnItemMovementListener(itemMovementListener);
        contentBinding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Builds the move callbacks: the two-holder method refuses every move by returning false, and
     * the one-holder method removes the row for that holder.
     */
    private c_2 createItemMoveListener() {
        c_2 listener = new c_2() {
            @Override
            public boolean a(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                return false;
            }
            @Override
            public void a(RecyclerView.ViewHolder srcHolder) {
                int adapterPosition = srcHolder.getAdapterPosition();
                // Adapter positions include header rows, so the header count is subtracted to
                // index drafts; with one header, adapter position 3 is drafts[2].
                int srcPosition = adapterPosition- contentBinding.recyclerView.getHeaderItemCount();
                // Only the in-memory list and the adapter change here; the database row and the
                // files stay as they are.
                drafts.remove(srcPosition);
                adapter.notifyItemRemoved(srcPosition);
                String msg = "现在的第" + srcPosition + "条被删除。";
                Toast.makeText(DraftActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        };
        return listener;
    }

    /**
     * 忽略的拖动
     */
    private e itemStateListener = new e() {
        // Ignores every state change.
        @Override
        public void a(RecyclerView.ViewHolder srcHolder, int actionState) {

        }
    };

    /**
     * 侧滑删除
     */
    private i swipeMenuItemClickListener = new i() {
        @Override
        public void a(f closeable) {
            closeable.d();
            int adapterPosition = closeable.a();
            int dataPosition = closeable.c();
            closeable.b();
            //删除视频
            if (adapterPosition == -1) {
                // Reached only when the value from closeable.a() is -1; dataPosition is then used
                // directly as a drafts index, with no header offset.
                VideoPublishBean publishBean = drafts.get(dataPosition);
                String coverLink = publishBean.getCoverLink();
                String videoLink = publishBean.getVideoLink();

                // Cover and video links are treated as local paths; deleteFile skips any that are
                // missing or are directories.
                File coverFile = new File(coverLink);
                File videoFile = new File(videoLink);
                deleteFile(coverFile);
                deleteFile(videoFile);

                long editTime = publishBean.getEditTime();
                //删除草稿箱的视频
                try {
                    // Deletes every row whose EditTime equals this draft's, so edit time works as
                    // the draft key and two drafts saved with the same time would both go. On
                    // failure a dialog reports it and the list is left untouched.
                    draftDao.queryBuilder().where(VideoPublishBeanDao.Properties.EditTime.eq(editTime)).buildDelete().executeDeleteWithoutDetachingEntities();
                } catch (Exception e) {
                    e.printStackTrace();
                    showResultDialog("删除失败",false);
                    return;
                }
                // The list entry is removed only after the database delete succeeds, and the
                // adapter is then told which index went.
                drafts.remove(dataPosition);
                adapter.notifyRemoved(drafts, dataPosition);
                showResultDialog("删除成功",true);
            }
        }
    };

    /**
     * 侧滑菜单的属性
     */
    private g swipeMenuCreator = new g() {
        @Override
        public void a(com.yanzhenjie.recyclerview.swipe.e swipeLeftMenu,
                      com.yanzhenjie.recyclerview.swipe.e swipeRightMenu, int viewType) {
            // Builds a single right-side menu item from the red selector, the text 删除, white, the
            // dp_85 pixel size and MATCH_PARENT; the left menu gets nothing.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_85);
            h wechat = new h(DraftActivity.this)
                    .a(R.drawable.selector_red)
                    .a("删除")
                    .b(Color.WHITE)
                    .c(width)
                    .d(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.a(wechat);
        }
    };

    /**
     * 滑动监听
     */
    private com.yanzhenjie.recyclerview.swipe.a.d_2 itemMovementListener = new com.yanzhenjie.recyclerview.swipe.a.d_2() {
        // 拖动方向
        @Override
        public int a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Returns the drag directions for a row. Adapter position 0 and the first data row
            // (position equal to the header count) return 0, so they never drag. Other rows get
            // all four directions in a grid, left/right in a horizontal list, up/down in a
            // vertical one, and 0 under any other layout manager. This list is vertical, so with
            // one header, position 2 drags up or down.
            int layoutPosition = viewHolder.getAdapterPosition();
            if (layoutPosition== 0) {
                return 0;
            }
            // 第一条数据不能拖动
            if (layoutPosition- contentBinding.recyclerView.getHeaderItemCount() == 0) {
                return 0;
            }

            int interval = 0;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                interval = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int orientation = linearLayoutManager.getOrientation();
                //如果左右滚动
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    //设置左右的
                    interval = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else {
                    //如果上下滚动，设置上下的
                    interval = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
            }
            return interval;
        }

        // 侧滑方向，只对数据位置为 -1 的条目生效
        @Override
        public int b(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Returns swipe directions only when the adapter position is one less than the header
            // count, e.g. position 1 with two headers. The directions run across the scroll axis,
            // so a vertical list swipes left or right. Position 0 and every other row return 0.
            int layoutPosition = viewHolder.getAdapterPosition();
            if (layoutPosition== 0) {
                return 0;
            }
            if (layoutPosition - contentBinding.recyclerView.getHeaderItemCount() == -1) {
                int interval = 0;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    // GridLayoutManager extends LinearLayoutManager, so this cast holds.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int orientation = linearLayoutManager.getOrientation();
                    //如果左右滚动，设置上下的
                    if (orientation == LinearLayoutManager.HORIZONTAL) {
                        interval = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    } else {
                        //如果上下滚动，设置左右的
                        interval = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    }
                } else if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int orientation = linearLayoutManager.getOrientation();
                    //如果左右滚动，设置上下的
                    if (orientation == LinearLayoutManager.HORIZONTAL) {
                        interval = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    } else {
                        //如果上下滚动，设置左右的
                        interval = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    }
                }
                return interval;
            } else {
                return 0;
            }
        }
    };
    @Override
    public void onItemClick(View view, int position) {
        // position is used as a drafts index with no header offset.
        VideoPublishBean publishBean = drafts.get(position);
        String coverLink = publishBean.getCoverLink();
        String videoLink = publishBean.getVideoLink();
        File coverFile = new File(coverLink);
        File videoFile = new File(videoLink);
        // Both the cover and the video file must still exist; otherwise the draft counts as stale
        // and is purged in the else branch.
        if(coverFile.exists() && videoFile.exists()){
            if (!TextUtils.isEmpty(publishBean.getVideoLink())) {
                // Routes to the video editor with the video path as the path extra; an empty link
                // does nothing.
                ARouter.getInstance().build("/my/videoEdit").withString("path",publishBean.getVideoLink()).navigation();
            }
        }else {
            Toast.makeText(this, "资源已被删除", Toast.LENGTH_SHORT).show();
            deleteFile(coverFile);
            deleteFile(videoFile);

            long editTime = publishBean.getEditTime();
            //删除草稿箱的指定的草稿
            try {
                // Same edit-time delete as the swipe menu, but a failure is only printed, and the
                // row is still removed from the list below.
                draftDao.queryBuilder().where(VideoPublishBeanDao.Properties.EditTime.eq(editTime)).buildDelete().executeDeleteWithoutDetachingEntities();
            } catch (Exception e) {
                e.printStackTrace();
            }

            drafts.remove(position);
            adapter.notifyRemoved(drafts, position);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        VideoPublishBean publishBean = drafts.get(position);
        if (!TextUtils.isEmpty(publishBean.getVideoLink())) {
            // Posts the draft object itself on the default EventBus before routing to /my/main;
            // only a draft with a non-empty video link is sent.
            EventBus.getDefault().post(publishBean);
            ARouter.getInstance().build("/my/main").navigation();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, including items not handled above.
        return true;
    }

    /**
     * Deletes the given file
     * @param file 文件
     */
    public void deleteFile(File file){
        // Deletes only an existing regular file; directories are left alone and the boolean result
        // of delete is ignored. This overloads Context.deleteFile(String) with a File parameter.
        if(file.exists()){
            if(file.isFile()){
                file.delete();
            }
        }
    }
}
