/*
 * Feeds a ViewPager2 with one page per (title, filter) pair. Each page is a new AppManagerFragment
 * that gets only the pair's filter as a Serializable argument under "KEY_ITEM". The page count
 * follows the size of the held list.
 */
package com.velvatra.cloudexplorer.screen.appmanager.adapter;

import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.velvatra.cloudexplorer.screen.appmanager.AppManagerFragment;
import com.velvatra.entities.application.AppManager;

import java.util.List;

public class AppManagerPagerAdapter extends FragmentStateAdapter {

    /**
     * The list passed in by the caller is kept as is, so the caller and addDatas both change the
     * same object.
     */
    private final List<Pair<String, AppManager.AppFilter>> list;

    public AppManagerPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<Pair<String, AppManager.AppFilter>> list) {
        super(fragmentActivity);
        this.list = list;
    }

    /**
     * Replaces the contents in place but sends no change notification, so the pager sees the new
     * pages only after it is notified elsewhere.
     */
    public void addDatas(List<Pair<String, AppManager.AppFilter>> datas) {
        list.clear();
        list.addAll(datas);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = new AppManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_ITEM", list.get(position).second);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
