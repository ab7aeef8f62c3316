/*
 * Holds one process-wide ContentObserver on the external images collection of MediaStore and
 * forwards every change notification to a single listener. Each register call swaps in a new
 * observer for the new listener, and unregister detaches the current one.
 */
package com.zalreto.tandou.app.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.MediaStore;

public final class MediaStoreWatcher {
	private static MediaStoreWatcher instance = new MediaStoreWatcher();
	private static final String externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
			.toString();
	private static final String[] projection = { MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.DATE_ADDED };
	/**
	 * Replaced on each register; the resolver field keeps the ContentResolver it was registered
	 * with, so it can be removed later.
	 */
	ContentObserver observer;
	ContentResolver resolver;

	public interface MediaChangeListener {
		public void onMediaChanged();
	}

	public static MediaStoreWatcher getInstance() {
		return instance;
	}

	public void register(Context ctx, final MediaChangeListener listener) {
		// Detaches the earlier observer first, so only the newest listener keeps getting
		// callbacks.
		if (observer != null) {
			resolver.unregisterContentObserver(observer);
		}
		resolver = ctx.getContentResolver();
		// With a null Handler, onChange is not posted to a Looper. The listener runs on whatever
		// thread delivers the notification.
		observer = new ContentObserver(null) {

			@Override
			public void onChange(boolean selfChange, Uri uri) {
				listener.onMediaChanged();
			}

		};
		// true also matches descendant URIs, so a change to any single image row fires the
		// observer.
		resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
	}

	public void unregister() {
		resolver.unregisterContentObserver(observer);
	}
}
