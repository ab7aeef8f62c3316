/*
 * Builds a caption styling panel that pairs a TabLayout with a six-page ViewPager of prebuilt
 * panels: sub-animation, text color, stroke, font face, size and position. Each control reports
 * live changes through EditCaptionListener with a set* call, and each page's apply button commits
 * its current values with an apply* call. ResourceHelper delivers the font and sub-animation lists
 * to onResourcesLoaded, which marks each entry 2 when its file is already on disk and 0 otherwise.
 * Tapping an entry marked 0 starts an OkDownload whose listener moves it to 2, or back to 0 on
 * error. In both resource lists, row 0 is a built-in default entry, so row n maps to list index n
 * - 1.
 */
package com.zalreto.tandou.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter.ColorPaletteAdapter;
import com.zalreto.tandou.app.adapter.ColorPaletteAdapter.ColorPaletteListener;
import com.zalreto.tandou.app.adapter.StrokePaletteAdapter;
import com.zalreto.tandou.app.adapter.StrokePaletteAdapter.StrokePaletteListener;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.view.resource.ResourceListener;
import com.zalreto.tandou.app.resource.ResourceHelper;
import com.zalreto.tandou.app.resultbean.resource.ResourceBean;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.ZipUtils;
import com.zalreto.tandou.app.util.image.ImageLoader2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view is its own click listener for the position page, the palette listener for both color
 * grids and the resource callback, so all of those callbacks land in methods of this class and
 * share its fields.
 */
@SuppressWarnings("deprecation")
public class EditCaptionTab extends LinearLayout implements View.OnClickListener, ColorPaletteListener, StrokePaletteListener, ResourceListener {
    @SuppressWarnings("deprecation")
	private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Six pages inflated once in initPanels. Their order in panelList fixes the tab index: 0
     * property, 1 color, 2 stroke, 3 face, 4 size, 5 position.
     */
    private View propertyPanel, colorPanel, strokePanel, facePanel, sizePanel, positionPanel;
    private ColorPaletteAdapter colorAdapter;
    private StrokePaletteAdapter strokeAdapter;

    /**
     * Receives every edit. It is assigned only by setEditCaptionListener, and every handler calls
     * it without a null check, so it must be set before the user touches a control or before the
     * public progress setters run.
     */
    private EditCaptionListener editListener;

    private ImageView alignTopButton, alignLeftButton, alignRightButton, alignBottomButton, alignCenterHorizontalButton,
            alignCenterVerticalButton;
    /**
     * Switches on the face page; their pictures are changed by their own click handlers and by
     * setStyleStates.
     */
    private ImageView boldButton, italicButton, shadowButton;
    /**
     * One commit button per page. Only applyPositionButton goes through onClick(View); the others
     * get their own anonymous listeners.
     */
    private TextView applyPropertyButton, applyColorButton, applyStrokeButton, applyFaceButton, applySizeButton, applyPositionButton;
    /**
     * Alpha slider of the color page, 0 to 100. The same SeekBar is looked up again in
     * initColorAlphaPanel, and the toggle in initColorPanel resets it to 100.
     */
    private SeekBar transparencySeekBar;
    /**
     * Holds the alpha slider, which is shown in place of the color grid while colorPanelOpen is
     * true.
     */
    private LinearLayout colorSeekBarLayout;
    private ImageView colorToggleIcon;
    /**
     * Reassigned by initStrokePanel, so after construction it refers to the stroke grid's manager,
     * while the color grid keeps the instance created first.
     */
    private GridLayoutManager layoutManager;

    /*
     * index of the selected text color
	 */
    private int selectedColorIndex = 0;
    /*
     * index of the selected stroke color (index 0 is transparent, i.e. no stroke)
 	 */
    private int selectedStrokeIndex = 0;
    /*
     * Color adapter list source
 	 */
    private String[] colorHexes =
            new String[]{"#ffffff",
                    "#ffffff", "#bfbfbf", "#808080", "#404040", "#000000",
                    "#720808", "#d31010", "#ff1313", "#ff8686", "#fcd2d2",
                    "#fce0d2", "#ff9c6a", "#ff5a0a", "#e4530d", "#953406",
                    "#956806", "#df9c0d", "#feb210", "#ffce66", "#ffeeca",
                    "#fffdcc", "#fff96b", "#fff605", "#cdc50a", "#aba50b",
                    "#47ab0b", "#62e812", "#84fe3b", "#b5ff88", "#e7ffd9",
                    "#d9ffef", "#7affc7", "#0fff9a", "#07d27c", "#078b53",
                    "#07748b", "#09b3d7", "#0ad4ff", "#8aebff", "#d3f7ff",
                    "#d3dfff", "#7b9fff", "#2963ff", "#0b41d2", "#0c3090",
                    "#470c90", "#6c16d7", "#821eff", "#bb84ff", "#e7d3ff",
                    "#ffd3fc", "#fe84f6", "#ff17ef", "#d710ca", "#940a8b",
                    "#940a48", "#d60e68", "#ff167f", "#fe81ba", "#ffc1dd",
                    "#ffc1cd", "#ff6381", "#ff1d49", "#c10d2f", "#8b0821"};
    /**
     * Has the same layout as colorHexes except for entry 0, which is an eight-digit #AARRGGBB
     * value; Color.parseColor accepts both that form and #RRGGBB. Grid positions index this array
     * directly, with no default-row offset.
     */
    private String[] strokeHexes =
            new String[]{"#00ffffff",
                    "#ffffff", "#bfbfbf", "#808080", "#404040", "#000000",
                    "#720808", "#d31010", "#ff1313", "#ff8686", "#fcd2d2",
                    "#fce0d2", "#ff9c6a", "#ff5a0a", "#e4530d", "#953406",
                    "#956806", "#df9c0d", "#feb210", "#ffce66", "#ffeeca",
                    "#fffdcc", "#fff96b", "#fff605", "#cdc50a", "#aba50b",
                    "#47ab0b", "#62e812", "#84fe3b", "#b5ff88", "#e7ffd9",
                    "#d9ffef", "#7affc7", "#0fff9a", "#07d27c", "#078b53",
                    "#07748b", "#09b3d7", "#0ad4ff", "#8aebff", "#d3f7ff",
                    "#d3dfff", "#7b9fff", "#2963ff", "#0b41d2", "#0c3090",
                    "#470c90", "#6c16d7", "#821eff", "#bb84ff", "#e7d3ff",
                    "#ffd3fc", "#fe84f6", "#ff17ef", "#d710ca", "#940a8b",
                    "#940a48", "#d60e68", "#ff167f", "#fe81ba", "#ffc1dd",
                    "#ffc1cd", "#ff6381", "#ff1d49", "#c10d2f", "#8b0821"};

    /**
     * True while the color page shows its alpha slider instead of the grid; only the toggle icon
     * flips it.
     */
    private boolean colorPanelOpen = false;
    /**
     * True while the stroke page shows its two sliders instead of the grid; only the stroke toggle
     * icon flips it.
     */
    private boolean strokePanelOpen = false;
    /**
     * These flags are read by the face page's switch handlers and passed together to applyFont;
     * setStyleStates overwrites them from outside.
     */
    private boolean boldOn = false;
    private boolean italicOn = false;
    private boolean shadowOn = false;

