// Host-side stand-in: the application class Robolectric starts in place of RenqifuApplication
// (robolectric.properties names it). A phone always gives an app a native library folder; Robolectric
// leaves ApplicationInfo.nativeLibraryDir null, and Fresco's SoLoader throws on that. This sets it to
// an empty temporary folder before RenqifuApplication.onCreate starts Fresco; nothing else differs.
package com.valdelix.pcr.common;

import android.content.pm.ApplicationInfo;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public class TestRenqifuApplication extends RenqifuApplication {

    @Override
    public void onCreate() {
        ApplicationInfo info = getApplicationInfo();
        if (info.nativeLibraryDir == null) {
            try {
                info.nativeLibraryDir = Files.createTempDirectory("pcr-native-lib").toString();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        super.onCreate();
    }
}
