/*
 * Shows one page of installed apps, limited by the AppFilter passed under "KEY_ITEM", with ALL
 * used when none is given. It observes the shared application list from the global view model,
 * keeps only the entries that match the filter, sorts them by the current sort setting and hands
 * them to the adapter. A row tap opens the app by package name. The row menu opens a bottom sheet
 * whose actions share the APK, back it up, open its settings, uninstall it, open it, or open its
 * store page. Bus events redraw the rows or apply the filter and sort again.
 */
package com.velvatra.cloudexplorer.screen.appmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseViewModelFragment;
import com.velvatra.cloudexplorer.base.rx.RxBusHelper;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetAppInfo;
import com.velvatra.cloudexplorer.databinding.FragmentAppManagerBinding;
import com.velvatra.cloudexplorer.model.SortBy;
import com.velvatra.cloudexplorer.screen.appmanager.adapter.AppManagerAdapter;
import com.velvatra.cloudexplorer.utils.Config;
import com.velvatra.cloudexplorer.utils.Toolbox;
import com.velvatra.entities.application.AppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.permission.ActivityLauncher;

import app.media.FileUtilsKt;

public class AppManagerFragment extends BaseViewModelFragment<FragmentAppManagerBinding, AppManagerViewModel> {
    private AppManagerAdapter adapter;
    /**
     * Stays ALL when no "KEY_ITEM" argument is present.
     */
    private AppManager.AppFilter currentType = AppManager.AppFilter.ALL;

    @Override
    public Class<AppManagerViewModel> getViewModelClass() {
        return AppManagerViewModel.class;
    }

    @Override
    public FragmentAppManagerBinding getViewBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        return FragmentAppManagerBinding.inflate(inflater, viewGroup, false);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initObserver() {
        // The page's loading flag toggles the host activity's loading overlay.
        viewModel.loadingLiveData.observe(this, this::setLoadingVisible);
        // Each new shared list updates the empty state and is filtered and sorted again for this
        // page.
        globalViewModel.getValue().getListApplicationLiveData().observe(this, this::updateListVisibility);
    }

    @Override
    public void initControl() {
    }

