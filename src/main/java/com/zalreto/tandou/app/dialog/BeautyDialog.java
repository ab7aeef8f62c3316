/*
 * Shows a bottom sheet with four tabs: a horizontal filter list, and level rows 0–5 for beauty,
 * thin face and big eye. A chosen level is written to PrefsUtil under a per-tab key, and
 * MyApplication is asked to reload the matching setting. The single shared instance keeps
 * selectedTab between showings, so setupFilterList re-clicks the last tab's icon to restore its
 * title, highlight, level and visible panel. Fields are filled in onViewCreated, before
 * onActivityCreated uses them. Dismissal is reported through BeautyDismissListener.
 */
package com.zalreto.tandou.app.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.util.PrefsUtil;

/**
 * 美颜设置底部弹窗
 */
public class BeautyDialog extends DialogFragment implements View.OnClickListener {
    private LinearLayout filterLayout;
    private RecyclerView filterList;

    private Button level0Button;
    private Button level1Button;
    private Button level2Button;
    private Button level3Button;
    private Button level4Button;
    private Button level5Button;

    private TextView titleText;

    /**
     * Holds 0 for filter, 1 for beauty, 2 for thin face and 3 for big eye; applyLevel decides
     * which preference to write from this value.
     */
    private int selectedTab;
    /**
     * A single static instance is created when the class loads and is handed out by getInstance,
     * so state such as selectedTab and listener carries across showings.
     */
    private static BeautyDialog instance = new BeautyDialog();

    private ImageView filterIcon;
    private ImageView beautyIcon;
    private ImageView thinFaceIcon;
    private ImageView bigEyeIcon;

