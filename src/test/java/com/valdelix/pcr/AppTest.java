/*
 * Runs the whole app under Robolectric against one in-process Backend and drives it through
 * ConsoleSession commands, capturing what each command prints. The Backend starts once per test
 * JVM in the static block, which also points the pcr.base_url and pcr.image_url properties at it.
 * Before each test, launch resets the Backend's data, sends the console's output to this
 * instance's buffer and launches the app. Subclasses then call run with command strings and assert
 * on the returned text. They use backend to change server data as an outside party would, and
 * photo to put images where the album looks.
 */
package com.valdelix.pcr;

import android.os.Environment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import console.ConsoleSession;
import server.Backend;

/**
 * Base of the tests: the app runs from its launcher activity against the backend stand-in, driven
 * through the console's commands, as a user would at the phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    /**
     * Shared by every test class in the JVM, so its data carries over between tests unless reset,
     * which launch does first.
     */
    static final Backend BACKEND;

    static {
        try {
            // Asks for port 0 and builds every URL from port(), so addresses follow whatever port
            // the Backend reports. A failure here fails class initialisation, so no test of any
            // subclass runs.
            BACKEND = Backend.start(0);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        String url = "http://127.0.0.1:" + BACKEND.port() + "/";
        // Set in the static initialiser so both exist before any test launches the app.
        System.setProperty("pcr.base_url", url);
        System.setProperty("pcr.image_url", url);
    }

    private final ByteArrayOutputStream screen = new ByteArrayOutputStream();
    protected final ConsoleSession phone = new ConsoleSession();

    @Before
    public void launch() {
        // The reset comes before launch so the app's first requests already see fresh seed data.
        BACKEND.reset();
        // ConsoleSession.out is static; replacing it for each test makes output land in this
        // instance's buffer rather than an earlier test's.
        ConsoleSession.out = new PrintStream(screen, true, StandardCharsets.UTF_8);
        phone.launch();
    }

    /** Types the commands at the console; returns what the screen showed after the last one. */
    protected String run(String... commands) {
        for (String command : commands) {
            // Clearing before each command leaves only the last command's output; run("tap a",
            // "tap b") returns what "tap b" printed.
            screen.reset();
            phone.exec(command);
        }
        return screen.toString(StandardCharsets.UTF_8);
    }

    /** Posts a form to the backend stand-in from outside the app (another phone, or the shop's side). */
    protected static String backend(String path, String... keysAndValues) {
        try {
            StringBuilder form = new StringBuilder();
            // Values are read in pairs; a trailing key without a value is dropped because i + 1
            // must stay inside the array. For ("type", "order", "status", "5") the body is
            // type=order&status=5.
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(keysAndValues[i], "UTF-8"))
                        .append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + BACKEND.port() + "/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
            // An error status makes getInputStream throw IOException, which surfaces as
            // UncheckedIOException so tests need not declare it.
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Puts a small PNG into a folder of the phone (Environment.DIRECTORY_PICTURES, …) for the album to offer. */
    protected static void photo(String folder, String name, int width, int height) {
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot make " + dir);
            }
            // A freshly made TYPE_INT_RGB image is all black; an existing file of the same name is
            // overwritten.
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", new File(dir, name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Logs the seed user in on the login screen. */
    protected String login() {
        return run("type login_account 13800000000", "type login_password 123456", "tap btnLogin");
    }
}
