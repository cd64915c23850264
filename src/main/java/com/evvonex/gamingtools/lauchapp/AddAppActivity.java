/*
 * Shows a checklist of the apps stored through appInfoDao whose packages are still installed, and
 * saves each tap back to the database as that app's tray choice. onCreate sets up a
 * multiple-choice ListView and calls loadApps. loadApps reads and filters the rows on an io
 * thread, then fills the list on the main thread. appInfoList keeps the loaded rows in the same
 * order as the adapter's names, so onItemClick can use one list position to find both the row and
 * its check state.
 */
package com.evvonex.gamingtools.lauchapp;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.evvonex.gamingtools.R;
import com.evvonex.gamingtools.Utils;
import com.evvonex.gamingtools.ui.BaseActivity;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Lets the user pick the games of the Home tray: the still installed apps of appInfoDao, the
 * chosen ones first and checked. A tap toggles the app's game_tray_selected flag at once.
 */
public class AddAppActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    /**
     * Replaced as a whole by loadApps; its order must match the adapter's name list, because
     * onItemClick looks up rows by list position.
     */
    private List<AppInfo> appInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_app);

        ImageView backBtn = findViewById(R.id.backBtn);
        listView = findViewById(R.id.listView);

        backBtn.setOnClickListener(this);
        // In this mode the ListView keeps a checked state for each row and flips it before calling
        // onItemClick, which reads the new state with isItemChecked.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener(this);

        loadApps();
    }

    private void loadApps() {
        // The boolean only starts the chain. The database query has to run on io, because Room
        // refuses queries on the main thread.
        Disposable disposable = Observable.just(true)
                .subscribeOn(Schedulers.io())
                .map(new Function<Boolean, List<AppInfo>>() {
                    @Override
                    public List<AppInfo> apply(Boolean aBoolean) {
                        List<AppInfo> installed = new ArrayList<>();
                        // Rows arrive by number_of_usage, highest first, and SQLite puts NULL
                        // counts last. Uninstalled packages are skipped here but stay in the
                        // table.
                        for (AppInfo appInfo : appInfoDao.loadAllAppInfosWithDescNumberOfUsage()) {
                            if (Utils.isPackageInstalled(appInfo.getPackageName(), getPackageManager())) {
                                installed.add(appInfo);
                            }
                        }
                        return Utils.sort(installed);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AppInfo>>() {
                    @Override
                    public void accept(List<AppInfo> appInfos) {
                        appInfoList = appInfos;
                        List<String> appNames = new ArrayList<>();
                        for (AppInfo appInfo : appInfos) {
                            appNames.add(appInfo.getAppName());
                        }
                        // The adapter holds plain names, so item i of the adapter is
                        // appInfos.get(i).
                        listView.setAdapter(new ArrayAdapter<>(AddAppActivity.this,
                                android.R.layout.simple_list_item_multiple_choice, appNames));
                        // Runs after setAdapter, which clears the list's check states; checking
                        // earlier would be lost.
                        for (int i = 0; i < appInfos.size(); i++) {
                            // A null selected column counts as unchecked.
                            listView.setItemChecked(i, Boolean.TRUE.equals(appInfos.get(i).getSelected()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors from the query or the install check end up here as a toast.
                        Toast.makeText(AddAppActivity.this, getString(R.string.error) + " " + throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

        compositeDisposable.add(disposable);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final AppInfo appInfo = appInfoList.get(position);
        // Updates the in-memory row too, so appInfoList matches what gets written.
        appInfo.setSelected(listView.isItemChecked(position));

        // Not added to compositeDisposable: leaving the screen right after a tap must not drop the
        // write.
        Completable.fromAction(new Action() {
            @Override
            public void run() {
                // updateSelected matches on package_name only, so every row of that package gets
                // the flag, whatever its app_name.
                appInfoDao.updateSelected(appInfo.getPackageName(), appInfo.getSelected());
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action() {
            // Nothing to do on success; failures are only logged.
            @Override
            public void run() {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Timber.e(throwable.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backBtn) {
            onBackPressed();
        }
    }
}
