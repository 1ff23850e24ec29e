/*
 * Pages a ViewPager2 with one TabRecentFileFragment per recent-file type. Each fragment receives
 * KEY_ITEM: the entry's text for RECENT_FILE types, otherwise the type's own value. Item ids pack
 * a generation counter above the position. Replacing the list through addDatas therefore makes
 * every existing id stale, so FragmentStateAdapter drops the old fragments and builds new ones
 * with fresh arguments.
 */
package com.velvatra.cloudexplorer.screen.recentfile.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.velvatra.cloudexplorer.model.RecentFileType;
import com.velvatra.cloudexplorer.screen.recentfile.TabRecentFileFragment;

import java.util.List;

public class RecentPagerAdapter extends FragmentStateAdapter {

    private List<RecentFileType> list;

    /**
     * Goes into the upper 32 bits of every item id; raised only when the whole list is replaced.
     */
    private long generation;

    public RecentPagerAdapter(@NonNull FragmentActivity fragmentActivity,List<RecentFileType> list) {
        super(fragmentActivity);
        this.list = list;
    }

    public void addData(RecentFileType item){
        // Appending keeps the generation, so pages that already exist keep their fragments and
        // only new positions get new ones.
        list.add(item);
        notifyDataSetChanged();
    }

    public void addDatas(List<RecentFileType> list){
        this.list.clear();
        this.list.addAll(list);
        // Raised before the notify, so the ids the pager checks afterwards no longer match its old
        // fragments.
        generation++;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragmentAll = new TabRecentFileFragment();
        Bundle bundle = new Bundle();
        if(list.get(position).getType() == RecentFileType.TYPE.RECENT_FILE){
            bundle.putSerializable("KEY_ITEM",list.get(position).getText());
        }else{
            bundle.putSerializable("KEY_ITEM",list.get(position).getType().getType());
        }
        fragmentAll.setArguments(bundle);
        return fragmentAll;
    }


    @Override
    public long getItemId(int position) {
        // Example: generation 2 and position 5 give (2 << 32) | 5 = 8589934597.
        return (generation << 32) | (position & 0xffffffffL);
    }

    @Override
    public boolean containsItem(long itemId) {
        // An id survives only if its upper half equals the current generation and its lower half
        // is a current position. After addDatas raises the generation to 3, id 8589934597 has
        // upper half 2 and is rejected.
        return (itemId >>> 32) == generation && (itemId & 0xffffffffL) < getItemCount();
    }

    @Override
    public int getItemCount() {
        return list.size()-1;
    }
}
