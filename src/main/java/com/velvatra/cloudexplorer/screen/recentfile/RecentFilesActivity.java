/*
 * Recent-files screen: a filter list of types above a ViewPager2 with one page per type. The view
 * model's type list is wrapped with an ALL entry at the front and an ADD entry at the end. Tapping
 * ADD opens DialogAddTypeRecentFragment; tapping any other type moves the pager to that entry's
 * index. The ADDED_FILE_TYPE event rebuilds both lists and the pager, keeping currentPos when it
 * is still in range. The intent extra picks the type shown first.
 */
package com.velvatra.cloudexplorer.screen.recentfile;

import android.view.LayoutInflater;
import android.view.View;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseViewModelActivity;
import com.velvatra.cloudexplorer.base.rx.RxBusHelper;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetMenu;
import com.velvatra.cloudexplorer.customview.MyActionBar;
import com.velvatra.cloudexplorer.databinding.ActivityRecentFilesBinding;
import com.velvatra.cloudexplorer.model.RecentFileType;
import com.velvatra.cloudexplorer.screen.recentfile.adapter.RecentFilterTypeAdapter;
import com.velvatra.cloudexplorer.screen.recentfile.adapter.RecentPagerAdapter;

import ads.AdDisplayManager;

import java.util.ArrayList;
import java.util.List;

public class RecentFilesActivity extends BaseViewModelActivity<ActivityRecentFilesBinding, RecentFilesViewModel> {
    /**
     * The type string taken from the "KEY_RECENT_FILES_HOME" extra, or "all" when the extra is
     * absent.
     */
    private String ext;

    private RecentPagerAdapter recentPagerAdapter;
    private RecentFilterTypeAdapter recentFilterTypeAdapter;
    /**
     * Index of the shown page, which is also its index in the filter list. initView and
     * onFilterTypeSelected set it, and onReceivedEvent restores it.
     */
    private int currentPos = 0;

    @Override
    public Class<RecentFilesViewModel> getViewModelClass() {
        return RecentFilesViewModel.class;
    }

    @Override
    public void initControl() {
        binding.actionbar.setListener(new MyActionBar.ActionListener() {
            @Override
            public void onClickLeftIcon() {
                finish();
            }

            @Override
            public void onClickRightIcon(View view) {
                BottomSheetMenu.newInstance().show(getSupportFragmentManager());
            }

            @Override
            public void onSearch(String key) {
                // Searching is left entirely to the global view model.
                globalViewModel.getValue().searchRecentFiles(key);
            }

            @Override
            public void buyIAPClick() {

            }
        });
    }

    @Override
    public void initObserver() {
        // Loading is shown here and cleared in TabRecentFileFragment.updateListVisibility once a
        // sorted list arrives.
        showHideLoading(true);
        globalViewModel.getValue().getRecentFilesWithExt("all");
    }

    @Override
    public void initView() {
        super.initView();
        ext =  (getIntent() != null && getIntent().hasExtra("KEY_RECENT_FILES_HOME")) ? getIntent().getStringExtra("KEY_RECENT_FILES_HOME") : "all";
        List<RecentFileType> listTypeOfRecentFile = viewModel.getListTypeOfRecentFile();
        for (int i = 0; i < listTypeOfRecentFile.size(); i++) {
            // The check runs before ALL is inserted, so the matching entry moves one index later
            // once ALL is added at position 0.
            if (listTypeOfRecentFile.get(i).getType().getType().equals(ext)) {
                listTypeOfRecentFile.get(i).setChecked(true);
                break;
            }
        }
        // ALL is checked only when ext equals ALL's type string. ADD goes last so it stays at the
        // end of the filter list.
        listTypeOfRecentFile.add(0,new RecentFileType(RecentFileType.TYPE.ALL,getString(R.string.all),R.color.color_2AA4FC,ext.equals(RecentFileType.TYPE.ALL.getType())));
        listTypeOfRecentFile.add(listTypeOfRecentFile.size(), new RecentFileType(RecentFileType.TYPE.ADD,getString(R.string.add_type),R.color.color_text_title));
        recentFilterTypeAdapter = new RecentFilterTypeAdapter(listTypeOfRecentFile,this);
        binding.rcvFilter.setAdapter(recentFilterTypeAdapter);

        recentFilterTypeAdapter.setCallBackAdapter(recentFileType -> onFilterTypeSelected(listTypeOfRecentFile, recentFileType));

        // The pager gets its own list object holding the same entries, so later inserts or
        // removals on the filter list do not change the pager's list.
        List<RecentFileType> listTemp = new ArrayList<>(listTypeOfRecentFile);
        recentPagerAdapter = new RecentPagerAdapter(this, listTemp);
        // Swiping is disabled, so pages change only through filter taps.
        binding.viewpager.setUserInputEnabled(false);
        // Keeps up to 50 pages on each side alive, so switching tabs does not rebuild their
        // fragments.
        binding.viewpager.setOffscreenPageLimit(50);
        binding.viewpager.setAdapter(recentPagerAdapter);

        //Get index by type
        for (int i = 0; i < recentFilterTypeAdapter.getList().size(); i++) {
            // Searches the full filter list, including ALL at index 0. For example, ext "all"
            // selects page 0, and only the first matching type string is used.
            if (recentFilterTypeAdapter.getList().get(i).getType().getType().equals(ext)) {
                binding.viewpager.setCurrentItem(i, false);
                currentPos = i;
                break;
            }
        }

        AdDisplayManager.getInstance().showBanner(this);

    }


