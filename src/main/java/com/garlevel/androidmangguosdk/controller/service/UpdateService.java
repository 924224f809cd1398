/*
 * Fetches an APK on a background thread and writes it under the app's files directory. Back on the
 * main thread, it opens the package installer on the file. Each start runs its own thread and
 * stops itself by its start id, whether or not the download worked.
 */
package com.garlevel.androidmangguosdk.controller.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.garlevel.androidmangguosdk.controller.AndroidmangguosdkNetWorkHelper;
import com.garlevel.androidmangguosdk.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads the APK that downloadAPK names (extras mogo_title and mogo_link) into app storage,
 * then hands it to the installer.
 */
public class UpdateService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String title = intent.getStringExtra("mogo_title");
		final String link = intent.getStringExtra("mogo_link");
		new Thread(new Runnable() {
			@Override
			public void run() {
				L.i("androidmangguosdk", "downloading \"" + title + "\" from " + link);
				final File file = download(link);
				// startActivity and stopSelf are posted to the main looper instead of running on
				// the download thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (file != null) {
							startActivity(new Intent(Intent.ACTION_VIEW)
									.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
									.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
						}
						// stopSelf(startId) stops the service only if no later start has come in,
						// so a parallel download is not cut short.
						stopSelf(startId);
					}
				});
			}
		}).start();
		return START_NOT_STICKY;
	}

	/** The downloaded file, or null when it could not be had. */
	private File download(String link) {
		byte[] bytes = new AndroidmangguosdkNetWorkHelper().getBytesByGetType(link);
		if (bytes == null) {
			return null;
		}
		// The name is the link's last path segment. A link ending in /game.apk lands in
		// files/download/game.apk and replaces an earlier file of that name.
		File file = new File(new File(getFilesDir(), "download"), Uri.parse(link).getLastPathSegment());
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(bytes);
			out.close();
			return file;
		} catch (IOException e) {
			L.e("androidmangguosdk", "could not save " + file, e);
			return null;
		}
	}
}
