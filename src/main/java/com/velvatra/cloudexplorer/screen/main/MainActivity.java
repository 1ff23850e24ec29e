/*
 * The main screen, with a navigation drawer, a searchable action bar and links to cloud accounts,
 * tools and storage areas. initView prepares the window and hides the search fragment. It also
 * registers with ActionDispatcher, loads the installed-app list, starts a package receiver and
 * opens any file passed in the launch intent. initControl wires the action bar and drawer
 * callbacks. Most drawer entries open their screen from an interstitial close callback rather than
 * at once. onDestroy undoes the dispatcher registration and releases the receiver that initView
 * created.
 */
package com.velvatra.cloudexplorer.screen.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.ads.control.funtion.UtilsApp;
import com.cloud.filecloudmanager.activity.AuthAccountActivity;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseViewModelActivity;
import com.velvatra.cloudexplorer.base.rx.RxBusHelper;
import com.velvatra.cloudexplorer.customview.MyActionBar;
import com.velvatra.cloudexplorer.databinding.ActivityMainBinding;
import com.velvatra.cloudexplorer.dialogui.DialogMessage;
import com.velvatra.cloudexplorer.screen.appmanager.AppManagerActivity;
import com.velvatra.cloudexplorer.screen.passcode.PassCodeActivity;
import com.velvatra.cloudexplorer.screen.setting.SettingActivity;
import com.velvatra.cloudexplorer.screen.storage.StorageActivity;
import com.velvatra.cloudexplorer.screen.trash.SpecialActivity;
import com.velvatra.cloudexplorer.utils.PackageReceiver;
import com.velvatra.cloudexplorer.utils.Toolbox;
import com.velvatra.entities.application.AppManager;

import actions.ActionDispatcher;
import actions.ActionListener;

import util.AdPrefs;

import ads.AdCloseCallback;
import ads.AdDisplayManager;

import config.RemoteConfig;

import dialog.ExitDialog;
import dialog.RatingDialog;

import kotlin.Unit;

import events.DetailEvent;
import events.OpenFileEvent;

import app.media.StorageSizes;

