/*
 * Helpers that resolve the app's storage directories and do small file-name and file-content
 * tasks. The external-directory getters first check isExistExternalStore and return null when
 * storage isn't mounted, while getCacheDir goes straight to internal storage.
 * Application-directory lookups go through BaseAppcation.getInstance(). The remaining methods work
 * only on a path string or a File.
 */
package com.cyretor.qianlibrary.utils;

import android.os.Environment;

import com.cyretor.qianlibrary.base.appcation.BaseAppcation;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Sd 卡工具类
 */
public class SdCardPathUtils {


	/**
	 * 获取指定外置文件目录
	 */
	public static String getExternalFilesDir(String dir) {
		// The result is null whenever external storage isn't mounted, so callers must check it
		// before building paths.
		String SdCardPath = null;

		if (isExistExternalStore() == true) {//判断外置卡是否存在
			SdCardPath = BaseAppcation.getInstance().getExternalFilesDir(dir).getPath();
		}

		return SdCardPath;
	}




	/**
	 * 获取外置缓存目录
	 */
	public static String getExternalCacheDir() {
		String SdCardPath = null;

		if (isExistExternalStore() == true) {//判断外置卡是否存在
			SdCardPath = BaseAppcation.getInstance().getExternalCacheDir().getPath();
		}

		return SdCardPath;
	}


	/**
	 * 获取内置缓存目录
	 */
	public static String getCacheDir() {

		return BaseAppcation.getInstance().getCacheDir().getPath();
	}



	/**
	 * sdcard路径
	 */
	public static String getExternalStorePath() {

		String SdCardPath = null;

		if (isExistExternalStore() == true) {//判断外置卡是否存在

			SdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		}

		return SdCardPath;
	}

	// 判断外置卡是否存在
	public static boolean isExistExternalStore() {

		// 首先判断一下外置存储设备是否存在
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			return true;
		} else {

			// A card mounted read-only reports a different state from MEDIA_MOUNTED, so it counts
			// as absent here.
			return false;
		}
	}


	public static String readFile(String fileName) throws IOException {
		Reader reader;
		// FileReader decodes with the platform default charset, and the whole file ends up in
		// memory.
		reader = new FileReader(fileName);

		char[] arr = new char[1024];
		StringBuilder buf = new StringBuilder();
		int numChars;

		// read returns -1 at end of file, which ends the loop; each pass appends up to 1024 chars.
		while ((numChars = reader.read(arr)) > 0) {
			buf.append(new String(arr, 0, numChars));
		}
		reader.close();

		return buf.toString();
	}



	/**
	 * 按照文件大小计算语音时长
	 * @param path
	 * @return
	 */
	public  static int calculateVoiceTime(String path) {

		int time=0;
		File file = new File(path);

		if (!file.exists()) {
			return time;
		}

		int bytesPerSecond=650;

		// The division is done in floating point before ceil, so the result rounds up: 1949 bytes
		// gives 3 and 649 bytes gives 1. Results are clamped to 1..60, and
		// a missing file returns 0.
		int vTime = (int) Math.ceil(file.length() / (double) bytesPerSecond);
		if (vTime > 60) {

			return 60;

		} else if(vTime <1 ) {

			return  1;

		} else {

			return vTime;

		}

	}





	/**
	 * 获取文件扩展名
	 *
	 * @param path
	 * @return
	 */
	public static String getExtensionName(String path) {

		if ((path != null) && (path.length() > 0)) {

			int dot = path.lastIndexOf('.');
			// Only the last dot counts, so "a.tar.gz" gives "gz". A trailing dot yields "", as in
			// "name.".
			if ((dot > -1) && (dot < (path.length() - 1))) {
				return path.substring(dot + 1);
			}
		}
		return "";
	}

	/**
	 * 获取文件名，不带扩展名
	 *
	 * @param filename
	 * @return
	 */
	public static String getFileNameNoEx(String filename) {

		if ((filename != null) && (filename.length() > 0)) {

			int dot = filename.lastIndexOf('.');
			// For "a.tar.gz" this returns "a.tar"; a name without a dot, or null, comes back
			// unchanged.
			if ((dot > -1) && (dot < (filename.length()))) {
				return filename.substring(0, dot);
			}
		}
		return filename;
	}

	/**
	 * 获取路径中的文件名称
	 * @param path
	 * @return
	 */
	public static String getFilename(String path) {

		File file = new File(path);

		// Returns "" for a path that doesn't exist on disk, even when the path string ends in a
		// file name.
		if (!file.exists()) {
			return "";
		}
		return file.getName();
	}




}
