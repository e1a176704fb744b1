package com.daimajia.androidanimations.library;

import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;

/**
 * The app's own fade effects for YoYoFade, each made by an animator of the animations library.
 * Fade1: the view fades in from transparent.
 */
public enum TechniquesFade {

    Fade1(FadeInAnimator.class);

    private final Class<? extends BaseViewAnimator> animatorClass;

    TechniquesFade(Class<? extends BaseViewAnimator> animatorClass) {
        this.animatorClass = animatorClass;
    }

    public BaseViewAnimator getAnimator() {
        try {
            return animatorClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create the animator of " + name(), e);
        }
    }
}
