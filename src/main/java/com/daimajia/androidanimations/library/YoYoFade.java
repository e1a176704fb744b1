package com.daimajia.androidanimations.library;

import android.view.View;

/**
 * Plays a TechniquesFade effect on a view, in the manner of the library's YoYo:
 * YoYoFade.with(TechniquesFade.Fade1).duration(500).playOn(view).
 */
public class YoYoFade {

    public static AnimationComposer with(TechniquesFade technique) {
        return new AnimationComposer(technique.getAnimator());
    }

    public static final class AnimationComposer {

        private final BaseViewAnimator animator;
        private long duration = BaseViewAnimator.DURATION;

        private AnimationComposer(BaseViewAnimator animator) {
            this.animator = animator;
        }

        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        public void playOn(View target) {
            animator.setTarget(target);
            animator.setDuration(duration);
            animator.animate();
        }
    }
}