import prefs.AppPrefs;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class MainActivity extends BaseViewModelActivity<ActivityMainBinding, MainViewModel> implements ActionListener {

    /**
     * Created in initView and released in onDestroy, so it lives as long as the screen's view
     * setup.
     */
    private PackageReceiver packageReceiver;

    @Override
    public Class<MainViewModel> getViewModelClass() {
        return MainViewModel.class;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void initControl() {
        // Runs each time controls are wired, and only writes to the log. It has no effect on the
        // UI.
        printHashKey();
        binding.mainLayout.actionBar.setListener(new MyActionBar.ActionListener() {
            @Override
            public void buyIAPClick() {
                buyProIAP();
            }

            @Override
            public void onClickLeftIcon() {
                // A locked drawer ignores the menu-icon tap, so screens can lock it to block
                // navigation.
                if (binding.drawerLayout.getDrawerLockMode(Gravity.LEFT) == DrawerLayout.LOCK_MODE_UNLOCKED) {
                    binding.drawerLayout.openDrawer(GravityCompat.START);
                }
            }

            @Override
            public void onClickRightIcon(View view) {

            }

            @Override
            public void onSearch(String s) {
                // Sends the bus a flag that is true when the query has been cleared, then asks the
                // view model to filter by the same text.
                RxBusHelper.sendSearchHome(s.isEmpty());
                viewModel.searchFileWithName(s);
            }
        });
        binding.navView.setNavigationItemSelectedListener(this::onNavItemSelected);
    }

    /**
     * The drawer is closed before dispatching. Returning false on every path tells NavigationView
     * not to mark the tapped item as selected.
     */
    private boolean onNavItemSelected(MenuItem item) {
        if (binding.drawerLayout.isOpen()) {
            binding.drawerLayout.close();
        }
        switch (item.getItemId()) {
            case R.id.nav_google_drive:
                // The start call sits inside onAdClosed, so the target opens only once the ad
                // callback fires. Its boolean argument is never read, so the screen opens on every
                // close callback.
                AdDisplayManager.getInstance().showInterstitial(new AdCloseCallback() {
                    @Override
                    public void onAdClosed(boolean b) {
                        // The action string is the only difference between the three cloud
                        // entries, which all open AuthAccountActivity.
                        startActivity(new Intent(MainActivity.this, AuthAccountActivity.class).setAction("google drive"));
                    }
                });
                break;
            case R.id.nav_drop_box:
                AdDisplayManager.getInstance().showInterstitial(new AdCloseCallback() {
                    @Override
                    public void onAdClosed(boolean b) {
                        startActivity(new Intent(MainActivity.this, AuthAccountActivity.class).setAction("dropbox"));
                    }
                });
                break;
            case R.id.nav_one_drive:
                AdDisplayManager.getInstance().showInterstitial(new AdCloseCallback() {
                    @Override
                    public void onAdClosed(boolean b) {
                        startActivity(new Intent(MainActivity.this, AuthAccountActivity.class).setAction("one drive"));
                    }
                });
                break;
            case R.id.nav_connect:
                // Any failure to open the link is caught and ignored, so the tap simply does
                // nothing.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://apps.example/"));
                    startActivity(intent);
                } catch (Exception e) {

                }
                break;
            case R.id.nav_app_manager:
                AdDisplayManager.getInstance().showInterstitial(new AdCloseCallback() {
                    @Override
                    public void onAdClosed(boolean b) {
                        activityLauncher.launch(new Intent(MainActivity.this, AppManagerActivity.class));
                    }
                });
                break;
            case R.id.nav_safe_box:
                AdDisplayManager.getInstance().showInterstitial(new AdCloseCallback() {
                    @Override
                    public void onAdClosed(boolean b) {
                        // An empty stored value under "password open app" means no safe box
                        // password has been set. The dialog then offers
                        // showDialogPasswordSafeBox(true) instead of the passcode screen.
                        if (TextUtils.isEmpty(AppPrefs.getString("password open app"))) {
                            new DialogMessage.Builder()
                                    .setTitle(getString(R.string.safe_box))
                                    .setDescription(getString(R.string.set_safebox_password_first))
                                    .setNegative(getString(R.string.cancel), message -> message.dismiss())
                                    .setPositive(getString(R.string.set_now), (message, map) -> {
                                        message.dismiss();
                                        showDialogPasswordSafeBox(true);
                                    }).build().show(getSupportFragmentManager());

                        } else {
                            // The safe box folder opens only from the passcode screen's callback,
                            // that is, after the code has been checked there.
                            PassCodeActivity.start(MainActivity.this, "password open app",
                                    data -> SpecialActivity.start(MainActivity.this, StorageSizes.StorageDirs.getSafeBoxDir(MainActivity.this)));
                        }

                    }
                });
                break;
            case R.id.nav_trash:
                // Trash opens directly, with no interstitial, using the trash directory from
                // StorageSizes.
                SpecialActivity.start(this, StorageSizes.StorageDirs.getTrashDir(this));
                break;
            case R.id.nav_setting:
                AdDisplayManager.getInstance().showInterstitial(new AdCloseCallback() {
                    @Override
                    public void onAdClosed(boolean b) {
                        activityLauncher.launch(new Intent(MainActivity.this, SettingActivity.class));
                    }
                });
                break;
            case R.id.nav_other_app:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The store-scheme link is tried first. If no app can handle it,
                    // ActivityNotFoundException switches to the web address with the same
                    // remote-config "store" value.
                    intent.setData(Uri.parse("market://search?q=pub:" + RemoteConfig.getInstance().getString("store")));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(
                                    "https://play.google.com/store/apps/developer?id="
                                            + RemoteConfig.getInstance().getString("store"))));
                }
                break;
            default:
        }
        return false;
    }

    @Override
    public void initObserver() {
        // Both sizes come from the shared global view model. The trash size is shown in the
        // drawer, while the safe box size is only logged.
        globalViewModel.getValue().getTotalSizeTrash().observe(this, this::showTrashSize);
        globalViewModel.getValue().getTotalSizeSafeBox().observe(this, this::logSafeBoxSize);
    }

    public void showTrashSize(Long trashSize) {
        // The trash menu item's action view holds the tvSize label, which is filled with the text
        // Toolbox formats from the raw Long.
        AppCompatTextView tvSize = binding.navView.getMenu()
                .findItem(R.id.nav_trash)
                .getActionView()
                .findViewById(R.id.tvSize);
        tvSize.setText(Toolbox.convertToStringRepresentation(trashSize));

    }

    private void logSafeBoxSize(Long safeBoxSize) {
        Log.d(getClass().getSimpleName(), safeBoxSize.toString());
    }

    @Override
    public ActivityMainBinding getViewBinding() {
        return ActivityMainBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView() {
        super.initView();
        Window window = getWindow();
        // The translucent status flag is cleared and the system-bar background flag is set, as
        // setStatusBarColor requires before the color is applied.
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_primary));
        // The layout must contain frm_home_search with a created view, or getView() returns null
        // here. The fragment starts hidden.
        Fragment homeSearchFragment = getSupportFragmentManager().findFragmentById(R.id.frm_home_search);
        View view = homeSearchFragment.getView();
        view.setVisibility(View.GONE);
        // This registration lets notifyAction receive events. onDestroy removes the screen from
        // the same listener list.
        ActionDispatcher.getInstance().register(this);
        globalViewModel.getValue().getListApplications(this, AppManager.AppFilter.ALL);
        // The key is stored exactly as spelled. It is written as false on every launch of this
        // screen.
        AppPrefs.putBoolean("firt install", false);
        // The flag defaults to true, so bookmarks are seeded only on the first launch. The flag is
        // then stored as false.
        if (AppPrefs.getBoolean("first init bookmark", true)) {
            globalViewModel.getValue().initBookmark();
            AppPrefs.putBoolean("first init bookmark", false);
        }
        // A null tint list keeps each drawer icon's own colors instead of a uniform tint.
        binding.navView.setItemIconTintList(null);
        packageReceiver = new PackageReceiver();
        packageReceiver.onCreate(this);
        // Every package event reloads the full app list, whatever kind of package action arrived.
        packageReceiver.setListener(this::onPackageAction);
        // A launch URI is resolved to a file path. For example, /storage/emulated/0/Download/a.pdf
        // opens StorageActivity on /storage/emulated/0/Download with a.pdf as the file.
        if (getIntent().getData() != null) {
            String path = Toolbox.getRealPathFromURI(this, getIntent().getData());
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                StorageActivity.start(this, file.getParent(), file);
            }
        }
        checkIAPProversion();
    }

    /**
     * The action type is not inspected. Null is returned where the Kotlin listener expects Unit.
     */
    private Unit onPackageAction(PackageReceiver.ActionPackage actionPackage) {
        globalViewModel.getValue().getListApplications(this, AppManager.AppFilter.ALL);
        return null;
    }

    @Override
    public void notifyAction(Object data) {
        // Only DetailEvent and OpenFileEvent are handled. Any other object from the dispatcher is
        // ignored.
        if (data instanceof DetailEvent) {
            DetailEvent actionDetail = (DetailEvent) data;
            showPropertiesFile(new File(actionDetail.data));
        } else if (data instanceof OpenFileEvent) {
            OpenFileEvent actionOpen = (OpenFileEvent) data;
            openFile(new File(actionOpen.path));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The junk cleaner's OK (request code 111) leads to the app manager after an interstitial.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            AdDisplayManager.getInstance().showInterstitial(new AdCloseCallback() {
                @Override
                public void onAdClosed(boolean b) {
                    activityLauncher.launch(new Intent(MainActivity.this, AppManagerActivity.class));
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Otherwise, with a connection, the rating dialog shows
        // until the "show_rate" preference is true, and the exit dialog shows after that. Without
        // a connection, or on any exception, the screen finishes at once.
        if (binding.drawerLayout.isOpen()) {
            binding.drawerLayout.close();
        } else {
            try {
                if (UtilsApp.isConnectionAvailable(this)) {
                    if (!AdPrefs.getBoolean("show_rate")) {
                        new RatingDialog(this).show();
                    } else {
                        new ExitDialog(this).show();

                    }
                } else {
                    finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The screen removes itself straight from the dispatcher's listener list, which mirrors
        // register in initView.
        List listeners = (List) ActionDispatcher.getInstance().listeners;
        listeners.remove(this);
        packageReceiver.onDestroy(this);
    }

    /**
     * Reads the app's signing certificates, hashes each one with SHA and logs the Base64 digest
     * under the "HashKey" tag. Any failure is logged and swallowed.
     */
    public void printHashKey() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("HashKey", "printHashKey() Hash Key: " + new String(Base64.encode(md.digest(), 0)));
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("TAG", "printHashKey()", e);
        } catch (Exception e) {
            Log.e("TAG", "printHashKey()", e);
        }
    }
}
