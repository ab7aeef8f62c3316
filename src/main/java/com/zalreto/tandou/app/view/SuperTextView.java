/*
 * Builds a single row from child views created in code. The row can hold a left icon, a left
 * label, up to three small texts above and below an invisible middle spacer, a centered text, a
 * right text with an optional trailing drawable, a right icon, a check box, and top or bottom
 * divider lines. The two-argument constructor reads every look-and-feel value from XML attributes
 * into fields, then setupViews adds only the children whose content was given. RelativeLayout
 * rules that point at other children's resource ids place each child, so those ids tie the row
 * together. A few public setters update or lazily create the right-hand views after construction
 * and return this for chaining.
 */
package com.zalreto.tandou.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.R;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class SuperTextView extends RelativeLayout {
    /**
     * ARGB color of the divider lines, kept as the fallback when sLineColor is not set.
     */
    private int lineColor = 0xffe8e8e8;


    private int defaultBackgroundColor = 0xffffffff;

    /**
     * Zero fallback for every line margin read in loadAttributes.
     */
    private int defaultMargin = 0;

    /**
     * Set to 15dp in pixels before attributes are read. It is the fallback for the icon, text,
     * right text and check box margins, not for any text size.
     */
    private int defaultTextSize = 0;

    /**
     * 14sp in pixels, the fallback text size for all six text views.
     */
    private int defaultSmallTextSize = 0;
    /*默认颜色*/
    private int defaultTextColor = 0xff373737;

    /*是否单行显示*/
    private boolean singleLine = true;

    /*最大显示行数*/
    private int maxLines = 1;

    /*最大显示字数*/
    private int maxEms = 15;


    /**
     * When true, the left text is drawn with fake bold on its paint rather than with a bold
     * typeface.
     */
    private boolean boldLeftText = true;

    /*第一文本框是否可回调点击*/
    private boolean leftTopClickable = false;

    /*第二文本框是否可回调点击*/
    private boolean leftBottomClickable = false;

    /*第三文本框是否可回调点击*/
    private boolean leftBottomText2Clickable = false;

    /**
     * Used to create child views and convert units. The single-argument constructor also stores
     * it.
     */
    private Context context;

    /*文本View集合*/

    private ImageView leftIconView;
    private ImageView rightIconView;
    private CheckBox checkBox;
    private TextView leftTextView;
    private TextView centerTextView;
    /**
     * Created as an EmojiconTextView, the only text child not built as a plain TextView.
     */
    private EmojiconTextView rightTextView;
    private TextView leftTopTextView;
    private TextView leftBottomTextView;
    private TextView leftBottomText2View;
    /*文本框Layout参数集合*/
    private RelativeLayout.LayoutParams leftIconParams;
    private RelativeLayout.LayoutParams centerLineParams;
    private RelativeLayout.LayoutParams rightIconParams;
    private RelativeLayout.LayoutParams checkBoxParams;
    private LayoutParams leftTextParams;
    private LayoutParams centerTextParams;
    private LayoutParams leftTopTextParams;
    private LayoutParams leftBottomTextParams;
    private LayoutParams leftBottomText2Params;
    private LayoutParams rightTextParams;
    /*参数集合*/
    /*---------文本-----------*/
    private String leftTextString;
    private String centerTextString;
    private String rightTextString;
    private String leftTopTextString;
    private String leftBottomTextString;
    private String leftBottomText2String;
    /*--------图片/复选框-------*/
    private Drawable leftIconDrawable;
    private Drawable rightIconDrawable;
    private Drawable checkBoxDrawable;
    private int leftIconWidth;
    private int leftIconHeight;
    private int rightIconWidth;
    private int rightIconHeight;
    /*-----是否显示CheckBox-----*/
    private boolean showCheckBox;
    /*----CheckBox选中状态-----*/
    private boolean checked;
    /*----文本框点击背景*----*/
    private Drawable backgroundDrawable;
    /*----是否支持点击背景*-----*/
    private boolean selectorOnClick;
    /**
     * Receives the row click and the small-text clicks. Each handler checks it for null at click
     * time, so a null listener turns every click into a no-op.
     */
    private OnSuperTextClickListener clickListener;
    /*-------线条模式*---------*/
    private int lineMode;
    /**
     * Values of sLineMode as read by setupViews: 1 adds only a top line, 2 only a bottom line and
     * 3 both; any other value adds none.
     */
    private static final int LINE_LEFT_MODE = 1;
    private static final int LINE_RIGHT_MODE = 2;
    private static final int LINE_ALL_MODE = 3;
    /**
     * Height of the invisible middle spacer. The top small text sits above it and the bottom ones
     * below it, so it is also the vertical gap between them.
     */
    private int centerLineHeight;
    private int lineStrokeWidth;
    /**
     * Top and bottom line heights in pixels, 1 pixel each by default.
     */
    private int topLineHeight;
    private int bottomLineHeight;
    /*--------边距间隔--------*/
    private int topLineMargin;
    private int topLineStartMargin;
    private int topLineEndMargin;
    private int bottomLineMargin;
    private int bottomLineStartMargin;
    private int bottomLineEndMargin;
    private int leftLineMargin;
    /**
     * Margins shared by both lines. They apply only when the line's own single margin is zero and
     * at least one of these two is non-zero.
     */
    private int sharedLineStartMargin;
    private int sharedLineEndMargin;
    private int leftIconLeftMargin;
    private int leftTextLeftMargin;
    private int leftTopTextMargin;
    private int leftBottomTextMargin;
    private int leftBottomText2Margin;
    private int rightTextRightMargin;
    private int rightIconRightMargin;
    private int checkBoxRightMargin;
    private LayoutParams topLineParams;
    private LayoutParams bottomLineParams;

    /*-------文本Drawable--------*/
    private Drawable rightTextDrawable;
    private int rightTextDrawablePadding;
    /*-------文本颜色----------*/
    private int backgroundColor;
    private int leftTextColor;
    private int leftTopTextColor;
    private int leftBottomTextColor;
    private int leftBottomText2Color;
    private int rightTextColor;
    private int centerTextColor;

    /*------文本Size-------*/
    private int leftTextSize;
    private int leftTopTextSize;
    private int leftBottomTextSize;
    private int leftBottomText2Size;
    private int rightTextSize;
    private int centerTextSize;


    /**
     * Click callbacks as a class with empty methods, so a caller overrides only the ones it needs.
     */
    public static class OnSuperTextClickListener {
        public void onRootClick() {

        }

        public void onLeftTopClick() {

        }

        public void onLeftBottomClick() {

        }

        public void onLeftBottom2Click() {

        }
    }

    /**
     * Only stores the context. No attributes are read and no children are added, so defaults such
     * as text sizes and margins stay at zero.
     */
    public SuperTextView(Context context) {
        super(context);
        this.context = context;
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // These defaults are computed before loadAttributes because it uses them as fallbacks;
        // read in the other order, those attributes would fall back to zero.
        defaultTextSize = dpToPx(context, 15);
        defaultSmallTextSize = spToPx(context, 14);
        centerLineHeight = dpToPx(context, 10);
        // Attributes must be loaded before setupViews, which decides from the loaded fields which
        // children to add.
        loadAttributes(attrs);
        setupViews();
    }

    /**
     * Copies every attribute into a field, falling back to the defaults above. Missing drawables
     * and strings stay null, and setupViews uses that to skip those children.
     */
    private void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        leftIconDrawable = typedArray.getDrawable(R.styleable.SuperTextView_sLeftIconDrawable);
        rightIconDrawable = typedArray.getDrawable(R.styleable.SuperTextView_sRightIconDrawable);
        checkBoxDrawable = typedArray.getDrawable(R.styleable.SuperTextView_sCheckBoxDrawable);
        leftTextString = typedArray.getString(R.styleable.SuperTextView_sLeftTextString);
        centerTextString = typedArray.getString(R.styleable.SuperTextView_sCenterTextString);
        rightTextString = typedArray.getString(R.styleable.SuperTextView_sRightTextString);
        rightTextDrawable = typedArray.getDrawable(R.styleable.SuperTextView_sRightTextDrawable);
        // Gap between the right text and its trailing drawable, 5dp by default.
        rightTextDrawablePadding = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sRightTextDrawablePadding, dpToPx(context, 5));
        leftTopTextString = typedArray.getString(R.styleable.SuperTextView_sLeftTopTextString);
        leftBottomTextString = typedArray.getString(R.styleable.SuperTextView_sLeftBottomTextString);
        leftBottomText2String = typedArray.getString(R.styleable.SuperTextView_sLeftBottomText2String);
        showCheckBox = typedArray.getBoolean(R.styleable.SuperTextView_sShowCheckBox, false);
        checked = typedArray.getBoolean(R.styleable.SuperTextView_sChecked, false);
        selectorOnClick = typedArray.getBoolean(R.styleable.SuperTextView_sSelectorOnClick, false);
        // A missing sLineMode falls back to 2, so a row gets a bottom line unless told otherwise.
        lineMode = typedArray.getInt(R.styleable.SuperTextView_sLineMode, LINE_RIGHT_MODE);
        boldLeftText = typedArray.getBoolean(R.styleable.SuperTextView_sBoldLeftText, true);
        // Falls back to the 10dp computed in the constructor.
        centerLineHeight = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sCenterLineHeight, centerLineHeight);
        lineStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sLineStrokeWidth, 1);
        topLineHeight = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sTopLineHeight, 1);
        bottomLineHeight = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sBottomLineHeight, 1);
        lineColor = typedArray.getColor(R.styleable.SuperTextView_sLineColor, lineColor);
        topLineMargin = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sTopLineMargin, defaultMargin);
        topLineStartMargin = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sTopLineStartMargin, defaultMargin);
        topLineEndMargin = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sTopLineEndMargin, defaultMargin);
        bottomLineMargin = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sBottomLineMargin, defaultMargin);
        bottomLineStartMargin = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sBottomLineStartMargin, defaultMargin);
        bottomLineEndMargin = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sBottomLineEndMargin, defaultMargin);
        leftLineMargin = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sLeftLineMargin, defaultMargin);
        sharedLineStartMargin = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sSharedLineStartMargin, defaultMargin);
        sharedLineEndMargin = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sSharedLineEndMargin, defaultMargin);
        // Each of these margins defaults to defaultTextSize, that is 15dp in pixels.
        leftIconLeftMargin = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sLeftIconLeftMargin, defaultTextSize);
        leftTextLeftMargin = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sLeftTextLeftMargin, defaultTextSize);
        leftTopTextMargin = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sLeftTopTextMargin, defaultTextSize);
        leftBottomTextMargin = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sLeftBottomTextMargin, defaultTextSize);
        leftBottomText2Margin = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sLeftBottomText2Margin, defaultTextSize);
        rightTextRightMargin = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sRightTextRightMargin, defaultTextSize);
        rightIconRightMargin = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sRightIconRightMargin, defaultTextSize);
        checkBoxRightMargin = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sCheckBoxRightMargin, defaultTextSize);
        backgroundColor = typedArray.getColor(R.styleable.SuperTextView_sBackgroundColor, defaultBackgroundColor);
        leftTextColor = typedArray.getColor(R.styleable.SuperTextView_sLeftTextColor, defaultTextColor);
        leftTopTextColor = typedArray.getColor(R.styleable.SuperTextView_sLeftTopTextColor, defaultTextColor);
        leftBottomTextColor = typedArray.getColor(R.styleable.SuperTextView_sLeftBottomTextColor, defaultTextColor);
        leftBottomText2Color = typedArray.getColor(R.styleable.SuperTextView_sLeftBottomText2Color, defaultTextColor);
        rightTextColor = typedArray.getColor(R.styleable.SuperTextView_sRightTextColor, defaultTextColor);
        centerTextColor = typedArray.getColor(R.styleable.SuperTextView_sCenterTextColor, defaultTextColor);
        // Sizes are read as pixels and later applied with the pixel unit, so they are not scaled a
        // second time.
        leftTextSize = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sLeftTextSize, defaultSmallTextSize);
        leftTopTextSize = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sLeftTopTextSize, defaultSmallTextSize);
        leftBottomTextSize = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sLeftBottomTextSize, defaultSmallTextSize);
        leftBottomText2Size = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sLeftBottomText2Size, defaultSmallTextSize);
        rightTextSize = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sRightTextSize, defaultSmallTextSize);
        centerTextSize = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sCenterTextSize, defaultSmallTextSize);
        singleLine = typedArray.getBoolean(R.styleable.SuperTextView_sSingleLine, singleLine);
        maxLines = typedArray.getInt(R.styleable.SuperTextView_sMaxLines, maxLines);
        maxEms = typedArray.getInt(R.styleable.SuperTextView_sMaxEms, maxEms);
        // Zero means keep the icon's own size. The add methods override the size only when both
        // width and height are non-zero.
        leftIconWidth = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sLeftIconWidth, 0);
        leftIconHeight = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sLeftIconHeight, 0);
        rightIconWidth = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sRightIconWidth, 0);
        rightIconHeight = typedArray.getDimensionPixelSize(R.styleable.SuperTextView_sRightIconHeight, 0);
        leftTopClickable = typedArray.getBoolean(R.styleable.SuperTextView_sLeftTopClickable, false);
        leftBottomClickable = typedArray.getBoolean(R.styleable.SuperTextView_sLeftBottomClickable, false);
        leftBottomText2Clickable = typedArray.getBoolean(R.styleable.SuperTextView_sLeftBottomText2Clickable, false);
        backgroundDrawable = typedArray.getDrawable(R.styleable.SuperTextView_sBackgroundDrawable);
        // Recycled last, after every read; the array must not be used after this call.
        typedArray.recycle();
    }

    /**
     * Adds children in a fixed order. Each optional child is added only when its string or
     * drawable was supplied, so an absent one leaves no view and its field stays null.
     */
    private void setupViews() {
        setupRootView();
        // The middle spacer is always added because the top and bottom small texts are placed with
        // ABOVE and BELOW rules against its id.
        addCenterLine();
        if (leftIconDrawable != null)
            addLeftIcon();
        if (leftTopTextString != null)
            addLeftTopText();
        if (leftBottomTextString != null)
            addLeftBottomText();
        if (leftBottomText2String != null)
            addLeftBottomText2();
        if (leftTextString != null)
            addLeftText();
        if (centerTextString != null)
            addCenterText();
        if (rightIconDrawable != null)
            addRightIcon();
        // The right text is also created for a drawable alone, so a trailing drawable can show
        // with no text.
        if (rightTextString != null || rightTextDrawable != null)
            addRightText();
        if (showCheckBox)
            addCheckBox();

        // Lines are added after the content, so where they overlap a child they are drawn over it.
        switch (lineMode) {
            case LINE_LEFT_MODE:
                addTopLineByMode();
                break;
            case LINE_RIGHT_MODE:
                addBottomLineByMode();
                break;
            case LINE_ALL_MODE:
                addTopLineByMode();
                addBottomLineByMode();
                break;
            default:
                break;
        }
    }

    private void addTopLineByMode() {
        // Margin choice, first match wins: a non-zero topLineMargin on both sides; else the shared
        // pair if either is non-zero; else the top-specific start and end. For example,
        // topLineMargin 0, shared start 16 and shared end 0 give margins 16 and 0.
        if (topLineMargin != 0) {
            addTopLine(topLineMargin, topLineMargin, topLineHeight);
        } else if (sharedLineStartMargin != 0 | sharedLineEndMargin != 0) {
            addTopLine(sharedLineStartMargin, sharedLineEndMargin, topLineHeight);
        } else {
            addTopLine(topLineStartMargin, topLineEndMargin, topLineHeight);
        }
    }

    /**
     * Chooses the bottom line margins with the same precedence as addTopLineByMode, using the
     * bottom fields.
     */
    private void addBottomLineByMode() {
        if (bottomLineMargin != 0) {
            addBottomLine(bottomLineMargin, bottomLineMargin, bottomLineHeight);
        } else if (sharedLineStartMargin != 0 | sharedLineEndMargin != 0) {
            addBottomLine(sharedLineStartMargin, sharedLineEndMargin, bottomLineHeight);
        } else {
            addBottomLine(bottomLineStartMargin, bottomLineEndMargin, bottomLineHeight);
        }
    }

    /**
     * A full-width plain View filled with lineColor and pinned to the top edge; the start and end
     * margins shorten it from the left and right.
     */
    private void addTopLine(int startMargin, int endMargin, int lineHeight) {
        View line = new View(context);
        topLineParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight);
        topLineParams.addRule(ALIGN_PARENT_TOP, TRUE);
        // Start and end are applied as left and right margins, so they do not swap sides in
        // right-to-left layouts.
        applyMargins(topLineParams, startMargin, 0, endMargin, 0);
        line.setLayoutParams(topLineParams);
        line.setBackgroundColor(lineColor);
        addView(line);
    }

    /**
     * Same as addTopLine, but pinned to the bottom edge and stored in bottomLineParams.
     */
    private void addBottomLine(int startMargin, int endMargin, int lineHeight) {
        View line = new View(context);
        bottomLineParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight);
        bottomLineParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        applyMargins(bottomLineParams, startMargin, 0, endMargin, 0);
        line.setLayoutParams(bottomLineParams);
        line.setBackgroundColor(lineColor);
        addView(line);
    }

    /**
     * Background settings run in order, and each later one replaces the earlier: the color, then
     * the click selector resource when selectorOnClick is set, then sBackgroundDrawable when
     * given.
     */
    private void setupRootView() {
        setBackgroundColor(backgroundColor);
        // Registering a click listener also makes the row clickable, so it takes taps even while
        // clickListener is null.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onRootClick();
                }
            }
        });

        if (selectorOnClick) {
            setBackgroundResource(R.drawable.selector_clicked);
        }

        if (backgroundDrawable != null) {
            setBackgroundDrawable(backgroundDrawable);
        }
    }

    /**
     * The spacer has no background, so it only takes up space. Centered vertically, it splits the
     * row into upper and lower halves for the small texts.
     */
    private void addCenterLine() {
        View centerView = new View(context);
        centerLineParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, centerLineHeight);
        centerLineParams.addRule(CENTER_VERTICAL, TRUE);
        // The ABOVE and BELOW rules of the small texts anchor to this id.
        centerView.setId(R.id.sCenterBaseLineId);
        centerView.setLayoutParams(centerLineParams);
        addView(centerView);
    }

    /**
     * Pinned to the left edge and centered vertically; the RIGHT_OF rules of the left-side texts
     * anchor to its id.
     */
    private void addLeftIcon() {
        leftIconView = new ImageView(context);
        leftIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftIconParams.addRule(ALIGN_PARENT_LEFT, TRUE);
        leftIconParams.addRule(CENTER_VERTICAL, TRUE);
        // The explicit size applies only when both dimensions are non-zero. If either is zero, the
        // icon keeps its wrap-content size.
        if (leftIconHeight != 0 && leftIconWidth != 0) {
            leftIconParams.width = leftIconWidth;
            leftIconParams.height = leftIconHeight;
        }
        applyMargins(leftIconParams, leftIconLeftMargin, 0, 0, 0);
        leftIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        leftIconView.setId(R.id.sLeftIconId);
        leftIconView.setLayoutParams(leftIconParams);
        if (leftIconDrawable != null) {
            leftIconView.setImageDrawable(leftIconDrawable);
        }
        addView(leftIconView);
    }

    /**
     * Placed right of the left icon and centered vertically; the right text uses its id as its
     * left anchor.
     */
    private void addLeftText() {
        leftTextView = new TextView(context);
        leftTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftTextParams.addRule(CENTER_VERTICAL, TRUE);
        leftTextParams.addRule(RIGHT_OF,R.id.sLeftIconId);
        // A fixed 10dp right margin keeps a gap before the right text, which is laid out to the
        // right of this view.
        applyMargins(leftTextParams, leftTextLeftMargin, 0, dpToPx(context,10), 0);
        leftTextView.setId(R.id.sLeftTextId);
        leftTextView.setLayoutParams(leftTextParams);
        leftTextView.setText(leftTextString);
        if (boldLeftText) leftTextView.getPaint().setFakeBoldText(true);
        applyTextLayout(leftTextView, singleLine, maxLines, maxEms);
        applyTextColor(leftTextView, leftTextColor);
        applyTextSize(leftTextView, leftTextSize);
        addView(leftTextView);
    }

    /**
     * Shared by all text children so they wrap, limit and truncate alike: maxEms caps the width in
     * ems and overflowing text ends in an ellipsis.
     */
    private void applyTextLayout(TextView target, boolean singleLine, int maxLines, int maxEms) {
        target.setSingleLine(singleLine);
        // maxLines is set after setSingleLine, so it is the line limit left in place.
        target.setMaxLines(maxLines);
        target.setMaxEms(maxEms);
        target.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Placed right of the left icon and above the middle spacer, so it sits in the upper half of
     * the row.
     */
    private void addLeftTopText() {
        leftTopTextView = new TextView(context);
        leftTopTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftTopTextParams.addRule(ABOVE, R.id.sCenterBaseLineId);
        leftTopTextParams.addRule(RIGHT_OF, R.id.sLeftIconId);
        applyMargins(leftTopTextParams, leftTopTextMargin, 0, 0, 0);
        leftTopTextView.setId(R.id.sLeftTopTextId);
        leftTopTextView.setLayoutParams(leftTopTextParams);
        leftTopTextView.setText(leftTopTextString);
        applyTextColor(leftTopTextView, leftTopTextColor);
        applyTextSize(leftTopTextView, leftTopTextSize);
        // Without the flag no listener is set and the text stays non-clickable, so a tap on it
        // reaches the row's own click handler.
        if (leftTopClickable) {
            leftTopTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null)
                        clickListener.onLeftTopClick();
                }
            });
        }
        applyTextLayout(leftTopTextView, singleLine, maxLines, maxEms);
        addView(leftTopTextView);
    }

    /**
     * Like addLeftTopText, but below the middle spacer in the lower half, and it reports
     * onLeftBottomClick.
     */
    private void addLeftBottomText() {
        leftBottomTextView = new TextView(context);
        leftBottomTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftBottomTextParams.addRule(BELOW, R.id.sCenterBaseLineId);
        leftBottomTextParams.addRule(RIGHT_OF, R.id.sLeftIconId);
        applyMargins(leftBottomTextParams, leftBottomTextMargin, 0, 0, 0);
        leftBottomTextView.setId(R.id.sLeftBottomTextId);
        leftBottomTextView.setLayoutParams(leftBottomTextParams);
        leftBottomTextView.setText(leftBottomTextString);
        applyTextColor(leftBottomTextView, leftBottomTextColor);
        applyTextSize(leftBottomTextView, leftBottomTextSize);
        if (leftBottomClickable) {
            leftBottomTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null)
                        clickListener.onLeftBottomClick();
                }
            });
        }
        applyTextLayout(leftBottomTextView, singleLine, maxLines, maxEms);
        addView(leftBottomTextView);
    }

    private void addLeftBottomText2() {
        leftBottomText2View = new TextView(context);
        leftBottomText2Params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftBottomText2Params.addRule(BELOW, R.id.sCenterBaseLineId);
        // Anchored to the right of the first bottom text rather than the icon, so the two bottom
        // texts sit side by side with leftBottomText2Margin between them.
        leftBottomText2Params.addRule(RIGHT_OF, R.id.sLeftBottomTextId);
        applyMargins(leftBottomText2Params, leftBottomText2Margin, 0, 0, 0);
        leftBottomText2View.setId(R.id.sLeftBottomTextId2);
        leftBottomText2View.setLayoutParams(leftBottomText2Params);
        leftBottomText2View.setText(leftBottomText2String);
        applyTextColor(leftBottomText2View, leftBottomText2Color);
        applyTextSize(leftBottomText2View, leftBottomText2Size);
        if (leftBottomText2Clickable) {
            leftBottomText2View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null)
                        clickListener.onLeftBottom2Click();
                }
            });
        }
        applyTextLayout(leftBottomText2View, singleLine, maxLines, maxEms);
        addView(leftBottomText2View);
    }

    /**
     * Centered both ways in the row, with no rules tying it to the other children.
     */
    private void addCenterText() {
        centerTextView = new TextView(context);
        centerTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerTextParams.addRule(CENTER_IN_PARENT, TRUE);
        centerTextView.setId(R.id.sCenterTextId);
        centerTextView.setLayoutParams(centerTextParams);
        centerTextView.setText(centerTextString);
        applyTextColor(centerTextView, centerTextColor);
        applyTextSize(centerTextView, centerTextSize);
        applyTextLayout(centerTextView, singleLine, maxLines, maxEms);
        addView(centerTextView);
    }

    /**
     * The right text spans the space between the left text and the right icon. ALIGN_PARENT_RIGHT,
     * RIGHT_OF and LEFT_OF fix both of its edges, and right gravity pushes the text to its right
     * end.
     */
    private void addRightText() {
        rightTextView = new EmojiconTextView(context);
        rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightTextParams.addRule(CENTER_VERTICAL, TRUE);
        rightTextParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
        rightTextParams.addRule(RIGHT_OF, R.id.sLeftTextId);
        rightTextParams.addRule(LEFT_OF,R.id.sRightIconId);
        applyMargins(rightTextParams, 0, 0, rightTextRightMargin, 0);
        rightTextView.setId(R.id.sRightTextId);
        rightTextView.setLayoutParams(rightTextParams);
        rightTextView.setText(rightTextString);
        applyTextColor(rightTextView, rightTextColor);
        applyTextSize(rightTextView, rightTextSize);
        // The drawable goes on the text's right side with rightTextDrawablePadding between them;
        // nothing is added when it is null.
        applyRightDrawable(rightTextView, rightTextDrawable, rightTextDrawablePadding);
        rightTextView.setGravity(Gravity.RIGHT);
        applyTextLayout(rightTextView, singleLine, maxLines, maxEms);
        addView(rightTextView);
    }

    /**
     * Pinned right and centered vertically; the right text is laid out to its left through its id.
     */
    private void addRightIcon() {

        rightIconView = new ImageView(context);
        rightIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightIconParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
        rightIconParams.addRule(CENTER_VERTICAL, TRUE);
        if (rightIconHeight != 0 && rightIconWidth != 0) {
            rightIconParams.width = rightIconWidth;
            rightIconParams.height = rightIconHeight;
        }
        applyMargins(rightIconParams, 0, 0, rightIconRightMargin, 0);
        rightIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rightIconView.setId(R.id.sRightIconId);
        rightIconView.setLayoutParams(rightIconParams);
        if (rightIconDrawable != null) {
            rightIconView.setImageDrawable(rightIconDrawable);
        }
        addView(rightIconView);

    }

    /**
     * Aligned right like the right icon and given no id, so no other child is positioned against
     * it.
     */
    private void addCheckBox() {
        checkBox = new CheckBox(context);
        checkBoxParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        checkBoxParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
        checkBoxParams.addRule(CENTER_VERTICAL, TRUE);
        applyMargins(checkBoxParams, 0, 0, checkBoxRightMargin, 0);
        checkBox.setLayoutParams(checkBoxParams);
        // A custom button drawable replaces the default one and is centered in the box.
        if (checkBoxDrawable != null) {
            checkBox.setGravity(Gravity.CENTER);
            checkBox.setButtonDrawable(checkBoxDrawable);
        }
        checkBox.setChecked(checked);
        addView(checkBox);
    }

    private void applyMargins(LayoutParams params, int left, int top, int right, int bottom) {
        params.setMargins(left, top, right, bottom);
    }

    /**
     * Sizes here are already pixels, from getDimensionPixelSize or spToPx, so the pixel unit
     * avoids scaling them again.
     */
    private void applyTextSize(TextView target, int textSize) {
        target.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    private void applyTextColor(TextView target, int textColor) {
        target.setTextColor(textColor);
    }


    /**
     * Stores the drawable and creates the right icon view on first use; otherwise it only swaps
     * the image.
     */
    public SuperTextView setRightIconDrawable(Drawable drawable) {
        rightIconDrawable = drawable;
        if (rightIconView == null) {
            addRightIcon();
        } else {
            rightIconView.setImageDrawable(drawable);
        }
        return this;
    }

    /**
     * Creates the right text view from the stored string if it does not exist yet; otherwise it
     * only replaces its text.
     */
    public SuperTextView setRightText(String text) {
        rightTextString = text;
        if (rightTextView == null) {
            addRightText();
        } else {
            rightTextView.setText(text);
        }
        return this;
    }

    /**
     * Index 0 is the left text, 1 the left top, 2 the left bottom, 3 the second left bottom, 4 the
     * right and 5 the center. Any other index returns the empty string, while a slot whose text
     * was never set returns null.
     */
    public String getTextByIndex(int index) {
        String result = "";
        switch (index) {
            case 0:
                result = leftTextString;
                break;
            case 1:
                result = leftTopTextString;
                break;
            case 2:
                result = leftBottomTextString;
                break;
            case 3:
                result = leftBottomText2String;
                break;
            case 4:
                result = rightTextString;
                break;
            case 5:
                result = centerTextString;
                break;
        }
        return result;
    }

    /**
     * Reports false when the row was built without a check box.
     */
    public boolean getCbisChecked() {
        return checkBox != null ? checkBox.isChecked() : false;
    }

    /**
     * Stores the color. If the right text view does not exist yet, it is created with the new
     * color, even when no right text was set.
     */
    public SuperTextView setRightTextColor(int textColor) {
        rightTextColor = textColor;
        if (rightTextView == null) {
            addRightText();
        } else {
            rightTextView.setTextColor(textColor);
        }
        return this;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 15dp at density 1.5 gives 22.5
     * + 0.5 = 23.
     */
    public int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Uses scaledDensity, so the result also follows the user's font size setting: 14sp at a
     * scaledDensity of 2.0 gives 28.5, truncated to 28.
     */
    public int spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * setCompoundDrawables uses the drawable's existing bounds, so they are first set from its
     * minimum size. Nothing changes when the drawable or the target is null.
     */
    public static void applyRightDrawable(TextView target, Drawable drawable, int drawablePadding) {
        if (drawable != null && target != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            target.setCompoundDrawables(null, null, drawable, null);
            target.setCompoundDrawablePadding(drawablePadding);
        }
    }

}
