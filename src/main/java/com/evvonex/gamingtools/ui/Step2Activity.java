/*
 * Runs a timed scanning screen and then hands off to CompleteActivity. onCreate reads a
 * CompleteObj from the launching intent and builds processData from three parts: its process data,
 * the app list stored in PrefUtils, and one closing entry holding the good label. It also picks a
 * Lottie animation by matching the title. updateProcessDataText then shows one entry every 500 ms
 * on the main thread. When the list runs out, battery saver and antivirus play a one-shot closing
 * animation and wait for it to end, while other titles move on at once. finishScanStep2 closes
 * this screen and passes a new CompleteObj whose content depends on the title.
 */
package com.evvonex.gamingtools.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.github.florent37.viewanimator.ViewAnimator;
import com.evvonex.gamingtools.AppData;
import com.evvonex.gamingtools.CompleteObj;
import com.evvonex.gamingtools.PrefUtils;
import com.evvonex.gamingtools.R;
import com.evvonex.gamingtools.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class Step2Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which callers put the CompleteObj this screen reads in onCreate.
     */
    public static final String STEP2_DATA_KEY = "STEP2_DATA_KEY";
    private TextView actionBarTitle;
    private ImageView backBtn;
    private TextView processDataText;
    private ImageView appIcon;
    /**
     * Entries shown one per tick, addressed by tick index; onCreate fills it before
     * updateProcessDataText reads its size.
     */
    private List<AppData> processData = new ArrayList<>();
    private CompleteObj completeObj;
    private LottieAnimationView step2AnimationView;
    private Disposable processDataTextDisposable;
    private ViewAnimator processDataTextViewAnimator;
    /**
     * Replaced in onCreate by the stored app list; its size is also the upper bound for
     * getRandomDrainingApps.
     */
    private List<AppData> scanAppNameList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step2);
        actionBarTitle = findViewById(R.id.actionBarTitle);
        backBtn = findViewById(R.id.backBtn);
        processDataText = findViewById(R.id.processDataText);
        appIcon = findViewById(R.id.appIcon);
        backBtn.setOnClickListener(this);
        step2AnimationView = findViewById(R.id.step2AnimationView);

        if (getIntent() != null) {
            // The title is compared with string resources by exact equality, so a title that
            // matches no branch leaves processData empty.
            completeObj = getIntent().getParcelableExtra(STEP2_DATA_KEY);
            String title = completeObj.getTitle();
            actionBarTitle.setText(title);

            // Loaded before the branches because every branch appends this list after the passed
            // process data.
            scanAppNameList = PrefUtils.with(this).getAppNameList();
            // All five branches build the same list; they differ only in animation file and alpha,
            // and game boost also records the cleaning time. With an unmatched title,
            // intervalRange gets a count of 0, completes at once, and the screen goes straight to
            // completion with the good text.
            if (title.equals(getString(R.string.ram_boost))) { //Ram Boost
                //remove all previous data and add new data for iterate
                processData.clear();
                processData.addAll(completeObj.getProcessData());
                processData.addAll(scanAppNameList);
                // Appended last, so the final tick shows the good label; its empty string argument
                // finds no icon, so the icon is hidden.
                processData.add(new AppData("", getString(R.string.good)));
                //set animation
                step2AnimationView.setAlpha(1f);
                step2AnimationView.setAnimation("antivirus.json");
                step2AnimationView.playAnimation();
            } else if (title.equals(getString(R.string.game_boost))) { //Game Boost
                //remove all previous data and add new data for iterate
                processData.clear();
                processData.addAll(completeObj.getProcessData());
                processData.addAll(scanAppNameList);
                processData.add(new AppData("", getString(R.string.good)));
                //set animation
                step2AnimationView.setAlpha(0.8f);
                step2AnimationView.setAnimation("game-booster.json");
                step2AnimationView.playAnimation();
                // Only the game boost path stores the current time as the last cleaning time.
                PrefUtils.with(this).setLastCleaningTime(System.currentTimeMillis());
            } else if (title.equals(getString(R.string.antivirus))) {
                //remove all previous data and add new data for iterate
                processData.clear();
                processData.addAll(completeObj.getProcessData());
                processData.addAll(scanAppNameList);
                processData.add(new AppData("", getString(R.string.good)));
                //set animation
                step2AnimationView.setAlpha(1f);
                step2AnimationView.setAnimation("scanning-antivirus.json");
                step2AnimationView.playAnimation();
            } else if (title.equals(getString(R.string.battery_saver))) {
                //remove all previous data and add new data for iterate
                processData.clear();
                processData.addAll(completeObj.getProcessData());
                processData.addAll(scanAppNameList);
                processData.add(new AppData("", getString(R.string.good)));
                //set animation
                step2AnimationView.setAlpha(1f);
                step2AnimationView.setAnimation("charging-battery.json");
                step2AnimationView.playAnimation();
            } else if (title.equals(getString(R.string.cpu_cooler))) {
                //remove all previous data and add new data for iterate
                processData.clear();
                processData.addAll(completeObj.getProcessData());
                processData.addAll(scanAppNameList);
                processData.add(new AppData("", getString(R.string.good)));
                //set animation
                step2AnimationView.setAlpha(1f);
                step2AnimationView.setAnimation("cpu-cooler.json");
                step2AnimationView.playAnimation();
            }
        }
        // Must run after the list is built, because the tick count is taken from
        // processData.size() at subscription time.
        updateProcessDataText();
    }

    private void updateProcessDataText() {
        // Flashes the label back and forth for up to 999 repeats; onBackPressed and onDestroy
        // cancel it.
        processDataTextViewAnimator = ViewAnimator.animate(processDataText).flash().repeatMode(ValueAnimator.REVERSE).repeatCount(999).start();
        // Emits 0 up to size-1 with no initial delay and 500 ms apart. With 3 entries, ticks
        // arrive at 0, 500 and 1000 ms, then completion follows. Results are observed on the main
        // thread so the views can be updated.
        processDataTextDisposable = Observable.intervalRange(0, processData.size(), 0, 500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        // Because the range starts at 0 and its count equals the list size, each
                        // tick is a valid index into processData.
                        int index = tick.intValue();
                        String appName = processData.get(index).getAppName();
                        String packageName = processData.get(index).getPackageName();
                        // A null drawable hides the icon view instead of leaving the previous
                        // app's icon in place.
                        Drawable appDrawable = Utils.getDrawableIconFromPackageName(Step2Activity.this, packageName);
                        String scanning = getString(R.string.scanning);
                        String scanningText = scanning + ": " + appName;
                        processDataText.setText(scanningText);

                        if (appDrawable != null) {
                            appIcon.setVisibility(View.VISIBLE);
                            appIcon.setImageDrawable(appDrawable);
                        } else {
                            appIcon.setVisibility(View.GONE);
                        }

                        // Battery saver and internet boost always hide the icon, overriding the
                        // visibility set just above.
                        if (!TextUtils.isEmpty(completeObj.getTitle()) && (
                                completeObj.getTitle().equals(getString(R.string.battery_saver)) || completeObj.getTitle().equals(getString(R.string.internet_boost)))) {
                            appIcon.setVisibility(View.GONE);
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        //The sequence has terminated
                        //when scanning finish, if battery saver we need to play full animation then move to complete activity
                        //if ram boost directly move to complete activity
                        if (completeObj != null && !TextUtils.isEmpty(completeObj.getTitle()) &&
                                completeObj.getTitle().equals(getString(R.string.battery_saver))) {
                            //no more cancel animation just wait
                            step2AnimationView.setAlpha(1f);
                            // A repeat count of 0 makes the animation play once, so onAnimationEnd
                            // fires and moves on to completion.
                            step2AnimationView.setRepeatCount(0);
                            step2AnimationView.setAnimation("battery-scan.json");
                            step2AnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    // Completion waits for the closing battery animation to finish
                                    // rather than for the last tick.
                                    finishScanStep2();
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            });
                            step2AnimationView.playAnimation();

                        } else if (completeObj != null && !TextUtils.isEmpty(completeObj.getTitle()) &&
                                completeObj.getTitle().equals(getString(R.string.antivirus))) {
                            //no more cancel animation just wait
                            step2AnimationView.setAlpha(1f);
                            step2AnimationView.setRepeatCount(0);
                            // Same one-shot pattern as battery saver, using the antivirus
                            // finishing animation.
                            step2AnimationView.setAnimation("scanning-antivirus-finish.json");

                            step2AnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    finishScanStep2();
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            });
                            step2AnimationView.playAnimation();

                        } else {
                            // Every other title, including game boost, RAM boost and CPU cooler,
                            // finishes as soon as the last tick is shown.
                            finishScanStep2();
                        }
                    }
                });

        // Registered with the compositeDisposable inherited from BaseActivity, alongside that
        // class's other subscriptions.
        compositeDisposable.add(processDataTextDisposable);

    }

    private void finishScanStep2() {
        // This screen finishes before CompleteActivity starts, so it is not left behind
        // CompleteActivity in the back stack.
        finish();
        CompleteObj completeObj = new CompleteObj();
        // The title comes from the action bar text, which onCreate set from the incoming
        // CompleteObj, so the same title travels to the next screen.
        completeObj.setTitle(actionBarTitle.getText().toString());
        //if scanning finish, and the scanning option is battery if battery - then set random battery draining apps
        if (!TextUtils.isEmpty(completeObj.getTitle()) &&
                completeObj.getTitle().equals(getString(R.string.battery_saver))) {
            // The value lies between 0 and the stored app count minus one; with 4 stored apps, the
            // content reads between "0" and "3" followed by the draining-apps label.
            int randomApp = getRandomDrainingApps();
            completeObj.setContent(randomApp + " " + getString(R.string.battery_draining_apps));
        } else if (!TextUtils.isEmpty(completeObj.getTitle()) &&
                completeObj.getTitle().equals(getString(R.string.antivirus))) {
            int randomFiles = getRandomAntivirusScannedFiles();
            // The number lies between 5000 and 6999, giving content such as the scanned label,
            // then 6123, then the files label.
            completeObj.setContent(getString(R.string.scanned) + " " + randomFiles + " " + getString(R.string.files));

        } else {
            completeObj.setContent(getString(R.string.good));
        }
        //set complete activity
        Intent intent = new Intent(this, CompleteActivity.class);
        // This literal key must match the one CompleteActivity uses to read the CompleteObj.
        intent.putExtra("PHONE_CLEANING_COMPLETE_DATA_KEY", completeObj);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; the flash animation is then stopped so it
        // does not keep running on the label.
        super.onBackPressed();
        if (processDataTextViewAnimator != null) {
            processDataTextViewAnimator.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the flashing label when the activity is destroyed by any path, not just the back
        // button.
        processDataTextViewAnimator.cancel();
        super.onDestroy();
    }

    /**
     * Returns a value in [0, size) of scanAppNameList.
     */
    private int getRandomDrainingApps() {
        Random rand = new Random();
        int high = scanAppNameList.size();
        // An empty list returns 0 before nextInt is reached, since Random.nextInt throws
        // IllegalArgumentException for a bound of 0.
        if (high <= 0) {
            return 0;
        }

        return rand.nextInt(high);
    }

    private int getRandomAntivirusScannedFiles() {
        Random rand = new Random();
        int low = 5000;
        int high = 7000;

        // nextInt(2000) gives 0 to 1999, and adding 5000 shifts that to 5000 to 6999; high itself
        // is never returned.
        return rand.nextInt(high - low) + low;
    }

}
