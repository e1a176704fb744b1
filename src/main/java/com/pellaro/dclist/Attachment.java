package com.pellaro.dclist;

import java.io.Serializable;

/**
 * A file attached to a product, read with Gson from the product's attachment JSON
 * ({"id":..., "filename":...}); the id names it in DownloadAttachment.
 */
public class Attachment implements Serializable {

	private String id;
	private String filename;

	public String getId() {
		return id;
	}

	public String getFilename() {
		return filename;
	}
}
