/* Stand-in for the ViewAnimator library (com.github.florent37.viewanimator): only the members this app calls. */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of steps; each step is one ObjectAnimator on one view and the next step starts when the
 * previous one ends.
 */
public class ViewAnimator {

    private final List<AnimationBuilder> steps = new ArrayList<>();
    private Animator current;
    private boolean cancelled;

    /**
     * Takes a single view and animates only that one, whereas the library's animate(View...)
     * accepts several views and runs the same animation on each of them.
     */
    public static AnimationBuilder animate(View view) {
        return new ViewAnimator().addStep(view);
    }

    AnimationBuilder addStep(View view) {
        AnimationBuilder builder = new AnimationBuilder(this, view);
        steps.add(builder);
        return builder;
    }

    ViewAnimator startChain() {
        cancel();
        cancelled = false;
        runStep(0);
        return this;
    }

    private void runStep(final int index) {
        if (cancelled || index >= steps.size()) {
            current = null;
            return;
        }
        final AnimationBuilder step = steps.get(index);
        final Animator animator = step.build();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (!cancelled && step.startListener != null) {
                    step.startListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled || current != animator) {
                    return;
                }
                if (step.stopListener != null) {
                    step.stopListener.onStop();
                }
                runStep(index + 1);
            }
        });
        current = animator;
        animator.start();
    }

    /** Stops the running step; no later step starts and no further listener fires. */
    public void cancel() {
        cancelled = true;
        Animator running = current;
        current = null;
        if (running != null) {
            running.cancel();
        }
    }

    public static class AnimationBuilder {

        private final ViewAnimator viewAnimator;
        private final View view;
        private final List<PropertyValuesHolder> values = new ArrayList<>();
        private boolean slideRightIn;
        private long duration = 3000;
        private int repeatMode = ValueAnimator.RESTART;
        private int repeatCount;
        AnimationListener.Start startListener;
        AnimationListener.Stop stopListener;

        AnimationBuilder(ViewAnimator viewAnimator, View view) {
            this.viewAnimator = viewAnimator;
            this.view = view;
        }

        /** The distance is read when the step starts, so a view shown by onStart still slides. */
        public AnimationBuilder slideRightIn() {
            slideRightIn = true;
            return fadeIn();
        }

        public AnimationBuilder alpha(float... alphas) {
            values.add(PropertyValuesHolder.ofFloat(View.ALPHA, alphas));
            return this;
        }

        public AnimationBuilder fadeIn() {
            return alpha(0f, 1f);
        }

        public AnimationBuilder bounceOut() {
            values.add(PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 0f));
            values.add(PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 0f));
            return alpha(1f, 1f, 0f);
        }

        public AnimationBuilder flash() {
            return alpha(1f, 0f, 1f, 0f, 1f);
        }

        public AnimationBuilder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationBuilder repeatMode(int repeatMode) {
            this.repeatMode = repeatMode;
            return this;
        }

        public AnimationBuilder repeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
            return this;
        }

        public AnimationBuilder onStart(AnimationListener.Start listener) {
            startListener = listener;
            return this;
        }

        public AnimationBuilder onStop(AnimationListener.Stop listener) {
            stopListener = listener;
            return this;
        }

        public AnimationBuilder thenAnimate(View next) {
            return viewAnimator.addStep(next);
        }

        /** Starts the whole chain from its first step. */
        public ViewAnimator start() {
            return viewAnimator.startChain();
        }

        Animator build() {
            List<PropertyValuesHolder> all = new ArrayList<>(values);
            if (slideRightIn) {
                float distance = view.getWidth();
                if (distance <= 0 && view.getParent() instanceof View) {
                    distance = ((View) view.getParent()).getWidth();
                }
                if (distance <= 0) {
                    distance = view.getResources().getDisplayMetrics().widthPixels;
                }
                all.add(PropertyValuesHolder.ofFloat(View.TRANSLATION_X, distance, 0f));
            }
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                    all.toArray(new PropertyValuesHolder[0]));
            animator.setDuration(duration);
            animator.setRepeatMode(repeatMode);
            animator.setRepeatCount(repeatCount);
            return animator;
        }
    }
}
