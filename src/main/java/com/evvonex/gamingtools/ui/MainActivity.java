/*
 * Home screen that shows used internal storage as a percentage, a grid tray of the user's selected
 * games and a live ping reading in the title. Its buttons lead to the boost, RAM, settings and
 * graphics screens. onCreate binds views, computes the storage figure, builds the process lists
 * from string arrays and requests storage permissions. Every onResume reloads the game tray and
 * starts ping polling off the main thread, adding both subscriptions to the inherited
 * compositeDisposable. The boost screens receive a CompleteObj that carries a title and one of the
 * process lists.
 */
package com.evvonex.gamingtools.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.evvonex.gamingtools.AppData;
import com.evvonex.gamingtools.CompleteObj;
import com.evvonex.gamingtools.FileUtils;
import com.evvonex.gamingtools.R;
import com.evvonex.gamingtools.gfx.SelectResolutionActivity;
import com.evvonex.gamingtools.lauchapp.AppInfo;
import com.evvonex.gamingtools.lauchapp.GameTrayAdapter;
import com.stealthcopter.networktools.Ping;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import timber.log.Timber;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private LottieAnimationView circleGrowAnim;
    private ArcProgress storageProgress;
    private Button scanBtn;
    private LinearLayout memoryBoostBtn;
    private LinearLayout gameBoostBtn;
    private LinearLayout gfxToolBtn;
    private TextView titleText;
    private RecyclerView gameListRecyclerView;

    /**
     * Display lists that are sent to Step2Activity inside a CompleteObj, filled by
     * initProcessDataList from string-array resources.
     */
    private List<AppData> gameBoostProcessData = new ArrayList<>();
    private List<AppData> antivirusProcessData = new ArrayList<>();
    private List<AppData> batteryProcessData = new ArrayList<>();
    private List<AppData> internetProcessData = new ArrayList<>();

    private void initProcessDataList() {
        // Clearing first keeps a repeated call from appending duplicates.
        gameBoostProcessData.clear();
        antivirusProcessData.clear();
        batteryProcessData.clear();
        internetProcessData.clear();

        String[] gameBoostArr = getResources().getStringArray(R.array.game_boost_array);
        String[] antivirusArr = getResources().getStringArray(R.array.antivirus_array);
        String[] batteryArr = getResources().getStringArray(R.array.battery_array);
        String[] internetArr = getResources().getStringArray(R.array.internet_array);

        List<String> gameBoostList = Arrays.asList(gameBoostArr);
        List<String> antivirusList = Arrays.asList(antivirusArr);
        List<String> batteryList = Arrays.asList(batteryArr);
        List<String> internetList = Arrays.asList(internetArr);

        for (int i = 0; i < gameBoostList.size(); i++) {
            // Each array string becomes one AppData whose first field is an empty string.
            AppData appData = new AppData("", gameBoostList.get(i));
            gameBoostProcessData.add(appData);
        }

        for (int i = 0; i < antivirusList.size(); i++) {
            AppData appData = new AppData("", antivirusList.get(i));
            antivirusProcessData.add(appData);
        }

        for (int i = 0; i < batteryList.size(); i++) {
            AppData appData = new AppData("", batteryList.get(i));
            batteryProcessData.add(appData);
        }

        for (int i = 0; i < internetList.size(); i++) {
            AppData appData = new AppData("", internetList.get(i));
            internetProcessData.add(appData);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        circleGrowAnim = findViewById(R.id.circleGrowAnim);
        storageProgress = findViewById(R.id.storageProgress);
        scanBtn = findViewById(R.id.scanBtn);
        memoryBoostBtn = findViewById(R.id.memoryBoostBtn);
        gameBoostBtn = findViewById(R.id.gameBoostBtn);
        settingBtn = findViewById(R.id.settingBtn);
        gfxToolBtn = findViewById(R.id.gfxToolBtn);
        titleText = findViewById(R.id.titleText);
        gameListRecyclerView = findViewById(R.id.recyclerView);

        // Four columns, so the tray fills rows of four with the add tile in the last cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gameListRecyclerView.setLayoutManager(gridLayoutManager);

        // All five buttons share the one onClick below, which dispatches on the view id.
        scanBtn.setOnClickListener(this);
        memoryBoostBtn.setOnClickListener(this);
        gameBoostBtn.setOnClickListener(this);
        settingBtn.setOnClickListener(this);
        gfxToolBtn.setOnClickListener(this);

        circleGrowAnim.setSpeed(0.5f);

        long availableInternalMemorySize = FileUtils.getAvailableInternalMemorySize();
        long totalInternalMemorySize = FileUtils.getTotalInternalMemorySize();
        // Fraction of internal storage in use. For example, 64 GB total with 16 GB free gives
        // 48/64 = 0.75, shown as 75 on the arc. The float casts prevent long integer division,
        // which would give 0.
        float memoryPercent = (float) (totalInternalMemorySize - availableInternalMemorySize) / (float) totalInternalMemorySize;

        storageProgress.setProgress((int) (memoryPercent * 100));

        initProcessDataList();

        // Request code 1 identifies this request when the permission result comes back.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        PermissionRequest request = new PermissionRequest.Builder(this, 1, perms).build();
        EasyPermissions.requestPermissions(request);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both run on every resume, so the tray picks up games added in AddAppActivity when the
        // user returns here.
        initApps();
        checkPing();
    }

    // Loads the installed non-system apps that the user added to the game tray
    protected void initApps() {
        // Observable.just(true) emits once, so the lookup runs a single time on an io thread. The
        // list is built there and the adapter is set on the main thread.
        Disposable disposable = Observable.just(true)
                .subscribeOn(Schedulers.io())
                .map(new Function<Boolean, List<AppInfo>>() {
                    @Override
                    public List<AppInfo> apply(Boolean aBoolean) throws Exception {
                        PackageManager packageManager = getPackageManager();
                        List<AppInfo> appInfoList = new ArrayList<>();
                        List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
                        for (ApplicationInfo packageInfo : packages) {
                            // Apps with FLAG_SYSTEM set are skipped. The rest are kept only when
                            // the DAO has a stored selection for their package name, so the DAO is
                            // queried once per installed user app on the background thread.
                            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                                String appName = packageManager.getApplicationLabel(packageInfo).toString();
                                String realPackage = packageInfo.packageName;
                                Drawable icon = packageInfo.loadIcon(packageManager);

                                AppInfo appInfo = new AppInfo();
                                appInfo.setAppName(appName);
                                appInfo.setPackageName(realPackage);
                                appInfo.setIcon(icon);

                                if (appInfoDao.getAppSelectedByPackageName(realPackage) != null) {
                                    appInfoList.add(appInfo);
                                }
                            }
                        }

                        return appInfoList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AppInfo>>() {
                    @Override
                    public void accept(List<AppInfo> appInfoList) throws Exception {
                        // Empty entry shown as the "add game" tile
                        appInfoList.add(new AppInfo());

                        // A new adapter is created on each load rather than updating the old one,
                        // so the tray always matches the latest list, including the trailing add
                        // entry.
                        GameTrayAdapter gameTrayAdapter = new GameTrayAdapter(appInfoList, MainActivity.this);
                        gameListRecyclerView.setAdapter(gameTrayAdapter);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure in the lookup, including a DAO error, ends this one-shot
                        // stream and is shown as a short toast.
                        Toast.makeText(MainActivity.this, getString(R.string.error) + " " + throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

        compositeDisposable.add(disposable);
    }

    // Measures the ping every two seconds and shows it in the title
    private void checkPing() {
        // interval first emits after two seconds and then every two seconds on a background
        // scheduler. Each tick runs a blocking ping with a one-second timeout in map before the
        // title is updated on the main thread.
        Disposable disposable = Observable.interval(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(Long aLong) {
                        String result = "";

                        try {
                            // The time taken is formatted with two decimals, so for example 23.456
                            // becomes "23.46 ms".
                            result = String.format("%.2f ms", Ping.onAddress("google.com").setTimeOutMillis(1000).doPing().getTimeTaken());
                        } catch (UnknownHostException e) {
                            e.printStackTrace();
                        }

                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        titleText.setText(getString(R.string.ping) + ": " + s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Timber.e(throwable.getLocalizedMessage());
                    }
                });

        compositeDisposable.add(disposable);
    }

    @Override
    public void onClick(View view) {
        // memoryBoostBtn and gameBoostBtn both open Step2Activity with a CompleteObj under
        // STEP2_DATA_KEY, differing only in the title string and the process list.
        switch (view.getId()) {
            case R.id.scanBtn:
                boost();
                break;
            case R.id.memoryBoostBtn:
                CompleteObj memCleanData = new CompleteObj();
                memCleanData.setTitle(getString(R.string.ram_boost));
                memCleanData.setProcessData(internetProcessData);

                Intent cleanIntent = new Intent(MainActivity.this, Step2Activity.class);
                cleanIntent.putExtra("STEP2_DATA_KEY", memCleanData);

                startActivity(cleanIntent);
                break;
            case R.id.gameBoostBtn:
                CompleteObj gameBoostData = new CompleteObj();
                gameBoostData.setTitle(getString(R.string.game_boost));
                gameBoostData.setProcessData(gameBoostProcessData);

                Intent gameBoostIntent = new Intent(MainActivity.this, Step2Activity.class);
                gameBoostIntent.putExtra("STEP2_DATA_KEY", gameBoostData);

                startActivity(gameBoostIntent);
                break;
            case R.id.settingBtn:
                Intent i = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(i);
                break;
            case R.id.gfxToolBtn:
                Intent gfxIntent = new Intent(MainActivity.this, SelectResolutionActivity.class);
                startActivity(gfxIntent);
                break;
        }
    }

    private void boost() {
        // Within five minutes of the last cleaning the work is skipped and CompleteActivity opens
        // directly with the "good" message. Otherwise Step2Activity runs with the game-boost
        // process list.
        if (isCleaningTooFast()) {
            CompleteObj completeObj = new CompleteObj();
            completeObj.setTitle(getString(R.string.phone_cleaning));
            completeObj.setContent(getString(R.string.good));

            Intent intent = new Intent(MainActivity.this, CompleteActivity.class);
            intent.putExtra("PHONE_CLEANING_COMPLETE_DATA_KEY", completeObj);
            startActivity(intent);
        } else {
            CompleteObj gameBoostData = new CompleteObj();
            gameBoostData.setTitle(getString(R.string.game_boost));
            gameBoostData.setProcessData(gameBoostProcessData);

            Intent gameBoostIntent = new Intent(MainActivity.this, Step2Activity.class);
            gameBoostIntent.putExtra("STEP2_DATA_KEY", gameBoostData);

            startActivity(gameBoostIntent);
        }
    }

    private void junkClean() {
        // Same throttle as boost, but when not throttled it opens ScanActivity with no extras.
        if (isCleaningTooFast()) {
            CompleteObj completeObj = new CompleteObj();
            completeObj.setTitle(getString(R.string.phone_cleaning));
            completeObj.setContent(getString(R.string.good));

            Intent intent = new Intent(MainActivity.this, CompleteActivity.class);
            intent.putExtra("PHONE_CLEANING_COMPLETE_DATA_KEY", completeObj);
            startActivity(intent);
        } else {
            Intent intent = new Intent(MainActivity.this, ScanActivity.class);
            startActivity(intent);
        }
    }

}
