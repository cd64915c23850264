/* Stand-in for the AppRating library (com.stepstone.apprating): only the members this app calls. */
package com.stepstone.apprating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A platform AlertDialog built in code: title, description, a five-star RatingBar (the only one in
 * the dialog), the note for the current rating, an optional comment box and three buttons that
 * report to the creating activity's RatingDialogListener.
 */
public class AppRatingDialog {

    private final Activity activity;
    private final RatingDialogListener listener;
    private final Builder b;

    private AppRatingDialog(Activity activity, Builder builder) {
        if (!(activity instanceof RatingDialogListener)) {
            throw new IllegalArgumentException("The activity must implement RatingDialogListener");
        }
        this.activity = activity;
        this.listener = (RatingDialogListener) activity;
        this.b = builder;
    }

    /**
     * Builds a plain AlertDialog and shows it straight from the activity, whereas the library
     * shows its rating dialog as a DialogFragment through the activity's fragment manager.
     */
    public void show() {
        Context context = activity;
        int padding = Math.round(20 * context.getResources().getDisplayMetrics().density);

        TextView title = new TextView(context);
        title.setPadding(padding, padding, padding, 0);
        title.setTextSize(20);
        if (b.title != 0) title.setText(b.title);
        if (b.titleTextColor != 0) title.setTextColor(context.getColor(b.titleTextColor));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding / 2, padding, 0);

        TextView description = new TextView(context);
        if (b.description != 0) description.setText(b.description);
        if (b.descriptionTextColor != 0) description.setTextColor(context.getColor(b.descriptionTextColor));
        content.addView(description);

        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        ratingBar.setRating(b.defaultRating);
        if (b.starColor != 0) ratingBar.setProgressTintList(ColorStateList.valueOf(context.getColor(b.starColor)));
        content.addView(ratingBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        final TextView note = new TextView(context);
        note.setGravity(Gravity.CENTER);
        if (b.noteDescriptionTextColor != 0) note.setTextColor(context.getColor(b.noteDescriptionTextColor));
        note.setText(noteFor(b.defaultRating));
        content.addView(note);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                note.setText(noteFor((int) rating));
            }
        });

        final EditText comment = new EditText(context);
        if (b.commentInputEnabled) {
            if (b.commentTextColor != 0) comment.setTextColor(context.getColor(b.commentTextColor));
            if (b.commentBackgroundColor != 0) comment.setBackgroundColor(context.getColor(b.commentBackgroundColor));
            comment.setMinLines(3);
            comment.setGravity(Gravity.TOP | Gravity.START);
            content.addView(comment, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setView(content);
        if (b.positiveButtonText != 0) {
            dialogBuilder.setPositiveButton(b.positiveButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String text = b.commentInputEnabled ? comment.getText().toString() : "";
                    listener.onPositiveButtonClicked((int) ratingBar.getRating(), text);
                }
            });
        }
        if (b.negativeButtonText != 0) {
            dialogBuilder.setNegativeButton(b.negativeButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onNegativeButtonClicked();
                }
            });
        }
        if (b.neutralButtonText != 0) {
            dialogBuilder.setNeutralButton(b.neutralButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onNeutralButtonClicked();
                }
            });
        }

        AlertDialog dialog = dialogBuilder.create();
        dialog.setCancelable(b.cancelable);
        dialog.setCanceledOnTouchOutside(b.canceledOnTouchOutside);
        if (b.windowAnimation != 0 && dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = b.windowAnimation;
        }
        dialog.show();
    }

    /** The note for a rating of 1..n, or empty when there is none. */
    private String noteFor(int rating) {
        return rating >= 1 && rating <= b.noteDescriptions.size() ? b.noteDescriptions.get(rating - 1) : "";
    }

    public static class Builder {

        private int positiveButtonText, negativeButtonText, neutralButtonText;
        private List<String> noteDescriptions = new ArrayList<>();
        private int defaultRating;
        private int title, description;
        private boolean commentInputEnabled;
        private int starColor, noteDescriptionTextColor, titleTextColor, descriptionTextColor;
        private int commentTextColor, commentBackgroundColor;
        private int windowAnimation;
        private boolean cancelable = true, canceledOnTouchOutside = true;

        public Builder setPositiveButtonText(int resId) {
            positiveButtonText = resId;
            return this;
        }

        public Builder setNegativeButtonText(int resId) {
            negativeButtonText = resId;
            return this;
        }

        public Builder setNeutralButtonText(int resId) {
            neutralButtonText = resId;
            return this;
        }

        public Builder setNoteDescriptions(List<String> notes) {
            noteDescriptions = new ArrayList<>(notes);
            return this;
        }

        public Builder setDefaultRating(int rating) {
            defaultRating = rating;
            return this;
        }

        public Builder setTitle(int resId) {
            title = resId;
            return this;
        }

        public Builder setDescription(int resId) {
            description = resId;
            return this;
        }

        public Builder setCommentInputEnabled(boolean enabled) {
            commentInputEnabled = enabled;
            return this;
        }

        public Builder setStarColor(int colorRes) {
            starColor = colorRes;
            return this;
        }

        public Builder setNoteDescriptionTextColor(int colorRes) {
            noteDescriptionTextColor = colorRes;
            return this;
        }

        public Builder setTitleTextColor(int colorRes) {
            titleTextColor = colorRes;
            return this;
        }

        public Builder setDescriptionTextColor(int colorRes) {
            descriptionTextColor = colorRes;
            return this;
        }

        public Builder setCommentTextColor(int colorRes) {
            commentTextColor = colorRes;
            return this;
        }

        public Builder setCommentBackgroundColor(int colorRes) {
            commentBackgroundColor = colorRes;
            return this;
        }

        public Builder setWindowAnimation(int styleRes) {
            windowAnimation = styleRes;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /** The activity must implement RatingDialogListener. */
        public AppRatingDialog create(Activity activity) {
            return new AppRatingDialog(activity, this);
        }
    }
}
