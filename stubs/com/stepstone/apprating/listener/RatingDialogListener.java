/* Stand-in for the AppRating library (com.stepstone.apprating): only the members this app calls. */
package com.stepstone.apprating.listener;

/** Implemented by the activity that creates an AppRatingDialog. */
public interface RatingDialogListener {

    void onPositiveButtonClicked(int rate, String comment);

    void onNegativeButtonClicked();

    void onNeutralButtonClicked();
}
