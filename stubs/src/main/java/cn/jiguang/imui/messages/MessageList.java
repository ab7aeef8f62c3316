/*
 * Stand-in for the chat UI library's (Aurora IMUI) message list view: a RecyclerView that shows
 * its MsgListAdapter newest first from the bottom, and asks for older messages when it is
 * scrolled to the oldest one.
 */
package cn.jiguang.imui.messages;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MessageList extends RecyclerView {
    private OnScrollListener scrollToOldest;

    public MessageList(Context context) {
        super(context);
    }

    public MessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(final MsgListAdapter<?> adapter) {
        // Position 0 (the newest message) is drawn at the bottom.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), VERTICAL, true);
        setLayoutManager(layoutManager);
        adapter.setLayoutManager(layoutManager);
        adapter.setStyle(new MessageListStyle(getContext()));
        if (scrollToOldest != null) {
            removeOnScrollListener(scrollToOldest);
        }
        scrollToOldest = new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    adapter.loadMore();
                }
            }
        };
        addOnScrollListener(scrollToOldest);
        super.setAdapter(adapter);
    }
}
