// Stand-in for KeepSafe's TapTargetView library class com.getkeepsafe.taptargetview.TapTargetSequence
// (taptargetview is not served by any registry here): shows its targets one after another, each
// until it is tapped, reporting each step and the end to its listener.
package com.getkeepsafe.taptargetview;

import android.app.Activity;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

public class TapTargetSequence {

	public interface Listener {
		void onSequenceFinish();

		void onSequenceStep(TapTarget lastTarget);

		void onSequenceCanceled(TapTarget lastTarget);
	}

	private final Activity activity;
	private final Queue<TapTarget> targets = new LinkedList<TapTarget>();
	private Listener listener;

	public TapTargetSequence(Activity activity) {
		this.activity = activity;
	}

	public TapTargetSequence targets(TapTarget... targets) {
		this.targets.addAll(Arrays.asList(targets));
		return this;
	}

	public TapTargetSequence listener(Listener listener) {
		this.listener = listener;
		return this;
	}

	public void start() {
		showNext();
	}

	private void showNext() {
		final TapTarget target = targets.poll();
		if (target == null) {
			if (listener != null) {
				listener.onSequenceFinish();
			}
			return;
		}
		TapTargetView.showFor(activity, target, new TapTargetView.Listener() {
			@Override
			public void onTargetClick(TapTargetView view) {
				super.onTargetClick(view);
				if (listener != null) {
					listener.onSequenceStep(target);
				}
				showNext();
			}
		});
	}
}
