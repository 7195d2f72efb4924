// Stand-in for the ShareSDK framework entry point: nothing is started, so stopSDK has nothing to stop.
package cn.sharesdk.framework;

public class ShareSDK {

    private ShareSDK() {
    }

    public static void stopSDK() {
    }
}
