package com.milalor.util;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Plain HTTP client for the REST calls. Each call returns the reply body as text; a reply with an
 * error status throws an IOException carrying the status and the body.
 */
public class HttpConnector {

	private static final int TIMEOUT = 60000;

	public String sendGet(String url) throws IOException {
		HttpURLConnection connection = open(url);
		connection.setRequestMethod("GET");
		return readReply(connection);
	}

	/**
	 * Posts a form body such as "type=read&nid=5", already URL-encoded by the caller.
	 */
	public String sendPost(String url, String formBody) throws IOException {
		return post(url, formBody == null ? "" : formBody, "application/x-www-form-urlencoded; charset=UTF-8");
	}

	/**
	 * Posts the parameters as one JSON object; a value that is itself JSON text is sent as a
	 * string.
	 */
	public String sendPost(String url, Map<String, Object> params) throws IOException {
		return post(url, new Gson().toJson(params), "application/json; charset=UTF-8");
	}

	private String post(String url, String body, String contentType) throws IOException {
		HttpURLConnection connection = open(url);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", contentType);
		byte[] bytes = body.getBytes("UTF-8");
		connection.setFixedLengthStreamingMode(bytes.length);
		OutputStream out = connection.getOutputStream();
		try {
			out.write(bytes);
		} finally {
			out.close();
		}
		return readReply(connection);
	}

	private HttpURLConnection open(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		connection.setRequestProperty("Accept-Charset", "UTF-8");
		return connection;
	}

	private String readReply(HttpURLConnection connection) throws IOException {
		try {
			int status = connection.getResponseCode();
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			String body = in == null ? "" : read(in);
			if (status >= 400) {
				throw new IOException("HTTP " + status + ": " + body);
			}
			return body;
		} finally {
			connection.disconnect();
		}
	}

	static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, n);
			}
			return buffer.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
