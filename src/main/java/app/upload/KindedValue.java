/*
 * Holds an integer kind that picks how instances hash, and returns one fixed shared value from the
 * interface method.
 */
package app.upload;

import i6.m1_2;

public class KindedValue implements m1_2 {
    public final int kind;

    public KindedValue(int kind) {
        this.kind = kind;
    }

    @Override
    public int hashCode() {
        switch (kind) {
            // Kind 0 hashes by the class's string form, so all kind-0 instances of one class share
            // a hash.
            case 0:
                return getClass().toString().hashCode();
            default:
                return super.hashCode();
        }
    }

    @Override
    public final Object zza() {
        i6.s0_2 value = i6.t0_2.b;
        com.google.gson.internal.c_2.v(value);
        return value;
    }
}
