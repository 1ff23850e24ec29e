/*
 * Robolectric tests of the document screen, which shows one tab per document extension plus an
 * "all document" tab. The first test spreads files over several folders, sorts by size ascending,
 * and collects every attached tab's list keyed by its KEY_ITEM argument. The second adds an
 * extension through the filter row's add dialog. It then waits for a new tab for that type and
 * checks that the type was saved in preferences.
 */
package com.velvatra.cloudexplorer.screen.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvatra.cloudexplorer.model.Document;
import com.velvatra.cloudexplorer.screen.ScreenTest;
import com.velvatra.cloudexplorer.screen.document.adapter.DocumentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.velvatra.cloudexplorer.AppTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import prefs.AppPrefs;

@RunWith(AppTestRunner.class)
public class DocumentActivityTest extends ScreenTest {

    @Test
    public void eachTabListsItsExtensionInTheChosenOrder() throws Exception {
        file("Documents/a.pdf", 50, 0);
        file("Documents/b.txt", 10, 0);
        file("Download/c.docx", 30, 0);
        file("Download/d.xls", 20, 0);
        file("Download/e.ppt", 40, 0);
        file("Download/f.csv", 60, 0);
        file("Download/g.pdf", 5, 0);
        file("Pictures/p.jpg", 70, 0);
        // Size ascending gives g 5, b 10, d 20, c 30, e 40, a 50, f 60. p.jpg is not a document
        // and never appears.
        sortBy("SIZE", "ASC");
        DocumentActivity activity = Robolectric.buildActivity(DocumentActivity.class).setup().get();

        // The map is cleared on each poll, so it only reflects tabs whose views exist at that
        // moment.
        Map<String, List<String>> tabs = new HashMap<>();
        waitFor(() -> {
            tabs.clear();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof TabDocumentFragment && fragment.getView() != null) {
                    List<String> names = new ArrayList<>();
                    for (Document document : ((DocumentAdapter) ((TabDocumentFragment) fragment).binding.rcvDocument.getAdapter()).getList()) {
                        names.add(document.getDisplayName());
                    }
                    tabs.put(fragment.requireArguments().getString("KEY_ITEM"), names);
                }
            }
            // The six tabs are "all document" and five extensions. The all tab counts seven
            // because it includes f.csv, which has no tab of its own yet.
            return tabs.size() == 6 && tabs.get("all document").size() == 7;
        });
        assertEquals(List.of("g.pdf", "b.txt", "d.xls", "c.docx", "e.ppt", "a.pdf", "f.csv"), tabs.get("all document"));
        assertEquals(List.of("g.pdf", "a.pdf"), tabs.get(".pdf"));
        assertEquals(List.of("b.txt"), tabs.get(".txt"));
        assertEquals(List.of("c.docx"), tabs.get(".docx"));
        assertEquals(List.of("d.xls"), tabs.get(".xls"));
        assertEquals(List.of("e.ppt"), tabs.get(".ppt"));
    }

    @Test
    public void anAddedTypeGetsItsOwnTab() throws Exception {
        file("Download/f.csv", 10, 0);
        file("Documents/a.pdf", 20, 0);
        DocumentActivity activity = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        RecyclerView chips = activity.binding.rcvFilter;
        // There are seven chips, and the last, at index 6, opens the add-type dialog.
        waitFor(() -> chips.getAdapter().getItemCount() == 7);
        tapRow(chips, 6, 0);
        DialogAddTypeFragment dialog = shown(activity.getSupportFragmentManager(), DialogAddTypeFragment.class);
        // btnAdd puts the typed extension into the dialog, and btnDone applies it, which makes the
        // new tab.
        dialog.binding.edtExtention.setText(".csv");
        tap(dialog.binding.btnAdd);
        tap(dialog.binding.btnDone);

        // Polls until a .csv tab exists and lists only f.csv; false means the tab is not attached
        // yet.
        waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof TabDocumentFragment && fragment.getView() != null
                        && ".csv".equals(fragment.requireArguments().getString("KEY_ITEM"))) {
                    List<Document> list = ((DocumentAdapter) ((TabDocumentFragment) fragment).binding.rcvDocument.getAdapter()).getList();
                    return list.size() == 1 && list.get(0).getDisplayName().equals("f.csv");
                }
            }
            return false;
        });
        // The saved types keep each extension in double quotes, so the check looks for the quoted
        // ".csv".
        assertTrue(AppPrefs.getString("type file document").contains("\".csv\""));
    }
}
