/*
 * Reads rows from SQLite and dispatches Drive download and file-action callbacks, with the integer
 * kind choosing the callback path. apply is the database path. It starts from a batch requested
 * for the given category. It tops the batch up from the other priorities in d_2 until the size
 * reaches store.f.c(). It then reads the event_metadata rows whose event_id is in that batch and
 * rebuilds each matching entry with its metadata. c is the callback path and ignores the database
 * entirely.
 */
package com.cloud.filecloudmanager.cloud.googleDrive;

import a5.p_2;

import android.database.sqlite.SQLiteDatabase;

import com.google.api.services.drive.model.File;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Set;

import q4.d_2;

import x1.b_2;

public final class EventMetadataLoader implements b_2, p_2.a_2 {
    /**
     * Read only by c: 0 forwards to GoogleDriveViewmodel.onDownloadProgress, and any other value
     * forwards to GoogleDriverActivity.onDriveFileAction.
     */
    public final int kind;
    /**
     * Untyped, and cast at call time: apply needs a p_2, while c needs the view model or the
     * activity that matches kind.
     */
    public final Object repository;
    public final Object category;

    public EventMetadataLoader(int i, Object obj, Object obj2) {
        this.kind = i;
        this.repository = obj;
        this.category = obj2;
    }

    @Override
    public final Object apply(Object obj) {
        p_2 store = (p_2) this.repository;
        t4.s_2 category = (t4.s_2) this.category;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        // The first batch uses the category unchanged, limited to the full store.f.c() count.
        ArrayList events = store.k(sQLiteDatabase, category, store.f.c());
        d_2[] priorities = d_2.values();
        int length = priorities.length;
        int i = 0;
        // Fill the remaining capacity with events of the other priorities
        while (i < length) {
            d_2 priority = priorities[i];
            // Skips the category's own priority, since the first batch already covered it.
            if (priority != category.d()) {
                // Recomputed on each pass; for example, with a limit of 10 and 7 entries so far,
                // the next batch asks for 3.
                int remaining = store.f.c() - events.size();
                // Once the limit is reached, no further priorities are queried, so the order of
                // d_2.values() decides which priorities fill the space.
                if (remaining <= 0) {
                    break;
                }
                events.addAll(store.k(sQLiteDatabase, category.e(priority), remaining));
            }
            i++;
        }
        HashMap hashMap = new HashMap();
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i2 = 0; i2 < events.size(); i2++) {
            sb.append(((a5.j_2) events.get(i2)).b());
            // Puts a comma only between ids, so three entries give "event_id IN (4,9,12)".
            if (i2 < events.size() - 1) {
                sb.append(',');
            }
        }
        // The loop below reads hashMap as event id mapped to a Set of p_2.b_2, so the l1.b_2
        // wrapper must fill it in that shape.
        p_2.q(sQLiteDatabase.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.append(')').toString(), null, null, null, null), new l1.b_2(hashMap, 7));
        // A ListIterator lets set() replace entries in place while keeping the order of the list.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            a5.j_2 event = (a5.j_2) listIterator.next();
            // Entries that have no metadata rows are returned unchanged.
            if (hashMap.containsKey(event.b())) {
                t4.h_2.a_2 metadataBuilder = event.a().i();
                for (p_2.b_2 entry : (Set<p_2.b_2>) hashMap.get(event.b())) {
                    metadataBuilder.a(entry.a, entry.b);
                }
                // The replacement keeps b() and c() from the old entry and carries the metadata
                // built above.
                listIterator.set(new a5.b_2(event.b(), event.c(), metadataBuilder.b()));
            }
        }
        return events;
    }

    @Override
    public final void c(Object obj) {
        switch (this.kind) {
            case 0:
                GoogleDriveViewmodel.onDownloadProgress((GoogleDriveViewmodel) this.repository, (File) this.category, (Double) obj);
                return;
            default:
                GoogleDriverActivity.onDriveFileAction((GoogleDriverActivity) this.repository, (File) this.category, (Integer) obj);
                return;
        }
    }
}
