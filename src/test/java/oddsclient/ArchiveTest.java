package oddsclient;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valrofen.util.ValueParser;

import dateframe.DateFrame;
import dateframe.Options;

import drawtab.SportFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Job 13: a day chosen in the DateFrame is asked of the lines server; its archive opens a second grid window
class ArchiveTest
{
    // The windows shown are closed, and their closing handled, before the next test's Fixture.start
    @AfterEach
    void closeWindows() throws Exception
    {
        EventQueue.invokeAndWait(() -> new ArrayList<>(Main.frames).forEach(JFrame::dispose));
        EventQueue.invokeAndWait(() -> { });
    }

    @Test
    void archivedDayOpensSecondGridAndEmptyDayGivesMessage() throws Exception
    {
        SportFrame live = Fixture.start();
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            LinesServer server = Main.linesServer = new LinesServer("127.0.0.1", listener.getLocalPort());
            server.start();
            try (Socket socket = listener.accept())
            {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF_8));
                PrintWriter out = new PrintWriter(socket.getOutputStream(), true, UTF_8);
                waitFor(() -> server.out != null);
                display(Options.ARCHIVE_SCHEDULE, "2026-12-16");
                assertEquals("LOAD_ARCHIVE_SCHEDULE 2026-12-16", in.readLine() + " " + in.readLine());
                out.println(Files.readString(Path.of("stubs/data/archive/2026-12-16.xml")).replace('\n', ' '));
                waitFor(() -> LinesServer.findFrame(1) != null);
                SportFrame archive = LinesServer.findFrame(1);
                assertEquals("Archived schedule - Wed, Dec 16, 2026", archive.getTitle());
                assertEquals("Harbor Gulls", Fixture.cell(archive, 211, "Team"));
                assertEquals("8", Fixture.cell(archive, 211, "NSS"));
                assertEquals("Bay City Bears", Fixture.cell(live, 101, "Team"));
                assertNull(DateFrame.currentFrame);

                display(Options.ARCHIVE_SCHEDULE, "2026-12-17");
                assertEquals("LOAD_ARCHIVE_SCHEDULE 2026-12-17", in.readLine() + " " + in.readLine());
                out.println("<Schedule/>");
                assertEquals("No schedule archived for Thu, Dec 17, 2026", closeMessage());
                waitFor(() -> server.state == LinesServer.States.NORMAL);
            }
        }
    }

    // A DateFrame on that day, its Display button clicked
    static void display(Options option, String day) throws Exception
    {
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
                Component pane = window instanceof JDialog && window.isShowing() ? find(window, c -> c instanceof JOptionPane) : null;
                if (pane != null)
                {
                    message[0] = ((JOptionPane)pane).getMessage();
                    window.dispose();
                }
            }
            return message[0] != null;
        });
        return String.valueOf(message[0]);
    }

    static void waitFor(BooleanSupplier condition) throws Exception
    {
        boolean[] met = {false};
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
