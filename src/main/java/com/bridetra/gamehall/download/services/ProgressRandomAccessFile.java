/*
 * RandomAccessFile that reports each write to its DownloadTask.
 */
package com.bridetra.gamehall.download.services;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 支持下载进度的输出流.
 */
final class ProgressRandomAccessFile extends RandomAccessFile {
	// 下载任务
	final DownloadTask task;
	// 已经下载的字节数
	private int bytesWritten = 0;

	/**
	 * 根据下载任务以及文件路径构建一个包含下载进度的RandomAccessFile。
	 */
	public ProgressRandomAccessFile(DownloadTask task, File file, String mode)
			throws FileNotFoundException {
		super(file, mode);
		this.task = task;
	}

	/**
	 * 写入数据.
	 */
	@Override
	public void write(byte[] buffer, int offset, int count) throws IOException {
		super.write(buffer, offset, count);

		// The count covers only bytes written through this instance, not earlier file content;
		// DownloadTask adds resumeOffset separately.
		bytesWritten += count;
		// The publish runs on the writing thread; the percent math then happens in
		// onProgressUpdate.
		task.publishProgress(bytesWritten);
	}
}
