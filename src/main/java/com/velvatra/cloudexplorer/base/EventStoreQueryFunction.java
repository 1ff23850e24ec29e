/*
 * Either builds an aggregate from a cursor over a p_2 store, or, as a dialog listener, forwards a
 * create-folder confirmation to BaseActivity; which one applies depends on how the three untyped
 * fields were filled. In the cursor path, rows are grouped by key into the passed Map, and each
 * group becomes one d_2 entry in builder.b. A value read inside a transaction and the database
 * size are then added before a w4.a_2 is returned.
 */
package com.velvatra.cloudexplorer.base;

import a5.e_2;
import a5.o_2;
import a5.p_2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvatra.cloudexplorer.dialogui.DialogMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import w4.d_2;

// Cursor query on the event store, or a dialog confirmation for BaseActivity
public final class EventStoreQueryFunction implements DialogMessage.Builder.PositiveListener, p_2.a_2 {
    /*  target differs by call site: event store or BaseActivity, Map or File, builder or callback  */
    public final Object owner;
    public final Object input;
    public final Object output;

    public EventStoreQueryFunction(Object owner, Object input, Object output) {
        this.owner = owner;
        this.input = input;
        this.output = output;
    }

    @Override
    public final Object apply(Object p0) {
        p_2 store = (p_2) this.owner;
        Map map = (Map) this.input;
        w4.a_2.a_3 builder = (w4.a_2.a_3) this.output;
        Cursor c = (Cursor) p0;
        q4.b_2 storeConstant = p_2.h;
        store.getClass();
        w4.c_2.a_2 unknownReason = w4.c_2.a_2.REASON_UNKNOWN;
        while (c.moveToNext()) {
            // Column 0 is the grouping key, column 1 is a reason code and column 2 is a long
            // value.
            String string = c.getString(0);

            int reason = c.getInt(1);
            w4.c_2.a_2 reason2;
            // Codes map as follows: 0 unknown, 1 too old, 2 cache full, 3 payload too big, 4 max
            // retries, 5 invalid payload and 6 server error. Any other code is logged and treated
            // as unknown. For example, the row ("x", 3, 7) adds PAYLOAD_TOO_BIG with 7 under "x".
            if (reason != 0) {
                reason2 = w4.c_2.a_2.MESSAGE_TOO_OLD;
                if (reason != 1) {
                    reason2 = w4.c_2.a_2.CACHE_FULL;
                    if (reason != 2) {
                        reason2 = w4.c_2.a_2.PAYLOAD_TOO_BIG;
                        if (reason != 3) {
                            reason2 = w4.c_2.a_2.MAX_RETRIES_REACHED;
                            if (reason != 4) {
                                reason2 = w4.c_2.a_2.INVALID_PAYLOD;
                                if (reason != 5) {
                                    reason2 = w4.c_2.a_2.SERVER_ERROR;
                                    if (reason != 6) {
                                        x4.a_2.a(reason, "SQLiteEventStore",
                                                "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
                                        reason2 = unknownReason;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                reason2 = unknownReason;
            }

            long id = c.getLong(2);
            // The caller's map is filled in place, so keys already in it keep their earlier
            // entries and gain the new ones.
            if (!map.containsKey(string)) {
                map.put(string, new ArrayList());
            }
            ((List) map.get(string)).add(new w4.c_2(id, reason2));
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            int unusedConstant = d_2.c;
            new ArrayList<>();
            String key = (String) entry.getKey();
            List value = (List) entry.getValue();
            d_2 logEvents = new d_2(key, Collections.unmodifiableList(value));
            builder.b.add(logEvents);
        }
        long now = store.c.a();
        SQLiteDatabase database = store.h();
        // The finally block always ends the transaction. It is marked successful only when the
        // query and p_2.q return normally.
        database.beginTransaction();
        w4.f_2 window;
        try {
            window = (w4.f_2) p_2.q(database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                    new String[0]), new o_2(now));
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        builder.a = window;
        long simpleQueryForLong = store.h().compileStatement("PRAGMA page_count").simpleQueryForLong();
        // Size in bytes is page_size times page_count; for example, 4096 times 100 pages gives
        // 409600.
        long size = store.h().compileStatement("PRAGMA page_size").simpleQueryForLong() * simpleQueryForLong;
        long limit = e_2.a.b;
        w4.e_2 storageMetrics = new w4.e_2(size, limit);
        builder.c = new w4.b_2(storageMetrics);
        builder.d = store.g.get();
        return new w4.a_2(builder.a, Collections.unmodifiableList(builder.b), builder.c, builder.d);
    }

    @Override
    public final void onPositiveClickListener(DialogMessage dialogMessage, HashMap dialogViews) {
        // All three casts must hold on this path: owner a BaseActivity, input a File and output a
        // p3.a_2.
        BaseActivity.onCreateFolderConfirmed((BaseActivity) this.owner, (File) this.input, (p3.a_2) this.output, dialogMessage, dialogViews);
    }
}
