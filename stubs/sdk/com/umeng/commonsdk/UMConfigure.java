// Stand-in for the Umeng common SDK configuration: a no-op, as nothing is logged or sent.
package com.umeng.commonsdk;

public class UMConfigure {

    private UMConfigure() {
    }

    /**
     * The flag is ignored here, whereas the real SDK turns encryption of the data it sends on or
     * off.
     */
    public static void setEncryptEnabled(boolean enabled) {
    }
}
