/*
 * Result screen that shows a title and message passed in as a CompleteObj extra, clears RAM each
 * time it comes to the front, and may offer the rating dialog when created. It also implements
 * RatingDialogListener for the buttons of the dialog built in showDialog.
 */
package com.evvonex.gamingtools.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evvonex.gamingtools.CompleteObj;
import com.evvonex.gamingtools.PrefUtils;
import com.evvonex.gamingtools.R;
import com.evvonex.gamingtools.Utils;
import com.stepstone.apprating.listener.RatingDialogListener;

public class CompleteActivity extends BaseActivity implements View.OnClickListener, RatingDialogListener {

    private TextView actionBarTitle;
    private TextView contentText;
    private ImageView backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete);
        actionBarTitle = findViewById(R.id.actionBarTitle);
        contentText = findViewById(R.id.contentText);
        backBtn = findViewById(R.id.backBtn);

        backBtn.setOnClickListener(this);

        // The extra is read without a null check, so every caller must put a CompleteObj under
        // PHONE_CLEANING_COMPLETE_DATA_KEY. MainActivity's boost does this.
        if (getIntent() != null) {
            CompleteObj completeObj = getIntent().getParcelableExtra("PHONE_CLEANING_COMPLETE_DATA_KEY");
            actionBarTitle.setText(completeObj.getTitle());
            contentText.setText(completeObj.getContent());
        }

        showDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning to this screen clears RAM again.
        if(ramBooster != null) {
            ramBooster.clearRAM();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backBtn) {
            onBackPressed();
        }
    }


    @Override
    public void onPositiveButtonClicked(int value, @NonNull String s) {
        // A rating of 4 or more hands over to Utils.goToGooglePlayRateApp, and a lower rating only
        // closes the prompt. Either way the usage count is then set negative.
        if (value >= 4) {
            Utils.goToGooglePlayRateApp(this);
        }

        // Stop asking for a rating
        PrefUtils prefUtils = PrefUtils.with(this);
        prefUtils.setNumberOfUsage(-1);
    }

    @Override
    public void onNegativeButtonClicked() {

    }

    @Override
    public void onNeutralButtonClicked() {

    }
}
