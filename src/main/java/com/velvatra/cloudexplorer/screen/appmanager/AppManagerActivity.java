/*
 * Hosts a tabbed pager of app lists with one tab per AppManager.AppFilter value, and routes action
 * bar events. initView builds the tab list, gives the same list to the pager adapter and the tab
 * mediator so page and title positions line up, then shows a banner. The back icon closes the
 * screen, the right icon opens a menu sheet, and each search keyword goes to the shared view
 * model's searchAppInfo.
 */
package com.velvatra.cloudexplorer.screen.appmanager;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseViewModelActivity;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetMenu;
import com.velvatra.cloudexplorer.customview.MyActionBar;
import com.velvatra.cloudexplorer.databinding.ActivityAppManagerBinding;
import com.velvatra.cloudexplorer.screen.appmanager.adapter.AppManagerPagerAdapter;
import com.velvatra.entities.application.AppManager;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import ads.AdDisplayManager;

import java.util.ArrayList;
import java.util.List;

public class AppManagerActivity extends BaseViewModelActivity<ActivityAppManagerBinding, AppManagerViewModel> {
    private AppManagerPagerAdapter adapter;

    @Override
    public Class<AppManagerViewModel> getViewModelClass() {
        return AppManagerViewModel.class;
    }

    @Override
    public void initObserver() {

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
            public void onSearch(String keyword) {
                globalViewModel.getValue().searchAppInfo(keyword);
            }

            @Override
            public void buyIAPClick() {

            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // Tabs follow the enum's declaration order: ALL gets all_app, SYSTEM gets system_app, and
        // any other value gets install_app.
        List<Pair<String, AppManager.AppFilter>> listTab = new ArrayList<>();
        for (AppManager.AppFilter type : AppManager.AppFilter.values()) {
            if (type == AppManager.AppFilter.ALL) {
                String title = getString(R.string.all_app);
                listTab.add(new Pair<>(title, type));
            } else if (type == AppManager.AppFilter.SYSTEM) {
                String title = getString(R.string.system_app);
                listTab.add(new Pair<>(title, type));
            } else {
                String title = getString(R.string.install_app);
                listTab.add(new Pair<>(title, type));
            }
        }

        adapter = new AppManagerPagerAdapter(this, listTab);
        // Pages up to three positions away from the current one are kept alive, so moving between
        // tabs in that range does not recreate their fragments.
        binding.viewpager.setOffscreenPageLimit(3);
        binding.viewpager.setAdapter(adapter);
        // The mediator asks for each tab's title by position, which indexes the same listTab the
        // adapter was built from.
        new TabLayoutMediator(binding.tabLayout, binding.viewpager, (tab, position) -> setTabText(listTab, tab, position)).attach();
        AdDisplayManager.getInstance().showBanner(this);
    }

    @Override
    public ActivityAppManagerBinding getViewBinding() {
        return ActivityAppManagerBinding.inflate(LayoutInflater.from(this));
    }

    /**
     * position must be a valid index into listTab, or get throws.
     */
    private static void setTabText(List<Pair<String, AppManager.AppFilter>> listTab, TabLayout.Tab tab, int position) {
        tab.setText(listTab.get(position).first);
    }
}
