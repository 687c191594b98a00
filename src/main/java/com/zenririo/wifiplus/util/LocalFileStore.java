package com.zenririo.wifiplus.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** 外部存储上的文件，卸载应用后仍保留 */
public final class LocalFileStore {
	public static File getStoreFile() {
		File file = new File(Environment.getExternalStorageDirectory(), "wifiplus/local.dat");
		file.getParentFile().mkdirs();
		return file;
	}

	/** @return 文件内容，没有文件时返回"" */
	public static String readContent() {
		File file = getStoreFile();
		if (!file.exists()) {
			return "";
		}
		try (FileInputStream in = new FileInputStream(file)) {
			byte[] data = new byte[(int) file.length()];
			int n = in.read(data);
			return n <= 0 ? "" : new String(data, 0, n, "utf-8");
		} catch (IOException e) {
			return "";
		}
	}
}
