/*
 * Supplies a ViewPager2 with one TabDocumentFragment per document type. Each fragment's arguments
 * carry a "KEY_ITEM" string. addData appends one type and addDatas replaces all entries. Both then
 * refresh the pages. The page count is one less than the list size.
 */
package com.velvatra.cloudexplorer.screen.document.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.velvatra.cloudexplorer.model.DocumentType;
import com.velvatra.cloudexplorer.screen.document.TabDocumentFragment;

import java.util.List;

public class DocumentPagerAdapter extends FragmentStateAdapter {
    /**
     * Holds the caller's list object itself, so addDatas also clears and refills the list the
     * caller passed in.
     */
    private List<DocumentType> list;

    public DocumentPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<DocumentType> list) {
        super(fragmentActivity);
        this.list = list;
    }

    public void addData(DocumentType data) {
        this.list.add(data);
        notifyDataSetChanged();
    }

    public void addDatas(List<DocumentType> data) {
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        TabDocumentFragment fragment = new TabDocumentFragment();
        Bundle bundle = new Bundle();
        // DOCUMENT types pass their text and ALL passes "all document". Any other type leaves the
        // bundle without "KEY_ITEM".
        switch (list.get(position).getType()) {
            case DOCUMENT:
                bundle.putSerializable("KEY_ITEM", list.get(position).getText());
                break;
            case ALL:
                bundle.putSerializable("KEY_ITEM", "all document");
                break;
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        // The last list entry never gets a page. For example, a list of 5 types yields 4 pages.
        return list.size() - 1;
    }
}
