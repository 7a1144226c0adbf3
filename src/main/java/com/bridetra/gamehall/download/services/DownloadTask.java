/*
 * Downloads one URL into a file in the configured download directory as an AsyncTask, resuming
 * with an HTTP Range request when a partial file already exists. onPreExecute records the start
 * time. doInBackground runs downloadFile, which fetches headers, stores the content length in
 * DownloadPrefs, skips the transfer when the final file already has that length, checks free
 * space, then appends the body through ProgressRandomAccessFile. Each write publishes a byte count
 * that onProgressUpdate turns into a percent and a speed, and copyStream reads that speed back to
 * detect stalls. onPostExecute reports the outcome to the listener, and cancel sets the flag the
 * copy loop polls.
 */
package com.bridetra.gamehall.download.services;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.util.Log;

import com.bridetra.gamehall.download.error.NoMemoryException;
import com.bridetra.gamehall.download.http.DownloadHttpClient;
import com.bridetra.gamehall.download.util.DownloadConfig;
import com.bridetra.gamehall.download.prefs.DownloadPrefs;
import com.bridetra.gamehall.download.util.NetworkUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;

public class DownloadTask extends AsyncTask<Void, Integer, Long> {

	private String url;
	private DownloadListener2 listener;
	/**
	 * Starting at -1 lets the first update, even at 0%, pass the greater-than test and notify the
	 * listener.
	 */
	private long progressPercent = -1;
	private Throwable errorCause = null;
	private boolean cancelled = false;
	private RandomAccessFile file;
	private boolean started;
	private long startTime;
	private long elapsedTime;
	private DownloadHttpClient httpClient;
	private long downloadedBytes;
	private long totalBytes;
	private long speed;
	private HttpResponse httpResponse;
	private File finalFile;
	private File tempFile;
	private HttpGet httpGet;
	/**
	 * Bytes already present in the temp file when a ranged request was sent; it is added to counts
	 * written in this run.
	 */
	private long resumeOffset;
	private Context context;

	public DownloadTask(Context context, String url, DownloadListener2 listener)
			throws MalformedURLException {
		this.url = url;
		this.listener = listener;
		this.finalFile = fileForUrl(url);
		this.tempFile = new File(DownloadConfig.downloadDir,
				fileNameFromUrl(url));
		this.context = context;
	}

	private static String fileNameFromUrl(String spec)
			throws MalformedURLException {
		return new File(new URL(spec).getFile()).getName();
	}

	public static File fileForUrl(String url) throws MalformedURLException {
		return new File(DownloadConfig.downloadDir, fileNameFromUrl(url));
	}

	public String getUrl() {
		return url;
	}

	public long getProgress() {
		if (totalBytes != 0) {
			// Percent from the file's current length, e.g. 500 of 2000 bytes gives 25; before any
			// length is known it falls back to the last reported percent.
			return finalFile.length() * 100L / totalBytes;
		}
		else {
			return progressPercent;
		}
	}

	public long getBytesDownloaded() {
		// Example: 400 bytes resumed plus 600 written now gives 1000.
		return downloadedBytes + resumeOffset;
	}

	public long getTotalBytes() {
		return totalBytes;
	}

	public long getSpeed() {
		return speed;
	}

	@Override
	protected void onPreExecute() {
		started = true;
		startTime = System.currentTimeMillis();
		if (listener != null) {
			listener.onStart(this);
		}
	}

	@Override
	protected Long doInBackground(Void... params) {
		long size = -1;
		try {
			size = downloadFile();
		}
		catch (NetworkErrorException ex) {
			errorCause = ex;
		}
		catch (NoMemoryException ex) {
			errorCause = ex;
		}
		catch (IOException ex) {
			errorCause = ex;
		}
		finally {
			// copyStream and the unknown-length branch already release and null the client, so
			// this only runs when failure came before either of them.
			if (httpClient != null) {
				httpClient.release();
			}
		}
		return size;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		try {
			elapsedTime = System.currentTimeMillis() - startTime;
			downloadedBytes = values[0];
			long percent = 0;
			if (totalBytes != 0) {
				// Example: resumeOffset 400, 600 written, total 2000 gives 100*1000/2000 = 50.
				percent = 100L * (downloadedBytes + resumeOffset)
						/ totalBytes;
			}
			// Speed is bytes per millisecond of this run, e.g. 600 bytes over 300 ms gives 2; any
			// exception in this block drops the update silently.
			speed = downloadedBytes / elapsedTime;
			// The listener fires only when the whole percent rises, so it hears at most one call
			// per percent step.
			if (percent > progressPercent && listener != null) {
				progressPercent = percent;
				listener.onProgress(this);
			}
		}
		catch (Exception e) {
		}
	}

	@Override
	protected void onPostExecute(Long result) {
		// A cancelled run with no exception reaches onError with a null cause.
		if (result == -1 || cancelled || errorCause != null) {
			if (listener != null) {
				listener.onError(this, errorCause);
			}
		}
		else {
			// A result of 0 marks a file already complete on disk, so no rename is done.
			if (result != 0) {
				tempFile.renameTo(finalFile);
			}
			if (listener != null) {
				listener.onComplete(this);
			}
		}
	}

