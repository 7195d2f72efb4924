package com.valdelix.pcr;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.ConsoleSession;
import server.Backend;

/**
 * Base of the tests: the app runs from its launcher activity against the backend stand-in, driven
 * through the console's commands, as a user would at the phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    static final Backend BACKEND;

    static {
        try {
            BACKEND = Backend.start(0);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        String url = "http://127.0.0.1:" + BACKEND.port() + "/";
        System.setProperty("pcr.base_url", url);
        System.setProperty("pcr.image_url", url);
    }

    private final ByteArrayOutputStream screen = new ByteArrayOutputStream();
    protected final ConsoleSession phone = new ConsoleSession();

    @Before
    public void launch() {
        BACKEND.reset();
        ConsoleSession.out = new PrintStream(screen, true, StandardCharsets.UTF_8);
        phone.launch();
    }

    /** Types the commands at the console; returns what the screen showed after the last one. */
    protected String run(String... commands) {
        for (String command : commands) {
            screen.reset();
            phone.exec(command);
        }
        return screen.toString(StandardCharsets.UTF_8);
    }

    /** Logs the seed user in on the login screen. */
    protected String login() {
        return run("type login_account 13800000000", "type login_password 123456", "tap btnLogin");
    }
}
