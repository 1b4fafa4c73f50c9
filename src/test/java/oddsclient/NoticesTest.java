package oddsclient;

import static oddsclient.ArchiveTest.closeMessage;
import static oddsclient.ArchiveTest.display;
import static oddsclient.ArchiveTest.find;
import static oddsclient.ArchiveTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;

import dateframe.Options;

import java.awt.Frame;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Job 14: a day's critical notices fetched from the notices host are shown in a window; a day without gives a message
class NoticesTest
{
    @AfterEach
    void closeWindows() throws Exception
    {
        new ArchiveTest().closeWindows();
    }

    @Test
    void servedDayIsShownAndMissingDayGivesMessage() throws Exception
    {
        Fixture.start();
        HttpServer web = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        web.createContext("/", exchange ->
        {
            Path file = Path.of("stubs/web" + exchange.getRequestURI().getPath());
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
            if (body != null)
            {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        web.start();
        try
        {
            Main.criticalNotices = new CriticalNotices("http://127.0.0.1:" + web.getAddress().getPort() + "/notices/");
            display(Options.ARCHIVE_CRITICAL_NOTICES, "2026-12-16");
            Frame[] shown = new Frame[1];
            waitFor(() ->
            {
                for (Frame frame : Frame.getFrames())
                {
                    shown[0] = frame.isShowing() && frame.getTitle().equals("Critical Notices - Wed, Dec 16, 2026") ? frame : shown[0];
                }
                return shown[0] != null;
            });
            assertEquals(Files.readString(Path.of("stubs/web/notices/2026-12-16.txt")), ((JTextArea)find(shown[0], c -> c instanceof JTextArea)).getText());
            shown[0].dispose();

            display(Options.ARCHIVE_CRITICAL_NOTICES, "2026-12-17");
            assertEquals("No critical notices for Thu, Dec 17, 2026", closeMessage());
        }
        finally
        {
            web.stop(0);
        }
    }
}
