/*
 * Shows duplicate groups as sections, each with its title and a nested RecyclerView of the group's
 * files. Every bind gives the inner list a layout manager chosen from layoutType and a new
 * FileListAdapter over the group's own file list. Because that list is not copied, selections made
 * in rows are written into the group's DuplicateFile objects.
 */
package app.filelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvatra.cloudexplorer.R;

import java.util.ArrayList;

import model.DuplicateGroup;
import util.Ordinals;

public final class SectionAdapter extends RecyclerView.Adapter {

    public Context context;

    /**
     * The raw value passed to Ordinals.ordinal on each bind; it is not range-checked here.
     */
    public int layoutType;

    public ArrayList<DuplicateGroup> sections;

    public final class SectionViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView itemList;
        public TextView sectionLabel;

        public SectionViewHolder(View view) {
            super(view);
            this.sectionLabel = (TextView) view.findViewById(R.id.section_label);
            this.itemList = (RecyclerView) view.findViewById(R.id.item_recycler_view);
        }
    }

    public SectionAdapter(Context context, int i, ArrayList arrayList) {
        this.context = context;
        this.layoutType = i;
        this.sections = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.sections.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SectionViewHolder sectionViewHolder = (SectionViewHolder) viewHolder;
        DuplicateGroup item = this.sections.get(i);
        sectionViewHolder.sectionLabel.setText(item.title);
        // Nested scrolling is turned off so the inner list does not scroll on its own inside the
        // outer list.
        sectionViewHolder.itemList.setHasFixedSize(true);
        sectionViewHolder.itemList.setNestedScrollingEnabled(false);
        // layout type as 0: vertical list, 1: horizontal list, 2: grid
        int b = Ordinals.ordinal(this.layoutType);
        if (b != 0) {
            if (b != 1) {
                // A result outside 0 to 2 sets no layout manager in this call; the grid uses three
                // columns.
                if (b == 2) {
                    sectionViewHolder.itemList.setLayoutManager(new GridLayoutManager(this.context, 3));
                }
            } else {
                sectionViewHolder.itemList.setLayoutManager(new LinearLayoutManager(this.context, 0, false));//linear
            }
        } else {
            sectionViewHolder.itemList.setLayoutManager(new LinearLayoutManager(this.context, 1, false));
        }
        // A new FileListAdapter is built on every bind, so a recycled section shows the files of
        // the group just bound.
        sectionViewHolder.itemList.setAdapter(new FileListAdapter(this.context, item.files));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SectionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.section_custom_row_layout, viewGroup, false));
    }
}
