/*
 * Runs a one-to-one chat screen. Messages for the current peer and account are paged from the
 * local database, twenty at a time and newest first, into an IMUI MsgListAdapter. Each new text,
 * image, voice or gift message is added to the list and the database as sending before it goes
 * out. Images and voice are uploaded first; pendingMessages ties each upload result back to its
 * message by id, the returned URL becomes the text, and ImApClient sends it. A bottom area
 * switches among a voice recorder, a MediaStore-fed photo strip, emojis and gifts, and EventBus
 * delivers incoming messages and chat events.
 */
package com.zalreto.tandou.app.activity.msg;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.GiftMsgBean;
import cn.jiguang.imui.messages.MsgListAdapter;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.q;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.config.PictureConfig;
import com.td.base.im.util.UUIDUtils;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter.album.AlbumAdapter;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ChatBinding;
import com.zalreto.tandou.app.dao.DaoManager;
import com.zalreto.tandou.app.dialog.NumberInputDialog;
import com.zalreto.tandou.app.dialog.RechargeDialog;
import com.zalreto.tandou.app.event.ChatEvent;
import com.zalreto.tandou.app.event.LoginRequiredEvent;
import com.zalreto.tandou.app.linear.CustomLinearLayoutManager;
import com.zalreto.tandou.app.view2.FollowListener;
import com.zalreto.tandou.app.view.gift.GiftListener;
import com.zalreto.tandou.app.view.msg.ChatListener;
import com.zalreto.tandou.app.view.social.BlackListListener;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.contract.video.VideoDetailView;
import com.zalreto.tandou.app.media.MediaStoreWatcher;
import com.zalreto.tandou.app.presenter.UserInfoPresenter;
import com.zalreto.tandou.app.request.call.CallRequest;
import com.zalreto.tandou.app.request.gift.GiftRequest;
import com.zalreto.tandou.app.presenter.user.BlackListManager;
import com.zalreto.tandou.app.presenter.works.WorksPresenter;
import com.zalreto.tandou.app.requestbean.Video;
import com.zalreto.tandou.app.resultbean.BlackBean;
import com.zalreto.tandou.app.resultbean.ImageFileBean;
import com.zalreto.tandou.app.resultbean.gift.Gift;
import com.zalreto.tandou.app.resultbean.gift.GiftValue;
import com.zalreto.tandou.app.resultbean.msg.BlackUser;
import com.zalreto.tandou.app.resultbean.msg.BlackUserDao;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBean;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBeanDao;
import com.zalreto.tandou.app.resultbean.msg.MsgCommonBean;
import com.zalreto.tandou.app.resultbean.msg.MyMessage;
import com.zalreto.tandou.app.resultbean.msg.MyMessageDao;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.ClipboardUtil;
import com.zalreto.tandou.app.util.KeyboardUtil;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.PictureSelectorUtil;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.device.ScreenUtil;
import com.zalreto.tandou.app.util.StorageUtil;
import com.zalreto.tandou.app.util.TimeDiffUtils;
import com.zalreto.tandou.app.util.error.MessageType;
import com.zalreto.tandou.app.util.error.NoticeType;
import com.zalreto.tandou.app.util.image.ImageLoader2;
import com.zalreto.tandou.app.util.upload.QiniuUploader;
import com.zalreto.tandou.app.view.ChangeColorView;
import com.zalreto.tandou.app.view.RoundProgressBar;

import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.td.ap.entity.MsgType;
import net.td.ap.main.ImApClient;
import net.td.ap.main.SendMessageCallback;
import net.td.ap.message.FromClientMsgMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity passes itself as the second constructor argument to each presenter it creates
 * (GiftRequest, BlackListManager, CallRequest, WorksPresenter, UserInfoPresenter). The interfaces
 * it implements receive those results, upload outcomes, emoji clicks and root layout changes.
 */
