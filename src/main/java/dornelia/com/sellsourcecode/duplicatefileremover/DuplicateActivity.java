/*
 * Shows the duplicate groups held in the static DuplicateMainActivity.duplicateGroups list through
 * a SectionAdapter, and deletes the ticked files after the user confirms. onClick counts the
 * ticked files across all groups and shows a toast when there are none; otherwise it asks for
 * confirmation before calling deleteCheckedFiles. That method edits the shared list in place, so
 * the adapter and any other reader of the list see the same groups. When the list empties, the
 * no-file screen replaces this one under the same toolbar title.
 */
package dornelia.com.sellsourcecode.duplicatefileremover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvatra.cloudexplorer.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.filelist.SectionAdapter;
import model.DuplicateFile;
import model.DuplicateGroup;

/**
 * Lists the groups of the last scan (DuplicateMainActivity.duplicateGroups). Every file but the
 * first of a group starts ticked; delete removes the ticked files from the disk.
 */
public class DuplicateActivity extends AppCompatActivity implements View.OnClickListener {
    public SectionAdapter sectionAdapter;
    public String title;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_duplicate);
        // The title is kept so the no-file screen can be opened with the same toolbar title after
        // the last group goes.
        this.title = getIntent().getStringExtra("title_tool_bar");
        ((TextView) findViewById(R.id.tvTitle)).setText(this.title);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Layout type 1: each group's files in a vertical list.
        this.sectionAdapter = new SectionAdapter(this, 1, DuplicateMainActivity.duplicateGroups);
        recyclerView.setAdapter(this.sectionAdapter);
        findViewById(R.id.imvLeft).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imvLeft) {
            onBackPressed();
            return;
        }
        // Any click other than the back arrow is the delete button. For example, two groups with 2
        // and 1 ticked files give a count of 3.
        int count = 0;
        for (DuplicateGroup group : DuplicateMainActivity.duplicateGroups) {
            for (DuplicateFile file : group.files) {
                if (file.checked) {
                    count++;
                }
            }
        }
        if (count == 0) {
            Toast.makeText(this, R.string.no_file_checked, Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.delete_checked_files, count))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, (dialog, which) -> deleteCheckedFiles())
                .show();
    }

    /**
     * Deletes the ticked files; a group left with fewer than two files is no longer a duplicate
     * and leaves the list. With no group left the no-file screen takes over.
     */
    public void deleteCheckedFiles() {
        int deleted = 0;
        // Explicit iterators let files and groups be removed while walking the shared lists
        // without a ConcurrentModificationException.
        Iterator<DuplicateGroup> groups = DuplicateMainActivity.duplicateGroups.iterator();
        while (groups.hasNext()) {
            ArrayList<DuplicateFile> files = groups.next().files;
            Iterator<DuplicateFile> it = files.iterator();
            while (it.hasNext()) {
                DuplicateFile file = it.next();
                // A file leaves the list only when delete succeeds, so a ticked file that could
                // not be deleted stays listed and is not counted.
                if (file.checked && file.file.delete()) {
                    it.remove();
                    deleted++;
                }
            }
            // This is checked after the deletions. A group of 3 with 2 files deleted keeps 1 file
            // and is removed, because a single file has no duplicate.
            if (files.size() < 2) {
                groups.remove();
            }
        }
        Toast.makeText(this, getString(R.string.deleted_files, deleted), Toast.LENGTH_SHORT).show();
        // The adapter was built on this same list, so a full refresh shows every removal.
        this.sectionAdapter.notifyDataSetChanged();
        if (DuplicateMainActivity.duplicateGroups.isEmpty()) {
            Intent intent = new Intent(this, NoFileActiviy.class);
            intent.putExtra("title_tool_bar", this.title);
            startActivity(intent);
            finish();
        }
    }
}