	@Override
	public void cancel() {
		super.cancel();
		// The copy loop checks this flag before each read, so cancellation takes effect after the
		// current chunk is written.
		cancelled = true;
	}

	private long downloadFile() throws NetworkErrorException, NoMemoryException,
			IOException {

		if (!NetworkUtils.isNetworkAvailable(context)) { // 网络是否可用
			throw new NetworkErrorException("Network blocked.");
		}

		long result = -1;

		// Every pass ends in break or a throw, so the body runs once.
		while (true) {
			httpClient = DownloadHttpClient.create("DownloadTask");
			
			httpGet = new HttpGet(url);
			httpResponse = httpClient.execute(httpGet);
			checkStatus(httpResponse);
			totalBytes = httpResponse.getEntity().getContentLength();
			if (totalBytes == -1) {
				// The client is released and nulled here so the finally in doInBackground does not
				// release it again.
				httpClient.release();
				httpClient = null;
				throw new IOException("Content length unknown.");
			}
			break;
		}

		if (totalBytes != 0 && totalBytes != -1) {
			// 存储该链接文件的大小
			DownloadPrefs.putLong(context, url, totalBytes);
		}

		// An existing file with exactly the server's length counts as done and nothing is
		// transferred.
		if (finalFile.exists() && totalBytes == finalFile.length()) {
			Log.e("finishDownload", "finishDownload");
			result = 0;
		}
		else {

			if (tempFile.exists()) {
				// Example: a 1024-byte temp file sends "bytes=1024-", and a fresh client re-runs
				// the same request with that header.
				httpGet.addHeader("Range", "bytes=" + tempFile.length() + "-");
				resumeOffset = tempFile.length();
				httpClient.release();
				httpClient = DownloadHttpClient.create("DownloadTask");
				httpResponse = httpClient.execute(httpGet);
				checkStatus(httpResponse);
			}
			
			long availableS = DownloadConfig.getAvailableSpace();// 获取当前可用空间
			
			// Only the remaining bytes need space: total 5000, temp 1000 and 3000 free gives 4000
			// > 3000, so this throws.
			if ((totalBytes - tempFile.length()) > availableS) { // 空间不足
				throw new NoMemoryException("SD card no memory.");
			}
			
			// Each write through this file publishes the running count to onProgressUpdate.
			file = new ProgressRandomAccessFile(this, tempFile, "rw");
			result = copyStream(httpResponse.getEntity().getContent(), file);
		}
		return result;
	}

	private static void checkStatus(HttpResponse response) throws IOException {
		int status = response.getStatusLine().getStatusCode();
		// Any 2xx status passes, including 206 for a ranged reply; 304 or 404 throw.
		if (status < 200 || status >= 300) {
			throw new IOException("HTTP status " + status);
		}
	}

	public int copyStream(InputStream is, RandomAccessFile os)
			throws NetworkErrorException, IOException {
		int total = 0;

		if (is == null || os == null) {
			// A missing stream yields -1, which onPostExecute treats as failure.
			return -1;
		}

		byte[] bytes = new byte[8192];

		BufferedInputStream bis = new BufferedInputStream(is, 8192);

		try {
			// Writing starts at the end of the file so resumed bytes are appended.
			os.seek(os.length());

			long time = -1;

			while (!cancelled) {
				int size = bis.read(bytes, 0, bytes.length);
				if (size == -1) { // 已下载完成
					break;
				}
				os.write(bytes, 0, size);
				total += size;
				if (!NetworkUtils.isNetworkAvailable(context)) { // 网络禁用中断下载
					throw new NetworkErrorException("Network blocked.");
				}
				else {
					// speed is set on the main thread by onProgressUpdate; once it stays 0 for
					// over 30 seconds after the first zero reading, the loop throws, and a nonzero
					// reading resets the timer.
					if (speed == 0) {
						if (time > 0) {
							long timeout = System.currentTimeMillis() - time;
							// 超过30秒速度为0
							if (timeout > 30000) {
								throw new ConnectTimeoutException(
										"connection time out.");
							}
						}
						else {
							time = System.currentTimeMillis();
						}
					}
					else {
						time = -1;
					}
				}
			}

		}
		finally {
			// This block runs on success, cancel and error alike, so the client is always released
			// here and nulled for doInBackground's check.
			httpClient.release();
			httpClient = null;
			os.close();
			bis.close();
			is.close();
		}

		return total;
	}

	/**
	 * 下载错误码.
	 */
	public enum DownloadErrorCode {
		/** 网络错误. */
		NETWORK_ERROR,
		/** SD卡没有空间. */
		SD_NO_MEMORY,
		/** IO错误. */
		IO_ERROR,
		/** 已取消. */
		CANCELLED,
		/** 未知错误. */
		UN_KNOWN;

	}

}
