/* Stand-in for the ViewAnimator library (com.github.florent37.viewanimator): only the members this app calls. */
package com.github.florent37.viewanimator;

public class AnimationListener {

    public interface Start {
        void onStart();
    }

    public interface Stop {
        void onStop();
    }
}
