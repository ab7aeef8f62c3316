/*
 * Lays the swipe menus out by hand: an item decoration paints each menu item in the gap a slid
 * list item leaves, and a tap on an open row is matched to a menu item by adding up item widths
 * from the menu's edge, where the library places real menu views beside each item.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.yanzhenjie.recyclerview.swipe.a.e;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMovementListener;

/**
 * Stand-in for SwipeRecyclerView (not served under the names called): a RecyclerView whose items
 * can be dragged after a long press and swiped, as the movement listener allows (through
 * ItemTouchHelper), and slid sideways to show the menu that the creator made for their view type.
 * Tapping a menu item hands a bridge (f) to the item-click listener; any other tap closes the
 * open menu. The list holds no header views.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private final int touchSlop;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SparseArray<com.yanzhenjie.recyclerview.swipe.e[]> menus = new SparseArray<>();
    private g menuCreator;
    private i menuItemClickListener;
    private OnItemMoveListener moveListener;
    private OnItemMovementListener movementListener;
    private e stateListener;
    private boolean longPressDrag;
    private boolean itemSwipe;
    private View touched, open;
    private float downX, downY;
    private boolean sliding, tapping;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Menu text is always drawn at 14sp and centred here, while the library lets each menu
        // item set its own text size.
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        new ItemTouchHelper(new TouchCallback()).attachToRecyclerView(this);
        addItemDecoration(new MenuDrawer());
        setRecyclerListener(holder -> holder.itemView.setTranslationX(0));
    }

    public void setSwipeMenuCreator(g creator) {
        menuCreator = creator;
        menus.clear();
    }

    public void setSwipeMenuItemClickListener(i listener) {
        menuItemClickListener = listener;
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        moveListener = listener;
    }

    public void setOnItemMovementListener(OnItemMovementListener listener) {
        movementListener = listener;
    }

    public void setOnItemStateChangedListener(e listener) {
        stateListener = listener;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        longPressDrag = enabled;
    }

    public void setItemViewSwipeEnabled(boolean enabled) {
        itemSwipe = enabled;
    }

    /**
     * Always 0 here, where the library counts the header views added to the list, so callers that
     * offset adapter positions by this count offset them by nothing.
     */
    public int getHeaderItemCount() {
        return 0;
    }

    /** Slides the open item back over its menu. */
    public void closeMenu() {
        if (open != null) open.animate().translationX(0).setDuration(150).start();
        open = null;
    }

    /** The menu of the given side for a child's view type: index 0 left, 1 right. */
    private com.yanzhenjie.recyclerview.swipe.e menu(View child, int side) {
        ViewHolder holder = getChildViewHolder(child);
        if (menuCreator == null || holder == null) return null;
        int type = holder.getItemViewType();
        com.yanzhenjie.recyclerview.swipe.e[] pair = menus.get(type);
        if (pair == null) {
            pair = new com.yanzhenjie.recyclerview.swipe.e[]{new com.yanzhenjie.recyclerview.swipe.e(), new com.yanzhenjie.recyclerview.swipe.e()};
            menuCreator.a(pair[0], pair[1], type);
            menus.put(type, pair);
        }
        return pair[side];
    }

    private int menuWidth(View child, int side) {
        com.yanzhenjie.recyclerview.swipe.e menu = menu(child, side);
        int width = 0;
        if (menu != null) for (h item : menu.items) width += item.width;
        return width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touched = findChildViewUnder(downX, downY);
                if (open != null) {
                    tapping = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (touched != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                        && menuWidth(touched, dx < 0 ? 1 : 0) > 0) {
                    sliding = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (tapping) {
            if (action == MotionEvent.ACTION_UP) onTap(ev.getX());
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) tapping = false;
            return true;
        }
        if (sliding) {
            float dx = ev.getX() - downX;
            float x = Math.max(-menuWidth(touched, 1), Math.min(menuWidth(touched, 0), dx));
            if (action == MotionEvent.ACTION_MOVE) {
                touched.setTranslationX(x);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                sliding = false;
                int width = menuWidth(touched, x < 0 ? 1 : 0);
                boolean opens = Math.abs(x) > width / 2f;
                touched.animate().translationX(opens ? Math.signum(x) * width : 0).setDuration(150).start();
                open = opens ? touched : null;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** A tap while a menu is open: on one of its items it reports the item, anywhere else it closes the menu. */
    private void onTap(float x) {
        View item = open;
        // The open item is moved aside, so it is found by its row rather than under the finger.
        if (item == null || downY < item.getTop() || downY >= item.getBottom()) {
            closeMenu();
            return;
        }
        float tx = item.getTranslationX();
        int side = tx < 0 ? 1 : 0;
        com.yanzhenjie.recyclerview.swipe.e menu = menu(item, side);
        float left = side == 1 ? item.getRight() + tx : item.getLeft();
        if (menu != null && menuItemClickListener != null) {
            for (int index = 0; index < menu.items.size(); index++) {
                float right = left + menu.items.get(index).width;
                if (x >= left && x < right) {
                    menuItemClickListener.a(new f(this, side == 1 ? RIGHT_DIRECTION : LEFT_DIRECTION,
                            index, getChildAdapterPosition(item)));
                    return;
                }
                left = right;
            }
        }
        closeMenu();
    }

    /** Draws the menu items in the space an item leaves as it slides. */
    private class MenuDrawer extends ItemDecoration {
        private final Rect bounds = new Rect();

        @Override
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            for (int n = 0; n < getChildCount(); n++) {
                View child = getChildAt(n);
                float tx = child.getTranslationX();
                if (tx == 0) continue;
                int side = tx < 0 ? 1 : 0;
                com.yanzhenjie.recyclerview.swipe.e menu = menu(child, side);
                if (menu == null) continue;
                int left = side == 1 ? child.getRight() - menuWidth(child, 1) : child.getLeft();
                int top = child.getTop() + (int) child.getTranslationY();
                for (h item : menu.items) {
                    int height = item.height == ViewGroup.LayoutParams.MATCH_PARENT || item.height <= 0 ? child.getHeight() : item.height;
                    int y = top + (child.getHeight() - height) / 2;
                    bounds.set(left, y, left + item.width, y + height);
                    if (item.background != 0) {
                        Drawable background = ContextCompat.getDrawable(item.context, item.background);
                        if (background != null) {
                            background.setBounds(bounds);
                            background.draw(c);
                        }
                    }
                    if (item.text != null) {
                        textPaint.setColor(item.textColor);
                        Paint.FontMetrics fm = textPaint.getFontMetrics();
                        c.drawText(item.text, bounds.centerX(), bounds.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
                    }
                    left += item.width;
                }
            }
        }
    }

    private class TouchCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, ViewHolder holder) {
            if (movementListener == null) return 0;
            return makeMovementFlags(movementListener.a(recyclerView, holder), movementListener.b(recyclerView, holder));
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, ViewHolder source, ViewHolder target) {
            return moveListener != null && moveListener.onItemMove(source, target);
        }

        @Override
        public void onSwiped(ViewHolder holder, int direction) {
            if (moveListener != null) moveListener.onItemDismiss(holder);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return longPressDrag;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return itemSwipe;
        }

        @Override
        public void onSelectedChanged(ViewHolder holder, int actionState) {
            super.onSelectedChanged(holder, actionState);
            if (stateListener != null) stateListener.a(holder, actionState);
        }
    }
}
