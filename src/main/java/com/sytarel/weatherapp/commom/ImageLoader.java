package com.sytarel.weatherapp.commom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads images on a background thread. A banner is saved to a file whose path is kept in the
 * default SharedPreferences under its url, where MainActivity.getFile finds it; a list image is
 * shown in its ImageView once it arrives.
 */
public class ImageLoader {

	private Context con;
	private Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context con) {
		this.con = con;
	}

	public ImageLoader(Context con, String title, final String url) {
		this.con = con;
		final File file = new File(con.getCacheDir(), title.replaceAll("\\W", "_"));
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					download(url, file);
					PreferenceManager.getDefaultSharedPreferences(ImageLoader.this.con).edit()
							.putString(url, file.getAbsolutePath()).commit();
				} catch (IOException e) {
					Log.e("ImageLoader", "banner " + url + " " + e);
				}
			}
		}).start();
	}

	public void DisplayImage(Context context, final String url, final ImageView imageView) {
		// A recycled row may be given another url before this one arrives; the tag tells.
		imageView.setTag(url);
		final File file = new File(context.getCacheDir(), "img" + url.hashCode());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					download(url, file);
					final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (url.equals(imageView.getTag())) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
				} catch (IOException e) {
					Log.e("ImageLoader", "image " + url + " " + e);
				}
			}
		}).start();
	}

	private static void download(String url, File file) throws IOException {
		InputStream in = new URL(url).openStream();
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buff = new byte[4096];
			int n;
			while ((n = in.read(buff)) > 0) {
				out.write(buff, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
