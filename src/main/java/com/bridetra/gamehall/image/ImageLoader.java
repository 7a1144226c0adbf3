package com.bridetra.gamehall.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.bridetra.gamehall.app.GameHallApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's door to universal-image-loader: options with a placeholder, URLs shown in views,
 * resources set on views, bitmaps read from files and images saved to files.
 */
public class ImageLoader {

	/** Sets up universal-image-loader once, with the application's memory cache. */
	public static void init(GameHallApplication application) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
				new ImageLoaderConfiguration.Builder(application)
						.memoryCache(application.getImageCache()).build());
	}

	/** Options that show the drawable placeholderRes while loading, for no URL and on failure. */
	public static DisplayImageOptions createOptions(int placeholderRes) {
		return new DisplayImageOptions.Builder().showImageOnLoading(placeholderRes)
				.showImageForEmptyUri(placeholderRes).showImageOnFail(placeholderRes)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	/** Options without a placeholder that keep the image in the caches or not. */
	public static DisplayImageOptions createOptions(boolean cache) {
		return new DisplayImageOptions.Builder().cacheInMemory(cache).cacheOnDisk(cache).build();
	}

	public static void displayImage(String url, ImageView view, DisplayImageOptions options) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view, options);
	}

	public static void displayImage(String url, ImageView view) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view);
	}

	/** Shows the drawable resId in the view. */
	public static void loadResource(Context context, ImageView view, int resId) {
		view.setImageResource(resId);
	}

	/** Sets the drawable resId as the background of any view. */
	public static void setImage(Context context, View view, int resId) {
		view.setBackgroundResource(resId);
	}

	/** The image in the file at path, or null when there is none. */
	public static Bitmap decodeBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * Saves the image at url as dir/fileName on a background thread, then sends onDone, which may
	 * be null.
	 */
	public static void download(String url, String dir, String fileName, Message onDone) {
		new Thread(new FileDownload(url, new File(dir, fileName), onDone)).start();
	}

	private static class FileDownload implements Runnable {
		private final String url;
		private final File file;
		private final Message onDone;

		FileDownload(String url, File file, Message onDone) {
			this.url = url;
			this.file = file;
			this.onDone = onDone;
		}

		@Override
		public void run() {
			try {
				file.getParentFile().mkdirs();
				InputStream in = new BaseImageDownloader(GameHallApplication.getInstance())
						.getStream(url, null);
				OutputStream out;
				try {
					out = new FileOutputStream(file);
				} catch (IOException e) {
					in.close();
					throw e;
				}
				try {
					byte[] buffer = new byte[8192];
					int count;
					while ((count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
				} finally {
					out.close();
					in.close();
				}
				if (onDone != null) {
					onDone.sendToTarget();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
