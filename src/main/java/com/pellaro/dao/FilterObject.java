package com.pellaro.dao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One filter of the filter options (read with Gson from GetFilterOptions): its title, the key and
 * type to send with a picked value, whether to show it, and its values. It travels to the filter
 * screens as a Parcelable.
 */
public class FilterObject implements Parcelable {

	private String title;
	private String requestKey;
	private String type;
	private boolean show;
	private List<String> value;

	protected FilterObject(Parcel in) {
		title = in.readString();
		requestKey = in.readString();
		type = in.readString();
		show = in.readByte() != 0;
		value = in.createStringArrayList();
	}

	public static final Creator<FilterObject> CREATOR = new Creator<FilterObject>() {
		@Override
		public FilterObject createFromParcel(Parcel in) {
			return new FilterObject(in);
		}

		@Override
		public FilterObject[] newArray(int size) {
			return new FilterObject[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(requestKey);
		dest.writeString(type);
		dest.writeByte((byte) (show ? 1 : 0));
		dest.writeStringList(value);
	}

	public String getTitle() {
		return title;
	}

	public String getRequestKey() {
		return requestKey;
	}

	public String getType() {
		return type;
	}

	public boolean getShow() {
		return show;
	}

	public List<String> getValue() {
		return value;
	}
}