    @Override
    public void onReceivedEvent(RxBusHelper.RxBusType eventId, Object param) {
        switch (eventId) {
            case ADDED_FILE_TYPE: {
                List<RecentFileType> listTypeOfRecentFile = viewModel.getListTypeOfRecentFile();
                listTypeOfRecentFile.add(0, new RecentFileType(RecentFileType.TYPE.ALL, RecentFilesActivity.this.getString(R.string.all), R.color.color_2AA4FC, false));
                listTypeOfRecentFile.add(listTypeOfRecentFile.size(), new RecentFileType(RecentFileType.TYPE.ADD, RecentFilesActivity.this.getString(R.string.add_type), R.color.color_text_title));
                recentFilterTypeAdapter.addDatas(listTypeOfRecentFile);
                // Scrolls to the last entry, which is the ADD entry.
                binding.rcvFilter.scrollToPosition(recentFilterTypeAdapter.getList().size() - 1);

                //Keep the current tab checked
                List<RecentFileType> listTemp = new ArrayList<>(recentFilterTypeAdapter.getList());
                // Falls back to the first page when the old position is past the end. For example,
                // currentPos 7 with 5 entries gives 0.
                if (currentPos > listTemp.size() - 1) {
                    currentPos = 0;
                }
                listTemp.get(currentPos).setChecked(true);

                // A new adapter creates pages for the added types, and the saved position is then
                // restored.
                recentPagerAdapter = new RecentPagerAdapter(this, listTemp);
                binding.viewpager.setAdapter(recentPagerAdapter);
                binding.viewpager.setCurrentItem(currentPos);
            }
            break;
        }
    }

    /**
     * ADD opens the dialog. Every other type looks up its index in the list captured in initView.
     */
    private void onFilterTypeSelected(List<RecentFileType> listTypeOfRecentFile, RecentFileType recentFileType) {
        switch (recentFileType.getType()) {
            case ADD:
                showDialogAddType();
                break;
            case VIDEO:
            case AUDIO:
            case IMAGE:
            case DOCUMENTS:
            case RECENT_FILE:
            case ALL:
                for (int i = 0; i < listTypeOfRecentFile.size(); i++) {
                    // Entries are matched by display text, so two entries with the same text lead
                    // to the first one.
                    if (listTypeOfRecentFile.get(i).getText().equals(recentFileType.getText())) {
                        binding.viewpager.setCurrentItem(i, false);
                        currentPos = i;
                        break;
                    }
                }
                break;
        }
    }



    private void showDialogAddType() {
        DialogAddTypeRecentFragment dialog = new DialogAddTypeRecentFragment();
        dialog.show(getSupportFragmentManager());
    }

    @Override
    public ActivityRecentFilesBinding getViewBinding() {
        return ActivityRecentFilesBinding.inflate(LayoutInflater.from(this));
    }
}