    @Override
    public void initView() {
        super.initView();
        // The stored value must be an AppFilter or the cast throws; a stored null leaves
        // currentType null, and setListSort then shows every app.
        if (getArguments() != null && getArguments().containsKey("KEY_ITEM"))
            currentType = (AppManager.AppFilter) getArguments().getSerializable("KEY_ITEM");
        binding.swipeRefreshLayout.setOnRefreshListener(this::loadApplications);
        // Starts empty and is filled by setListSort once the shared list arrives.
        adapter = new AppManagerAdapter(new ArrayList<>(), getContext());
        binding.rcv.setAdapter(adapter);
        adapter.setListener(new AppManagerAdapter.ActionClick() {
            @Override
            public void onClickItem(AppManager.AppInfo app) {
                // Throws NullPointerException before anything is opened if packageName is null.
                Objects.requireNonNull(app.packageName);
                AppManager.openAppOrMarket(getContext(), app.packageName);
            }

            @Override
            @SuppressLint("StringFormatInvalid")
            public void onClickMenu(AppManager.AppInfo app) {
                BottomSheetAppInfo.newInstance(app, action -> {
                    switch (action) {
                        case SHARE -> {
                            Activity activity = requireActivity();
                            // The copy goes under the cache directory as apkShared/<label>.apk;
                            // for example label "Notes" gives <cache>/apkShared/Notes.apk.
                            File targetFile = new File(
                                    activity.getCacheDir().getPath()
                                            + File.separator
                                            + "apkShared"
                                            + File.separator
                                            + app.label
                                            + ".apk");
                            // The APK is copied over any earlier file of that name, so an updated
                            // app or another app of the same label is not shared from an old copy.
                            AppManager.copyFile(targetFile, app.sourceDir);
                            FileUtilsKt.shareFile(targetFile, activity);
                        }
                        case BACKUP -> {
                            // The loading overlay stays up until the backup callback runs,
                            // whatever its result.
                            getBaseActivity().showHideLoading(true);
                            globalViewModel.getValue().backupApplication(requireActivity(), app, (result, filePath) -> {
                                getBaseActivity().showHideLoading(false);
                                if (result) {
                                    // After a successful backup, the quick access entries for
                                    // recent files and APKs are asked to refresh, by their title
                                    // ids.
                                    RxBusHelper.sendFetchQuickAccess(Arrays.asList(Config.TYPE_QUICK_ACCESS.RECENT_FILE.getTitleId(),
                                            Config.TYPE_QUICK_ACCESS.APK.getTitleId()));
                                    toast(getString(R.string.backup_success, filePath));
                                } else {
                                    toast(getString(R.string.backup_failed));
                                }
                                // The callback's interface needs a return value; none is used, so
                                // null is returned.
                                return null;
                            });
                        }
                        case PROPERTIES -> {
                            Activity activity = requireActivity();
                            try {
                                // Opens the system details screen for this package; if no activity
                                // handles it, the general manage applications screen is opened
                                // instead.
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.parse("package:" + app.packageName));
                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                activity.startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
                            }
                        }
                        case UNINSTALL ->  {
                            ActivityLauncher<Intent, ActivityResult> activityLauncher = getBaseActivity().activityLauncher;
                            String packageName = app.packageName;
                            Intent intent = new Intent("android.intent.action.UNINSTALL_PACKAGE");
                            intent.setData(Uri.parse("package:" + packageName));
                            // Asks the system to report the uninstall outcome back to the
                            // launcher.
                            intent.putExtra("android.intent.extra.RETURN_RESULT", true);
                            activityLauncher.launchWithCallback(intent, result -> {
                                // The uninstall result is not used.
                            });
                        }
                        // Does the same as a row tap.
                        case OPEN_WITH -> {
                            Objects.requireNonNull(app.packageName);
                            AppManager.openAppOrMarket(AppManagerFragment.this.getContext(), app.packageName);
                        }
                        case PLAY_STORE -> {
                            Activity activity = requireActivity();
                            String packageName = app.packageName;
                            try {
                                // Tries the market scheme first, and falls back to the web store
                                // page when no app handles it.
                                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                            } catch (ActivityNotFoundException e) {
                                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                            }
                        }
                    }
                }).show(getChildFragmentManager());
            }
        });
    }

    /**
     * INVISIBLE keeps each view's layout space while the other is shown; an empty list is still
     * passed on so the adapter is updated too.
     */
    public void updateListVisibility(List<AppManager.AppInfo> listApplication) {
        if (listApplication.isEmpty()) {
            binding.imvEmpty.setVisibility(View.VISIBLE);
            binding.rcv.setVisibility(View.INVISIBLE);
        } else {
            binding.imvEmpty.setVisibility(View.INVISIBLE);
            binding.rcv.setVisibility(View.VISIBLE);
        }
        setListSort(listApplication);
    }

    public void setLoadingVisible(Boolean visible) {
        getBaseActivity().showHideLoading(visible);
    }

    /**
     * Builds a new list, so the caller's list is neither filtered nor sorted in place. SYSTEM
     * keeps entries whose flags have the lowest bit set and USER_INSTASLLED keeps the rest: flags
     * 0x81 & 1 = 1 goes to SYSTEM, 0x80 & 1 = 0 goes to USER_INSTASLLED. Any other filter,
     * including null, keeps all entries.
     */
    private void setListSort(List<AppManager.AppInfo> list) {
        ArrayList<AppManager.AppInfo> listSort = new ArrayList<>();
        if (currentType == AppManager.AppFilter.ALL) {
            listSort.addAll(list);
        } else if (currentType == AppManager.AppFilter.SYSTEM) {
            for (int i = 0; i < list.size(); i++)
                if ((list.get(i).flags & 1) == 1) {
                    listSort.add(list.get(i));
                }
        } else if (currentType == AppManager.AppFilter.USER_INSTASLLED) {
            for (int i = 0; i < list.size(); i++)
                if ((list.get(i).flags & 1) != 1) {
                    listSort.add(list.get(i));
                }
        } else {
            listSort.addAll(list);
        }

        // Toolbox.getSortBy() is read inside every comparison. label, size and updateTime must
        // be non-null for the chosen column, or compareTo throws. NAME uses case-sensitive
        // String.compareTo, so ascending puts "Zoom" before "alarm".
        Collections.sort(listSort, (o1, o2) -> {
            SortBy sortByType = Toolbox.getSortBy();
            if (sortByType.getType() == SortBy.Type.ASC)
                switch (sortByType.getColloumType()) {
                    case NAME:
                        return o1.label.compareTo(o2.label);
                    case SIZE:
                        return o1.size.compareTo(o2.size);
                    case LAST_MODIFIED:
                        return o1.updateTime.compareTo(o2.updateTime);
                    default:
                        return o1.label.compareTo(o2.label);
                }
            else
                switch (sortByType.getColloumType()) {
                    case NAME:
                        return o2.label.compareTo(o1.label);
                    case SIZE:
                        return o2.size.compareTo(o1.size);
                    case LAST_MODIFIED:
                        return o2.updateTime.compareTo(o1.updateTime);
                    default:
                        return o2.label.compareTo(o1.label);
                }
        });
        // The adapter receives the filtered, sorted copy.
        adapter.addDatas(listSort);
    }

    @Override
    public void onReceivedEvent(RxBusHelper.RxBusType eventType, Object data) {
        switch (eventType) {
            // NOTIFY_UPDATE_ADVANCE_SETTING redraws the current rows without reloading,
            // SORT_BY_ALL filters and sorts the shared list again, and other events are ignored.
            case NOTIFY_UPDATE_ADVANCE_SETTING -> adapter.notifyDataSetChanged();
            case SORT_BY_ALL -> setListSort(globalViewModel.getValue().getListApplication());
        }
    }

    private void loadApplications() {
        // Always asks for every app, because the page filter is applied later in setListSort. The
        // refresh spinner is stopped right after the request is made, not when the list arrives.
        globalViewModel.getValue().getListApplications(getContext(), AppManager.AppFilter.ALL);
        binding.swipeRefreshLayout.setRefreshing(false);
    }
}
