/*
 * Sends files as one multipart/form-data POST in three steps that must run in this order on one
 * instance. The constructor opens the connection with a fresh boundary and the caller's headers.
 * Each addFilePart writes a part header and copies the file's bytes straight into the body. finish
 * writes the closing boundary, reads the reply and disconnects. All three share the one output
 * stream opened in the constructor, so after finish the instance takes no more parts.
 */
package com.milalor.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Uploads files to a URL as one multipart/form-data POST. The connection opens in the
 * constructor with the given headers; finish() closes the body and returns the reply's lines.
 */
public class MultipartUtility {

	/**
	 * Multipart framing uses CRLF line ends, so a bare \n is not used.
	 */
	private static final String LINE = "\r\n";
	private final String boundary;
	private final String charset;
	private final HttpURLConnection connection;
	private final OutputStream out;

	public MultipartUtility(String requestURL, String charset, Map<String, String> headers) throws IOException {
		this.charset = charset;
		// The boundary is "----" plus the hex of the wall-clock milliseconds and of the nanosecond
		// counter, so uploads started in the same millisecond still get different boundaries.
		boundary = "----" + Long.toHexString(System.currentTimeMillis()) + Long.toHexString(System.nanoTime());
		connection = (HttpURLConnection) new URL(requestURL).openConnection();
		connection.setConnectTimeout(60000);
		connection.setReadTimeout(180000);
		connection.setUseCaches(false);
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		// Chunked streaming sends the body as it is written instead of buffering all of it to
		// learn its length, so a large file is not held in memory. It has to be set before
		// getOutputStream.
		connection.setChunkedStreamingMode(8192);
		out = connection.getOutputStream();
	}

	public void addFilePart(String fieldName, File uploadFile) throws IOException {
		String fileName = uploadFile.getName();
		// The content type is guessed from the file name's extension, and an unknown one falls
		// back to application/octet-stream.
		String type = URLConnection.guessContentTypeFromName(fileName);
		write("--" + boundary + LINE
				+ "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"" + LINE
				+ "Content-Type: " + (type == null ? "application/octet-stream" : type) + LINE
				+ "Content-Transfer-Encoding: binary" + LINE + LINE);
		InputStream in = null;
		try {
			in = new FileInputStream(uploadFile);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			// A read or write failure drops the connection before the error propagates, so it does
			// not stay open once the upload has failed.
			connection.disconnect();
			throw e;
		} finally {
			if (in != null) {
				in.close();
			}
		}
		// The CRLF after the file bytes ends the part before the next boundary line.
		write(LINE);
	}

	/**
	 * Ends the body and returns the reply's lines. A reply with an error status throws.
	 */
	public List<String> finish() throws IOException {
		List<String> response = new ArrayList<String>();
		// The closing delimiter is the boundary followed by "--". Closing the stream then
		// completes the chunked body.
		write("--" + boundary + "--" + LINE);
		out.close();
		try {
			// getResponseCode waits for the server's reply. Any status but 200 throws, including
			// other 2xx codes, and the finally block still disconnects.
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("Server returned non-OK status: " + status);
			}
			// Lines are decoded in the charset given to the constructor, the same one used to
			// encode the part headers.
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), charset));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					response.add(line);
				}
			} finally {
				reader.close();
			}
		} finally {
			connection.disconnect();
		}
		return response;
	}

	private void write(String text) throws IOException {
		out.write(text.getBytes(charset));
	}
}
