/*
 * Checks DateFrame's two archive options. An archived schedule is asked of LinesServer over a
 * socket, and archived critical notices are fetched over HTTP by CriticalNotices. Each test plays
 * the server side itself with a loopback ServerSocket or HttpServer, drives DateFrame through
 * display() and reads the result from windows: a second SportFrame, a notices window, or a
 * JOptionPane that closeMessage closes. waitFor evaluates its conditions on the event thread, so
 * each check reads Swing state on the thread that changes it. closeWindows disposes every frame
 * afterwards, so the next Fixture.start begins with none.
 */
package oddsclient;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.valrofen.util.ValueParser;

import dateframe.DateFrame;
import dateframe.Options;

import drawtab.SportFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// The archived schedule or critical notices of a day chosen in the DateFrame, or a message for a day without
class ArchivesTest
{
    // The windows shown are closed, and their closing handled, before the next test's Fixture.start
    @AfterEach
    void closeWindows() throws Exception
    {
        // A copy is iterated, so the loop is not affected if disposing a frame changes
        // Main.frames.
        EventQueue.invokeAndWait(() -> new ArrayList<>(Main.frames).forEach(JFrame::dispose));
        // A second flush runs the window-closed events that dispose posted.
        EventQueue.invokeAndWait(() -> { });
    }

    // The day is asked of the lines server, and its archive opens a second grid window
    @Test
    void archivedScheduleOpensSecondGridOrGivesMessage() throws Exception
    {
        SportFrame live = Fixture.start();
        // A free loopback port with a backlog of 1; the test accepts the one connection the server
        // makes.
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            // Stored in Main.linesServer so the DateFrame request goes to this server.
            LinesServer server = Main.linesServer = new LinesServer("127.0.0.1", listener.getLocalPort());
            server.start();
            try (Socket socket = listener.accept())
            {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF_8));
                PrintWriter out = new PrintWriter(socket.getOutputStream(), true, UTF_8);
                // Waits until the server's output stream is set, so the request made next can be
                // written.
                waitFor(() -> server.out != null);
                display(Options.ARCHIVE_SCHEDULE, "2026-12-16");
                // The request arrives as two lines: the command, then the day.
                assertEquals("LOAD_ARCHIVE_SCHEDULE 2026-12-16", in.readLine() + " " + in.readLine());
                // Newlines are replaced by spaces, so the whole archive is sent as one line.
                out.println(Files.readString(Path.of("stubs/data/archive/2026-12-16.xml")).replace('\n', ' '));
                // Index 1 is the archive grid's frame; the live grid stays as it was, and the
                // DateFrame closes once the archive is shown.
                waitFor(() -> LinesServer.findFrame(1) != null);
                SportFrame archive = LinesServer.findFrame(1);
                assertEquals("Archived schedule - Wed, Dec 16, 2026", archive.getTitle());
                assertEquals("Harbor Gulls", Fixture.cell(archive, 211, "Team"));
                assertEquals("8", Fixture.cell(archive, 211, "NSS"));
                assertEquals("Bay City Bears", Fixture.cell(live, 101, "Team"));
                assertNull(DateFrame.currentFrame);

                display(Options.ARCHIVE_SCHEDULE, "2026-12-17");
                assertEquals("LOAD_ARCHIVE_SCHEDULE 2026-12-17", in.readLine() + " " + in.readLine());
                // An empty Schedule element gives a message instead of a window, and the server
                // then returns to its NORMAL state.
                out.println("<Schedule/>");
                assertEquals("No schedule archived for Thu, Dec 17, 2026", closeMessage());
                waitFor(() -> server.state == LinesServer.States.NORMAL);
            }
        }
    }

    // The day's notices file on the notices host is shown in a window
    @Test
    void archivedNoticesAreShownOrGiveMessage() throws Exception
    {
        Fixture.start();
        HttpServer web = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        web.createContext("/", exchange ->
        {
            // Maps the request path onto a folder on disk; a missing or empty file is answered 404
            // with no body.
            Path file = Path.of("stubs/web" + exchange.getRequestURI().getPath());
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        web.start();
        try
        {
            Main.criticalNotices = new CriticalNotices("http://127.0.0.1:" + web.getAddress().getPort() + "/notices/");
            display(Options.ARCHIVE_CRITICAL_NOTICES, "2026-12-16");
            Frame[] shown = new Frame[1];
            // Waits for a showing frame with the day's title, and keeps it for the text check.
            waitFor(() -> (shown[0] = Arrays.stream(Frame.getFrames()).filter(frame -> frame.isShowing()
                && frame.getTitle().equals("Critical Notices - Wed, Dec 16, 2026")).findFirst().orElse(null)) != null);
            assertEquals(Files.readString(Path.of("stubs/web/notices/2026-12-16.txt")), ((JTextArea)find(shown[0], c -> c instanceof JTextArea)).getText());

            display(Options.ARCHIVE_CRITICAL_NOTICES, "2026-12-17");
            // No notices file exists for this day, so the 404 turns into a message.
            assertEquals("No critical notices for Thu, Dec 17, 2026", closeMessage());
        }
        finally
        {
            web.stop(0);
        }
    }

    // A DateFrame on that day, its Display button clicked
    static void display(Options option, String day) throws Exception
    {
        // Opens the DateFrame on the parsed day, then clicks its Display button on the event
        // thread.
        DateFrame.showFrameOnDate("", option, ValueParser.parseDate(day));
        EventQueue.invokeAndWait(() -> ((JButton)find(DateFrame.currentFrame,
            c -> c instanceof JButton && "Display".equals(((JButton)c).getText()))).doClick());
    }

    // The text of the message dialog that shows up, which is then closed
    static String closeMessage() throws Exception
    {
        Object[] message = new Object[1];
        waitFor(() ->
        {
            for (Window window : Window.getWindows())
            {
                // Only a showing JDialog that holds a JOptionPane counts as the message.
                Component pane = window instanceof JDialog && window.isShowing() ? find(window, c -> c instanceof JOptionPane) : null;
                if (pane != null)
                {
                    message[0] = ((JOptionPane)pane).getMessage();
                    // The dialog is closed here, so later steps are not blocked by it.
                    window.dispose();
                }
            }
            return message[0] != null;
        });
        // String.valueOf turns the message object into the text the tests compare.
        return String.valueOf(message[0]);
    }

    static void waitFor(BooleanSupplier condition) throws Exception
    {
        boolean[] met = {false};
        // Up to 200 checks 50 ms apart, about ten seconds; each check runs on the event thread,
        // and a condition never met fails the assertTrue.
        for (int i = 0; i < 200 && !met[0]; i++)
        {
            Thread.sleep(50);
            EventQueue.invokeAndWait(() -> met[0] = condition.getAsBoolean());
        }
        assertTrue(met[0]);
    }

    static Component find(Container container, Predicate<Component> wanted)
    {
        for (Component component : container.getComponents())
        {
            // Searches depth first in component order: a match is returned at once, and otherwise
            // any container is searched before its next sibling.
            Component found = wanted.test(component) ? component
                : component instanceof Container ? find((Container)component, wanted) : null;
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }
}
