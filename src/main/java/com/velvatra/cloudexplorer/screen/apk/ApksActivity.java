/*
 * Shows the APK list with search, pull-to-refresh and a per-item action sheet. initView builds the
 * adapter and its click handlers, and initObserver wires the loading and list LiveData and starts
 * a load. Every list change reaches the screen through showApkList. Item actions run through
 * base-activity helpers. Removals update both the view model's full list and the shown list, and
 * several actions ask RxBusHelper to refresh quick access for APKs.
 */
package com.velvatra.cloudexplorer.screen.apk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.FileProvider;

import com.velvatra.cloudexplorer.base.BaseViewModelActivity;
import com.velvatra.cloudexplorer.base.rx.RxBusHelper;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetApk;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetMenu;
import com.velvatra.cloudexplorer.customview.MyActionBar;
import com.velvatra.cloudexplorer.databinding.ActivityApkBinding;
import com.velvatra.cloudexplorer.model.Apk;
import com.velvatra.cloudexplorer.screen.apk.adapter.ApkAdapter;
import com.velvatra.cloudexplorer.utils.Config;

import ads.AdDisplayManager;

import app.media.FileUtilsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class ApksActivity extends BaseViewModelActivity<ActivityApkBinding, ApkViewModel> {

    private ApkAdapter apkAdapter;

    @Override
    public Class<ApkViewModel> getViewModelClass() {
        return ApkViewModel.class;
    }

    @Override
    public void initControl() {
        binding.actionbar.setListener(new MyActionBar.ActionListener() {
            @Override
            public void buyIAPClick() {

            }

            @Override
            public void onClickLeftIcon() {
                finish();
            }

            @Override
            public void onClickRightIcon(View imvRight) {
                // Opens the general menu sheet, not the per-item one.
                BottomSheetMenu.newInstance().show(getSupportFragmentManager());
            }

            @Override
            public void onSearch(String text) {
                // Forwards every text change; the view model debounces and filters it.
                viewModel.searchApk(text);
            }
        });
    }

    @Override
    public void initObserver() {
        viewModel.loadingLiveData.observe(this, this::showHideLoading);
        // The load starts before the list observer is attached. Its result arrives asynchronously,
        // and LiveData hands the latest value to a late observer, so none is lost.
        viewModel.getApks();
        viewModel.listApkLiveData.observe(this, this::showApkList);
    }

    /**
     * This method uses apkAdapter, so initView must have created it before the first list is
     * delivered.
     */
    public void showApkList(List<Apk> list) {
        if (list.isEmpty()) {
            binding.imvEmpty.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the list's layout space while the empty image
            // shows.
            binding.rcvApk.setVisibility(View.INVISIBLE);
        } else {
            binding.imvEmpty.setVisibility(View.INVISIBLE);
            binding.rcvApk.setVisibility(View.VISIBLE);
        }
        apkAdapter.addDatas(list);
    }

    @Override
    public void initView() {
        super.initView();
        binding.swipeRefreshLayout.setOnRefreshListener(this::refreshApks);

        // The adapter starts empty, and its content arrives only through showApkList.
        apkAdapter = new ApkAdapter(new ArrayList<>(), this);
        apkAdapter.setListener(new ApkAdapter.ActionClick() {
            @Override
            public void onClickItem(Apk item) {
                // Hands the APK to the system installer
                ApksActivity activity = ApksActivity.this;
                String path = item.getPath();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                File file = new File(path);
                // From API 24 the file is shared as a content URI from the FileProvider whose
                // authority is the package name plus ".provider", and that authority must match
                // the declared provider. Older versions use a plain file URI.
                intent.setDataAndType(Build.VERSION.SDK_INT >= 24
                                ? FileProvider.getUriForFile(activity,
                                activity.getApplicationContext().getPackageName() + ".provider", file)
                                : Uri.fromFile(file),
                        "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Lets the installer read the content URI; without it the other app cannot open
                // the FileProvider URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClickMenu(Apk item, int position) {
                // One File for the path at the time the sheet opens, shared by most of the actions
                // below.
                File file = new File(item.getPath());
                BottomSheetApk.newInstance(item, actionClick -> {
                    switch (actionClick) {
                        case OPEN_WITH:
                            openFile(new File(item.getPath()));
                            break;
                        case COPY:
                            chooseFolderToAction(folderPath -> {
                                // Whenever the copy callback fires, whatever its flag, a
                                // quick-access refresh for APKs is sent. The list is left
                                // unchanged because the source file stays in place.
                                copyFile(folderPath, Collections.singletonList(file), aBoolean -> RxBusHelper.sendFetchQuickAccess(Collections.singletonList(Config.TYPE_QUICK_ACCESS.APK.getTitleId())));
                            });
                            break;
                        case SHARE:
                            FileUtilsKt.shareFile(file, ApksActivity.this);
                            break;
                        case MOVE:
                            chooseFolderToAction(folderPath -> {
                                // After a successful move the row's item is removed.
                                moveFile(folderPath, Collections.singletonList(file), b -> removeItem(item));
                            });
                            break;
                        case RENAME:
                            showDialogRename2File(file, path -> {
                                // The name becomes the file name with its extension:
                                // "/x/game.apk" gives "game.apk". The path is updated too, and only
                                // that row is redrawn.
                                apkAdapter.getList().get(position).setName(FilenameUtils.getName(path));
                                apkAdapter.getList().get(position).setPath(path);
                                apkAdapter.notifyItemChanged(position);
                            });
                            break;
                        case DELETE:
                            // After deletion the row is removed and quick access for APKs is asked
                            // to refresh; the callback's flag is not checked.
                            showDialogDelete(Collections.singletonList(file), true, b -> {
                                removeItem(item);
                                RxBusHelper.sendFetchQuickAccess(Collections.singletonList(Config.TYPE_QUICK_ACCESS.APK.getTitleId()));
                            });
                            break;
                        case COMPRESS:
                            compress(Collections.singletonList(file), path -> {
                            });
                            break;
                        case BOOK_MASK:
                            addBookMask(file, path -> {
                            });
                            break;
                        case PROPERTIES:
                            showPropertiesFile(file);
                            break;
                        case SAFE_BOX:
                            // Same follow-up as DELETE: the row leaves the list and a quick-access
                            // refresh is sent.
                            addSafeBox(Collections.singletonList(file), b -> {
                                removeItem(item);
                                RxBusHelper.sendFetchQuickAccess(Collections.singletonList(Config.TYPE_QUICK_ACCESS.APK.getTitleId()));
                            });
                            break;
                    }
                }).show(getSupportFragmentManager());
            }
        });
        binding.rcvApk.setAdapter(apkAdapter);

        AdDisplayManager.getInstance().showBanner(this);
    }

    private void refreshApks() {
        viewModel.getApks();
        // The swipe spinner stops at once rather than when the load ends, and progress is shown
        // through loadingLiveData instead.
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Removes the item from viewModel.listApk, and posts the shown list without it, so an active
     * search result stays.
     */
    private void removeItem(Apk item) {
        viewModel.listApk.remove(item);
        // Copies the adapter's list so that removing from it does not alter the list the adapter
        // is drawing. The copy returns through listApkLiveData and showApkList, which shows the
        // empty image if it was the last item.
        ArrayList<Apk> shown = new ArrayList<>(apkAdapter.getList());
        shown.remove(item);
        viewModel.listApkLiveData.postValue(shown);
    }

    @Override
    public void onReceivedEvent(RxBusHelper.RxBusType rxBusType, Object object) {
        // A sort change reloads from scratch. onApksLoaded posts the full list, so any search
        // filter on screen is dropped.
        if (rxBusType == RxBusHelper.RxBusType.SORT_BY_ALL) {
            viewModel.getApks();
        } else if (rxBusType == RxBusHelper.RxBusType.NOTIFY_UPDATE_ADVANCE_SETTING) {
            // Only redraws the existing rows; other event types are ignored.
            apkAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public ActivityApkBinding getViewBinding() {
        return ActivityApkBinding.inflate(LayoutInflater.from(this));
    }
}
