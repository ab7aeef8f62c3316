/*
 * Shows a card for one UserBean that is set before showing. onCreateView draws the avatar, the
 * name and the signature from that user. Either button closes the card first and then calls the
 * UserInfoListener, so both the user and the listener have to be set on each new instance before
 * it is shown.
 */
package com.zalreto.tandou.app.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.image.ImageLoader2;

/**
 * Card of the matched user: avatar, name and signature, with 举报 and, while not followed
 * (follow status 2), 关注. Either action goes to the listener and closes the card. A card that the
 * system recreates without its user closes at once.
 */
public class UserInfoDialog extends DialogFragment implements View.OnClickListener {
    /**
     * The user is held only in a field and not in the fragment arguments, so it is lost when the
     * system recreates the fragment; onCreate handles that case.
     */
    private UserBean user;
    private UserInfoListener listener;

    public static UserInfoDialog getInstance() {
        return new UserInfoDialog();
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setListener(UserInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);
        // A non-null savedInstanceState marks a recreation. With no user, onCreateView would have
        // nothing to show.
        if (savedInstanceState != null && user == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_user_info, container, false);
        ImageLoader2.getInstance().loadImage(getActivity(), (ImageView) view.findViewById(R.id.iv_avatar), user.getHeadLink());
        ((TextView) view.findViewById(R.id.tv_name)).setText(user.getNickname());
        ((TextView) view.findViewById(R.id.tv_signature)).setText(user.getSignature());
        // Follow status 2 shows the 关注 button; any other value hides it and leaves only 举报.
        view.findViewById(R.id.tv_follow).setVisibility(user.getFollowStatus() == 2 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_follow).setOnClickListener(this);
        view.findViewById(R.id.tv_report).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The card starts closing before the callback runs. Every tap other than tv_follow counts
        // as a report, which holds while only these two views use this listener.
        dismiss();
        if (v.getId() == R.id.tv_follow) {
            listener.onFollow();
        } else {
            listener.onReport();
        }
    }

    public interface UserInfoListener {
        void onReport();

        void onFollow();
    }
}
