/*
 * The last screen of the boost flow. It offers to launch the package named in selectedAppId and
 * handles the rating dialog's callbacks. onCreate wires the buttons and calls the inherited
 * showDialog. The launch button clears RAM, then starts the package's launcher intent or shows an
 * error toast. A rating of 4 or more opens the store page, and any positive click sets the usage
 * count to -1.
 */
package com.evvonex.gamingtools.gfx;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvonex.gamingtools.PrefUtils;
import com.evvonex.gamingtools.R;
import com.evvonex.gamingtools.Utils;
import com.evvonex.gamingtools.ui.BaseActivity;
import com.stepstone.apprating.listener.RatingDialogListener;

public class CompleteGFXActivity extends BaseActivity implements View.OnClickListener, RatingDialogListener {

    private TextView actionBarTitle, contentText;
    private ImageView backBtn;
    private Button launchAppBtn;
    /**
     * The package that checkAppExists and openApp both look up.
     */
    private String selectedAppId = "com.dts.freefireth";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gfx_complete);
        actionBarTitle = findViewById(R.id.actionBarTitle);
        contentText = findViewById(R.id.contentText);
        backBtn = findViewById(R.id.backBtn);
        launchAppBtn = findViewById(R.id.launchAppBtn);

        backBtn.setOnClickListener(this);
        launchAppBtn.setOnClickListener(this);
        checkAppExists();

        showDialog();
    }

    /**
     * Hides the launch button when the package is not installed or its label is empty, and shows
     * it otherwise.
     */
    private void checkAppExists() {
        PackageManager pm = getApplicationContext().getPackageManager();

        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(selectedAppId, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            ai = null;
        }
        // TextUtils.isEmpty treats a null label the same as an empty one, so a missing package and
        // a blank label both hide the button.
        final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : null);
        if (TextUtils.isEmpty(applicationName)) {
            launchAppBtn.setVisibility(View.GONE);
        } else {
            launchAppBtn.setVisibility(View.VISIBLE);
        }
    }

    void openApp() {
        // RAM is cleared before the launch intent is looked up, so this happens even when the
        // launch then fails.
        ramBooster.clearRAM();
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(selectedAppId);
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // activity. In that case the user sees a toast and stays on this screen.
        if (launchIntent == null) {
            Toast.makeText(this, R.string.app_boosted_error, Toast.LENGTH_SHORT).show();
        } else {
            // After a successful launch this screen finishes, so returning from the game does not
            // land back here.
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(launchIntent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ramBooster != null) {
            ramBooster.clearRAM();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.launchAppBtn) {
            openApp();
        } else if (id == R.id.backBtn) {
            onBackPressed();

        }
    }

    @Override
    public void onPositiveButtonClicked(int rating, String comment) {
        // Ratings of 4 and 5 lead to the store listing; 3 or lower does not.
        if (rating >= 4) {
            Utils.goToGooglePlayRateApp(CompleteGFXActivity.this);
        }
        // Runs for every rating, whether or not the store page was opened.
        PrefUtils.with(CompleteGFXActivity.this).setNumberOfUsage(-1);
    }

    @Override
    public void onNegativeButtonClicked() {

    }

    @Override
    public void onNeutralButtonClicked() {

    }
}
