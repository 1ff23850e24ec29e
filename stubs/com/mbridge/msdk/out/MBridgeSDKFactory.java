// Stand-in for the MBridge SDK: hands out the SDK object, whose consent setting nothing here reads.
package com.mbridge.msdk.out;

import android.content.Context;

public final class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = new MBridgeSDK();

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }

    public static final class MBridgeSDK {
        public void setConsentStatus(Context context, int status) {
        }
    }
}
