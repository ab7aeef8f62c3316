/*
 * Runs a segmented video-capture screen in which a GLSurfaceView renderer takes camera preview
 * frames, passes them through FaceRenderer, draws the result and, while a recorder exists, feeds
 * the drawn texture to it. A Handler timer advances the stepping progress bar in 100 ms ticks.
 * Each long-press starts a segment through startRecording, and releasing ends it through
 * pauseRecording and stopRecording; the GL thread appends each segment's file path to
 * segmentPaths. The done button, reaching maxDuration, or picking gallery media joins the paths
 * and routes to an edit screen with ARouter, after which a what==1 message clears segment state.
 * The camera opens in onResume and is released in onPause, and frameLock and frameCount coordinate
 * the camera callbacks with the GL thread.
 */
package com.zalreto.tandou.app.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.faceunity.fulivedemo.a.c_2;
import com.faceunity.fulivedemo.hash.g;
import com.faceunity.wrapper.faceunity;
import com.luck.picture.lib.config.PictureConfig;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.base.MyBaseFragmentActivity;
import com.zalreto.tandou.app.binding.ActivityRecordingBinding;
import com.zalreto.tandou.app.dialog.BeautyDialog;
import com.zalreto.tandou.app.dialog.CaptionDialog;
import com.zalreto.tandou.app.dialog.ConfirmDialog;
import com.zalreto.tandou.app.dialog.SproutDialog;
import com.zalreto.tandou.app.resultbean.music.Mp3Info;
import com.zalreto.tandou.app.util.CountdownButton;
import com.zalreto.tandou.app.util.MediaPlayerController;
import com.zalreto.tandou.app.util.PictureSelectorUtil;
import com.zalreto.tandou.app.util.StorageUtil;
import com.zalreto.tandou.app.util.render.FaceRenderer;
import com.zalreto.tandou.app.view.SteppingProgressBar;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 视频录制页
 */
@Route(path = "/my/record")
public class RecordingActivity extends MyBaseFragmentActivity<ActivityRecordingBinding> implements Camera.PreviewCallback, View.OnClickListener {

	private static String TAG = RecordingActivity.class.getSimpleName();
	private FaceRenderer faceRenderer;
	/**
	 * Exclusive width bounds used by choosePreviewSize. openCamera sets them to 1920/1080 when the
	 * preferred video width exceeds 1920, and to 1280/480 otherwise.
	 */
	private int maxWidth, minWidth;
	private CountdownButton countdownButton;
	Camera camera;
	private AudioManager audioManager;
	GLSurfaceView glSurfaceView;
	CameraRenderer renderer;
	/**
	 * These stay zero until choosePreviewSize first picks a size. After that the search is
	 * skipped, so the first size chosen is reused across resumes and camera switches.
	 */
	int previewWidth, previewHeight;
	int videoHeight, videoWidth;
	/**
	 * cameraFrame holds the latest preview buffer, or null while paused. frameCopy is allocated
	 * once at the first frame's length and is reused on every later draw.
	 */
	byte[] cameraFrame, frameCopy;
	/**
	 * Holds the Camera.CameraInfo facing value of the open camera; 1 is CAMERA_FACING_FRONT, which
	 * onResume opens by default.
	 */
	int cameraFacing;
	RecordingHandler textureHandler;
	Context context;
	c_2 recorder;
	String currentVideoPath;
	private boolean isBusy = false;

	boolean debugEnabled = false;
	boolean paused = false;

	/**
	 * Both the preview callback and the SurfaceTexture frame listener increment frameCount, and
	 * onDrawFrame waits until it reaches 2. It is reset to 0 by openCamera and switchCamera and is
	 * never decremented.
	 */
	int frameCount = 0;
	final Object frameLock = new Object();
	/**
	 * switchCamera sets this so that the GL thread builds a fresh SurfaceTexture; that rebuild is
	 * what triggers startPreview on the new camera.
	 */
	boolean needsNewTexture = true;
	/**
	 * 0 means the viewport is not yet decided, 1 means it uses the full surface, and 2 means it
	 * uses the video size. onSurfaceChanged decides this once, and later calls reuse the choice.
	 */
	private int viewportMode = 0;

	private String musicPath;
	private Mp3Info selectedMp3;
	private MediaPlayerController player;

	//分段录制
	private int recordedTime;
	/**
	 * Recording limit in milliseconds, also used as the progress bar's maximum. It is 60000 when
	 * the isShort extra equals 2 and 20000 otherwise.
	 */
	private int maxDuration = 0;
	/**
	 * Built by openVideoEdit as a comma-terminated list; for example, ["/a.mp4", "/b.mp4"] becomes
	 * "/a.mp4,/b.mp4,". The what==1 message clears it.
	 */
	private String joinedPaths = "";
	/**
	 * Segment files in recording order, with deletion removing the last entry. onActivityResult
	 * also stores picked gallery paths here briefly so that openVideoEdit can join them.
	 */
	private List<String> segmentPaths = new ArrayList<>();
	private PropertyValuesHolder showHolder;
	private PropertyValuesHolder hideHolder;
	/**
	 * The 5000 ms threshold for showing the done button in the tick handler; other checks in this
	 * class use the literal 5 * 1000.
	 */
	private int minDuration = 5 * 1000;
	/**
	 * The recorder's stop callback sets this on the UI thread. openVideoEdit's background thread
	 * loops until it is set, then resets it after navigating.
	 */
	private boolean encoderStopped = false;
	private int pickerMode;
	private boolean fromPicker = false;
	private boolean isFinished = false;
	private int videoType = 1;//根据20秒和60秒录制，来判断可选音乐时长
	private int multiPicMode = 2;//多图类型
	/**
	 * False only while a countdown runs. It blocks all button clicks, the long-press start and
	 * pauseRecording until the countdown's onFinish calls startRecording.
	 */
	private boolean canRecord = true;
	private boolean countingDown = false;
	private boolean isActive = true;

