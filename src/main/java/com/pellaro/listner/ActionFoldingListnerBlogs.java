package com.pellaro.listner;

import android.view.View;

/**
 * Told which action the user took on a blog post of the list.
 */
public interface ActionFoldingListnerBlogs {

	void onClickOpenFolder(View view, int position);

	void onClickAddToBlogs(View view, int position);

	void onClickShare(View view, int position);

	void onClickLike(View view, int position);
}
