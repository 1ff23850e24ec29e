// Stand-in for the MBridge SDK's constants: the consent switch values given to setConsentStatus.
package com.mbridge.msdk;

public final class MBridgeConstans {
    public static final int IS_SWITCH_OFF = 0;
}
