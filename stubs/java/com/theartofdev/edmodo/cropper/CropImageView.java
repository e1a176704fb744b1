// Stand-in for ArthurHub's Android-Image-Cropper view com.theartofdev.edmodo.cropper.CropImageView
// (android-image-cropper is not served by any registry here): shows the image it is given; its
// crop window covers the whole image (there are no crop handles), so getCroppedImage() returns a
// copy of the whole image, or null without one.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class CropImageView extends ImageView {

	private Bitmap bitmap;

	public CropImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		super.setImageBitmap(bitmap);
	}

	public Bitmap getCroppedImage() {
		return bitmap == null ? null : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
	}
}
