package com.belnedex.tools.common.net;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads a URL into a file over HTTP, resuming with a Range request from what the file already
 * holds. download() answers COMPLETE, RETRY when the connection failed or broke off, or one of
 * the codes that stop for good: REFUSED (the server answered with an error status), UNWRITABLE
 * (the file can't be written), BAD_URL (not an HTTP URL).
 */
public class FileDownloader {
	public static final int COMPLETE = 0;
	public static final int REFUSED = -1;
	public static final int UNWRITABLE = -2;
	public static final int BAD_URL = -3;
	public static final int RETRY = 1;

	private final String url;
	private final File file;
	private volatile long downloadedBytes;
	private volatile long totalBytes = -1;
	/**
	 * Holds 0 until a server answers.
	 */
	private volatile int errorCode = 0;

	/**
	 * @param downloadedBytes what the file already holds
	 */
	public FileDownloader(Context context, String url, File file, long downloadedBytes) {
		this.url = url;
		this.file = file;
		this.downloadedBytes = downloadedBytes;
	}

	public int download() {
		URL target;
		try {
			target = new URL(url);
		} catch (MalformedURLException e) {
			return BAD_URL;
		}
		// "http" also admits "https".
		if (!target.getProtocol().startsWith("http")) {
			return BAD_URL;
		}
		HttpURLConnection connection = null;
		try {
			// The resume point comes from the file on disk, not from the constructor's count.
			long offset = file.exists() ? file.length() : 0;
			connection = (HttpURLConnection) target.openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (offset > 0) {
				// This asks for everything from byte N on. For example, a 1000-byte file asks for
				// "bytes=1000-".
				connection.setRequestProperty("Range", "bytes=" + offset + "-");
			}
			errorCode = connection.getResponseCode();
			if (errorCode == 416) {
				// Range not satisfiable: nothing lies past what the file holds
				totalBytes = downloadedBytes = offset;
				return COMPLETE;
			}
			if (errorCode != HttpURLConnection.HTTP_OK && errorCode != HttpURLConnection.HTTP_PARTIAL) {
				// 5xx is worth another try. Every other status stops for good.
				return errorCode >= 500 ? RETRY : REFUSED;
			}
			// 206 means the range was honoured, so the body is appended. 200 means the whole body
			// came back, so the file is rewritten from 0.
			boolean append = errorCode == HttpURLConnection.HTTP_PARTIAL;
			if (!append) {
				offset = 0;
			}
			long length = connection.getContentLengthLong();
			// The total counts what was held plus what remains. For example, 1000 bytes held and a
			// Content-Length of 500 give 1500. It is -1 when the length is unknown.
			totalBytes = length < 0 ? -1 : offset + length;
			downloadedBytes = offset;
			return copy(connection.getInputStream(), append);
		} catch (IOException e) {
			return RETRY;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private int copy(InputStream in, boolean append) throws IOException {
		OutputStream out;
		try {
			out = new FileOutputStream(file, append);
		} catch (IOException e) {
			// The input is closed here because the finally below never runs on this path.
			in.close();
			return UNWRITABLE;
		}
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				try {
					out.write(buffer, 0, read);
				} catch (IOException e) {
					return UNWRITABLE;
				}
				// Counted only after the write succeeded.
				downloadedBytes += read;
			}
		} finally {
			in.close();
			out.close();
		}
		if (totalBytes < 0) {
			// With no announced length, whatever arrived is taken as the whole.
			totalBytes = downloadedBytes;
		}
		// A body cut short answers RETRY, so the next call resumes from the file's length.
		return downloadedBytes == totalBytes ? COMPLETE : RETRY;
	}

	public long getDownloadedBytes() {
		return downloadedBytes;
	}

	public long getTotalBytes() {
		return totalBytes;
	}

	/**
	 * The HTTP status of the last answer; 0 before any.
	 */
	public int getErrorCode() {
		return errorCode;
	}
}
