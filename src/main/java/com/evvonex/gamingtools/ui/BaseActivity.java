/*
 * Shared base for the app's screens. onCreate sets up a RAM booster, the app-info DAO from the app
 * database and the boost option strings, and subclasses use these after calling super.onCreate.
 * Subclasses add their Rx subscriptions to compositeDisposable, which is cleared when back is
 * pressed and on destroy. The class also provides a five-minute cleaning throttle and an
 * every-third-use rating prompt, both based on values kept in PrefUtils.
 */
package com.evvonex.gamingtools.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evvonex.gamingtools.PrefUtils;
import com.evvonex.gamingtools.R;
import com.evvonex.gamingtools.RAMBooster;
import com.evvonex.gamingtools.lauchapp.AppDatabase;
import com.evvonex.gamingtools.lauchapp.AppInfoDao;
import com.stepstone.apprating.AppRatingDialog;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.List;

public class BaseActivity extends AppCompatActivity {

    /**
     * The methods below use clear() rather than dispose(), so the container stays usable and later
     * add calls still subscribe normally.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    protected List<String> boostOptions;
    protected RAMBooster ramBooster;
    protected View settingBtn;

    protected AppInfoDao appInfoDao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each member is built only if it is still null, so a value that is already assigned is
        // kept.
        if (ramBooster == null) {
            ramBooster = new RAMBooster(getApplicationContext());
        }

        if (appInfoDao == null) {
            AppDatabase appDatabase = AppDatabase.getAppDatabase(this);
            appInfoDao = appDatabase.appInfoDao();
        }

        if (boostOptions == null) {
            String[] boostOptionArray = getResources().getStringArray(R.array.boost_option_array);
            // Arrays.asList gives a fixed-size list backed by the array, so adding to or removing
            // from boostOptions throws.
            boostOptions = Arrays.asList(boostOptionArray);
        }
    }

    @Override
    public void onBackPressed() {
        // Clearing before super.onBackPressed stops subclass background work before the activity
        // finishes, so its results are not delivered to a closing screen.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }

        super.onDestroy();
    }

    // True when the last cleaning was less than five minutes ago
    protected boolean isCleaningTooFast() {
        PrefUtils prefUtils = PrefUtils.with(this);
        long lastCleaning = prefUtils.getLastCleaningTime();
        long now = System.currentTimeMillis();

        // 5 * 60 * 1000 is 300,000 ms. Example: with the last cleaning at 1,000,000 and now at
        // 1,200,000, the gap is 200,000, so this returns true. A stored time in the future gives a
        // negative gap and also returns true.
        return (now - lastCleaning) < (5 * 60 * 1000);
    }

    // Shows the rating dialog every third usage; a negative count means the user already rated
    protected void showDialog() {
        PrefUtils prefUtils = PrefUtils.with(this);
        int numberOfUsage = prefUtils.getNumberOfUsage();

        // A negative count returns before the increment below, so once it is negative it stays
        // negative and the prompt stays off.
        if (numberOfUsage < 0) {
            return;
        }

        int mod = 3;

        // Zero is excluded, so the first call never prompts. With stored counts 0, 1, 2, 3 the
        // dialog appears on the call that reads 3, then on 6, 9 and so on.
        if (numberOfUsage != 0 && numberOfUsage % mod == 0) {
            new AppRatingDialog.Builder()
                    .setPositiveButtonText(R.string.submit)
                    .setNegativeButtonText(android.R.string.cancel)
                    .setNeutralButtonText(R.string.later)
                    .setNoteDescriptions(Arrays.asList(getString(R.string.very_bad),
                            getString(R.string.not_good),
                            getString(R.string.quite_ok),
                            getString(R.string.very_good),
                            getString(R.string.excellent)))
                    .setDefaultRating(4)
                    .setTitle(R.string.did_you_like_the_app)
                    .setDescription(R.string.let_us_know_what_you_think)
                    .setCommentInputEnabled(true)
                    .setStarColor(R.color.rate_app_star_color)
                    .setNoteDescriptionTextColor(R.color.iconColor)
                    .setTitleTextColor(R.color.black)
                    .setDescriptionTextColor(R.color.iconColor)
                    .setCommentTextColor(R.color.rate_app_note_text_color)
                    .setCommentBackgroundColor(R.color.rate_app_comment_background_color)
                    .setWindowAnimation(R.style.MyDialogFadeAnimation)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .create(this)
                    .show();

        }

        // The count advances whether or not the dialog was shown, so each call counts as one
        // usage.
        prefUtils.setNumberOfUsage(numberOfUsage + 1);
    }
}