@Route(path = "/my/chat")
public class ChatActivity extends BaseActivity<ChatBinding> implements LoaderManager.LoaderCallbacks, View.OnClickListener, View.OnLayoutChangeListener, QiniuUploader.UploadListener, GiftListener, ChatListener, FollowListener, BlackListListener, VideoDetailView,
        EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    private static final String logTag = ChatActivity.class.getSimpleName();
    // 消息适配器
    private MsgListAdapter msgAdapter;
    // 当前页的消息
    private List<MyMessage> pageMessages;
    // 等待上传完成后发送的消息
    private List<MyMessage> pendingMessages;
    // 接收消息的用户Id
    String chatUserId = "";
    // 接收消息的用户头像
    String chatAvatar = "";
    // 接收消息的用户昵称
    String chatName = "";
    // 账号类型
    int accountType = 0;
    // 消息数据库操作对象
    private MyMessageDao messageDao;
    // 最后一条消息数据库操作对象
    private LastMsgBeanDao lastMsgDao;
    private BlackUserDao blackUserDao;
    private UserInfoPresenter userInfoPresenter;
    /**
     * Set in onInitView to one third of the screen height. onLayoutChange counts a bottom-edge
     * shift larger than this as the soft keyboard opening or closing; on a 1920-pixel-tall screen
     * that is 640.
     */
    private int keyboardHeightThreshold = 0;
    /**
     * Written only by onLayoutChange; getSendDelay reads it to wait 300 ms before switching panels
     * while the keyboard is still up.
     */
    private boolean keyboardShown = false;
    /**
     * Parallel to imagePaths: refreshImageMessages rebuilds both together, so index i in one
     * matches index i in the other, and a tapped image's page in the viewer is its index here.
     */
    private ArrayList<String> imageMessageIds;
    private ArrayList<String> imagePaths;
    /**
     * Tells onImagesLoaded how to use the next cursor. 0 appends every row; 1 takes only the
     * newest row, marks it selected and puts it first; 2 puts only the newest row first,
     * unselected. onImagesLoaded resets it to 0 after any non-empty cursor.
     */
    private int imageLoadMode = 0;
    /**
     * FileProvider Uri of the file the camera app writes to; set in takePhoto and read back in
     * onActivityResult under request code 100.
     */
    private Uri cameraUri = null;
    /**
     * True while the emoji panel is open. showPanel resets it to false on every call, so the emoji
     * branch of onClick sets it again after calling showPanel.
     */
    private boolean faceShown = false;
    /**
     * Makes loadCameraImages call initLoader once and restartLoader on every later call, so each
     * reload runs a fresh query instead of handing back the loader's previous result.
     */
    private boolean firstLoad = true;
    /**
     * 1 for the normal photo button, 2 for the burn-after-reading button; sendImage marks an image
     * as burn whenever this is not 1.
     */
    private int photoMode = 1;
    /**
     * Number of rows already read from the database; loadNextPage adds each page's size, and the
     * black chat event sets it back to 0.
     */
    private int pageOffset = 0;
    private int pageSize = 20;
    /**
     * Turns false once a page returns fewer than pageSize rows, after which the load-more callback
     * stops querying.
     */
    private boolean hasMore = true;
    /**
     * Id of the burn image opened in the burn viewer; onActivityResult uses it under request code
     * 200 to mark that message as viewed.
     */
    private String burnMessageId = "";
    /**
     * Reused list holding one video; onVideoLoaded clears it and adds the loaded video before
     * opening the player at position 0.
     */
    private ArrayList<Video> videos = new ArrayList<>();
    /**
     * Set by onGiftsLoaded; while it is false, opening the gift panel asks for the gift list
     * again.
     */
    private boolean giftsLoaded = false;
    /**
     * 0 for the facetime button and 1 for the phone button. startCall turns 0 into 4 and 1 into 3
     * for launchCall, and openMateActivity passes the raw value in the call message.
     */
    private int callType = 0;
    /**
     * Used only to take the peer off the blacklist when the blocked notice is tapped; success
     * lands in onBlackSuccess.
     */
    private BlackListManager sessionPresenter;
    //礼物列表
    private LinearLayout giftLayout;
    /**
     * Shows the coin balance stored under rechargeCoin; refreshed on resume and after a gift is
     * sent.
     */
    private TextView coinNumText;
    // 礼物数量层
    private RelativeLayout numLayout;
    private RelativeLayout rechargeLayout;
    /**
     * Row of preset counts; visible only while the count picker is expanded, and resetGiftNum
     * hides it again.
     */
    private LinearLayout numOptionsLayout;
    /**
     * Acts both as the toggle for the count picker and as the label of the chosen count, taken
     * from giftLabels.
     */
    private TextView giftNum1Text;
    /**
     * Rotated to 180 degrees while the picker is open and to 360 when it closes.
     */
    private ImageView goArrow;
    private TextView giftNum50Text;
    private TextView giftNum100Text;
    private TextView giftNum520Text;
    private TextView giftNum1314Text;
    //礼物presenter
    GiftRequest giftPresenter;
    private TextView faceIconView;
    private ViewPager facePager;
    private LinearLayout faceDotsContainer;
    //相册
    private ArrayList<ImageFileBean> recentImages;
    private ArrayList<ImageFileBean> selectedImages;
    private AlbumAdapter albumAdapter;
    /**
     * Screen height divided by screen width, for example 1920 / 1080 ≈ 1.78.
     */
    private double screenRatio;
    /**
     * Photo panel height divided by screenRatio. With a 600-pixel panel and that ratio it is 337,
     * the narrowest tile width cursorToImageBean gives.
     */
    private int minThumbWidth;
    /**
     * cursorToImageBean reads these columns by position: 0 date added, 1 file path, 2 thumb path,
     * 3 width, 4 height. Positions 1 and 2 name the same DATA column, so thumb path and file path
     * come out equal.
     */
    String[] imageProjection = new String[]{MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};

    /**
     * Horizontal manager for the photo strip; AlbumAdapter turns its scrolling on and off through
     * onScrollEnabled.
     */
    private CustomLinearLayoutManager albumLayoutManager;
    /**
     * Created the first time the emoji panel opens and afterwards only shown or hidden, so its
     * state survives closing the panel.
     */
    private EmojiconsFragment emojiFragment;
    private CallRequest callPresenter;
    private WorksPresenter workPresenter;
    /**
     * Price parsed from the launch reply in onCallSuccess and handed to the call screen under the
     * resultCode key.
     */
    private int callPrice;
    /**
     * Counts for the preset buttons. Entry i goes with label i in giftLabels and is chosen by
     * selectedGiftIndex, so index 3 sends 520.
     */
    private int[] giftValues = new int[]{1, 50, 100, 520, 1314};
    private String[] giftLabels = new String[]{"X1", "X50", "X100", "X520", "X1314"};
    /**
     * Index into giftValues and giftLabels, from 0 to 4; the gift count clicks and the
     * custom-count button set it.
     */
    private int selectedGiftIndex = 0;
    /**
     * Gift last picked in the gift panel. It is null until a gift is picked, and sendSelectedGift
     * does nothing while it is null.
     */
    private org.dync.giftlibrary.d.a_2 selectedGift;
    /**
     * Count saved by sendSelectedGift and written into the gift chat message by onGiftValueLoaded,
     * even in the branch where 1 is sent to the server.
     */
    private int giftNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        showContent();
        chatName = getIntent().getStringExtra("name");
        // The peer id comes from the application-wide userId field rather than from the intent;
        // onDestroy sets that field back to an empty string.
        chatUserId = MyApplication.getInstance().userId;
        chatAvatar = getIntent().getStringExtra("avatar");
        accountType = getIntent().getIntExtra("accountType", 0);
        // finish() only schedules the close, so the rest of onCreate still runs for an unknown
        // account type.
        if (accountType == NoticeType.UNKNOWN.getCode()) {
            finish();
        }
        setTitle(chatName);
        // Order matters. onInitData looks up views and creates presenters, onInitView measures the
        // screen, onLoadData attaches click listeners to views found earlier, and initMessageList
        // opens the DAOs and fills the list.
        onInitData();
        onInitView();
        onLoadData();
        initMessageList();
        // Service accounts get the gift, phone, facetime and burn buttons dimmed and their
        // listeners removed. This must come after onLoadData, which attaches those listeners.
        if (getIntent().getIntExtra("accountType", 0) == NoticeType.SERVICE.getCode()) {
            contentBinding.ivGift.setAlpha(0.3f);
            contentBinding.ivPhone.setAlpha(0.3f);
            contentBinding.ivFacetime.setAlpha(0.3f);
            contentBinding.ivFire.setAlpha(0.3f);
            contentBinding.ivGift.setOnClickListener(null);
            contentBinding.ivPhone.setOnClickListener(null);
            contentBinding.ivFacetime.setOnClickListener(null);
            contentBinding.ivFire.setOnClickListener(null);
        }
        // Registered last, so events arrive only after the list and DAOs exist; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Called through onLoadFinished with a MediaStore cursor sorted newest first. An empty cursor
     * changes nothing, not even imageLoadMode. In mode 1 with two images already selected, the new
     * image gets number 3 and is added both to the selection and to the front of the strip.
     */
    public void onImagesLoaded(Loader<Cursor> cursorLoader, Cursor imageCursor) {
        // The cursor starts before its first row, so this moves onto the newest image; the
        // do-while below uses that row before stepping on.
        if (imageCursor.moveToNext()) {
            if (imageLoadMode == 1) {
                ImageFileBean imageFileBean = cursorToImageBean(imageCursor);
                imageFileBean.setSelect(true);
                imageFileBean.setNum(selectedImages.size() + 1);
                selectedImages.add(imageFileBean);
                recentImages.add(0, imageFileBean);
            } else if (imageLoadMode == 2) {
                recentImages.add(0, cursorToImageBean(imageCursor));
            } else {
                // Mode 0 appends in cursor order, so the strip runs from newest to oldest.
                do {
                    recentImages.add(cursorToImageBean(imageCursor));
                } while (imageCursor.moveToNext());
            }
            // AlbumAdapter holds both lists, so one data-set change refreshes the strip.
            albumAdapter.notifyDataSetChanged();
            imageLoadMode = 0;
        }
    }

    /**
     * The loader id and arguments are ignored. Every load queries all external images, newest
     * first, which lets modes 1 and 2 take the first row as the latest image.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    /**
     * The raw types come from implementing LoaderManager.LoaderCallbacks without a type argument,
     * so the loader and data are cast back here.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onImagesLoaded((Loader<Cursor>) loader, (Cursor) data);
    }

    /**
     * Nothing needs releasing: onImagesLoaded copies rows into ImageFileBean objects and keeps no
     * reference to the cursor.
     */
    @Override
    public void onLoaderReset(Loader loader) {
    }

    /**
     * Builds one strip tile sized to the photo panel. Height is the panel height; width keeps the
     * image's aspect ratio, capped at the panel height and raised to minThumbWidth when it would
     * not exceed it by 50. With a 600 panel and minimum 337: 1080x1920 gives 337, 4000x1000 gives
     * 2400 capped to 600, and 500x2000 gives 150, raised to 337.
     */
    private ImageFileBean cursorToImageBean(Cursor cursor) {
        ImageFileBean imageFileBean = new ImageFileBean();
        Long dateAdded = cursor.getLong(cursor.getColumnIndex(imageProjection[0]));
        String filePath = cursor.getString(cursor.getColumnIndex(imageProjection[1]));
        String thumbPath = cursor.getString(cursor.getColumnIndex(imageProjection[2]));
        int width = cursor.getInt(cursor.getColumnIndex(imageProjection[3]));
        int height = cursor.getInt(cursor.getColumnIndex(imageProjection[4]));
        imageFileBean.setTime(dateAdded);
        imageFileBean.setThumbPath(thumbPath);
        imageFileBean.setFilePath(filePath);
        imageFileBean.setH(contentBinding.flPhoto.getLayoutParams().height);
        // 按面板高度等比缩放宽度,不超过面板高度
        int scaledWidth = (int) (width / ((double) height / contentBinding.flPhoto.getLayoutParams().height));
        if (scaledWidth > contentBinding.flPhoto.getLayoutParams().height) {
            scaledWidth = contentBinding.flPhoto.getLayoutParams().height;
        }
        imageFileBean.setW(scaledWidth + 50 < minThumbWidth ? minThumbWidth : scaledWidth);
        return imageFileBean;
    }

    // 收集列表中的普通图片消息,用于大图浏览
    private void refreshImageMessages() {
        imagePaths.clear();
        imageMessageIds.clear();
        // Walks the adapter's list in its own order, so the viewer pages follow the on-screen
        // order of the image messages.
        for (MyMessage message : (List<MyMessage>) msgAdapter.getMessageList()) {
            if (message.getSessionType() != IMessage.MessageType.SEND_IMAGE.getValue()
                    && message.getSessionType() != IMessage.MessageType.RECEIVE_IMAGE.getValue()) {
                continue;
            }
            MsgCommonBean msgCommonBean = new Gson().fromJson(message.getExt(), new TypeToken<MsgCommonBean>() {
            }.getType());
            // Only ext type 0 counts; burn images (type 1) and shared works (type 5) stay out of
            // the viewer list.
            if (msgCommonBean.getType() != 0) {
                continue;
            }
            imageMessageIds.add(message.getMessageId());
            imagePaths.add(message.getMediaFilePath());
        }
    }

    /**
     * Opens the DAOs, builds the adapter and its click handlers, then loads the first page before
     * attaching the adapter to the RecyclerView.
     */
    private void initMessageList() {
        imageMessageIds = new ArrayList<>();
        imagePaths = new ArrayList<>();
        // 将数据库作为数据源
        messageDao = DaoManager.getInstance().getMyMessageDao();
        lastMsgDao = DaoManager.getInstance().getLastMsgBeanDao();
        blackUserDao = DaoManager.getInstance().getBlackUserDao();
        userInfoPresenter = new UserInfoPresenter(this, this);
        userInfoPresenter.followUser(chatUserId, "user_info");
        // Clears unread counts on every summary row with this chat id; unlike updateLastMsg, this
        // query does not filter by the current account.
        List<LastMsgBean> lastMsgList = lastMsgDao.queryBuilder().where(LastMsgBeanDao.Properties.ChatId.eq(chatUserId)).list();
        if (lastMsgList.size() > 0) {
            for (int i = 0; i < lastMsgList.size(); i++) {
                lastMsgList.get(i).setUnRead(0);
            }
            // All cleared rows are written in one transaction.
            lastMsgDao.updateInTx(lastMsgList);
        }
        pendingMessages = new ArrayList<>();
        // Avatar type 1 loads the URL the adapter passes; every other type shows the peer's
        // chatAvatar, whatever URL is passed.
        ImageLoader imageLoader = new ImageLoader() {
            @Override
            public void loadAvatarImage(ImageView avatarImageView, String string, int avatarType) {
                if (avatarType == 1) {
                    ImageLoader2.getInstance().loadImage(ChatActivity.this, avatarImageView, string);
                } else {
                    ImageLoader2.getInstance().loadImage(ChatActivity.this, avatarImageView, chatAvatar);
                }
            }

            @Override
            public void loadImage(ImageView imageView, String string) {
                ImageLoader2.getInstance().loadImage(ChatActivity.this, imageView, string);
            }

            @Override
            public void noLoadImage(ImageView imageView, String string) {
                ImageLoader2.getInstance().loadImageNoPlaceholder(ChatActivity.this, imageView, string);
            }
        };
        // 使用IMUI时所需的ViewHolder配置
        MsgListAdapter.HoldersConfig holdersConfig = new MsgListAdapter.HoldersConfig();
        // 初始化消息列表并设置点击事件
        msgAdapter = new MsgListAdapter<>(PrefsUtil.getString(ChatActivity.this, "userId", ""), holdersConfig, imageLoader);
        //点击消息
        msgAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener() {
            @Override
            public void onMessageClick(IMessage iMessage) {
                MyMessage myMessage = (MyMessage) iMessage;
                // Tapping a received voice message stores read as 0 in the database.
                if (myMessage.getSessionType() == IMessage.MessageType.RECEIVE_VOICE.getValue()) {
                    myMessage.setRead(0);
                    messageDao.update(myMessage);
                } else if (myMessage.getSessionType() == IMessage.MessageType.SEND_IMAGE.getValue() || myMessage.getSessionType() == IMessage.MessageType.RECEIVE_IMAGE.getValue()) {
                    MsgCommonBean msgCommonBean = new Gson().fromJson(myMessage.getExt(), new TypeToken<MsgCommonBean>() {
                    }.getType());
                    // Ext type 0 is a normal image. The viewer opens on this message's index in
                    // imageMessageIds, or on 0 if the id is not found.
                    if (msgCommonBean.getType() == 0) {
                        refreshImageMessages();
                        int position = 0;
                        // There is no break, so if an id appears twice the last index wins.
                        for (int i = 0; i < imageMessageIds.size(); i++) {
                            if (TextUtils.equals(imageMessageIds.get(i), myMessage.getMessageId())) {
                                position = i;
                            }
                        }
                        q viewerOptions = new q.a_2()
                                .a(imagePaths)
                                .a(position)
                                .a("tandou/img")
                                .a(true)
                                .b(R.color.lightgray).a();
                        ImagePagerActivity.a(ChatActivity.this, viewerOptions);
                    } else if (msgCommonBean.getType() == 1) {
                        // Burn images open only while burn is 1. Returning from the burn screen
                        // with request code 200 sets it to 2, so a viewed burn image no longer
                        // opens.
                        if (myMessage.getBurn() == 1) {
                            burnMessageId = myMessage.getMessageId();
                            ARouter.getInstance().build("/my/burn").withString("path", myMessage.getMediaFilePath()).navigation(ChatActivity.this, 200);
                        }
                    } else if (msgCommonBean.getType() == 5) {
                        // Type 5 carries a work id, which is looked up through workPresenter.
                        workPresenter.getWorkDetail(msgCommonBean.getWorkId());
                    }
                } else if (myMessage.getSessionType() == IMessage.MessageType.EVENT.getValue() && myMessage.getStatusType() == 1) {
                    sessionPresenter.removeFromBlacklist(PrefsUtil.getString(ChatActivity.this, "userId", ""), chatUserId, "remove");
                }
            }
        });
        //长按复制
        msgAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener() {
            @Override
            public void onMessageLongClick(IMessage iMessage) {
                MyMessage message = (MyMessage) iMessage;
                // Only sent or received text can be copied; long presses on other message types do
                // nothing.
                if (message.getSessionType() == IMessage.MessageType.RECEIVE_TEXT.getValue() || message.getSessionType() == IMessage.MessageType.SEND_TEXT.getValue()) {
                    ClipboardUtil.copyToClipboard(message.getText(), ChatActivity.this);
                    showResultDialog("已复制到剪切板", true);
                }
            }
        });
        //点击用户头像跳转用户信息
        msgAdapter.setOnAvatarClickListener(new MsgListAdapter.OnAvatarClickListener() {
            @Override
            public void onAvatarClick(IMessage iMessage) {
                MyMessage message = (MyMessage) iMessage;
                // Opens the profile of the message's sender, whose id is currId, passing type as
                // the string 8.
                ARouter.getInstance().build("/my/user_info").withString("name", message.getName()).withString("chatId", message.getCurrId()).withString("type", "8").withString("avatar", message.getAvatar()).navigation();
            }
        });
        //点击重发
        msgAdapter.setMsgStatusViewClickListener(new MsgListAdapter.OnMsgStatusViewClickListener() {
            @Override
            public void onStatusViewClick(IMessage iMessage) {
                MyMessage message = (MyMessage) iMessage;
                // Taps on a message's status view go through a confirm dialog before anything is
                // resent.
                confirmResend(message);
            }
        });
        // The first page is added before the adapter is attached. Position 0 holds the newest
        // message, so the view opens on the latest one.
        loadNextPage();
        contentBinding.rvMsg.setAdapter(msgAdapter);
        msgAdapter.getLayoutManager().scrollToPosition(0);
        msgAdapter.setOnLoadMoreListener(new MsgListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skipped once hasMore is false, so reaching the oldest message stops further
                // queries.
                if (hasMore) {
                    loadNextPage();
                }
            }
        });
    }

    //插入一条解除黑名单消息
    private void insertUnblockedMessage() {
        // Built like an own sent message but with EVENT type, so it shows as a notice.
        MyMessage myMessage = new MyMessage("解除黑名单成功，已恢复正常聊天", IMessage.MessageType.EVENT);
        myMessage.setTimeData(System.currentTimeMillis());
        myMessage.setMessageId(UUIDUtils.createId());
        myMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
        myMessage.setStatusType(IMessage.MessageStatus.SEND_SUCCEED.getValue());
        myMessage.setUserId(PrefsUtil.getString(ChatActivity.this, "userId", ""));
        myMessage.setChatId(chatUserId);
        myMessage.setCurrId(PrefsUtil.getString(ChatActivity.this, "userId", ""));
        myMessage.setName(PrefsUtil.getString(ChatActivity.this, "nickname", ""));
        myMessage.setAvatar(PrefsUtil.getString(ChatActivity.this, "headLink", ""));
        // statusType ends as 2, replacing the SEND_SUCCEED value set above, so this notice does
        // not trigger the unblock tap handler.
        myMessage.setStatusType(2);
        List<MyMessage> messages = messageDao.queryBuilder()
                .where(MyMessageDao.Properties.ChatId.eq(chatUserId), MyMessageDao.Properties.UserId.eq(PrefsUtil.getString(ChatActivity.this, "userId", "")))
                .list();
        // Every stored notice for this chat and account still at statusType 1 becomes 2, in both
        // the database and the adapter.
        for (int k = 0; k < messages.size(); k++) {
            if (messages.get(k).getStatusType() == 1) {
                MyMessage msg = messages.get(k);
                msg.setStatusType(2);
                messageDao.update(msg);
                msgAdapter.updateMessage(msg);
            }
        }
        messageDao.insert(myMessage);
        List<BlackUser> blackList = blackUserDao.queryBuilder()
                .where(BlackUserDao.Properties.UserId.eq(PrefsUtil.getString(this, "userId", "")), BlackUserDao.Properties.ChatId.eq(chatUserId)).list();
        // Only the first matching blacklist row is deleted.
        if (blackList.size() > 0) {
            blackUserDao.delete(blackList.get(0));
        }
        // Added to the start, the newest end of the list.
        msgAdapter.addToStart(myMessage, true);
    }

    /**
     * A last logout time of 0 shows the online label alone; otherwise the relative time from
     * TimeDiffUtils comes before it. When the activity has no avatar, the stored summary row for
     * this chat and account takes the user's head link.
     */
    @Override
    public void onUserLoaded(UserBean userBean) {
        if (userBean.getLastLogoutTime() == 0) {
            setBottomText("在线");
        } else {
            String s = TimeDiffUtils.formatRelativeTime(userBean.getLastLogoutTime(), System.currentTimeMillis());
            setBottomText(s + "在线");
        }
        if (TextUtils.isEmpty(chatAvatar)) {
            List<LastMsgBean> lastMsgList = lastMsgDao.queryBuilder().where(LastMsgBeanDao.Properties.ChatId.eq(chatUserId),
                    LastMsgBeanDao.Properties.CurrUserId.eq(PrefsUtil.getString(this, "userId", ""))).list();
            if (lastMsgList.size() > 0) {
                LastMsgBean lastMsgBean = lastMsgList.get(0);
                lastMsgBean.setPath(userBean.getHeadLink());
                lastMsgDao.update(lastMsgBean);
            }
        }
    }

    @Override
    public void onListLoaded(List<BlackBean> data) {
    }

    @Override
    public void onFollowError(String s) {
        showResultDialog(s, false);
    }

    /**
     * The tag is not checked; any success inserts the unblocked notice before the result dialog.
     */
    @Override
    public void onBlackSuccess(String result, String tag) {
        insertUnblockedMessage();
        showResultDialog(result, true);
    }

    @Override
    public void onBlackFailure(String result, String tag) {
        showResultDialog(result, false);
    }

    /**
     * Finds the first pending message with this id and puts the uploaded URL in its text, so the
     * sent message carries the remote address. It then sends the message and drops it from the
     * list. The break keeps the removal from disturbing the loop, and an unknown id changes
     * nothing.
     */
    @Override
    public void onUploadSuccess(String url, String messageId) {
        for (int i = 0; i < pendingMessages.size(); i++) {
            if (TextUtils.equals(pendingMessages.get(i).getMessageId(), messageId)) {
                pendingMessages.get(i).setText(url);
                sendMessage(pendingMessages.get(i));
                pendingMessages.remove(i);
                break;
            }
        }
    }

    /**
     * The message is shown as failed but stays in pendingMessages; confirmResend adds it again and
     * starts a new upload.
     */
    @Override
    public void onUploadFailure(String message, String messageId) {
        for (int i = 0; i < pendingMessages.size(); i++) {
            if (TextUtils.equals(pendingMessages.get(i).getMessageId(), messageId)) {
                updateMessageStatus(IMessage.MessageStatus.SEND_FAILED, pendingMessages.get(i));
                break;
            }
        }
    }

    /**
     * Resending keeps the message id and time and sets the status back to sending. Images and
     * voice are uploaded again from mediaFilePath and continue through onUploadSuccess; other
     * types are sent at once with their current text. Burn images are SEND_IMAGE too, so they take
     * the image branch.
     */
    private void confirmResend(MyMessage message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否重发消息?");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("重发", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                updateMessageStatus(IMessage.MessageStatus.SEND_GOING, message);
                if (message.getSessionType() == IMessage.MessageType.SEND_IMAGE.getValue()) {
                    pendingMessages.add(message);
                    uploadFile(message.getMediaFilePath(), QiniuUploader.TYPE_IMAGE, message.getMessageId());
                } else if (message.getSessionType() == IMessage.MessageType.SEND_VOICE.getValue()) {
                    pendingMessages.add(message);
                    uploadFile(message.getMediaFilePath(), QiniuUploader.TYPE_VOICE, message.getMessageId());
                } else {
                    sendMessage(message);
                }
            }
        });
        builder.create().show();
    }

    /**
     * Pages forward with pageOffset. With 45 stored messages the pages hold 20, 20 and 5, and the
     * short third page sets hasMore to false. With exactly 40, the third query is empty and sets
     * it instead.
     */
    private void loadNextPage() {
        // 从数据库获取聊天记录并加入到消息列表
        queryMessages(pageOffset, pageSize);
        LogUtil.logError(logTag, "loadNextPage" + pageMessages.size());
        if (pageMessages.size() > 0) {
            // 将消息记录添加到消息列表
            msgAdapter.addToEnd(pageMessages);
            // addToEnd puts older rows after those already shown, and the offset advances by the
            // count actually read.
            pageOffset += pageMessages.size();
            // 如果这一页条数没有达到页大小,则说明没有历史记录了,后面就不再查询
            if (pageMessages.size() < pageSize) {
                hasMore = false;
            }
        } else {
            hasMore = false;
        }
    }

    /**
     * Replaces pageMessages with up to limit rows for this peer and the current account, newest
     * TimeData first, after skipping offset rows.
     */
    private void queryMessages(int offset, int limit) {
        pageMessages = messageDao.queryBuilder().offset(offset).limit(limit).where(
                MyMessageDao.Properties.ChatId.eq(chatUserId), MyMessageDao.Properties.UserId.eq(PrefsUtil.getString(ChatActivity.this, "userId", ""))).orderDesc(MyMessageDao.Properties.TimeData).list();
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        coinNumText = (TextView) findViewById(R.id.toolbox_tv_num);
        giftNum1Text = (TextView) findViewById(R.id.toolbox_tv_gift_num_1);
        numLayout = (RelativeLayout) findViewById(R.id.rl_num);
        rechargeLayout = (RelativeLayout) findViewById(R.id.rl_recharge);
        numOptionsLayout = (LinearLayout) findViewById(R.id.ll_num);
        goArrow = (ImageView) findViewById(R.id.iv_go);
        giftNum50Text = (TextView) findViewById(R.id.toolbox_tv_gift_num_50);
        giftNum100Text = (TextView) findViewById(R.id.toolbox_tv_gift_num_100);
        giftNum520Text = (TextView) findViewById(R.id.toolbox_tv_gift_num_520);
        giftNum1314Text = (TextView) findViewById(R.id.toolbox_tv_gift_num_1314);
        giftPresenter = new GiftRequest(this, this);
        // Requested at once; the gift button asks again only if giftsLoaded is still false.
        giftPresenter.loadGiftList();
        sessionPresenter = new BlackListManager(this, this);
        contentBinding.tvSend.setClickable(false);
        callPresenter = new CallRequest(this, this);
        workPresenter = new WorksPresenter(this, this);
        // When a finger lifts anywhere in the list, the keyboard is hidden and an open bottom
        // panel closes. The activity's onTouchEvent result, normally false, is returned so the
        // list still scrolls.
        contentBinding.rvMsg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    KeyboardUtil.hideKeyboard(contentBinding.etMsg, ChatActivity.this);
                    if (contentBinding.flPhoto.getVisibility() == View.VISIBLE) {
                        showPanel(0, null, false);
                    }
                }
                return ChatActivity.super.onTouchEvent(event);
            }
        });
        recentImages = new ArrayList<>();
        selectedImages = new ArrayList<>();
        albumLayoutManager = new CustomLinearLayoutManager(this);
        albumLayoutManager.setScrollEnabled(true);
        albumLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        contentBinding.rvPhoto.setLayoutManager(albumLayoutManager);
        // AlbumAdapter gets recentImages and selectedImages themselves, so changes made here to
        // either list show in the strip after a notify.
        albumAdapter = new AlbumAdapter(this, recentImages, selectedImages, contentBinding.ivMove, contentTopOffset, new AlbumAdapter.OnAlbumListener() {
            @Override
            public void onTakePhoto() {
                takePhoto();
            }

            @Override
            public void onOpenAlbum() {
                // Picked images come back in onActivityResult under PictureConfig.CHOOSE_REQUEST.
                PictureSelectorUtil.showPictureSelector(ChatActivity.this, com.luck.picture.lib.config.PictureMimeType.ofImage(), 2, 20, false, false, null);
            }

            @Override
            public void onScrollToPosition(int position) {
                contentBinding.rvPhoto.moveToPosition(position);
            }

            @Override
            public void onScrollEnabled(boolean enabled) {
                albumLayoutManager.setScrollEnabled(enabled);
            }

            @Override
            public void onSendImage(ImageFileBean bean) {
                // A single image sent from the strip goes out straight away, burn or not according
                // to photoMode.
                sendImage(bean, IMessage.MessageType.SEND_IMAGE);
            }
        });
        ((SimpleItemAnimator) contentBinding.rvPhoto.getItemAnimator()).setSupportsChangeAnimations(false);
        contentBinding.rvPhoto.setAdapter(albumAdapter);
    }

    /**
     * Posted to the UI thread, where LoaderManager calls belong. Loader id 1 is the only one used,
     * and its cursor reaches onImagesLoaded through onLoadFinished.
     */
    private void loadCameraImages() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (firstLoad) {
                    firstLoad = false;
                    getLoaderManager().initLoader(1, null, ChatActivity.this);
                } else {
                    getLoaderManager().restartLoader(1, null, ChatActivity.this);
                }
            }
        });
    }

    /**
     * Names the file from the current milliseconds and exposes it through the FileProvider
     * authority formed by the package name plus .provider. Without a camera app nothing happens;
     * otherwise the result returns under request code 100.
     */
    private void takePhoto() {
        // 创建启动相机app的Intent对象
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File photoFile = StorageUtil.createFile(System.currentTimeMillis() + ".JPEG");
            cameraUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 如果创建文件成功则将这个文件的Uri发给相机app
        if (cameraUri != null) {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            // 如果找到了可用的相机app,启动它
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(takePictureIntent, 100);
            }
        } else {
            showResultDialog("创建文件失败", false);
        }
    }

    /**
     * Only RESULT_OK results are handled; a cancelled camera or picker leaves everything as it
     * was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Bitmap bitmap;
            switch (requestCode) {
                case 100:
                    try {
                        // Code 100 copies the shot into MediaStore so the loader query can find
                        // it, then mode 1 makes the loader put it first and preselect it.
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), cameraUri);
                        MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap, "title", "description");
                        // 通知图库更新
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, cameraUri));
                        imageLoadMode = 1;
                        loadCameraImages();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 200:
                    // Code 200 returns from the burn viewer: the message remembered in
                    // burnMessageId is set to burn 2 in the database and in the list.
                    List<MyMessage> list = messageDao.queryBuilder().where(MyMessageDao.Properties.MessageId.eq(burnMessageId)).list();
                    if (list.size() > 0) {
                        MyMessage burnMessage = list.get(0);
                        burnMessage.setBurn(2);
                        messageDao.update(burnMessage);
                        msgAdapter.updateMessage(burnMessage);
                    }
                    break;
                // Each picked entry is added to the selection with the size the picker reports.
                // The send button is then clicked programmatically so every selected image is sent
                // at once. Mode 1 is held only while they are sent, so the next resume reloads the
                // album.
                case PictureConfig.CHOOSE_REQUEST:
                    List<com.luck.picture.lib.entity.LocalMedia> selectList = com.luck.picture.lib.PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() != 0) {
                        imageLoadMode = 1;
                        for (int i = 0; i < selectList.size(); i++) {
                            ImageFileBean imageFileBean = new ImageFileBean();
                            imageFileBean.setThumbPath(selectList.get(i).getPath());
                            imageFileBean.setFilePath(selectList.get(i).getPath());
                            imageFileBean.setH(selectList.get(i).getHeight());
                            imageFileBean.setW(selectList.get(i).getWidth());
                            selectedImages.add(imageFileBean);
                        }
                        // performClick goes through onClick's send case, which sends every
                        // selected image before typed text is considered.
                        contentBinding.tvSend.performClick();
                        imageLoadMode = 0;
                    }
                    Log.e(logTag, "onActivityResult:" + selectList.size());
                    break;
            }
        }
    }

    /**
     * Both values depend on the screen. A 1920x1080 screen gives a threshold of 640 and, with a
     * 600-pixel photo panel, a minimum tile width of 600 / 1.78 = 337.
     */
    @Override
    protected void onInitView() {
        super.onInitView();
        keyboardHeightThreshold = ScreenUtil.getScreenHeight(this) / 3;
        screenRatio = ((double) ScreenUtil.getScreenHeight(this) / (double) ScreenUtil.getScreenWidth(this));
        minThumbWidth = (int) (contentBinding.flPhoto.getLayoutParams().height / screenRatio);
    }

    /**
     * Shows 0 when no balance is stored.
     */
    private void refreshCoinNum() {
        coinNumText.setText(PrefsUtil.getString(this, "rechargeCoin", "0"));
    }

    /**
     * Puts a new emoji fragment into the shared fl_photo container, replacing whatever it held.
     */
    private void showEmojiFragment(boolean isFirst) {
        emojiFragment = EmojiconsFragment.newInstance(isFirst);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_photo, emojiFragment).commit();
    }

    /**
     * Opens the long-video route with a one-element list at position 0.
     */
    @Override
    public void onVideoLoaded(Video data) {
        videos.clear();
        videos.add(data);
        ARouter.getInstance().build("/my/long").withInt("position", 0).withParcelableArrayList("datas", videos).navigation();
    }

    @Override
    public void onError(String s) {
        showResultDialog(s, false);
    }

    /**
     * The album is cleared and fully reloaded on every resume unless imageLoadMode is 1. Mode 1 is
     * set in onActivityResult after a camera shot, which runs before onResume, so the just-taken
     * image survives the resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Root layout changes drive onLayoutChange, which tracks whether the keyboard is up.
        contentBinding.rootLayout.addOnLayoutChangeListener(this);
        if (imageLoadMode != 1) {
            recentImages.clear();
            selectedImages.clear();
            albumAdapter.notifyDataSetChanged();
            loadCameraImages();
        }
        refreshCoinNum();
        // A MediaStore change sets mode 2 unless mode 1 is pending. CursorLoader reloads on
        // content changes, and onImagesLoaded then puts only the newest image at the front.
        MediaStoreWatcher.getInstance().register(this, new MediaStoreWatcher.MediaChangeListener() {
            @Override
            public void onMediaChanged() {
                if (imageLoadMode != 1) {
                    imageLoadMode = 2;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The watcher is released while paused, and onResume registers it again.
        MediaStoreWatcher.getInstance().unregister();
    }

    /**
     * Every toolbar button and gift count view shares onClick, which switches on the view id.
     * Finished recordings go straight to sendVoice with their file path and length.
     */
    @Override
    protected void onLoadData() {
        super.onLoadData();
        contentBinding.ivPhoto.setOnClickListener(this);
        contentBinding.ivVoice.setOnClickListener(this);
        contentBinding.ivFace.setOnClickListener(this);
        contentBinding.ivFacetime.setOnClickListener(this);
        contentBinding.ivFire.setOnClickListener(this);
        contentBinding.ivGift.setOnClickListener(this);
        contentBinding.ivPhone.setOnClickListener(this);
        contentBinding.tvSend.setOnClickListener(this);
        contentBinding.etMsg.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        giftNum1Text.setOnClickListener(this);
        giftNum50Text.setOnClickListener(this);
        giftNum100Text.setOnClickListener(this);
        giftNum520Text.setOnClickListener(this);
        giftNum1314Text.setOnClickListener(this);
        findViewById(R.id.toolbox_tv_gift_num_other).setOnClickListener(this);
        contentBinding.rpbSounds.setOnRecordListener(new RoundProgressBar.OnRecordListener() {
            @Override
            public void onRecordFinished(String path, int duration) {
                LogUtil.logError(logTag, path);
                sendVoice(path, duration, IMessage.MessageType.SEND_VOICE);
            }
        }, contentBinding.tvTimeInfo, contentBinding.tvTime, contentBinding.ivSounds);
    }

    /**
     * Sends one prepared message through ImApClient. Without an IM login the message is marked
     * failed, a dialog is shown and a LoginRequiredEvent is posted. The callback updates the
     * database and summary row only on success; a failure changes only the on-screen status.
     */
    private void sendMessage(MyMessage message) {
        if (ImApClient.getInstance().isLogined()) {
            FromClientMsgMessage fromClientMsgMessage = null;
            try {
                // A null MsgType is rebuilt from imMsgType, the number prepareMessage stores from
                // it.
                if (message.getMsgType() == null) {
                    message.setMsgType(MsgType.valueOf(message.getImMsgType()));
                }
                // The text goes out as UTF-8 bytes. For images and voice it is the uploaded URL by
                // now, and ext carries the JSON built in prepareMessage or sendGift.
                fromClientMsgMessage = new FromClientMsgMessage(chatUserId, message.getMsgType(), message.getText().getBytes("utf-8"), message.getExt());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ImApClient.getInstance().sendMsg(message.getMessageId(), fromClientMsgMessage, null, new SendMessageCallback() {
                @Override
                public void sendEvent(String messageId, boolean sendSuccess) {
                    // Status changes go through updateMessageStatus, which posts to the UI thread,
                    // so this callback need not run there.
                    if (sendSuccess) {
                        updateMessageStatus(IMessage.MessageStatus.SEND_SUCCEED, message);
                        // The stored row is found by id and given the final text and the
                        // SEND_SUCCEED value. The summary row is updated only when that stored row
                        // exists.
                        List<MyMessage> messageList = messageDao.queryBuilder().where(MyMessageDao.Properties.MessageId.eq(messageId)).list();
                        if (messageList.size() > 0) {
                            messageList.get(0).setText(message.getText());
                            messageList.get(0).setStatusType(IMessage.MessageStatus.SEND_SUCCEED.getValue());
                            messageDao.update(messageList.get(0));
                            updateLastMsg(message);
                        }
                    } else {
                        updateMessageStatus(IMessage.MessageStatus.SEND_FAILED, message);
                    }
                }
            });
        } else {
            updateMessageStatus(IMessage.MessageStatus.SEND_FAILED, message);
            showResultDialog("IM未登陆", false);
            EventBus.getDefault().post(new LoginRequiredEvent());
        }
    }

    /**
     * Keeps one summary row per chat id and account and reuses the first match. Message types
     * map to 0 for text (gifts included), 3 for burn images, 1 for other images and 2 for voice.
     * Any other type keeps the previous value. Name and avatar are filled only when the row is
     * new. lastTime is the current time, not the message time.
     */
    private void updateLastMsg(MyMessage message) {
        LastMsgBean lastMsgBean;
        List<LastMsgBean> lastMsgList = lastMsgDao.queryBuilder().where(LastMsgBeanDao.Properties.ChatId.eq(chatUserId),
                LastMsgBeanDao.Properties.CurrUserId.eq(PrefsUtil.getString(this, "userId", ""))).list();
        if (lastMsgList.size() > 0) {
            lastMsgBean = lastMsgList.get(0);
        } else {
            lastMsgBean = new LastMsgBean();
        }
        lastMsgBean.setCurrUserId(PrefsUtil.getString(this, "userId", ""));
        lastMsgBean.setMsg(message.getText());
        lastMsgBean.setMessageId(message.getMessageId());
        lastMsgBean.setLastTime(System.currentTimeMillis());
        if (message.getMsgType() == MsgType.TEXT) {
            lastMsgBean.setType(0);
        } else if (message.getMsgType() == MsgType.IMAGE) {
            MsgCommonBean msgCommonBean = new Gson().fromJson(message.getExt(), new TypeToken<MsgCommonBean>() {
            }.getType());
            if (msgCommonBean.getType() == 1) {
                lastMsgBean.setType(3);
            } else {
                lastMsgBean.setType(1);
            }
        } else if (message.getMsgType() == MsgType.VOICE) {
            lastMsgBean.setType(2);
        }
        lastMsgBean.setAccountType(accountType);
        if (lastMsgList.size() > 0) {
            lastMsgDao.update(lastMsgBean);
        } else {
            lastMsgBean.setChatId(chatUserId);
            lastMsgBean.setName(chatName);
            lastMsgBean.setPath(chatAvatar);
            lastMsgDao.insert(lastMsgBean);
        }
    }

    /**
     * Changes only the in-memory status and the adapter row, on the UI thread; the database status
     * is written only after a successful send.
     */
    private void updateMessageStatus(final IMessage.MessageStatus status, final MyMessage message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                message.setMessageStatus(status);
                msgAdapter.updateMessage(message);
            }
        });
    }

    /**
     * Fills in everything a new outgoing message needs, then shows and stores it before any upload
     * or send starts. The caller must set MsgType first, since its value is copied into imMsgType.
     * type is the ext type: 0 normal, 1 burn image, 2 gift. For 2 no ext is built, so the gift
     * JSON set by sendGift stays.
     */
    private void prepareMessage(MyMessage message, String picsTip, IMessage.MessageType sessionType, int type, int duration) {
        message.setImMsgType(message.getMsgType().getValue());
        message.setTimeData(System.currentTimeMillis());
        // Each new message gets a fresh id. Resends skip this method and keep their id, which the
        // upload and send callbacks use to find the message.
        message.setMessageId(UUIDUtils.createId());
        message.setMessageStatus(IMessage.MessageStatus.SEND_GOING);
        message.setStatusType(IMessage.MessageStatus.SEND_GOING.getValue());
        message.setSessionType(sessionType.getValue());
        message.setUserId(PrefsUtil.getString(this, "userId", ""));
        message.setChatId(chatUserId);
        message.setCurrId(PrefsUtil.getString(ChatActivity.this, "userId", ""));
        message.setName(PrefsUtil.getString(ChatActivity.this, "nickname", ""));
        message.setAvatar(PrefsUtil.getString(ChatActivity.this, "headLink", ""));
        if (type != 2) {
            MsgCommonBean msgCommonBean = new MsgCommonBean();
            msgCommonBean.setLen(duration);
            msgCommonBean.setName(PrefsUtil.getString(this, "nickname", ""));
            msgCommonBean.setType(type);
            msgCommonBean.setPicsTip(picsTip);
            message.setExt(new Gson().toJson(msgCommonBean));
        }
        // Compares with the newest message in the list, at index 0. If it is 170 seconds old,
        // 170000 / 60000 = 2 minutes, under 3, so showTime becomes 1; at 180 seconds the result is
        // 3 and showTime stays unset.
        if (msgAdapter.getMessageList().size() > 0) {
            long min = ((System.currentTimeMillis() - ((MyMessage) msgAdapter.getMessageList().get(0)).getTimeData()) / (1000 * 60));
            if (min < 3) {
                message.setShowTime(1);
            }
        }
        // Added to the list and then inserted into the database, both while the message still
        // shows as sending.
        msgAdapter.addToStart(message, true);
        messageDao.insert(message);
    }

    /**
     * The local path is the text until the upload replaces it with the URL. The scaled size from
     * ScreenUtil goes into width and height and, as width,height, into picsTip.
     */
    private void sendImage(ImageFileBean imageFileBean, IMessage.MessageType sessionType) {
        MyMessage myMessage = new MyMessage(imageFileBean.getFilePath(), sessionType);
        myMessage.setMediaFilePath(imageFileBean.getFilePath());
        int[] whInfo = new int[]{imageFileBean.getW(), imageFileBean.getH()};
        whInfo = ScreenUtil.scaleImageSize(null, whInfo);
        String picsTip = whInfo[0] + "," + whInfo[1];
        myMessage.setWidth(whInfo[0]);
        myMessage.setHeight(whInfo[1]);
        myMessage.setMsgType(MsgType.IMAGE);
        // 是阅后即焚吗？
        // 默认不是
        int burnAfterRead = 0;
        // photoMode 1 sends a normal image; any other mode sends a burn image with ext type 1.
        if (photoMode == 1) {
            myMessage.setBurn(0);
        } else {
            burnAfterRead = 1;
            myMessage.setBurn(1);
        }
        prepareMessage(myMessage, picsTip, IMessage.MessageType.SEND_IMAGE, burnAfterRead, 0);
        // Added to pendingMessages after prepareMessage has set the id that the upload reports
        // back.
        pendingMessages.add(myMessage);
        uploadFile(imageFileBean.getFilePath(), QiniuUploader.TYPE_IMAGE, myMessage.getMessageId());
    }

    /**
     * Gift messages go out as TEXT with fixed text and GiftMsgBean JSON as ext. prepareMessage
     * gets type 2 so that ext is kept, and updateLastMsg files them as text.
     */
    private void sendGift(GiftMsgBean bean, IMessage.MessageType sessionType) {
        MyMessage myMessage = new MyMessage("[礼物]", sessionType);
        myMessage.setMsgType(MsgType.TEXT);
        myMessage.setExt(new Gson().toJson(bean));
        prepareMessage(myMessage, "", IMessage.MessageType.SEND_GIFT, 2, 0);
        sendMessage(myMessage);
    }

    private void sendTextMessage(String content, IMessage.MessageType sessionType) {
        MyMessage myMessage = new MyMessage(content, sessionType);
        myMessage.setMsgType(MsgType.TEXT);
        prepareMessage(myMessage, "", IMessage.MessageType.SEND_TEXT, 0, 0);
        sendMessage(myMessage);
    }

    /**
     * The recording's path is the text until upload; the length is stored both on the message and
     * in ext.
     */
    private void sendVoice(String path, int duration, IMessage.MessageType sessionType) {
        MyMessage myMessage = new MyMessage(path, sessionType);
        myMessage.setMsgType(MsgType.VOICE);
        myMessage.setDuration(duration);
        myMessage.setMediaFilePath(path);
        prepareMessage(myMessage, "", IMessage.MessageType.SEND_VOICE, 0, duration);
        pendingMessages.add(myMessage);
        uploadFile(path, QiniuUploader.TYPE_VOICE, myMessage.getMessageId());
    }

    /**
     * Both images and voice use the token stored under qnImgToken; the message id comes back with
     * onUploadSuccess or onUploadFailure.
     */
    private void uploadFile(String path, int type, String messageId) {
        File file = new File(path);
        if (file != null) {
            QiniuUploader.getInstance().upload(file, type, PrefsUtil.getString(this, "qnImgToken", ""), this, messageId);
        }
    }

    /**
     * Panel buttons post their switch after getSendDelay, which hides the keyboard and waits 300
     * ms when it was open. The call, send, input and gift count views act at once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_gift: {
                contentBinding.rootLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A second tap while the gift container is showing closes every panel.
                        if (contentBinding.containerLayout.getVisibility() == View.VISIBLE) {
                            showPanel(0, null, false);
                            setPanelVisibility(View.GONE, View.GONE, View.GONE);
                        } else {
                            showPanel(R.mipmap.icon_im_chat_gift, contentBinding.ivGift, true);
                            setPanelVisibility(View.GONE, View.GONE, View.VISIBLE);
                            if (!giftsLoaded) {
                                giftPresenter.loadGiftList();
                            }
                            refreshPanels();
                        }
                    }
                }, getSendDelay());
                break;
            }
            case R.id.iv_voice: {
                contentBinding.rootLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (contentBinding.rlSounds.getVisibility() == View.VISIBLE) {
                            showPanel(0, null, false);
                            setPanelVisibility(View.GONE, View.GONE, View.GONE);
                        } else {
                            showPanel(R.mipmap.icon_im_chat_voice_press, contentBinding.ivVoice, true);
                            setPanelVisibility(View.VISIBLE, View.GONE, View.GONE);
                            refreshPanels();
                        }
                    }
                }, getSendDelay());
                break;
            }
            case R.id.iv_photo: {
                contentBinding.rootLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Photo and burn buttons share one strip. If it is open in normal mode,
                        // photo closes it; if it is open in burn mode, photo only changes the
                        // pressed icon. Either way photoMode becomes 1 afterwards.
                        if (contentBinding.rvPhoto.getVisibility() == View.VISIBLE) {
                            if (photoMode == 1) {
                                showPanel(0, null, false);
                                setPanelVisibility(View.GONE, View.GONE, View.GONE);
                            } else {
                                showPanel(R.mipmap.icon_im_chat_photo_press, contentBinding.ivPhoto, true);
                            }
                        } else {
                            showPanel(R.mipmap.icon_im_chat_photo_press, contentBinding.ivPhoto, true);
                            setPanelVisibility(View.GONE, View.VISIBLE, View.GONE);
                            refreshPanels();
                        }
                        photoMode = 1;
                    }
                }, getSendDelay());
                break;
            }
            case R.id.iv_fire: {
                contentBinding.rootLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Mirrors the photo case: if the strip is open in burn mode this tap
                        // closes it, otherwise it shows the burn icon, and photoMode becomes 2.
                        if (contentBinding.rvPhoto.getVisibility() == View.VISIBLE) {
                            if (photoMode == 2) {
                                showPanel(0, null, false);
                                setPanelVisibility(View.GONE, View.GONE, View.GONE);
                            } else {
                                showPanel(R.mipmap.icon_im_chat_fire_press, contentBinding.ivFire, true);
                            }
                        } else {
                            showPanel(R.mipmap.icon_im_chat_fire_press, contentBinding.ivFire, true);
                            setPanelVisibility(View.GONE, View.VISIBLE, View.GONE);
                            refreshPanels();
                        }
                        photoMode = 2;
                    }
                }, getSendDelay());
                break;
            }
            case R.id.iv_phone: {
                // Phone is callType 1 and facetime 0; startCall disables both buttons until the
                // call request answers.
                callType = 1;
                startCall();
                break;
            }
            case R.id.iv_facetime: {
                callType = 0;
                startCall();
                break;
            }
            case R.id.iv_face: {
                contentBinding.rootLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // showPanel clears faceShown, so the flag is set again after that call.
                        // The emoji fragment is created the first time and only shown later, and
                        // the other panels are hidden because they share fl_photo.
                        if (!faceShown) {
                            showPanel(R.mipmap.icon_im_chat_face_press, contentBinding.ivFace, true);
                            faceShown = true;
                            setPanelVisibility(View.GONE, View.GONE, View.GONE);
                            if (emojiFragment == null) {
                                showEmojiFragment(false);
                            } else {
                                toggleEmojiFragment(true);
                            }
                            scrollToBottom();
                        } else {
                            showPanel(0, null, false);
                            faceShown = false;
                            setPanelVisibility(View.GONE, View.GONE, View.GONE);
                            refreshPanels();
                        }
                    }
                }, getSendDelay());
                break;
            }
            case R.id.tv_send: {
                // Selected images take priority: when any are selected, only they are sent and the
                // typed text stays in the field.
                if (selectedImages.size() > 0) {
                    for (int i = 0; i < selectedImages.size(); i++) {
                        sendImage(selectedImages.get(i), IMessage.MessageType.SEND_IMAGE);
                    }
                    albumAdapter.clearSelected();
                } else if (!TextUtils.isEmpty(contentBinding.etMsg.getText().toString())) {
                    sendTextMessage(contentBinding.etMsg.getText().toString(), IMessage.MessageType.SEND_TEXT);
                    contentBinding.etMsg.setText("");
                }
                break;
            }
            case R.id.et_msg: {
                // Tapping the input box closes an open panel, restores the focusability that
                // setIconPressed removes, then raises the keyboard.
                if (contentBinding.flPhoto.getVisibility() == View.VISIBLE) {
                    showPanel(0, null, false);
                }
                contentBinding.etMsg.setFocusable(true);
                contentBinding.etMsg.setFocusableInTouchMode(true);
                contentBinding.etMsg.requestFocus();
                contentBinding.etMsg.findFocus();
                KeyboardUtil.showKeyboard(contentBinding.etMsg, this);
                break;
            }
            case R.id.rl_recharge: {
                RechargeDialog.getInstance().show(getSupportFragmentManager(), "");
                break;
            }
            case R.id.toolbox_tv_gift_num_1: {
                // The first count button expands the picker while it is collapsed; tapping it
                // again while open picks count 1 and collapses it.
                if (numOptionsLayout.getVisibility() == View.GONE) {
                    numLayout.getLayoutParams().width = ScreenUtil.getScreenWidth(this);
                    numOptionsLayout.setVisibility(View.VISIBLE);
                    giftNum1Text.setText(giftLabels[0]);
                    goArrow.animate().rotation(180);
                    highlightGiftNum();
                } else {
                    selectedGiftIndex = 0;
                    resetGiftNum();
                }
                break;
            }
            case R.id.toolbox_tv_gift_num_50: {
                selectedGiftIndex = 1;
                resetGiftNum();
                break;
            }
            case R.id.toolbox_tv_gift_num_100: {
                selectedGiftIndex = 2;
                resetGiftNum();
                break;
            }
            case R.id.toolbox_tv_gift_num_520: {
                selectedGiftIndex = 3;
                resetGiftNum();
                break;
            }
            case R.id.toolbox_tv_gift_num_1314: {
                selectedGiftIndex = 4;
                resetGiftNum();
                break;
            }
            case R.id.toolbox_tv_gift_num_other: {
                // The custom count dialog opens with the preset choice reset to index 0.
                selectedGiftIndex = 0;
                resetGiftNum();
                NumberInputDialog dialog = NumberInputDialog.newInstance();
                dialog.setCallback(new NumberInputDialog.NumberInputListener() {
                    @Override
                    public void onNumberInput(String input) {
                        // Empty input, a count that does not fit an int, and a count below 1 are
                        // rejected here.
                        int num = 0;
                        if (!input.equals("")) {
                            try {
                                num = Integer.parseInt(input);
                            } catch (NumberFormatException e) {
                                num = 0;
                            }
                        }
                        if (num <= 0) {
                            showResultDialog("发送数量不能为0", false);
                        } else {
                            sendSelectedGift(num);
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "");
                break;
            }
        }
    }

    /**
     * Colors the count at selectedGiftIndex with styleColor and the rest gray; called when the
     * picker opens.
     */
    private void highlightGiftNum() {
        switch (selectedGiftIndex) {
            case 0: {
                setGiftNumColors(R.color.styleColor, R.color.text_gray, R.color.text_gray, R.color.text_gray, R.color.text_gray);
                break;
            }
            case 1: {
                setGiftNumColors(R.color.text_gray, R.color.styleColor, R.color.text_gray, R.color.text_gray, R.color.text_gray);
                break;
            }
            case 2: {
                setGiftNumColors(R.color.text_gray, R.color.text_gray, R.color.styleColor, R.color.text_gray, R.color.text_gray);
                break;
            }
            case 3: {
                setGiftNumColors(R.color.text_gray, R.color.text_gray, R.color.text_gray, R.color.styleColor, R.color.text_gray);
                break;
            }
            case 4: {
                setGiftNumColors(R.color.text_gray, R.color.text_gray, R.color.text_gray, R.color.text_gray, R.color.styleColor);
                break;
            }
        }
    }

    /**
     * Arguments are color resource ids, in the order of the 1, 50, 100, 520 and 1314 buttons.
     */
    private void setGiftNumColors(int giftNum1, int giftNum50, int giftNum100, int giftNum520, int giftNum1314) {
        giftNum1Text.setTextColor(getResources().getColor(giftNum1));
        giftNum50Text.setTextColor(getResources().getColor(giftNum50));
        giftNum100Text.setTextColor(getResources().getColor(giftNum100));
        giftNum520Text.setTextColor(getResources().getColor(giftNum520));
        giftNum1314Text.setTextColor(getResources().getColor(giftNum1314));
    }

    /**
     * Collapses the picker to 128 dp and shows the chosen label on the first button. That button
     * is the one highlighted after collapsing, since it now displays the current choice.
     */
    private void resetGiftNum() {
        giftNum1Text.setText(giftLabels[selectedGiftIndex]);
        numLayout.getLayoutParams().width = ScreenUtil.dp2px(128);
        numOptionsLayout.setVisibility(View.GONE);
        goArrow.animate().rotation(360);
        setGiftNumColors(R.color.styleColor, R.color.text_gray, R.color.text_gray, R.color.text_gray, R.color.text_gray);
    }

    /**
     * The call buttons stay disabled until onCallFailure or a launch success enables them again.
     * Facetime (callType 0) sends 4 and phone sends 3.
     */
    private void startCall() {
        setInputEnabled(false);
        callPresenter.launchCall(MyApplication.getInstance().getLoginUserId(), chatUserId, callType == 0 ? 4 : 3);
    }

    private void setInputEnabled(boolean enabled) {
        contentBinding.ivFacetime.setEnabled(enabled);
        contentBinding.ivPhone.setEnabled(enabled);
    }

    /**
     * Position 0 is the newest message, shown at the bottom.
     */
    private void scrollToBottom() {
        msgAdapter.getLayoutManager().scrollToPosition(0);
    }

    /**
     * Resets the six toolbar icons to their plain images and clears faceShown. With shown true it
     * presses the given icon and shows the panel container. With shown false it hides the
     * container, photo strip and gift panel, hides the emoji fragment and scrolls to the newest
     * message.
     */
    private void showPanel(int iconId, ChangeColorView view, boolean shown) {
        setIconNormal(R.mipmap.icon_im_chat_voice, contentBinding.ivVoice);
        setIconNormal(R.mipmap.icon_im_chat_photo, contentBinding.ivPhoto);
        setIconNormal(R.mipmap.icon_im_chat_phone, contentBinding.ivPhone);
        setIconNormal(R.mipmap.icon_im_chat_facetime, contentBinding.ivFacetime);
        setIconNormal(R.mipmap.icon_im_chat_face, contentBinding.ivFace);
        setIconNormal(R.mipmap.icon_im_chat_fire, contentBinding.ivFire);
        faceShown = false;
        if (shown) {
            setIconPressed(iconId, view);
        } else {
            contentBinding.flPhoto.setVisibility(View.GONE);
            contentBinding.rvPhoto.setVisibility(View.GONE);
            contentBinding.containerLayout.setVisibility(View.GONE);
            refreshPanels();
        }
    }

    /**
     * Hides the emoji fragment when it exists, so other panels in fl_photo can show, then scrolls
     * to the newest message.
     */
    private void refreshPanels() {
        if (emojiFragment != null) {
            toggleEmojiFragment(false);
        }
        scrollToBottom();
    }

    // 先收起软键盘,键盘弹起时需延迟再切换面板
    private int getSendDelay() {
        // keyboardShown changes only in onLayoutChange, so reading it right after the hide request
        // still gives the state before the tap.
        KeyboardUtil.hideKeyboard(contentBinding.etMsg, this);
        return keyboardShown ? 300 : 0;
    }

    /**
     * Argument order is sounds, photo strip, gift container, while the body sets the photo strip
     * first.
     */
    private void setPanelVisibility(int sVisibility, int pVisibility, int lVisibility) {
        contentBinding.rvPhoto.setVisibility(pVisibility);
        contentBinding.rlSounds.setVisibility(sVisibility);
        contentBinding.containerLayout.setVisibility(lVisibility);
    }

    /**
     * true shows and false hides the existing fragment; callers must make sure it has been
     * created.
     */
    private void toggleEmojiFragment(boolean isFirst) {
        if (isFirst) {
            getSupportFragmentManager().beginTransaction().show(emojiFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().hide(emojiFragment).commit();
        }
    }

    /**
     * Tag 1 marks a plain icon and tag 2 a pressed one, set by setIconPressed.
     */
    private void setIconNormal(int iconId, ChangeColorView colorView) {
        colorView.setTag("1");
        colorView.setImageResource(iconId);
        colorView.setNoColor(false);
    }

    /**
     * Making the input box unfocusable keeps the keyboard from opening over the panel until the
     * box is tapped again.
     */
    private void setIconPressed(int iconId, ChangeColorView colorView) {
        colorView.setTag("2");
        colorView.setImageResource(iconId);
        colorView.setNoColor(true);
        contentBinding.etMsg.setFocusable(false);
        contentBinding.flPhoto.setVisibility(View.VISIBLE);
    }

    /**
     * Messages posted for other chats are ignored; matching ones go to the newest end of the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyMessage event) {
        if (TextUtils.equals(event.getChatId(), chatUserId)) {
            msgAdapter.addToStart(event, true);
        }
    }

    /**
     * black clears the list and reloads the first page from the database; gift adds the newest
     * stored row for this chat and account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatEvent event) {
        if (TextUtils.equals(event.getType(), "black")) {
            msgAdapter.clear();
            pageOffset = 0;
            // pageOffset is reset so paging restarts from the newest row.
            loadNextPage();
        } else if (TextUtils.equals(event.getType(), "gift")) {
            List<MyMessage> list = messageDao.queryBuilder().offset(0).limit(1).where(MyMessageDao.Properties.ChatId.eq(chatUserId), MyMessageDao.Properties.UserId.eq(PrefsUtil.getString(ChatActivity.this, "userId", "")))
                    .orderDesc(MyMessageDao.Properties.TimeData).list();
            msgAdapter.addToStart(list.get(0), true);
        }
    }

    /**
     * Enables the call buttons again; an empty error message shows nothing.
     */
    @Override
    public void onCallFailure(String s, String tag) {
        setInputEnabled(true);
        if (!TextUtils.isEmpty(s)) {
            showResultDialog(s, false);
        }
    }

    /**
     * Clearing the application userId undoes the value onCreate read as the peer id.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().userId = "";
        EventBus.getDefault().unregister(this);
    }

    /**
     * bottomResult is the root's new bottom edge and bottomCommon the old one. With a 640
     * threshold, a bottom moving from 1920 to 1100 (820 up) counts as the keyboard opening and
     * scrolls to the newest message; the reverse move counts as closing. Edges of 0, as on a first
     * layout, are ignored.
     */
    @Override
    public void onLayoutChange(View v, int leftResult, int topResult, int rightResult, int bottomResult, int leftCommon, int topCommon, int rightCommon, int bottomCommon) {
        if (bottomCommon != 0 && bottomResult != 0 && bottomCommon - bottomResult > keyboardHeightThreshold) {
            LogUtil.logError(logTag, "监听到软键盘弹起");
            scrollToBottom();
            keyboardShown = true;
        } else if (bottomCommon != 0 && bottomResult != 0 && bottomResult - bottomCommon > keyboardHeightThreshold) {
            LogUtil.logError(logTag, "监听到软键盘关闭");
            keyboardShown = false;
        }
    }

    /**
     * Maps each Gift to one a_2 item, keeping the server's order.
     */
    private List<org.dync.giftlibrary.d.a_2> convertGifts(List<Gift> results) {
        List<org.dync.giftlibrary.d.a_2> list = new ArrayList<org.dync.giftlibrary.d.a_2>();
        Gift gift = null;
        for (int i = 0; i < results.size(); i++) {
            gift = results.get(i);

            org.dync.giftlibrary.d.a_2 giftItem = new org.dync.giftlibrary.d.a_2();
            giftItem.c(gift.getId())
                    .d(gift.getGiftName())
                    .e(gift.getGiftThumLink())
                    .f(gift.getGiftBean())
                    .b(gift.getGiftGradient());
            giftItem.b(gift.getStatus());
            giftItem.a(gift.getEvenSend());
            giftItem.a(gift.getGiftUnit());
            list.add(giftItem);
        }
        return list;
    }

    /**
     * Continue opens the call screen; cancel only closes the dialog.
     */
    private void showConfirmDialog(String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(content);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openMateActivity();
            }
        });
        builder.create().show();
    }

    /**
     * Packs a type 3 MsgCommonBean with this account's id, avatar, nickname and callType. The
     * peer's id, avatar and name and the price under resultCode are added for the /my/mate route.
     */
    private void openMateActivity() {
        MsgCommonBean msgCommonBean = new MsgCommonBean();
        msgCommonBean.setUserId(PrefsUtil.getString(this, "userId", ""));
        msgCommonBean.setCallType(callType);
        msgCommonBean.setHeadLink(PrefsUtil.getString(this, "headLink", ""));
        msgCommonBean.setType(3);
        msgCommonBean.setNickname(PrefsUtil.getString(this, "nickname", ""));
        Bundle bundle = new Bundle();
        bundle.putSerializable("json", msgCommonBean);
        bundle.putInt("type", 1);
        bundle.putInt("resultCode", callPrice);
        bundle.putString("chatId", chatUserId);
        bundle.putString("chatHeadLink", chatAvatar);
        bundle.putString("chatName", chatName);
        ARouter.getInstance().build("/my/mate").with(bundle).withTransition(R.anim.activity_open, R.anim.activity_close).navigation(ChatActivity.this);
    }

    /**
     * Only the launch reply is handled. Its text must be the price as a whole number, which is
     * kept and quoted per minute in the confirm dialog, with video wording when callType is 0.
     */
    @Override
    public void onCallSuccess(String s, String tag) {
        if (TextUtils.equals(tag, "launch")) {
            callPrice = Integer.parseInt(s);
            setInputEnabled(true);
            showConfirmDialog(callType == 0 ? "视频聊天将按" + s + "豆/分钟进行收费，是否继续？" : "语音聊天将按" + s + "豆/分钟进行收费，是否继续？");
        }
    }

    /**
     * Only the sendGift tag has a progress dialog to close; any non-empty message is shown.
     */
    @Override
    public void onGiftFailure(String s, String tag) {
        if (TextUtils.equals(tag, "sendGift")) {
            dismissProgress();
        }
        if (!TextUtils.isEmpty(s)) {
            showResultDialog(s, false);
        }
    }

    /**
     * Downloads each missing effect file into MyApplication.giftDir with OkDownload, named after
     * the text following the link's last slash: .../fx/rose.zip gives rose.zip, and a link without
     * a slash keeps its whole text. It then marks the list loaded and builds the panel.
     */
    @Override
    public void onGiftsLoaded(List<Gift> results) {
        for (int i = 0; i < results.size(); i++) {
            if (!TextUtils.isEmpty(results.get(i).getGiftSpecialLink())) {
                int position = results.get(i).getGiftSpecialLink().lastIndexOf("/") + 1;
                int length = results.get(i).getGiftSpecialLink().length();
                String name = results.get(i).getGiftSpecialLink().substring(position, length);
                // 本地没有特效文件时下载
                if (!new File(MyApplication.giftDir + name).exists()) {
                    com.lzy.okserver.OkDownload.request(results.get(i).getGiftSpecialLink(), com.lzy.okgo.OkGo.get(results.get(i).getGiftSpecialLink())).save().folder(MyApplication.giftDir).fileName(name).start();
                }
            }
        }
        giftsLoaded = true;
        initGiftPanel(results);
    }

    /**
     * Runs after the server accepts the gift. Progress closes and the stored coin balance is
     * redisplayed. A gift chat message is built from selectedGift, giftNum and the returned charm
     * and wealth values.
     */
    @Override
    public void onGiftValueLoaded(GiftValue data) {
        dismissProgress();
        showResultDialog("礼物已赠送", true);
        refreshCoinNum();
        GiftMsgBean bean = new GiftMsgBean();
        bean.setGiftCharm(data.getCharmValue());
        bean.setGiftUnit(selectedGift.b());
        bean.setGiftName(selectedGift.e());
        bean.setGiftNum(giftNum);
        bean.setGiftWealth(data.getWealthValue());
        bean.setGiftPic(selectedGift.f());
        bean.setType(MessageType.GIFT.getCode());
        bean.setGiftGradient(selectedGift.c());
        bean.setName(PrefsUtil.getString(ChatActivity.this, "nickname", ""));
        sendGift(bean, IMessage.MessageType.SEND_GIFT);
    }

    /**
     * When selectedGift.a() returns 1 the requested count goes to the server; otherwise the
     * request carries 1.
     */
    private void sendSelectedGift(int num) {
        if (selectedGift != null) {
            showProgress("正在赠送礼物...");
            giftNum = num;
            if (selectedGift.a() == 1) {
                giftPresenter.sendGift(MyApplication.getInstance().getLoginUserId(), selectedGift.d(), 2, chatUserId, giftNum, "", "2");
            } else {
                giftPresenter.sendGift(MyApplication.getInstance().getLoginUserId(), selectedGift.d(), 2, chatUserId, 1, "", "2");
            }
        }
    }

    /**
     * Skipped while the activity is finishing, since the gift list can arrive after the user
     * leaves.
     */
    private void initGiftPanel(List<Gift> results) {
        if (!isFinishing()) {
            giftLayout = (LinearLayout) findViewById(R.id.giftLayout);
            faceIconView = (TextView) findViewById(R.id.toolbox_iv_face);
            faceIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the preset count; for example, index 3 sends 520.
                    sendSelectedGift(giftValues[selectedGiftIndex]);
                }
            });
            facePager = (ViewPager) findViewById(R.id.toolbox_pagers_face);
            faceDotsContainer = (LinearLayout) findViewById(R.id.face_dots_container);
            // An empty listener makes the layout consume taps so they do not reach views beneath
            // it.
            giftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            List<org.dync.giftlibrary.d.a_2> listGravity = convertGifts(results);
            org.dync.giftlibrary.c.b_2 gvFaceAdatper = new org.dync.giftlibrary.c.b_2(this, facePager, faceDotsContainer, 0);

            gvFaceAdatper.a(listGravity);
            gvFaceAdatper.a(new org.dync.giftlibrary.c.b_2.a_2() {

                @Override
                public void a(org.dync.giftlibrary.d.a_2 giftItem) {
                    // The pick is stored before the null check, so a null pick clears
                    // selectedGift; numLayout shows only when a() returns 1.
                    selectedGift = giftItem;
                    if (giftItem != null) {
                        if (giftItem.a() == 1) {
                            numLayout.setVisibility(View.VISIBLE);
                        } else {
                            numLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });

        }
    }

    /**
     * Inserts the chosen emoji into the message input box.
     */
    @Override
    public void onEmojiconClicked(Emojicon emoji) {
        EmojiconsFragment.input(contentBinding.etMsg, emoji);
    }

    /**
     * Deletes from the input box as a backspace key would.
     */
    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(contentBinding.etMsg);
    }
}
