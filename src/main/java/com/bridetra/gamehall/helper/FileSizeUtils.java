/*
 * Measures a file by reading it through in 512-byte chunks and summing the bytes read.
 */
package com.bridetra.gamehall.helper;

import java.io.File;
import java.io.FileInputStream;

/**
 * 
 * 获取文件大小的工具
 *
 */
public final class FileSizeUtils {
	/**
	 * 获取指定文件大小
	 * @param filePath 文件路径名
	 * 
	 * */
	public static long getFileSize(String filePath)
	{
		long  size = 0;
		byte[] buffer = new byte[512];
		// Any failure is swallowed: a missing file gives 0, and an error during reading returns
		// the count so far.
		try
		{
			File f=new File(filePath);
			FileInputStream fis=new FileInputStream(f);
			int length = 0;
			while (true)
			{
				length = fis.read(buffer);
				if (length == -1)
				{
					break;
				}
				size += length; 
			}
			fis.close();
		}
		catch (Exception e)
		{
		}
		return size;
	}
}