    /**
     * 返回单例
     */
    public static BeautyDialog getInstance() {
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.face_dialog);
    }

    /**
     * Public and not cleared on dismiss, so a listener set once keeps receiving later dismissals
     * of the shared instance.
     */
    public BeautyDismissListener listener;

    public void setListener(BeautyDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    BeautyDialog.this.dismiss();
                    return true;
                }
                return false;
            }
        });

        Window win = getDialog().getWindow();
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.BottomDialog_Animation);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_filter, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupFilterList();
    }

    /**
     * Builds a fresh FilterAdapter on each view creation, then replays a click on the remembered
     * tab. For example, selectedTab 2 clicks thinFaceIcon, which sets the title to "瘦脸", reloads
     * the saved thin-face level and shows the level row. Any other value leaves the panels as the
     * layout defines them.
     */
    private void setupFilterList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterList.setLayoutManager(layoutManager);
        FilterAdapter filterAdapter = new FilterAdapter(getActivity());
        filterList.setAdapter(filterAdapter);
        switch (selectedTab) {
            case 0:
                filterIcon.performClick();
                break;
            case 1:
                beautyIcon.performClick();
                break;
            case 2:
                thinFaceIcon.performClick();
                break;
            case 3:
                bigEyeIcon.performClick();
                break;
        }
    }

    /**
     * Every level button and tab icon routes to this fragment's onClick, which tells them apart by
     * view id.
     */
    private void initViews(View view) {
        level0Button = (Button) view.findViewById(R.id.level0);
        level1Button = (Button) view.findViewById(R.id.level1);
        level2Button = (Button) view.findViewById(R.id.level2);
        level3Button = (Button) view.findViewById(R.id.level3);
        level4Button = (Button) view.findViewById(R.id.level4);
        level5Button = (Button) view.findViewById(R.id.level5);

        filterIcon = (ImageView) view.findViewById(R.id.iv_choose_filter);
        beautyIcon = (ImageView) view.findViewById(R.id.iv_choose_beauty);
        thinFaceIcon = (ImageView) view.findViewById(R.id.iv_choose_thin_face);
        bigEyeIcon = (ImageView) view.findViewById(R.id.iv_choose_big_eye);

        filterLayout = (LinearLayout) view.findViewById(R.id.select_filter);
        filterList = (RecyclerView) view.findViewById(R.id.filter_recycle_view);

        titleText = (TextView) view.findViewById(R.id.tv_filter);

        level0Button.setOnClickListener(this);
        level1Button.setOnClickListener(this);
        level2Button.setOnClickListener(this);
        level3Button.setOnClickListener(this);
        level4Button.setOnClickListener(this);
        level5Button.setOnClickListener(this);
        filterIcon.setOnClickListener(this);
        beautyIcon.setOnClickListener(this);
        thinFaceIcon.setOnClickListener(this);
        bigEyeIcon.setOnClickListener(this);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            boolean isDes = manager.isDestroyed();
            if (!isDes) {
                try {
                    super.show(manager, tag);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            try {
                super.show(manager, tag);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_choose_filter:
                selectedTab = 0;
                highlightTab(filterIcon);
                titleText.setText("滤镜");
                showOnly(filterList);
                break;
            case R.id.iv_choose_beauty:
                selectedTab = 1;
                highlightTab(beautyIcon);
                titleText.setText("美颜");
                // A level of 3 is used when nothing has been saved yet; the same default applies
                // to the face and eye keys.
                selectLevelIndex(PrefsUtil.getInt(getActivity(), "select_beauty_pos", 3));
                showOnly(filterLayout);
                break;
            case R.id.iv_choose_thin_face:
                selectedTab = 2;
                highlightTab(thinFaceIcon);
                titleText.setText("瘦脸");
                selectLevelIndex(PrefsUtil.getInt(getActivity(), "select_face_pos", 3));
                showOnly(filterLayout);
                break;
            case R.id.iv_choose_big_eye:
                selectedTab = 3;
                highlightTab(bigEyeIcon);
                titleText.setText("大眼");
                selectLevelIndex(PrefsUtil.getInt(getActivity(), "select_eye_pos", 3));
                showOnly(filterLayout);
                break;
            // A level click stores the level for whichever tab is current and moves the selection
            // highlight to that button.
            case R.id.level0:
                applyLevel(level0Button, 0);
                break;
            case R.id.level1:
                applyLevel(level1Button, 1);
                break;
            case R.id.level2:
                applyLevel(level2Button, 2);
                break;
            case R.id.level3:
                applyLevel(level3Button, 3);
                break;
            case R.id.level4:
                applyLevel(level4Button, 4);
                break;
            case R.id.level5:
                applyLevel(level5Button, 5);
                break;
        }
    }

    /**
     * Restores the button highlight for a saved level by going through applyLevel, which also
     * rewrites the same value and triggers a reload. Positions outside 0–5 match no case and
     * change nothing.
     */
    private void selectLevelIndex(int position) {
        switch (position) {
            case 0:
                applyLevel(level0Button, 0);
                break;
            case 1:
                applyLevel(level1Button, 1);
                break;
            case 2:
                applyLevel(level2Button, 2);
                break;
            case 3:
                applyLevel(level3Button, 3);
                break;
            case 4:
                applyLevel(level4Button, 4);
                break;
            case 5:
                applyLevel(level5Button, 5);
                break;
        }
    }

    /**
     * Every icon is reset to a white tint, then only the chosen one is tinted yellow (#ffc71e), so
     * exactly one tab looks active.
     */
    private void highlightTab(ImageView imageView) {
        filterIcon.setColorFilter(0xFFFFFFFF);
        beautyIcon.setColorFilter(0xFFFFFFFF);
        thinFaceIcon.setColorFilter(0xFFFFFFFF);
        bigEyeIcon.setColorFilter(0xFFFFFFFF);
        imageView.setColorFilter(Color.parseColor("#ffc71e"));
    }

    /**
     * Hides both the filter list and the level row before showing the requested one, so only one
     * panel is visible at a time.
     */
    private void showOnly(View view) {
        filterList.setVisibility(View.GONE);
        filterLayout.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    private void applyLevel(View selected, int level) {
        // On the filter tab (0), nothing is stored; the level row is hidden there, and filter
        // choice is handled by FilterAdapter.
        switch (selectedTab) {
            case 0:
                break;
            case 1:
                PrefsUtil.putInt(getActivity(), "select_beauty_pos", level);
                MyApplication.getInstance().loadBeautySettings();
                break;
            case 2:
                PrefsUtil.putInt(getActivity(), "select_face_pos", level);
                MyApplication.getInstance().loadFaceSettings();
                break;
            case 3:
                PrefsUtil.putInt(getActivity(), "select_eye_pos", level);
                MyApplication.getInstance().loadEyeSettings();
                break;
        }

        // Every button is reset first, with level 0 using its own drawable pair, so that exactly
        // one button ends up selected.
        level0Button.setBackgroundResource(R.drawable.zero_blur_level_item_unselected);
        level1Button.setBackgroundResource(R.drawable.blur_level_item_unselected);
        level2Button.setBackgroundResource(R.drawable.blur_level_item_unselected);
        level3Button.setBackgroundResource(R.drawable.blur_level_item_unselected);
        level4Button.setBackgroundResource(R.drawable.blur_level_item_unselected);
        level5Button.setBackgroundResource(R.drawable.blur_level_item_unselected);

        if (selected == level0Button) {
            selected.setBackgroundResource(R.drawable.zero_blur_level_item_selected);
        } else {
            selected.setBackgroundResource(R.drawable.blur_level_item_selected);
        }
    }

    /**
     * Called from onDismiss after the dialog has been removed.
     */
    public interface BeautyDismissListener {
        void onDismissed();
    }
}
