/*
 * Holds unrelated helpers and interface implementations. writeNamedField writes a JSON field name
 * and wraps the value for the caller. addRuleForSuffixId anchors a layout rule to the hash of a
 * string suffix. b reads a JSON object with the keys arch, buildId and libraryName into an
 * o7.d_2.a_2 builder. d pairs a set of i8.d_2 from a container with one shared c_2. shiftOrdinal
 * remaps small integers, and the remaining two methods forward to static handlers.
 */
package com.cloud.filecloudmanager.cloud.googleDrive;

import android.util.JsonReader;
import android.widget.RelativeLayout;

import com.fasterxml.jackson.core.JsonGenerator;
import com.velvatra.cloudexplorer.screen.photo.SlideShowActivityKt;

import version.b_2;
import version.c_2;

import java.io.IOException;
import java.util.Set;

import p3.a_2;

import y7.d_2;

public final class GoogleDriveAuxHandler implements w1.j_2.a_2.a_3, a_2, p7.a_2.a_3, g7.e_2 {
    /**
     * Writes only the field name; the value is not written here but is wrapped in the returned
     * q2.i_2 for the caller to use.
     */
    public static q2.i_2 writeNamedField(JsonGenerator generator, String name, q2.k_2 value) throws IOException {
        generator.writeFieldName(name);
        return new q2.i_2(value);
    }

    /**
     * The rule's anchor id is the hashCode of str from index i onward; for example, "row_title"
     * with i=4 anchors to "title".hashCode(). An i larger than the length throws
     * StringIndexOutOfBoundsException.
     */
    public static void addRuleForSuffixId(String str, int i, RelativeLayout.LayoutParams layoutParams, int i2) {
        layoutParams.addRule(i2, str.substring(i).hashCode());
    }

    @Override
    public final Object b(JsonReader jsonReader) throws IOException {
        d_2 encoder = p7.a_2.a;
        o7.d_2.a_2 builder = new o7.d_2.a_2();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String strNextName = jsonReader.nextName();
            // Keys map as arch to a, libraryName to b and buildId to c. Unknown keys are skipped
            // with skipValue so that extra fields do not stop the parse, and a missing key leaves
            // its builder field unset.
            switch (strNextName) {
                case "arch":
                    String strNextString = jsonReader.nextString();
                    if (strNextString == null) {
                        throw new NullPointerException("Null arch");
                    }
                    builder.a = strNextString;
                    break;
                case "buildId":
                    String strNextString2 = jsonReader.nextString();
                    if (strNextString2 == null) {
                        throw new NullPointerException("Null buildId");
                    }
                    builder.c = strNextString2;
                    break;
                case "libraryName":
                    String strNextString3 = jsonReader.nextString();
                    if (strNextString3 == null) {
                        throw new NullPointerException("Null libraryName");
                    }
                    builder.b = strNextString3;
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return builder.a();
    }

    @Override
    public final Object d(g7.s_2 container) {
        Set libraries = container.h(i8.d_2.class);
        c_2 registrar = c_2.b;
        // Lazily create the shared instance with double-checked locking
        if (registrar == null) {
            synchronized (c_2.class) {
                // Reading c_2.b again under the lock means two threads that both saw null still
                // create only one instance.
                registrar = c_2.b;
                if (registrar == null) {
                    registrar = new c_2();
                    c_2.b = registrar;
                }
            }
        }
        return new b_2(libraries, registrar);
    }

    /**
     * Maps 0 to 1, 1 to 2, 2 to 3, 3 to 4 and 4 to 5; any other value, negative or 5 and up, gives
     * 0.
     */
    public static int shiftOrdinal(int i) {
        return i != 0 ? i != 1 ? i != 2 ? i != 3 ? i != 4 ? 0 : 5 : 4 : 3 : 2 : 1;
    }

    @Override
    public final void a(w1.j_2 p0) {
        GoogleDriverActivity.handleCallback(p0);
    }

    @Override
    public final void onResult(Object obj) {
        SlideShowActivityKt.onTextResult((String) obj);
    }
}
