/*
 * Shows one group of downloadable effect resources as a row of round icons, lets the user download
 * or select one by tapping, and tracks the chosen index. setResources takes a group out of a
 * shared map by key and copies its beans into the displayed list. Each bean's download flag
 * decides how its row is drawn and what a tap does. A tap on an item that is not downloaded starts
 * a download whose listener later writes the new flag back into the map and refreshes the row. A
 * tap on a downloaded item moves the selection, reports it and records the effect name on the
 * application object.
 */
package com.zalreto.tandou.app.adapter.sprout;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.resultbean.resource.ResourceBean;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.image.ImageLoader2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SproutAdapter extends RecyclerView.Adapter<SproutAdapter.SproutViewHolder> {

    protected Activity activity;
    protected LayoutInflater inflater;
    /**
     * Holds the same bean objects as the current group in resourceMap, so a flag written through
     * either reference shows in both while that group is displayed.
     */
    private List<ResourceBean> resources = new ArrayList<>();
    /**
     * Index of the highlighted row in the current group; the click handler treats -1 as no
     * selection and then skips refreshing an old row.
     */
    private int selectedPosition;
    Map<String, List<ResourceBean>> resourceMap;
    /**
     * Key of the group now on screen; download callbacks compare their own key against it to
     * decide whether their row is visible.
     */
    private String currentKey;
    private OnSproutSelectListener selectListener;

    public SproutAdapter(Activity activity, int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Replaces the shown group. The map and key are kept for later download callbacks, the list is
     * refilled from that key's entry and every row is rebound, which also refreshes the positions
     * captured by the click listeners.
     */
    public void setResources(Map<String, List<ResourceBean>> resourceMap, String currentKey, int selectedPosition) {
        this.resourceMap = resourceMap;
        this.currentKey = currentKey;
        this.selectedPosition = selectedPosition;
        this.resources.clear();
        this.resources.addAll(resourceMap.get(currentKey));
        this.notifyDataSetChanged();
    }

    public interface OnSproutSelectListener {
        public void onSelected(int selectedPosition);
    }

    public void setSelectListener(OnSproutSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public SproutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_sprout, parent, false);
        return new SproutViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SproutViewHolder holder, final int position) {
        final ResourceBean sprout = resources.get(position);
        // Row 0 always shows a fixed built-in icon instead of the bean's thumbnail, but its
        // background and badges still follow its flag.
        if (position == 0) {
            ImageLoader2.getInstance().loadImageNoPlaceholder(activity, holder.iconView, R.mipmap.ic_delete_all);
        } else {
            ImageLoader2.getInstance().loadImageNoPlaceholder(activity, holder.iconView, sprout.getThumbnailLink());
        }
        // getIsDownLoad 0 shows the download badge, 1 the progress bar, anything else neither. In
        // state 1 the background is the same as in state 0.
        if (sprout.getIsDownLoad() == 0) {
            if (position == selectedPosition) {
                holder.iconView.setBackgroundResource(R.drawable.effect_select_no_download);
            } else {
                holder.iconView.setBackgroundResource(R.drawable.effect_item_circle_unselected);
            }
            holder.downloadView.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
        } else if (sprout.getIsDownLoad() == 1) {
            holder.iconView.setBackgroundResource(position == selectedPosition ? R.drawable.effect_select_no_download : R.drawable.effect_item_circle_unselected);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.downloadView.setVisibility(View.GONE);
        } else {
            if (position == selectedPosition) {
                holder.iconView.setBackgroundResource(R.drawable.effect_item_circle_selected);
            } else {
                holder.iconView.setBackgroundResource(R.drawable.effect_no);
            }
            holder.downloadView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        }

        // position is the index at bind time. It stays valid because the list only changes through
        // setResources, which rebinds every row.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 2: both notifies are posted before selectedPosition changes, but the rows
                // rebind later, when the new index is already stored, so the old row loses its
                // highlight and the tapped one gains it. The listener gets the new index and the
                // effect name is stored app-wide. A tap with flag 1 does nothing.
                if (sprout.getIsDownLoad() == 2) {
                    notifyItemChanged(position);
                    if (selectedPosition != -1) {
                        notifyItemChanged(selectedPosition);
                    }
                    selectedPosition = position;
                    selectListener.onSelected(selectedPosition);
                    MyApplication.getInstance().setEffect(sprout.getName());
                } else if (sprout.getIsDownLoad() == 0) {
                    // Flag 0: the file is fetched from the bean's link into the application's
                    // resource folder under the bean's name, and the task is keyed by that link.
                    // The listener gets the current group key and this index so it can find the
                    // bean again after the group changes. The flag becomes 1 at once, so a second
                    // tap starts nothing and the row shows the progress bar.
                    com.lzy.okserver.OkDownload.request(sprout.getResLink(), com.lzy.okgo.OkGo.get(sprout.getResLink())).save().folder(MyApplication.resourceDir).fileName(sprout.getName()).register(new SproutDownloadListener(currentKey, position)).start();
                    sprout.setIsDownLoad(1);
                    notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return resources != null ? resources.size() : 0;
    }

    public static class SproutViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        ImageView downloadView;
        ProgressBar progressBar;

        public SproutViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.item_icon);
            downloadView = (ImageView) itemView.findViewById(R.id.iv_download);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_load);
        }
    }

    /**
     * Handles events for one download and writes the result to the bean at the stored key and
     * index in resourceMap rather than to the shown list, because the user may have switched
     * groups by the time the download ends.
     */
    class SproutDownloadListener extends com.lzy.okserver.download.DownloadListener {
        private String groupKey;
        private int position;

        public SproutDownloadListener(String groupKey, int position) {
            super("LogDownloadListener");

            this.groupKey = groupKey;
            this.position = position;
        }

        @Override
        public void onStart(com.lzy.okgo.model.Progress t) {
            //下载开始
            LogUtil.logError("SproutAdapter", "onStart: " + t);
        }

        @Override
        public void onProgress(com.lzy.okgo.model.Progress t) {
            //下载进度
            LogUtil.logError("SproutAdapter", "onProgress: " + t);
        }

        @Override
        public void onError(com.lzy.okgo.model.Progress t) {
            //下载异常
            LogUtil.logError("SproutAdapter", "onError: " + t);
            // The flag goes back to 0, so the item shows its download badge and can be tapped again.
            t.exception.printStackTrace();
            resourceMap.get(groupKey).get(position).setIsDownLoad(0);
            // Only the group on screen is refreshed; a row in another group shows its new flag
            // when setResources displays that group again.
            if (TextUtils.equals(groupKey, currentKey)) {
                notifyItemChanged(position);
            }
        }

        @Override
        public void onFinish(File f, com.lzy.okgo.model.Progress t) {
            //下载结束
            LogUtil.logError("SproutAdapter", "onFinish: " + t);
            // Flag 2 marks the resource as ready, so the row drops its progress bar and the next
            // tap selects it instead of downloading it.
            resourceMap.get(groupKey).get(position).setIsDownLoad(2);
            if (TextUtils.equals(groupKey, currentKey)) {
                notifyItemChanged(position);
            }
        }
    }

}
