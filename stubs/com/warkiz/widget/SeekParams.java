/* Stand-in for the IndicatorSeekBar library (com.warkiz.widget): only the members this app calls. */
package com.warkiz.widget;

/** The position reported to OnSeekChangeListener.onSeeking. */
public class SeekParams {

    public int progress;
}