	/**
	 * True while the timer is not advancing. startProgress only starts a tick chain from this
	 * state, and each tick stops rescheduling once it becomes true again.
	 */
	private boolean isStopped = true;

	/**
	 * The tick handler sets this once recordedTime is positive, and stopping or pausing clears it.
	 * ACTION_UP only pauses when it is set, and playMusic receives it to choose between resuming
	 * and reloading the track.
	 */
	private boolean hasRecordedData = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                          WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_recording);
		disableResultDispatch();
		context = this;

		// An isShort extra of 2 selects the 60-second mode and hides the music button; any other
		// value, or a missing extra, gives 20 seconds.
		videoType = getIntent().getIntExtra("isShort", 1);
		maxDuration = videoType == 2 ? 60 * 1000 : 20 * 1000;
		if (videoType == 2) {
			binding.ivTakeMusic.setVisibility(View.GONE);
		} else {
			binding.ivTakeMusic.setVisibility(View.VISIBLE);
		}
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		glSurfaceView = (GLSurfaceView) findViewById(R.id.glsv);
		glSurfaceView.setEGLContextClientVersion(2);
		// Because the surface renders only when dirty, onDrawFrame must keep calling requestRender
		// to keep drawing.
		renderer = new CameraRenderer();
		glSurfaceView.setRenderer(renderer);
		glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		// The handler is built on the UI thread, so startPreview, which it invokes, runs there
		// even though the GL thread creates the SurfaceTexture.
		textureHandler = new RecordingHandler(this);
		onInitView();
		onInitData();
		// This must run after the layout is set, because it reads the rootLayout layout-param
		// height.
		initAnimations();
	}


	/**
	 * 开始或继续录制
	 */
	public void startProgress() {
		if (isStopped) {
			isStopped = false;
			// Removing pending ticks before posting ensures that only one 100 ms chain runs at a
			// time.
			progressHandler.removeMessages(0);
			progressHandler.sendEmptyMessage(0);
		}
	}

	private Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// openVideoEdit's thread posts what==1 after navigating, which clears the segment
			// list, the joined paths and the progress. Every other message is a 100 ms tick.
			if (msg.what == 1) {
				segmentPaths.clear();
				joinedPaths = "";
				resetProgress();

			} else {
				//达到最短时长时显示完成按钮
				if (recordedTime >= minDuration && (binding.ivDone.getVisibility() == View.GONE) && !countingDown) {
					binding.ivDone.setVisibility(View.VISIBLE);
				}
				if (recordedTime > 0) {
					hasRecordedData = true;
				}
				updateProgress();
			}
		}
	};

	private void updateProgress() {
		// With maxDuration 20000, ticks raise recordedTime to 20100; the following tick sees 20100
		// > 20000, stops recording and opens the editor in mode 2.
		if (recordedTime > maxDuration) {
			progressHandler.removeMessages(0);
			stopRecording();
			multiPicMode = 2;
			openVideoEdit();
		} else {
			// Once isStopped is set, the tick neither counts nor reschedules, which ends the
			// chain.
			if (!isStopped) {
				recordedTime += 100;
				binding.spbProgress.setProgress(recordedTime);
				progressHandler.sendEmptyMessageDelayed(0, 100);
			}
		}
	}

	/**
	 * 暂停录制
	 */
	public void addTimeStamp() {
		// Setting isStopped ends the tick chain at its next run; the progress bar is told to mark
		// a segment boundary.
		isStopped = true;
		binding.spbProgress.setTimeStamp(true);
	}

	/**
	 * 重置进度
	 */
	public void resetProgress() {
		binding.spbProgress.reset();
		recordedTime = 0;
	}

	/**
	 * 删除上一段视频
	 */
	public void confirmDeleteSegment() {
		//当录制暂时时，才可进行删除操作
		if (isStopped) {
			// The deletion callback is registered here, and the confirm dialog either calls
			// deleteLastMark again or calls stopDeleting. The onDeleted handler takes the bar's
			// reported value as the new recordedTime.
			binding.spbProgress.deleteLastMark();
			binding.spbProgress.setOnDeleteCallbackListener(new SteppingProgressBar.OnDeleteCallbackListener() {
				@Override
				public void onDeleted(float value) {
					recordedTime = (int) value;
					// This removes the newest segment's file and list entry; the delete button
					// only calls this method when the list is non-empty.
					StorageUtil.deleteFile(segmentPaths.get(segmentPaths.size() - 1));
					segmentPaths.remove(segmentPaths.size() - 1);
					// When no segments remain, the delete button is hidden, the music icon is
					// reset if no track is chosen, and the bar is set back to zero.
					if (segmentPaths.size() == 0) {
						binding.ivDelete.setVisibility(View.INVISIBLE);
						//重置音乐图标
						if (TextUtils.isEmpty(musicPath) || selectedMp3 == null) {
							binding.ivTakeMusic.setImageResource(R.mipmap.icon_capture_music);
						}
						hasRecordedData = false;
						binding.spbProgress.setProgress(0);
					}
					if (recordedTime < 5 * 1000) {
						binding.ivDone.setVisibility(View.GONE);
					}
				}
			});
			new ConfirmDialog(this, R.style.dialog, new CaptionDialog.CaptionDialogListener() {
				@Override
				public void onClick(Dialog dialog, boolean confirmed) {
					if (confirmed) {
						binding.spbProgress.deleteLastMark();
						dialog.dismiss();
					} else {
						binding.spbProgress.stopDeleting();
						dialog.dismiss();
					}
				}
			}, "确定删除该段视频？", "", "取消", "确定")
					.show();
		}
	}

	@Override
	protected void onInitView() {
		super.onInitView();
		countdownButton = new CountdownButton();
		player = new MediaPlayerController(binding.sbProgress);
		binding.spbProgress.setMax(maxDuration);
		// A long-press starts a segment unless a countdown is blocking input.
		binding.ivRecording.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (canRecord) {
					startRecording();
				}
				return true;
			}
		});
		binding.ivRecording.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every branch returns false so that the long-press listener still receives
				// events. ACTION_UP pauses only when the timer has ticked during this hold.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						return false;
					case MotionEvent.ACTION_UP:
						if (hasRecordedData) {
							if (countingDown) {
								countingDown = false;
							}
							pauseRecording();
						}
						return false;
					case MotionEvent.ACTION_OUTSIDE:
						return false;
					case MotionEvent.ACTION_CANCEL:
						return false;
				}
				return false;
			}
		});
	}

	private void pauseRecording() {
		// This does nothing while canRecord is false. After stopping, the done button shows only
		// if the total recorded time is at least 5000 ms.
		if (canRecord) {
			hasRecordedData = false;
			if (countingDown) {
				countingDown = false;
			}
			stopRecording();
			if (recordedTime >= 5 * 1000) {
				binding.ivDone.setVisibility(View.VISIBLE);
			} else {
				binding.ivDone.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onInitData() {
		super.onInitData();
		binding.ivClose.setOnClickListener(this);
		binding.ivTakeBeauty.setOnClickListener(this);
		binding.ivTakeCamera.setOnClickListener(this);
		binding.ivTakeFlash.setOnClickListener(this);
		binding.ivTakeMusic.setOnClickListener(this);
		binding.ivTakePicker.setOnClickListener(this);
		binding.ivTakeFace.setOnClickListener(this);
		binding.ivTakeFace.setOnClickListener(this);
		binding.ivTime.setOnClickListener(this);
		binding.ivDone.setOnClickListener(this);
		binding.ivDelete.setOnClickListener(this);
	}

	public boolean isFlashOn() {
		boolean flash;
		// Any exception counts as flash off, including one from a missing camera or a null flash
		// mode.
		try {
			String mode = camera.getParameters().getFlashMode();
			if (mode.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
				flash = true;
			} else {
				flash = false;
			}
		} catch (Exception ignored) {
			flash = false;
		}
		return flash;
	}

	public void toggleFlash() {
		if (isFlashOn()) {
			setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			binding.ivTakeFlash.setImageResource(R.mipmap.icon_capture_flash_on);
		} else {
			setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			binding.ivTakeFlash.setImageResource(R.mipmap.icon_capture_flash_off);
		}
	}

	public void setFlashMode(String mode) {
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		parameters.setFlashMode(mode);
		camera.setParameters(parameters);
		Log.d("smile", "闪光灯打开");
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The variable reports whether the key was consumed. Back opens a discard confirmation
		// instead of finishing, and the volume keys adjust the music stream.
		boolean backPressed = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:    //返回键
				new ConfirmDialog(RecordingActivity.this, R.style.dialog, new CaptionDialog.CaptionDialogListener() {
					@Override
					public void onClick(Dialog dialog, boolean confirmed) {
						if (confirmed) {
							dialog.dismiss();
							RecordingActivity.this.finish();
						} else {
							dialog.dismiss();
						}
					}
				}, "视频拍摄还未完成，是否放弃？", "", "取消", "确定")
						.show();
				backPressed = true;
				break;
			case KeyEvent.KEYCODE_VOLUME_UP:
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
				backPressed = true;
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
				backPressed = true;
				break;
			default:
				backPressed = super.onKeyDown(keyCode, event);
		}
		return backPressed;

	}

	private void startRecording() {
		// startEncoder replaces recorder, and the GL thread acts on the new recorder at its next
		// frame. Music and the tick timer start afterwards, and the side menu is hidden while
		// recording.
		startEncoder();
		playMusic(musicPath, hasRecordedData);
		startProgress();
		binding.tvPause.setVisibility(View.VISIBLE);
		binding.ivDelete.setVisibility(View.INVISIBLE);
		binding.llMenu.setVisibility(View.INVISIBLE);
		canRecord = true;
	}

	private void stopRecording() {
		hasRecordedData = false;
		stopEncoder();
		pauseMusic();
		addTimeStamp();
		binding.tvPause.setVisibility(View.GONE);
		// The delete button appears only once a segment path is in the list. The GL thread adds
		// paths asynchronously, so the list can trail the recorder by a frame.
		if (recordedTime > 0 && segmentPaths.size() > 0) {
			binding.ivDelete.setVisibility(View.VISIBLE);
		}
		binding.llMenu.setVisibility(View.VISIBLE);
		// Once time has been recorded without a chosen track, the music icon turns grey, because
		// music can no longer be picked.
		if ((TextUtils.isEmpty(musicPath) || selectedMp3 == null) && recordedTime > 0) {
			binding.ivTakeMusic.setImageResource(R.mipmap.music_gray);
		}
	}

	public void playMusic(final String path, boolean isContinuous) {
		// When isContinuous is true, the current track resumes. Otherwise the path is loaded on a
		// new thread, and a null player or empty path skips playback.
		if (isContinuous) {
			resumeMusic();
		} else {
			if (player == null || TextUtils.isEmpty(path)) {
				return;
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					player.loadSource(path);
				}
			}).start();
		}
	}

	public void pauseMusic() {
		if (player != null)
			player.pause();
	}

	public void resumeMusic() {
		if (player != null)
			player.start();
	}


	private void initAnimations() {
		// Slides rootLayout by its layout-param height, so the offset equals the panel's height
		// only when that height is a fixed size.
		showHolder = PropertyValuesHolder.ofFloat("translationY", binding.rootLayout.getLayoutParams().height, 0);
		hideHolder = PropertyValuesHolder.ofFloat("translationY", 0, binding.rootLayout.getLayoutParams().height);
	}

	private void showPanel() {
		ObjectAnimator.ofPropertyValuesHolder(binding.rootLayout, showHolder)
				.setDuration(300)
				.start();
	}

	private void hidePanel() {
		ObjectAnimator.ofPropertyValuesHolder(binding.rootLayout, hideHolder)
				.setDuration(300)
				.start();
	}


	@Override
	public void onClick(View v) {
		// While a countdown runs, every button click is ignored.
		if (canRecord) {
			switch (v.getId()) {
				case R.id.iv_take_beauty://美颜
					hidePanel();
					BeautyDialog beautyDialog = BeautyDialog.getInstance();
					beautyDialog.show(getSupportFragmentManager(), "");
					beautyDialog.setListener(new BeautyDialog.BeautyDismissListener() {
						@Override
						public void onDismissed() {
							showPanel();
						}
					});
					break;
				case R.id.iv_close://退出相机
					new ConfirmDialog(this, R.style.dialog, new CaptionDialog.CaptionDialogListener() {
						@Override
						public void onClick(Dialog dialog, boolean confirmed) {
							if (confirmed) {
								// Discarding deletes the recorded segment files, but not files
								// that came from the gallery picker.
								if (segmentPaths != null && segmentPaths.size() > 0) {
									int totalSize = segmentPaths.size();
									for (int i = 0; i < totalSize; i++) {
										File videoFile = new File(segmentPaths.get(i));
										if (videoFile.exists()&&!fromPicker) {
											videoFile.delete();
										}
									}
								}
								dialog.dismiss();
								finish();
							} else {
								dialog.dismiss();
							}
						}
					}, "视频拍摄还未完成，是否放弃？", "", "取消", "确定")
							.show();
					break;
				case R.id.iv_take_flash://闪光灯
					toggleFlash();
					break;
				case R.id.iv_take_camera://摄像头翻转
					switchCamera();
					// Facing 1 is the front camera, which gets its flash button hidden and its
					// icon reset.
					if (cameraFacing == 1) {
						binding.ivTakeFlash.setVisibility(View.INVISIBLE);
						binding.ivTakeFlash.setImageResource(R.mipmap.icon_capture_flash_on);
					} else {
						binding.ivTakeFlash.setVisibility(View.VISIBLE);
					}
					break;
				case R.id.iv_take_music://选择音乐
					// A track can only be chosen before any recording time exists; the result
					// comes back under request code 2.
					if (recordedTime <= 0) {
						Intent intent = new Intent(RecordingActivity.this, MusicActivity.class);
						intent.putExtra("type", videoType);
						startActivityForResult(intent, 2);
					}
					break;
				case R.id.iv_take_picker://相册
					// The picker returns through onActivityResult with
					// PictureConfig.CHOOSE_REQUEST, and pickedMedia is passed in as the current
					// selection.
					pickerMode = com.luck.picture.lib.config.PictureMimeType.ofAll();
					PictureSelectorUtil.showPictureSelector(
							this,
							pickerMode,
							2,
							15,
							false,
							false,
							pickedMedia);
					break;
				case R.id.iv_take_face:
					hidePanel();
					SproutDialog sproutDialog = SproutDialog.getInstance();
					sproutDialog.show(getSupportFragmentManager(), "");
					sproutDialog.setDismissListener(new SproutDialog.DismissListener() {
						@Override
						public void onDismissed() {
							showPanel();
						}
					});
					break;
				case R.id.iv_time://钟表图标
					// Starting a countdown requires that no countdown is already running and no
					// hold is in progress. canRecord stays false until onFinish starts recording.
					if (!countingDown && !hasRecordedData) {
						countingDown = true;
						canRecord = false;
						countdownButton.startCountdown(binding.btnCountTimer);
						countdownButton.setListener(new CountdownButton.OnFinishListener() {
							@Override
							public void onFinish() {
								startRecording();
							}
						});

					}
					break;
				case R.id.iv_done://完成录制
					// The editor opens only with at least one segment and at least 5000 ms
					// recorded. The later button and music resets run regardless.
					if (segmentPaths.size() > 0 && recordedTime >= 5 * 1000) {
						multiPicMode = 2;
						resetProgress();
						openVideoEdit();
					}
					if ((!TextUtils.isEmpty(musicPath) && selectedMp3 != null)) {
						binding.ivTakeMusic.setImageResource(R.mipmap.music_yellow);
					} else {
						binding.ivTakeMusic.setImageResource(R.mipmap.icon_capture_music);
					}
					pauseMusic();
					hasRecordedData = false;
					binding.ivDone.setVisibility(View.GONE);
					binding.ivDelete.setVisibility(View.GONE);
					break;
				case R.id.iv_delete://删除
					if (segmentPaths.size() > 0) {
						confirmDeleteSegment();
					}
					break;
			}
		}
	}

	private List<com.luck.picture.lib.entity.LocalMedia> pickedMedia = new ArrayList<>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case PictureConfig.CHOOSE_REQUEST:
					// Picked paths are appended to segmentPaths so that openVideoEdit can join
					// them. The list is cleared afterwards, which is safe because openVideoEdit
					// builds joinedPaths before starting its thread.
					pickedMedia = com.luck.picture.lib.PictureSelector.obtainMultipleResult(data);
					for (int i = 0; i < pickedMedia.size(); i++) {
						segmentPaths.add(pickedMedia.get(i).getPath());
					}
					fromPicker = true;
					if (pickedMedia != null && pickedMedia.size() == 1) {
						// A single image opens the photo editor. A single video opens the clip
						// screen when a_2.a returns more than 5000 for it, and otherwise opens the
						// video editor in mode 2. Several items open the video editor in mode 1
						// with videoType 2.
						if (pickedMedia.get(0).a().startsWith("image")) {//单图
							openPhotoEdit();
						} else if (pickedMedia.get(0).a().startsWith("video") && vn.tungdx.mediapicker.b.a_2.a(this, pickedMedia.get(0).getPath()) > 5 * 1000L) {//单视频
							openClip();
						} else {//小于5秒的视频
							multiPicMode = 2;
							videoType = 2;
							openVideoEdit();
						}
					} else {//多图
						multiPicMode = 1;
						videoType = 2;
						openVideoEdit();
					}
					segmentPaths.clear();
					break;
			}
		}
		// Request 2 is the music screen; its extras are read whenever data is present, whatever
		// the result code.
		if (requestCode == 2 && data != null) {
			musicPath = data.getStringExtra("music");
			selectedMp3 = data.getParcelableExtra("mp3");
			if (!TextUtils.isEmpty(musicPath) && selectedMp3 != null) {
				binding.ivTakeMusic.setImageResource(R.mipmap.music_yellow);
			} else {
				binding.ivTakeMusic.setImageResource(R.mipmap.icon_capture_music);
			}
		}
	}

	private void openClip() {
		if (pickedMedia != null && pickedMedia.size() > 0) {
			String path = pickedMedia.get(0).getPath();
			ARouter.getInstance().build("/my/clip")
					.withString("path", path)
					.withInt("musicType", videoType)
					.navigation();
		}
	}

	private void openPhotoEdit() {
		if (pickedMedia != null && pickedMedia.size() > 0) {
			String path = pickedMedia.get(0).getPath();
			ARouter.getInstance().build("/my/photoedit")
					.withString("path", path)
					.navigation();
		}
	}

	/**
	 * 等待编码器停止后进入视频编辑
	 */
	private void openVideoEdit() {
		// Each path gets a trailing comma, and an empty list leaves joinedPaths unchanged.
		for (int i = 0; i < segmentPaths.size(); i++) {
			joinedPaths += (segmentPaths.get(i) + ",");
		}
		binding.ivLoading.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading);
		binding.ivLoading.startAnimation(animation);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The background thread loops until the recorder's stop callback sets
				// encoderStopped or the paths came from the picker. It then navigates, resets both
				// flags and posts what==1 so the UI thread clears segments and progress.
				while (true) {
					if (encoderStopped || fromPicker) {
						break;
					}
				}
				ARouter.getInstance().build("/my/videoEdit")
						.withString("path", joinedPaths)
						.withInt("multPic", multiPicMode)
						.withString("musicPath", musicPath)
						.withParcelable("mp3", selectedMp3)
						.withInt("musicType", videoType)
						.withBoolean("fromPic", fromPicker)
						.navigation();
				encoderStopped = false;
				if (fromPicker) {
					fromPicker = false;
				}
				Message msg = new Message();
				msg.what = 1;
				progressHandler.sendMessage(msg);
			}
		}).start();
	}

	private void initFaceRenderer() {
		// Called from onSurfaceCreated on the GL thread. faceRenderer stays null until the
		// listener fires, and onDrawFrame skips filtering and drawing until then.
		FaceRenderer.init(RecordingActivity.this, new FaceRenderer.InitListener<FaceRenderer>() {
			@Override
			public void onInitialized(FaceRenderer renderer) {
				faceRenderer = renderer;
			}
		});
	}

	private void releaseFaceRenderer() {
		if (faceRenderer != null) {
			try {
				faceRenderer.release();
				faceRenderer = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		//打开前置相机
		paused = false;
		try {
			// This opens the front-facing camera. If opening fails, a dialog is shown and the
			// previous preview size is kept.
			openCamera(1);
			Camera.Size preSize = camera.getParameters().getPreviewSize();
			previewWidth = preSize.width;
			previewHeight = preSize.height;
		} catch (Exception e) {
			showResultDialog("摄像头未开启，或者被占用", false);
		}
		glSurfaceView.onResume();
		// videoType is re-derived from maxDuration, which undoes the videoType of 2 that the
		// picker branches set.
		if (maxDuration != 0) {
			if (maxDuration == 20 * 1000) {
				videoType = 1;
			} else {
				videoType = 2;
			}
		}
		if (!TextUtils.isEmpty(musicPath) && selectedMp3 != null) {
			binding.ivTakeMusic.setImageResource(R.mipmap.music_yellow);
		} else {
			if (recordedTime > 0) {
				binding.ivTakeMusic.setImageResource(R.mipmap.music_gray);
			} else {
				binding.ivTakeMusic.setImageResource(R.mipmap.icon_capture_music);
				binding.ivTakeMusic.setClickable(true);
			}
		}
		if (segmentPaths != null && segmentPaths.size() > 0) {
			binding.ivDelete.setVisibility(View.VISIBLE);
		} else {
			binding.ivDelete.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		hasRecordedData = false;
		// An active recorder has its segment stopped before the camera is released, and the field
		// is cleared so the next start creates a new one.
		if (recorder != null) {
			pauseRecording();
			recorder = null;
		}
		releaseCamera();
		// The renderer and face renderer are released on the GL thread, where their GL objects
		// belong. The release is queued before glSurfaceView.onPause.
		glSurfaceView.queueEvent(new Runnable() {
			@Override
			public void run() {
				renderer.release();
				releaseFaceRenderer();
			}
		});
		glSurfaceView.onPause();
		binding.ivLoading.clearAnimation();
		binding.ivLoading.setVisibility(View.GONE);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// This keeps a reference to the callback's buffer, and onDrawFrame copies it. The notify
		// wakes onDrawFrame if it is waiting for frames.
		cameraFrame = paused ? null : data;
		synchronized (frameLock) {
			frameCount++;
			frameLock.notify();
		}
	}

	private void startPreview(SurfaceTexture surfaceTexture) {
		if (camera == null) {
			return;
		}
		// This runs on the UI thread with the SurfaceTexture the GL thread created. Each new
		// texture frame also increments frameCount and wakes the renderer.
		camera.setPreviewCallback(this);
		try {
			camera.setPreviewTexture(surfaceTexture);
			surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
				@Override
				public void onFrameAvailable(SurfaceTexture surfaceTexture) {
					synchronized (frameLock) {
						frameCount++;
						frameLock.notify();
					}
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.startPreview();
	}


	private void openCamera(int facing) {
		if (debugEnabled) {
			Log.d(TAG, "openCamera");
		}
		// frameCount restarts at 0 so the renderer waits for two frames from this camera. Opening
		// twice throws, and so does finding no camera with the requested facing.
		frameCount = 0;
		if (camera != null) {
			throw new RuntimeException("camera already initialized");
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		int numCameras = Camera.getNumberOfCameras();
		int cameraId = 0;
		// The first camera whose facing matches is opened, and its index is kept as cameraId.
		for (int i = 0; i < numCameras; i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == facing) {
				camera = Camera.open(i);
				cameraFacing = facing;
				cameraId = i;
				break;
			}
		}
		if (camera == null) {
			throw new RuntimeException("unable to open camera");
		}
		com.faceunity.fulivedemo.a_2.a(this, cameraId, camera);
		Camera.Parameters params = camera.getParameters();

		List<String> FocusModes = params.getSupportedFocusModes();
		// Continuous-video focus is applied only when the camera lists it as supported.
		if (FocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
			params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
		}
		Camera.Size videoSize = params.getPreferredPreviewSizeForVideo();
		videoHeight = videoSize.height;
		videoWidth = videoSize.width;
		if (videoWidth > 1920) {
			maxWidth = 1920;
			minWidth = 1080;
		} else {
			maxWidth = 1280;
			minWidth = 480;
		}

		choosePreviewSize(params);
		camera.setParameters(params);
	}


	/**
	 * The search runs only when no preview size is known. Example: a preferred 1920x1080 size
	 * gives ratio 1.8 and bounds 1280/480, so 1920x1080 and 1280x720 are set aside and 960x540 is
	 * chosen.
	 */
	public void choosePreviewSize(Camera.Parameters params) {
		if ((previewWidth == 0) || (previewHeight == 0)) {
			double mRatio = (double) this.videoWidth / this.videoHeight;
			DecimalFormat df = new DecimalFormat("0.0");
			float ratio = Float.parseFloat(df.format(mRatio));
			int maxResolutionIndex = 0;
			List<Camera.Size> sizes = new ArrayList<>();
			for (Camera.Size poSize : params.getSupportedPreviewSizes()) {
				float sizeRatio = Float.parseFloat(df.format((double) poSize.width / poSize.height));
				if (ratio == sizeRatio) {
					if (poSize.width < maxWidth && poSize.width > minWidth) {
						this.previewWidth = poSize.width;
						this.previewHeight = poSize.height;
						params.setPreviewSize(this.previewWidth, this.previewHeight);
						return;
					} else {
						sizes.add(poSize);
					}
				}
			}
			// If no same-ratio size fits the bounds, the loop overwrites entry 0 with any wider
			// set-aside size, so entry 0 ends as the widest. With no same-ratio sizes at all, the
			// preferred video size is used.
			if (sizes.size() > 0) {
				for (int i = 0; i < sizes.size(); i++) {
					if (sizes.get(maxResolutionIndex).width < sizes.get(i).width) {
						sizes.set(maxResolutionIndex, sizes.get(i));
					}
				}
				this.previewWidth = sizes.get(maxResolutionIndex).width;
				this.previewHeight = sizes.get(maxResolutionIndex).height;
				params.setPreviewSize(this.previewWidth, this.previewHeight);
				return;
			}
			params.setPreviewSize(videoWidth, videoHeight);
		} else {
			params.setPreviewSize(this.previewWidth, this.previewHeight);
		}
	}


	private void releaseCamera() {
		Log.e(TAG, "release camera");
		// The callback and texture are detached before release, and camera is nulled so that
		// openCamera can run again.
		if (camera != null) {
			try {
				camera.stopPreview();
				camera.setPreviewCallback(null);
				camera.setPreviewTexture(null);
				camera.release();
				camera = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void switchCamera() {
		// Holding frameLock keeps the GL thread out of its wait block during the swap. The preview
		// restarts only after the GL thread sees needsNewTexture, builds a new SurfaceTexture and
		// posts it to startPreview.
		synchronized (frameLock) {
			frameCount = 0;
			needsNewTexture = true;
			releaseCamera();
			if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
			} else {
				openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
			}
		}
	}

	protected void startEncoder() {
		com.faceunity.fulivedemo.b_2.a(TAG, "start recording", false);
		// Each segment gets a new recorder instance, which onDrawFrame picks up on its next frame.
		recorder = new c_2();
	}

	protected void stopEncoder() {
		// The recorder reference stays set after stopping; onPause and the next startEncoder
		// replace it.
		if (recorder != null) {
			com.faceunity.fulivedemo.b_2.a(TAG, "stop recording", false);
			recorder.a();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		binding.ivClose.clearAnimation();
		binding.ivClose.setVisibility(View.GONE);
	}

	/**
	 * The activity is held weakly so that queued messages do not keep it alive. Message 1 carries
	 * the SurfaceTexture to start the preview with.
	 */
	static class RecordingHandler extends Handler {
		private WeakReference<RecordingActivity> activityRef;

		RecordingHandler(RecordingActivity activity) {
			activityRef = new WeakReference<RecordingActivity>(activity);
		}

		@Override
		public void handleMessage(Message inputMessage) {
			super.handleMessage(inputMessage);
			RecordingActivity activity = activityRef.get();
			switch (inputMessage.what) {
				case 1:
					activity.startPreview((SurfaceTexture) inputMessage.obj);
					break;
			}
		}
	}

	class CameraRenderer implements GLSurfaceView.Renderer {
		SurfaceTexture surfaceTexture;
		com.faceunity.fulivedemo.b.e oesDrawer;
		com.faceunity.fulivedemo.b.e textureDrawer;
		int oesTextureId;
		int filteredTexture;
		boolean skipFrame;

		public CameraRenderer() {
		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			// The id from oesDrawer.a() backs each SurfaceTexture. skipFrame makes early draws
			// return until the first frames have been counted.
			textureDrawer = new com.faceunity.fulivedemo.b.e(new g(g.a_2.TEXTURE_2D));
			oesDrawer = new com.faceunity.fulivedemo.b.e(new g(g.a_2.TEXTURE_EXT));
			oesTextureId = oesDrawer.a();
			createSurfaceTexture();
			initFaceRenderer();
			skipFrame = true;
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			// Example: a 1080x1920 surface gives 1.8 and a 1920x1080 video gives 1.8, so the match
			// selects mode 1 and the full surface. A mismatch uses a videoHeight x videoWidth
			// viewport, and the decision persists across later calls.
			switch (viewportMode) {
				case 0:
					DecimalFormat df = new DecimalFormat("0.0");
					float screenRatio = Float.parseFloat(df.format((double) height / width));
					float videoRatio = Float.parseFloat(df.format((double) videoWidth / videoHeight));
					if (screenRatio == videoRatio) {
						viewportMode = 1;
						GLES20.glViewport(0, 0, width, height);
					} else {
						viewportMode = 2;
						GLES20.glViewport(0, 0, videoHeight, videoWidth);
					}
					break;
				case 1:
					GLES20.glViewport(0, 0, width, height);
					break;
				case 2:
					GLES20.glViewport(0, 0, videoHeight, videoWidth);
					break;
			}
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			if (debugEnabled) {
			}
			if (paused) {
				glSurfaceView.requestRender();
				return;
			}
			// Until two frames are counted, a draw after surface creation only re-requests
			// rendering. Later draws wait on frameLock, first rebuilding the texture if a camera
			// switch asked for it.
			while (frameCount < 2) {
				if (skipFrame) {
					glSurfaceView.requestRender();
					return;
				}
				synchronized (frameLock) {
					if (needsNewTexture) {
						createSurfaceTexture();
					}
					try {
						frameLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			skipFrame = false;
			float[] transformMatrix = new float[16];
			try {
				surfaceTexture.updateTexImage();
				surfaceTexture.getTransformMatrix(transformMatrix);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// The frame is null while paused or before the first preview callback; in that case
			// the loop just re-requests rendering.
			if (cameraFrame == null || cameraFrame.length == 0) {
				glSurfaceView.requestRender();
				return;
			}
			if (frameCopy == null) {
				frameCopy = new byte[cameraFrame.length];
			}
			// The renderer works on a copy, so a later preview callback replacing cameraFrame does
			// not change the data it processes.
			System.arraycopy(cameraFrame, 0, frameCopy, 0, cameraFrame.length);
			if (faceRenderer != null) {
				filteredTexture = faceRenderer.process(frameCopy,
				                                       previewWidth, previewHeight,
				                                       cameraFacing);
				textureDrawer.a(filteredTexture, transformMatrix);
			}
			if (!paused) {
				glSurfaceView.requestRender();
			}
			// When recorder.a(2) is true, a new path is generated and added to segmentPaths on the
			// UI thread. The recorder is then given the file, the swapped preview sizes, the
			// current EGL context, the texture timestamp and callbacks. Its b() callback sets
			// encoderStopped for openVideoEdit.
			if (recorder != null && recorder.a(2)) {
				currentVideoPath = com.faceunity.fulivedemo.b_2.a() + "_camera.mp4";
				final String segmentPath = currentVideoPath;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						segmentPaths.add(segmentPath);
					}
				});
				File videoFile = new File(currentVideoPath);
				recorder.a(new c_2.b_2(videoFile, previewHeight, previewWidth, 3000000, EGL14.eglGetCurrentContext(), surfaceTexture.getTimestamp()));
				recorder.a(new c_2.c_3() {
					@Override
					public void a() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Log.e(TAG, "start encoder success");
							}
						});
					}

					@Override
					public void b() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Log.e(TAG, "stop encoder success");
								encoderStopped = true;

							}
						});
					}
				});
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});
			}
			// While recorder.a(1) is true, each frame's filtered texture, transform matrix and
			// SurfaceTexture are passed to the recorder.
			if (recorder != null && recorder.a(1)) {
				recorder.a(textureDrawer, filteredTexture, transformMatrix);
				recorder.a(surfaceTexture);
			}
			if (!paused) {
				glSurfaceView.requestRender();
			}
		}

		public void createSurfaceTexture() {
			// This must run on the GL thread. The old texture is released after fuOnCameraChange,
			// and the new one, on the same id, goes to the UI thread through message 1 to restart
			// the preview.
			needsNewTexture = false;
			if (surfaceTexture != null) {
				faceunity.fuOnCameraChange();
				surfaceTexture.release();
			}
			surfaceTexture = new SurfaceTexture(oesTextureId);
			textureHandler.sendMessage(textureHandler.obtainMessage(1, surfaceTexture));
		}

		public void release() {

			// If recorder.a(1) is true at release, a click on the record button is posted to the
			// UI thread before the drawers and texture are freed.
			if (recorder != null && recorder.a(1)) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ivRecordingClick();
					}
				});
			}
			if (textureDrawer != null) {
				textureDrawer.a(false);
			}
			if (oesDrawer != null) {
				oesDrawer.a(false);
			}
			if (surfaceTexture != null) {
				surfaceTexture.release();
			}
		}
	}

	private void ivRecordingClick() {
		binding.ivRecording.performClick();
	}
}