    /**
     * Fetches resource lists by type string. It is given this view as its ResourceListener, so
     * results come back through onResourcesLoaded and onError.
     */
    private final ResourceHelper resourceLoader;
    private Context context;
    /**
     * Fonts whose link contains "font/", in the order received. After a load, faceAdapter holds
     * this same list object, so face row n shows element n - 1.
     */
    private List<ResourceBean> fontResources = new ArrayList<>();
    /**
     * Sub-animations whose link contains "subanim/". propertyAdapter shares this list object, so
     * property row n shows element n - 1.
     */
    private List<ResourceBean> propertyResources = new ArrayList<>();

    /**
     * The order matters. The layout must be inflated before findViews can locate the pager and
     * tabs. resourceLoader must exist before initPanels, because two of the panel builders request
     * resources. initPanels must give the pager its six-page adapter before setupTabIcons, which
     * needs tabs 0 to 5 to exist.
     */
    public EditCaptionTab(Context context,
                          @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.edit_caption_tab, this);
        resourceLoader = new ResourceHelper(context, this);
        findViews();
        initPanels();
        setupTabIcons();
    }

    public void setEditCaptionListener(EditCaptionListener editListener) {
        this.editListener = editListener;
    }

    private void findViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.vPager);
    }

    /**
     * TabLayout相关
     */
    @SuppressWarnings("deprecation")
	private void setupTabIcons() {
        // Creates one tab per pager page, so icons can be set only after initPanels has installed
        // the adapter; tab indices follow panelList.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setIcon(R.mipmap.sub_style_anim);
        tabLayout.getTabAt(1).setIcon(R.mipmap.sub_style_color);
        tabLayout.getTabAt(2).setIcon(R.mipmap.sub_style_border);
        tabLayout.getTabAt(3).setIcon(R.mipmap.sub_style_font_family);
        tabLayout.getTabAt(4).setIcon(R.mipmap.sub_style_font_size);
        tabLayout.getTabAt(5).setIcon(R.mipmap.sub_style_position);
        // Tab 0 starts in the highlight tint to match setCurrentItem(0); onPageSelected handles
        // all later recoloring.
        tabLayout.getTabAt(0).getIcon().setColorFilter(Color.parseColor("#ffc71e"), PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(1).getIcon().setColorFilter(Color.parseColor("#999999"), PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(2).getIcon().setColorFilter(Color.parseColor("#999999"), PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(3).getIcon().setColorFilter(Color.parseColor("#999999"), PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(4).getIcon().setColorFilter(Color.parseColor("#999999"), PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(5).getIcon().setColorFilter(Color.parseColor("#999999"), PorterDuff.Mode.SRC_IN);
    }


    /**
     * Panels are inflated with a null parent, so their root layout_ attributes are not applied
     * when inflated; the pager supplies layout parameters when it adds each page.
     */
    private void initPanels() {

        LayoutInflater inflater = LayoutInflater.from(context);
        propertyPanel = inflater.inflate(R.layout.font_property, null);
        colorPanel = inflater.inflate(R.layout.font_color, null);
        strokePanel = inflater.inflate(R.layout.font_stroke, null);
        facePanel = inflater.inflate(R.layout.font_face, null);
        sizePanel = inflater.inflate(R.layout.font_size, null);
        positionPanel = inflater.inflate(R.layout.font_position, null);
        //TabLayout和ViewPager相关
        List<View> panelList = new ArrayList<>();
        panelList.add(propertyPanel);
        panelList.add(colorPanel);
        panelList.add(strokePanel);
        panelList.add(facePanel);
        panelList.add(sizePanel);
        panelList.add(positionPanel);

        // The adapter keeps the same six View objects for the life of this tab, so slider
        // positions and grid selections survive paging away and back.
        viewPager.setAdapter(new CaptionPagerAdapter(panelList));
        viewPager.setCurrentItem(0);
        // The loop bound 6 in onPageSelected has to match the number of pages in panelList and the
        // icons set in setupTabIcons.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reports the page index, 0 to 5, before recoloring; editListener has to be set by
                // the time the user swipes.
                editListener.selectTab(position);
                for (int i = 0; i < 6; i++) {
                    if (i == position) {
                        tabLayout.getTabAt(i).getIcon().setColorFilter(Color.parseColor("#ffc71e"), PorterDuff.Mode.SRC_IN);
                    } else {
                        tabLayout.getTabAt(i).getIcon().setColorFilter(Color.parseColor("#999999"), PorterDuff.Mode.SRC_IN);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // initColorPanel assigns transparencySeekBar and builds the grid before
        // initColorAlphaPanel attaches the slider listener. The stroke page is split into
        // initStrokePanel and initStrokeSliders the same way.
        initPropertyPanel();
        initColorPanel();
        initColorAlphaPanel();
        initStrokePanel();
        initStrokeSliders();
        initFacePanel();
        initStyleButtons();
        initSizePanel();
        initPositionPanel();


    }

    /**
     * All seven views share this object as click listener; onClick(View) tells them apart by view
     * ID.
     */
    private void initPositionPanel() {

        alignBottomButton = (ImageView) positionPanel.findViewById(R.id.sub_position_bottom);
        alignCenterVerticalButton = (ImageView) positionPanel.findViewById(R.id.sub_position_center_vertical);
        alignRightButton = (ImageView) positionPanel.findViewById(R.id.sub_position_right);
        alignTopButton = (ImageView) positionPanel.findViewById(R.id.sub_position_top);
        alignCenterHorizontalButton = (ImageView) positionPanel.findViewById(R.id.sub_postion_center_horizontal);
        alignLeftButton = (ImageView) positionPanel.findViewById(R.id.sub_postion_left);

        alignTopButton.setOnClickListener(this);
        alignBottomButton.setOnClickListener(this);
        alignLeftButton.setOnClickListener(this);
        alignRightButton.setOnClickListener(this);
        alignCenterVerticalButton.setOnClickListener(this);
        alignCenterHorizontalButton.setOnClickListener(this);

        applyPositionButton = (TextView) positionPanel.findViewById(R.id.tv_apply6);
        applyPositionButton.setOnClickListener(this);
    }

    private void initSizePanel() {
        // Range 0 to 100. The value is passed to setFontSize unscaled, so the listener decides
        // what the number means.
        final SeekBar bar = (SeekBar) sizePanel.findViewById(R.id.font_size_seekBar);
        bar.setMax(100);
        final TextView curSizeText = (TextView) sizePanel.findViewById(R.id.cur_size_text);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so this runs for drags and for setSizeProgress alike. Each
                // change is sent live, while the apply button sends only the value at click time.
                curSizeText.setText("" + progress);
                editListener.setFontSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        applySizeButton = (TextView) sizePanel.findViewById(R.id.tv_apply5);
        applySizeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the slider when clicked rather than a cached copy.
                editListener.applyFontSize(bar.getProgress());
            }
        });


    }

    private void initPropertyPanel() {
        // Type "1" is the sub-animation list; onResourcesLoaded files type "1" results into
        // propertyResources.
        resourceLoader.requestResources("1");
        RecyclerView recyclerView = (RecyclerView) propertyPanel.findViewById(R.id.font_property_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        propertyAdapter = new PropertyAdapter(context);
        recyclerView.setAdapter(propertyAdapter);
        // 10 pixels left and right, 20 below each row; see SpaceItemDecoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        propertyAdapter.setOnItemClickListener(new PropertyClickListener() {
            public void onItemClick(View view, int position) {
                if (position == 0) {//默认
                    editListener.setSubAnimation("");
                } else {
                    //应用动画
                    String resLink = propertyResources.get(position - 1).getResLink();
                    // Derives the unpacked folder from the link. For a link ending in
                    // "a/subanim/wave.zip", index points at "subanim/", fileName is "wave.zip",
                    // name is "wave", and the listener gets subAnimDir + "wave", the folder
                    // SubAnimDownloadListener unzips into. A link without "subanim/" or ".zip"
                    // sends nothing.
                    String subAnimFileDirPre = "subanim/";
                    int index = resLink.indexOf(subAnimFileDirPre);
                    if (index != -1) {
                        String fileName = resLink.substring(index + subAnimFileDirPre.length());
                        String suffix = ".zip";
                        if (fileName.contains(suffix)) {
                            String name = fileName.substring(0, fileName.indexOf(suffix));
                            editListener.setSubAnimation(MyApplication.subAnimDir + name);
                        }
                    }
                }
            }
        });

        applyPropertyButton = (TextView) propertyPanel.findViewById(R.id.tv_apply1);
        applyPropertyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This selection moves only to row 0 or to rows in state 2, because
                // PropertyViewHolder.onClick is the only caller of updateSelection. The lookup
                // below therefore targets a resource already on disk.
                int position = propertyAdapter.getSelectedPosition();
                if (position == 0) {
                    editListener.applySubAnimation("");
                    return;
                }
                // Same link parsing as the item click, but the result goes to applySubAnimation.
                String resLink = propertyResources.get(position - 1).getResLink();
                String subAnimFileDirPre = "subanim/";
                int index = resLink.indexOf(subAnimFileDirPre);
                if (index != -1) {
                    String fileName = resLink.substring(index + subAnimFileDirPre.length());
                    String suffix = ".zip";
                    if (fileName.contains(suffix)) {
                        String name = fileName.substring(0, fileName.indexOf(suffix));
                        editListener.applySubAnimation(MyApplication.subAnimDir + name);
                    }
                }
            }
        });
    }


    /**
     * The switch images change here, and boldOn, italicOn and shadowOn are set to match. The
     * click handlers in initStyleButtons toggle from those flags, not from the image that is
     * showing.
     */
    public void setStyleStates(boolean bold, boolean italic, boolean shadow) {
        boldOn = bold;
        italicOn = italic;
        shadowOn = shadow;
        // These lookups return the same views that are held in boldButton, italicButton and
        // shadowButton.
        ImageView fontBoldButton = (ImageView) facePanel.findViewById(R.id.font_bold);
        ImageView fontItalicButton = (ImageView) facePanel.findViewById(R.id.font_italic);
        ImageView fontShadowButton = (ImageView) facePanel.findViewById(R.id.font_shadow);

        if (bold)
            fontBoldButton.setBackgroundResource(R.mipmap.sub_style_switch_on);
        else
            fontBoldButton.setBackgroundResource(R.mipmap.sub_style_switch_off);
        if (italic)
            fontItalicButton.setBackgroundResource(R.mipmap.sub_style_switch_on);
        else
            fontItalicButton.setBackgroundResource(R.mipmap.sub_style_switch_off);
        if (shadow)
            fontShadowButton.setBackgroundResource(R.mipmap.sub_style_switch_on);
        else
            fontShadowButton.setBackgroundResource(R.mipmap.sub_style_switch_off);
    }

    /**
     * SeekBar clamps the value to 0 to 100. A change fires the size slider's listener, so this
     * also updates the label and calls setFontSize.
     */
    public void setSizeProgress(int progress) {
        SeekBar bar = (SeekBar) sizePanel.findViewById(R.id.font_size_seekBar);
        bar.setProgress(progress);
    }

    /**
     * Moves the face selection to match a font path. An empty path selects row 0, and so does
     * having no fonts loaded. A non-empty path that matches nothing leaves the selection where it
     * was.
     */
    public void updateFontFace(String fontFace) {
        LogUtil.logError("fontface", fontFace);

        int size = fontResources.size();
        if (TextUtils.isEmpty(fontFace)) {  //default
            faceAdapter.updateSelection(0, 0);
        }
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                String resLink = fontResources.get(i).getResLink();
                String fontFileDirPre = "font/";
                int index = resLink.indexOf(fontFileDirPre);
                if (index != -1) {
                    String path = resLink.substring(index);
                    // The test keeps the "font/" segment. For a link ending in "a/font/kai.ttf", a
                    // hit needs fontFace to contain "font/kai.ttf", and it selects row i + 1. If
                    // several links match, the last one wins.
                    if (fontFace.contains(path)) {
                        faceAdapter.updateSelection(faceAdapter.getSelectedPosition(), i + 1);
                    }
                }
            }
        } else {
            faceAdapter.updateSelection(0, 0);
        }
    }

    /**
     * Like setSizeProgress, this fires the width slider's listener, so it updates the percent
     * label and calls setStrokeWidth.
     */
    public void setStrokeWidthProgress(int progress) {
        SeekBar bar = (SeekBar) strokePanel.findViewById(R.id.width_seekBar);
        bar.setProgress(progress);
    }


    /**
     * Each switch changes its picture based on the current flag, then flips the flag and reports
     * the new value live. The face apply button later sends all three flags together with the font
     * path.
     */
    private void initStyleButtons() {

        boldButton = (ImageView) facePanel.findViewById(R.id.font_bold);
        boldButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (boldOn) {
                    boldButton.setBackgroundResource(R.mipmap.sub_style_switch_off);
                } else {
                    boldButton.setBackgroundResource(R.mipmap.sub_style_switch_on);
                }
                boldOn = !boldOn;
                editListener.setBold(boldOn);
            }
        });

        italicButton = (ImageView) facePanel.findViewById(R.id.font_italic);
        italicButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (italicOn) {
                    italicButton.setBackgroundResource(R.mipmap.sub_style_switch_off);
                } else {
                    italicButton.setBackgroundResource(R.mipmap.sub_style_switch_on);
                }
                italicOn = !italicOn;
                editListener.setItalic(italicOn);
            }
        });

        shadowButton = (ImageView) facePanel.findViewById(R.id.font_shadow);
        shadowButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shadowOn) {
                    shadowButton.setBackgroundResource(R.mipmap.sub_style_switch_off);
                } else {
                    shadowButton.setBackgroundResource(R.mipmap.sub_style_switch_on);
                }
                shadowOn = !shadowOn;
                editListener.setShadow(shadowOn);
            }
        });
        applyFaceButton = (TextView) facePanel.findViewById(R.id.tv_apply4);
        applyFaceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 0 commits with an empty path. Rows can also be selected through
                // updateFontFace, so the selected row is not necessarily one that has been
                // downloaded.
                if (faceAdapter.getSelectedPosition() == 0) {   //不选字体
                    editListener.applyFont("", boldOn, italicOn, shadowOn);
                } else {
                    //应用当前字体
                    String resLink = fontResources.get(faceAdapter.getSelectedPosition() - 1).getResLink();
                    // For a link ending in "a/font/kai.ttf" this sends fontDir + "kai.ttf", the
                    // same name FontDownloadListener's download is saved under. A link without
                    // "font/" sends nothing.
                    String fontFileDirPre = "font/";
                    int index = resLink.indexOf(fontFileDirPre);
                    if (index != -1) {
                        String fileName = resLink.substring(index + fontFileDirPre.length());
                        editListener.applyFont(MyApplication.fontDir + fileName, boldOn, italicOn, shadowOn);
                    }
                }
            }
        });
    }

    /**
     * Builds the color grid with entry 0 preselected and wires the icon that swaps the grid for
     * the alpha slider.
     */
    private void initColorPanel() {
        colorPanelOpen = false;
        final RecyclerView colorGrid = (RecyclerView) colorPanel.findViewById(R.id.font_color_grid_view);

        colorAdapter = new ColorPaletteAdapter(context);
        colorAdapter.setColors(colorHexes);
        colorAdapter.setColorPaletteListener(this);
        // Starts at 0, the same as selectedColorIndex, so an apply before any tap sends
        // colorHexes[0].
        colorAdapter.setSelectedPosition(0);
        colorGrid.setAdapter(colorAdapter);

        transparencySeekBar = (SeekBar) colorPanel.findViewById(R.id.transparency_seekBar);
        colorToggleIcon = (ImageView) colorPanel.findViewById(R.id.iv_show_color);
        colorSeekBarLayout = (LinearLayout) colorPanel.findViewById(R.id.ll_color_seekbar);
        // In a horizontal GridLayoutManager the span count is the number of rows, so the palette
        // shows two rows that scroll sideways; 66 entries fill 33 columns.
        layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorGrid.setLayoutManager(layoutManager);
        colorGrid.addItemDecoration(new SpaceItemDecoration(8));

        //切换界面
        colorToggleIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening resets alpha to 100, which fires setColorAlpha(100) through the slider
                // listener if the value was lower. Closing leaves alpha as it is. INVISIBLE keeps
                // both views' layout space, so the panel does not resize.
                if (!colorPanelOpen) {
                    colorToggleIcon.setColorFilter(Color.parseColor("#ffc71e"));
                    colorGrid.setVisibility(View.INVISIBLE);
                    colorSeekBarLayout.setVisibility(View.VISIBLE);
                    transparencySeekBar.setProgress(100);
                } else {
                    colorToggleIcon.setColorFilter(Color.parseColor("#999999"));
                    colorSeekBarLayout.setVisibility(View.INVISIBLE);
                    colorGrid.setVisibility(View.VISIBLE);
                }
                colorPanelOpen = !colorPanelOpen;
            }
        });

    }

    /**
     * The starting value 100 is set before the listener is attached, so building the panel during
     * construction makes no call to editListener, which is still null then.
     */
    private void initColorAlphaPanel() {
        final SeekBar bar = (SeekBar) colorPanel.findViewById(R.id.transparency_seekBar);
        final TextView curValueText = (TextView) colorPanel.findViewById(R.id.cur_value_text);
        bar.setMax(100);
        bar.setProgress(100);
        curValueText.setText("100%");
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Sent unscaled as 0 to 100, the same number shown in the label.
                curValueText.setText(progress + "%");
                editListener.setColorAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        applyColorButton = (TextView) colorPanel.findViewById(R.id.tv_apply2);
        applyColorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the adapter's selection, not selectedColorIndex. For example, selection 5
                // with progress 60 sends "#000000" and 60.
                editListener.applyTextColor(colorHexes[colorAdapter.getSelectedPosition()], bar.getProgress());
            }
        });
    }

    /**
     * Same grid-and-toggle layout as the color page, but opening the slider view does not reset
     * either stroke slider.
     */
    private void initStrokePanel() {
        final RecyclerView strokeGrid = (RecyclerView) strokePanel.findViewById(R.id.font_stroke_grid_view);
        final LinearLayout strokeSeekBarLayout = (LinearLayout) strokePanel.findViewById(R.id.ll_stroke_seekbar);
        final ImageView strokeToggleIcon = (ImageView) strokePanel.findViewById(R.id.iv_show_stroke);
        strokeAdapter = new StrokePaletteAdapter(context);
        strokeAdapter.setColors(strokeHexes);
        // Position 0 is preselected, so an apply with no tap sends strokeHexes[0].
        strokeAdapter.setSelectedPosition(0);
        strokeAdapter.setStrokePaletteListener(this);
        strokeGrid.setAdapter(strokeAdapter);
        layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        strokeGrid.setLayoutManager(layoutManager);
        strokeGrid.addItemDecoration(new SpaceItemDecoration(8));
        strokeToggleIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!strokePanelOpen) {
                    strokeToggleIcon.setColorFilter(Color.parseColor("#ffc71e"));
                    strokeGrid.setVisibility(View.INVISIBLE);
                    strokeSeekBarLayout.setVisibility(View.VISIBLE);
                } else {
                    strokeToggleIcon.setColorFilter(Color.parseColor("#999999"));
                    strokeSeekBarLayout.setVisibility(View.INVISIBLE);
                    strokeGrid.setVisibility(View.VISIBLE);
                }
                strokePanelOpen = !strokePanelOpen;
            }
        });

    }

    /**
     * Defaults of 100 for alpha and 50 for width are set before the listeners are attached, so
     * construction makes no listener calls; the labels are set by hand to match.
     */
    private void initStrokeSliders() {
        final SeekBar strokeAlphaSeekBar = (SeekBar) strokePanel.findViewById(R.id.stroke_transparency_seekBar);
        strokeAlphaSeekBar.setMax(100);
        strokeAlphaSeekBar.setProgress(100);
        final TextView strokeAlphaText = (TextView) strokePanel.findViewById(R.id.cur_transparency_value_text);
        strokeAlphaText.setText("100%");
        strokeAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                strokeAlphaText.setText(progress + "%");
                editListener.setStrokeAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        final SeekBar strokeWidthSeekBar = (SeekBar) strokePanel.findViewById(R.id.width_seekBar);
        strokeWidthSeekBar.setMax(100);
        strokeWidthSeekBar.setProgress(50);
        final TextView strokeWidthText = (TextView) strokePanel.findViewById(R.id.cur_width_value_text);
        strokeWidthText.setText("50%");
        strokeWidthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                strokeWidthText.setText(progress + "%");
                // Width is sent as the raw 0 to 100 value, even though the label shows it with a
                // percent sign.
                editListener.setStrokeWidth(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        applyStrokeButton = (TextView) strokePanel.findViewById(R.id.tv_apply3);
        applyStrokeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits color, width and alpha in one call, all read at click time. For example,
                // no tap with untouched sliders sends "#00ffffff", 50 and 100.
                editListener.applyStroke(strokeHexes[strokeAdapter.getSelectedPosition()], strokeWidthSeekBar.getProgress(), strokeAlphaSeekBar.getProgress());
            }
        });
    }


    /**
     * Package-visible and assigned in initFacePanel; updateFontFace, onResourcesLoaded and
     * FontDownloadListener all reach the face list through it.
     */
    FontFaceAdapter faceAdapter;


    /**
     * Type "2" is the font list; onResourcesLoaded files type "2" results into fontResources.
     */
    private void initFacePanel() {
        resourceLoader.requestResources("2");
        RecyclerView recyclerView = (RecyclerView) facePanel.findViewById(R.id.font_face_recycler_view);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        faceAdapter = new FontFaceAdapter(context);
        recyclerView.setAdapter(faceAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        faceAdapter.setOnItemClickListener(new FaceClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == 0) {//默认
                    editListener.setFontFace(""); //表示系统默认
                } else {
                    // Reached only for rows in state 2, because the holder's click handler calls
                    // this listener only then or for row 0.
                    String resLink = fontResources.get(position - 1).getResLink();
                    String staticFileDirPre = "font/";
                    int index = resLink.indexOf(staticFileDirPre);
                    if (index != -1) {
                        String fileName = resLink.substring(index + staticFileDirPre.length());
                        editListener.setFontFace(MyApplication.fontDir + fileName);
                    }
                }
            }
        });

    }

    /**
     * ColorPaletteAdapter passes the tapped grid position, which indexes colorHexes directly. The
     * color is only previewed through setTextColor; the apply button commits it together with the
     * alpha.
     */
    @Override
    public void onColorSelected(View view, int colorIndex) {
        selectedColorIndex = colorIndex;
        colorAdapter.setSelectedPosition(colorIndex);
        editListener.setTextColor(colorHexes[selectedColorIndex]);
    }

    /**
     * Same flow for the stroke grid. Picking position 0 previews "#00ffffff".
     */
    @Override
    public void onStrokeSelected(View view, int strokeIndex) {
        selectedStrokeIndex = strokeIndex;
        strokeAdapter.setSelectedPosition(selectedStrokeIndex);
        editListener.setStrokeColor(strokeHexes[strokeIndex]);
    }

    /**
     * Pages are supplied up front and never recreated. instantiateItem adds the stored view and
     * returns it as the page key, so isViewFromObject can compare by identity.
     */
    private class CaptionPagerAdapter extends PagerAdapter {
        public List<View> pages;

        public CaptionPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        /**
         * Detaching is enough, because the view stays in pages and is added again when the page
         * comes back into range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    /**
     * Handles only the position page's six alignment buttons and its apply button; any other ID
     * falls through and does nothing. No alignment state is kept here, so repeated taps send
     * repeated calls.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sub_postion_left:
                editListener.alignLeft();
                break;
            case R.id.sub_postion_center_horizontal:
                editListener.alignCenterHorizontal();
                break;
            case R.id.sub_position_right:
                editListener.alignRight();
                break;
            case R.id.sub_position_top:
                editListener.alignTop();
                break;
            case R.id.sub_position_center_vertical:
                editListener.alignCenterVertical();
                break;
            case R.id.sub_position_bottom:
                editListener.alignBottom();
                break;
            case R.id.tv_apply6:
                editListener.applyPosition();
                break;
        }
    }

    /**
     * Rebuilds one of the two resource lists. Only entries whose link contains the folder prefix
     * are kept, and each is marked 2 if its file already exists locally and 0 otherwise, replacing
     * any state it had. An empty result leaves the old list and adapter untouched, and a type
     * other than "1" or "2" is ignored.
     */
    @Override
    public void onResourcesLoaded(List<ResourceBean> list, String requestType) {
        if (TextUtils.equals(requestType, "2")) {
            int size = list.size();
            if (size > 0) {
                fontResources.clear();
                for (int i = 0; i < size; i++) {
                    String resLink = list.get(i).getResLink();
                    String staticFileDirPre = "font/";
                    int index = resLink.indexOf(staticFileDirPre);
                    if (index != -1) {
                        String fileName = resLink.substring(index + staticFileDirPre.length());
                        // For a link ending in "a/font/kai.ttf" the check is fontDir + "kai.ttf",
                        // the path a download saves to.
                        File file = new File(MyApplication.fontDir + fileName);
                        if (file.exists()) {
                            list.get(i).setIsDownLoad(2);
                        } else
                            list.get(i).setIsDownLoad(0);
                        fontResources.add(list.get(i));
                    }
                }
                // The adapter gets the fontResources object itself, so later changes to its
                // elements appear after a notify without another setResources call.
                faceAdapter.setResources(fontResources);
            }
        } else if (TextUtils.equals(requestType, "1")) {
            int size = list.size();
            if (size > 0) {
                propertyResources.clear();
                for (int i = 0; i < size; i++) {
                    String resLink = list.get(i).getResLink();
                    String subAnimFileDirPre = "subanim/";
                    int index = resLink.indexOf(subAnimFileDirPre);
                    if (index != -1) {
                        String fileName = resLink.substring(index + subAnimFileDirPre.length());
                        // Checks for the downloaded archive, for example subAnimDir + "wave.zip",
                        // not the folder unpacked beside it. Deleting the archive when unzipping
                        // fails keeps this check consistent.
                        File file = new File(MyApplication.subAnimDir + fileName);
                        if (file.exists())
                            list.get(i).setIsDownLoad(2);
                        else
                            list.get(i).setIsDownLoad(0);
                        propertyResources.add(list.get(i));
                    }
                }
                propertyAdapter.setResources(propertyResources);
            }
        }
    }

    @Override
    public void onError(String message) {

    }

    /**
     * Contract between this panel and its host. set* calls report live changes while a control
     * moves, apply* calls commit a page's current values, and selectTab reports the page index.
     */
    public interface EditCaptionListener {

        void selectTab(int position);

        /**
         * resUrl is fontDir plus the downloaded file name, or empty for row 0. The flags are
         * boldOn, italicOn and shadowOn at click time.
         */
        void applyFont(String resUrl, boolean bold, boolean italic, boolean shadow);

        void setFontFace(String resUrl);

        void setFontSize(int size);

        void applyFontSize(int size);

        void setTextColor(String hex);

        /**
         * alpha is the color slider's 0 to 100 value.
         */
        void applyTextColor(String hex, int alpha);

        void setColorAlpha(int progress);

        void setStrokeAlpha(int progress);

        void setStrokeColor(String hex);

        void setStrokeWidth(int width);

        /**
         * width and alpha are both 0 to 100 slider values; hex comes from strokeHexes and may be
         * entry 0.
         */
        void applyStroke(String hex, int width, int alpha);

        void setBold(boolean on);

        void setItalic(boolean on);

        void setShadow(boolean on);

        /**
         * subAnimName is subAnimDir plus the archive name without ".zip", or empty for row 0.
         */
        void setSubAnimation(String subAnimName);

        void applySubAnimation(String subAnimName);

        void alignTop();

        void alignRight();

        void alignBottom();

        void alignLeft();

        void alignCenterHorizontal();

        void alignCenterVertical();

        void applyPosition();

    }

    /**
     * Package-visible; assigned in initPropertyPanel and used by the apply button,
     * onResourcesLoaded and SubAnimDownloadListener.
     */
    PropertyAdapter propertyAdapter;

    /**
     * Horizontal list with a fixed row 0 and one row per sub-animation. selectedPosition is an
     * adapter row, not a list index. Download state lives on each ResourceBean: 0 shows the
     * download icon, 1 a spinning loading icon and 2 neither.
     */
    private class PropertyAdapter extends RecyclerView.Adapter<PropertyAdapter.PropertyViewHolder> {
        private PropertyClickListener clickListener;
        private int selectedPosition;
        private List<ResourceBean> resources;
        private Context context;

        @Override
        public void onBindViewHolder(PropertyViewHolder holder, int position) {
            bindItemView(holder, position);
        }

        @Override
        public PropertyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createItemView(viewGroup, viewType);
        }

        public PropertyAdapter(Context context) {
            clickListener = null;
            selectedPosition = 0;
            resources = new ArrayList<>();
            this.context = context;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setResources(List<ResourceBean> list) {
            this.resources = list;
            this.notifyDataSetChanged();
        }

        /**
         * Stores the new row before notifying, so both redraws see it; passing the same value
         * twice redraws one row twice.
         */
        public void updateSelection(int oldItemPosition, int newItemPosition) {
            selectedPosition = newItemPosition;
            notifyItemChanged(selectedPosition);
            notifyItemChanged(oldItemPosition);
        }

        public class PropertyViewHolder extends RecyclerView.ViewHolder implements OnClickListener {
            TextView defaultLabel;
            ImageView thumbnail;
            TextView nameText;

            ImageView downloadIcon;
            ImageView loadingIcon;

            RelativeLayout downloadLayout;

            public PropertyViewHolder(View itemView) {
                super(itemView);
                thumbnail = (ImageView) itemView.findViewById(R.id.font_property_image_view);
                nameText = (TextView) itemView.findViewById(R.id.font_property_text_view);
                defaultLabel = (TextView) itemView.findViewById(R.id.tv_moren);

                downloadIcon = (ImageView) itemView.findViewById(R.id.iv_down);
                loadingIcon = (ImageView) itemView.findViewById(R.id.iv_loading);
                downloadLayout = (RelativeLayout) itemView.findViewById(R.id.rl_down);

                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Rows above 0 map to resources at position - 1.
                int position = getPosition();
                if (position != 0) {
                    ResourceBean resourceBean = resources.get(position - 1);
                    int isDownLoad = resourceBean.getIsDownLoad();
                    //检查是否下载
                    if (isDownLoad == 2) {
                        // A downloaded entry is previewed first and then highlighted.
                        clickListener.onItemClick(view, position);
                        updateSelection(selectedPosition, position);
                    } else if (isDownLoad == 0) {
                        // State 1 is set and drawn before the request starts, so the spinner shows
                        // at once. Further taps on this row match neither branch until the
                        // download ends.
                        resourceBean.setIsDownLoad(1);
                        notifyItemChanged(position);
                        String subAnimFileDirPre = "subanim/";
                        String resLink = resourceBean.getResLink();
                        int index = resLink.indexOf(subAnimFileDirPre);
                        if (index != -1) {
                            String fileName = resLink.substring(index + subAnimFileDirPre.length());
                            // The link serves as both the task tag and the GET URL. The file is
                            // stored in subAnimDir under the name after "subanim/", for example
                            // "wave.zip", and SubAnimDownloadListener gets this row number so it
                            // can update the entry later.
                            com.lzy.okserver.OkDownload.request(resourceBean.getResLink(), com.lzy.okgo.OkGo.get(resourceBean.getResLink())).save().folder(MyApplication.subAnimDir)
                                    .fileName(fileName).register(new SubAnimDownloadListener(position)).start();
                        }
                    }
                } else {
                    // Row 0 has nothing to download; it is highlighted first and then reported.
                    updateSelection(selectedPosition, position);
                    clickListener.onItemClick(view, position);
                }
            }
        }

        /**
         * Inflating with the RecyclerView as parent but attachToRoot false applies the item
         * layout's params and leaves attaching to RecyclerView.
         */
        public PropertyViewHolder createItemView(ViewGroup viewGroup, int viewType) {
            //Inflate
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.font_property_recyclerview_item,
                    viewGroup, false);

            //create viewHolder
            return new PropertyViewHolder(v);
        }

        /**
         * The first branch only decides the background for the selected row. The position branch
         * below sets label, thumbnail and name again, so row 0 always shows the label and other
         * rows always show their thumbnail and resource name.
         */
        public void bindItemView(PropertyViewHolder holder, int position) {
            if (selectedPosition == position) {
                holder.itemView.setBackgroundColor(Color.parseColor("#ffc71e"));
                holder.nameText.setTextColor(Color.parseColor("#ffffff"));
                holder.thumbnail.setVisibility(View.GONE);
                holder.defaultLabel.setVisibility(View.VISIBLE);
                holder.nameText.setText("默认");
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#999999"));
                holder.nameText.setTextColor(Color.parseColor("#ffffff"));
                holder.thumbnail.setVisibility(View.VISIBLE);
                holder.defaultLabel.setVisibility(View.GONE);
            }

            if (position == 0) {
                holder.thumbnail.setVisibility(View.GONE);
                holder.defaultLabel.setVisibility(View.VISIBLE);
                holder.nameText.setText("默认");
                holder.downloadLayout.setVisibility(View.GONE);
            } else {
                holder.defaultLabel.setVisibility(View.GONE);
                holder.thumbnail.setVisibility(View.VISIBLE);
                ResourceBean resourceBean = resources.get(position - 1);
                holder.nameText.setText(resourceBean.getName());
                // != compares references, so the loader runs unless the thumbnail's tag is the
                // very same String object as the link.
                if (holder.thumbnail.getTag() != resourceBean.getThumbnailLink())
                    ImageLoader2.getInstance().loadImage(context, holder.thumbnail, resourceBean.getThumbnailLink());
                else
                    holder.thumbnail.setTag(resourceBean.getThumbnailLink());

                //下载状态
                int isDownLoad = resourceBean.getIsDownLoad();
                if (isDownLoad == 0) {
                    holder.downloadLayout.setVisibility(View.VISIBLE);
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.loadingIcon.setVisibility(View.GONE);
                } else if (isDownLoad == 1) {
                    holder.downloadLayout.setVisibility(View.VISIBLE);
                    holder.downloadIcon.setVisibility(View.GONE);
                    // Loading rows get a new animation on every bind; state 2 clears it so a
                    // recycled holder stops spinning.
                    Animation loadingAnimation = AnimationUtils.loadAnimation(EditCaptionTab.this.context, R.anim.loading);
                    holder.loadingIcon.setAnimation(loadingAnimation);
                    holder.loadingIcon.setVisibility(View.VISIBLE);
                } else if (isDownLoad == 2) {
                    holder.downloadLayout.setVisibility(View.GONE);
                    holder.loadingIcon.clearAnimation();
                    holder.loadingIcon.setVisibility(View.GONE);
                }
            }


        }

        @Override
        public int getItemCount() {
            // There is always a row for the default entry: null or empty resources give 1, and n
            // resources give n + 1.
            return (resources == null ? 1 : resources.size() + 1);
        }

        public void setOnItemClickListener(PropertyClickListener listener) {
            clickListener = listener;
        }
    }

    /**
     * position is the adapter row, where 0 is the default entry.
     */
    public interface PropertyClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Tied to one row through the position captured when the download started. Each callback
     * touches propertyResources.get(position - 1), so that list has to keep its order while the
     * download runs.
     */
    private class SubAnimDownloadListener extends com.lzy.okserver.download.DownloadListener {

        private int position;

        public SubAnimDownloadListener(int position) {
            // The string passed to the superclass is the listener's tag in the download library.
            super("LogDownloadListener");
            this.position = position;
        }

        @Override
        public void onStart(com.lzy.okgo.model.Progress progress) {
            LogUtil.logError("EditCaptionTab", "onStart: " + progress);
        }

        @Override
        public void onProgress(com.lzy.okgo.model.Progress progress) {
            LogUtil.logError("EditCaptionTab", "onProgress: " + progress);
        }

        @Override
        public void onError(com.lzy.okgo.model.Progress progress) {
            LogUtil.logError("EditCaptionTab", "onError: " + progress);
            // Puts the entry back to state 0 and redraws, which shows the download icon again so
            // the row can be tapped once more.
            propertyResources.get(position - 1).setIsDownLoad(0);
            propertyAdapter.notifyItemChanged(position);
            progress.exception.printStackTrace();
        }

        /**
         * The row is marked 2 and redrawn before unzipping. The archive goes into subAnimDir plus
         * the name without ".zip", the same folder that setSubAnimation and applySubAnimation
         * point to. If unzipping fails, the trace is printed, the archive is deleted and the row
         * goes back to state 0.
         */
        @Override
        public void onFinish(File file, com.lzy.okgo.model.Progress progress) {
            LogUtil.logError("EditCaptionTab", "onFinish: " + progress);
            // Row 0 never starts a download; this check only rules out a position with no list
            // entry.
            if (position >= 1) {
                ResourceBean resourceBean = propertyResources.get(position - 1);
                resourceBean.setIsDownLoad(2);
                propertyAdapter.notifyItemChanged(position);

                String subAnimFileDirPre = "subanim/";
                String resLink = resourceBean.getResLink();
                int index = resLink.indexOf(subAnimFileDirPre);
                if (index != -1) {
                    String fileName = resLink.substring(index + subAnimFileDirPre.length());
                    String suffix = ".zip";
                    if (fileName.contains(suffix)) {
                        String name = fileName.substring(0, fileName.indexOf(suffix));
                        try {
                            ZipUtils.unzip(file, MyApplication.subAnimDir + name);
                        } catch (IOException e) {
                            e.printStackTrace();
                            file.delete();
                            resourceBean.setIsDownLoad(0);
                            propertyAdapter.notifyItemChanged(position);
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors PropertyAdapter for fonts: row 0 is the system default, row n shows element n - 1,
     * and the same 0/1/2 states drive the icons. resources starts null, which getItemCount treats
     * as an empty list.
     */
    private class FontFaceAdapter extends RecyclerView.Adapter<FontFaceAdapter.FaceViewHolder> {
        private List<ResourceBean> resources;
        private FaceClickListener clickListener;
        private int selectedPosition = 0;
        private Context context;

        @Override
        public void onBindViewHolder(FaceViewHolder holder, int position) {
            bindItemView(holder, position);
        }

        @Override
        public FaceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createItemView(viewGroup, viewType);
        }

        public FontFaceAdapter(Context context) {
            resources = null;
            clickListener = null;
            this.context = context;
        }

        public void setResources(List<ResourceBean> list) {
            this.resources = list;
            this.notifyDataSetChanged();
        }

        /**
         * Unlike PropertyAdapter, the old row is redrawn before the new one; both redraws see the
         * new selectedPosition.
         */
        public void updateSelection(int oldItemPosition, int newItemPosition) {
            selectedPosition = newItemPosition;
            notifyItemChanged(oldItemPosition);
            notifyItemChanged(selectedPosition);
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public class FaceViewHolder extends RecyclerView.ViewHolder implements OnClickListener {
            ImageView thumbnail;
            TextView nameText;
            /**
             * A copy of the adapter's listener taken when the holder is created. onClick uses the
             * adapter's current field instead, so a listener set later still takes effect.
             */
            FaceClickListener clickListener;
            ImageView downloadIcon;
            ImageView loadingIcon;
            private final RelativeLayout downloadLayout;
            private final RelativeLayout borderLayout;

            public FaceViewHolder(View itemView, FaceClickListener listener) {
                super(itemView);
                clickListener = listener;
                thumbnail = (ImageView) itemView.findViewById(R.id.font_property_image_view);
                downloadIcon = (ImageView) itemView.findViewById(R.id.iv_down);
                loadingIcon = (ImageView) itemView.findViewById(R.id.iv_loading);
                nameText = (TextView) itemView.findViewById(R.id.tv_moren);
                borderLayout = (RelativeLayout) itemView.findViewById(R.id.ll_border);
                downloadLayout = (RelativeLayout) itemView.findViewById(R.id.rl_down);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                int position = getPosition();

                if (position != 0) {
                    ResourceBean resourceBean = resources.get(position - 1);
                    int isDownLoad = resourceBean.getIsDownLoad();
                    //检查是否下载
                    if (isDownLoad == 2) {
                        FontFaceAdapter.this.clickListener.onItemClick(view, position);
                        updateSelection(selectedPosition, position);
                    } else if (isDownLoad == 0) {
                        // Starts a download the same way PropertyAdapter does, but saves into
                        // fontDir under the name after "font/" and reports to
                        // FontDownloadListener. No unpacking follows.
                        resourceBean.setIsDownLoad(1);
                        notifyItemChanged(position);
                        String subAnimFileDirPre = "font/";
                        String resLink = resourceBean.getResLink();
                        int index = resLink.indexOf(subAnimFileDirPre);
                        if (index != -1) {
                            String fileName = resLink.substring(index + subAnimFileDirPre.length());
                            com.lzy.okserver.OkDownload.request(resourceBean.getResLink(), com.lzy.okgo.OkGo.get(resourceBean.getResLink())).save().folder(MyApplication.fontDir)
                                    .fileName(fileName).register(new FontDownloadListener(position)).start();
                        }

                    }
                } else {
                    updateSelection(selectedPosition, position);
                    FontFaceAdapter.this.clickListener.onItemClick(view, position);
                }
            }
        }

        /**
         * Passes in whatever listener the adapter holds at creation time; see
         * FaceViewHolder.clickListener.
         */
        public FaceViewHolder createItemView(ViewGroup viewGroup, int viewType) {
            //Inflate
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.font_face_recylerview_item,
                    viewGroup, false);

            //create viewHolder
            return new FaceViewHolder(v, clickListener);
        }

        /**
         * Selection is shown by text color and border drawable. Row 0 shows only the name text and
         * no download overlay; other rows show only the thumbnail.
         */
        public void bindItemView(FaceViewHolder holder, int position) {

            if (selectedPosition == position) {
                holder.nameText.setTextColor(Color.parseColor("#ffc71e"));
                holder.borderLayout.setBackgroundResource(R.drawable.font_border_selected);
            } else {
                holder.nameText.setTextColor(Color.parseColor("#999999"));
                holder.borderLayout.setBackgroundResource(R.drawable.font_border_normal);
            }

            if (position == 0) {
                holder.downloadLayout.setVisibility(View.GONE);
                holder.thumbnail.setVisibility(View.GONE);
                holder.nameText.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setVisibility(View.GONE);
                holder.thumbnail.setVisibility(View.VISIBLE);
                ResourceBean resourceBean = resources.get(position - 1);
                if (holder.thumbnail.getTag() != resourceBean.getThumbnailLink())
                    ImageLoader2.getInstance().loadImage(context, holder.thumbnail, resourceBean.getThumbnailLink());
                else
                    holder.thumbnail.setTag(resourceBean.getThumbnailLink());


                //下载状态
                int isDownLoad = resourceBean.getIsDownLoad();
                if (isDownLoad == 0) {
                    holder.downloadLayout.setVisibility(View.VISIBLE);
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.loadingIcon.setVisibility(View.GONE);
                } else if (isDownLoad == 1) {
                    holder.downloadLayout.setVisibility(View.VISIBLE);
                    holder.downloadIcon.setVisibility(View.GONE);
                    Animation loadingAnimation = AnimationUtils.loadAnimation(EditCaptionTab.this.context, R.anim.loading);
                    holder.loadingIcon.setAnimation(loadingAnimation);
                    holder.loadingIcon.setVisibility(View.VISIBLE);
                } else if (isDownLoad == 2) {
                    holder.downloadLayout.setVisibility(View.GONE);
                    holder.loadingIcon.clearAnimation();
                    holder.loadingIcon.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return (resources == null ? 1 : resources.size() + 1);
        }

        public void setOnItemClickListener(FaceClickListener listener) {
            clickListener = listener;
        }
    }

    public interface FaceClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Same pattern as SubAnimDownloadListener, indexing fontResources.get(position - 1). A
     * finished font file is used as it is, so completion only marks state 2 and redraws.
     */
    private class FontDownloadListener extends com.lzy.okserver.download.DownloadListener {

        private int position;

        public FontDownloadListener(int position) {
            super("LogDownloadListener");
            this.position = position;
        }

        @Override
        public void onStart(com.lzy.okgo.model.Progress progress) {
            LogUtil.logError("EditCaptionTab", "onStart: " + progress);
        }

        @Override
        public void onProgress(com.lzy.okgo.model.Progress progress) {
            LogUtil.logError("EditCaptionTab", "onProgress: " + progress);
        }

        @Override
        public void onError(com.lzy.okgo.model.Progress progress) {
            LogUtil.logError("EditCaptionTab", "onError: " + progress);
            // On failure the row returns to state 0 and shows the download icon again.
            fontResources.get(position - 1).setIsDownLoad(0);
            faceAdapter.notifyItemChanged(position);
            progress.exception.printStackTrace();
        }

        @Override
        public void onFinish(File file, com.lzy.okgo.model.Progress progress) {
            LogUtil.logError("EditCaptionTab", "onFinish: " + progress);

            ResourceBean resourceBean = fontResources.get(position - 1);
            resourceBean.setIsDownLoad(2);
            faceAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Adds space pixels left and right and twice that below each item, leaving the top at zero.
     * With 10, neighbors in a horizontal list sit 20 pixels apart and each item has 20 below it.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space * 2;
        }
    }

    /**
     * A label and an icon resource, used by the two map builders below.
     */
    private class FontStyle {
        public String label;
        public Integer iconRes;
    }

    /**
     * Builds a new map on every call, keyed 0 to 3. Key 0 uses the edit_default icon and keys 1 to
     * 3 use caption_1 to caption_3.
     */
    private Map<Integer, FontStyle> getFontStyles() {
        Map<Integer, FontStyle> list = new HashMap<Integer, FontStyle>();

        FontStyle style = new FontStyle();
        style.label = "默认";
        style.iconRes = R.mipmap.edit_default;
        list.put(0, style);

        FontStyle styleA = new FontStyle();
        styleA.label = "行摄之旅";
        styleA.iconRes = R.mipmap.caption_1;
        list.put(1, styleA);

        FontStyle styleB = new FontStyle();
        styleB.label = "火焰喷射";
        styleB.iconRes = R.mipmap.caption_2;
        list.put(2, styleB);

        FontStyle styleC = new FontStyle();
        styleC.label = "逐字掉落";
        styleC.iconRes = R.mipmap.caption_3;
        list.put(3, styleC);

        return list;
    }

    /**
     * Builds a new map on every call, keyed 0 to 7, with one label per key and the edit_default
     * icon on every entry.
     */
    private Map<Integer, FontStyle> getFontFaces() {
        Map<Integer, FontStyle> list = new HashMap<Integer, FontStyle>();

        FontStyle style = new FontStyle();
        style.label = "默认";
        style.iconRes = R.mipmap.edit_default;
        list.put(0, style);

        FontStyle styleA = new FontStyle();
        styleA.label = "楷体";
        styleA.iconRes = R.mipmap.edit_default;
        list.put(1, styleA);

        FontStyle styleB = new FontStyle();
        styleB.label = "剪纸";
        styleB.iconRes = R.mipmap.edit_default;
        list.put(2, styleB);

        FontStyle styleC = new FontStyle();
        styleC.label = "喵呜";
        styleC.iconRes = R.mipmap.edit_default;
        list.put(3, styleC);

        FontStyle styleD = new FontStyle();
        styleD.label = "呐喊";
        styleD.iconRes = R.mipmap.edit_default;
        list.put(4, styleD);

        FontStyle styleE = new FontStyle();
        styleE.label = "咆哮";
        styleE.iconRes = R.mipmap.edit_default;
        list.put(5, styleE);

        FontStyle styleF = new FontStyle();
        styleF.label = "行书";
        styleF.iconRes = R.mipmap.edit_default;
        list.put(6, styleF);

        FontStyle styleG = new FontStyle();
        styleG.label = "准圆";
        styleG.iconRes = R.mipmap.edit_default;
        list.put(7, styleG);

        return list;
    }
}
