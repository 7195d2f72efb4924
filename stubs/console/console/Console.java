// Stand-in for the phone: starts the backend stand-in on 127.0.0.1, points the app at it and opens
// a console session (ConsoleSession, under Robolectric) that shows the app's screen as text and
// takes typed or piped commands. Port from -Dpcr.port (default 8765, 0 = a free port).
package console;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import server.Backend;

public class Console {

    public static void main(String[] args) throws Exception {
        Backend backend = Backend.start(Integer.getInteger("pcr.port", 8765));
        String url = "http://127.0.0.1:" + backend.port() + "/";
        // read by the app's Constant when its classes load inside the session
        System.setProperty("pcr.base_url", url);
        System.setProperty("pcr.image_url", url);
        System.out.println("(backend stand-in on " + url + ")");
        Result result = new JUnitCore().run(ConsoleSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        backend.stop();
        System.out.flush();
        System.err.flush();
        // the app and the server leave threads behind; end the process here
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
