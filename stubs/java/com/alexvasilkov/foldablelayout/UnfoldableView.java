// Stand-in for alexvasilkov's FoldableLayout view com.alexvasilkov.foldablelayout.UnfoldableView
// (foldable-layout is not served by any registry here). No fold animation: unfold() shows the
// details view at once and foldBack() hides it again, telling the listener each step.
package com.alexvasilkov.foldablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alexvasilkov.foldablelayout.shading.GlanceFoldShading;

public class UnfoldableView extends FrameLayout {

	public interface OnFoldingListener {
		void onUnfolding(UnfoldableView unfoldableView);

		void onUnfolded(UnfoldableView unfoldableView);

		void onFoldingBack(UnfoldableView unfoldableView);

		void onFoldedBack(UnfoldableView unfoldableView);
	}

	public static class SimpleFoldingListener implements OnFoldingListener {
		@Override
		public void onUnfolding(UnfoldableView unfoldableView) {
		}

		@Override
		public void onUnfolded(UnfoldableView unfoldableView) {
		}

		@Override
		public void onFoldingBack(UnfoldableView unfoldableView) {
		}

		@Override
		public void onFoldedBack(UnfoldableView unfoldableView) {
		}
	}

	private static final OnFoldingListener NO_LISTENER = new SimpleFoldingListener();

	private OnFoldingListener listener = NO_LISTENER;
	private GlanceFoldShading foldShading;
	private View detailsView;
	private boolean unfolding;
	private boolean unfolded;

	public UnfoldableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFoldShading(GlanceFoldShading foldShading) {
		this.foldShading = foldShading;
	}

	public void setOnFoldingListener(OnFoldingListener listener) {
		this.listener = listener == null ? NO_LISTENER : listener;
	}

	public boolean isUnfolding() {
		return unfolding;
	}

	public boolean isUnfolded() {
		return unfolded;
	}

	/** Opens detailsView in place of coverView. */
	public void unfold(View coverView, View detailsView) {
		this.detailsView = detailsView;
		unfolding = true;
		listener.onUnfolding(this);
		detailsView.setVisibility(View.VISIBLE);
		unfolding = false;
		unfolded = true;
		listener.onUnfolded(this);
	}

	/** Closes the details view opened by unfold. */
	public void foldBack() {
		if (!unfolded) {
			return;
		}
		listener.onFoldingBack(this);
		detailsView.setVisibility(View.INVISIBLE);
		unfolded = false;
		listener.onFoldedBack(this);
	}
}
