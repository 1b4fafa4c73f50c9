/*
 * A reader thread reads the socket line by line, and each non-blank line is one XML document.
 * receive parses it there and queues handleDocument on the Swing thread. A Schedule or D_0 root
 * replaces a whole schedule: the live one in frame 0, or an archive in frame 1 when state is
 * LOAD_ARCHIVE_SCHEDULE. Any other root is applied by ChangesHandler to frame 0's schedule.
 * sendCommand writes a command and records which state to switch to once the next schedule
 * document has been handled.
 */
package oddsclient;

import com.valrofen.data.Schedule;
import com.valrofen.util.ScheduleScanner;
import com.valrofen.util.ValueParser;

import dateframe.DateFrame;
import drawtab.SportFrame;
import drawtab.grid.FrameData;

import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import javax.swing.JFrame;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

// TCP client of the lines server: one XML document per line comes in, commands go out
public class LinesServer implements Runnable
{
    /**
     * LOAD_ARCHIVE_SCHEDULE sends incoming schedule documents to the archive frame 1 rather than
     * replacing the live schedule.
     */
    public enum States { NORMAL, LOAD_ARCHIVE_SCHEDULE }

    // Change documents that change only lines, scores and other values: the grid's rows stay, the cells repaint
    static final Set<String> VALUE_DOCUMENTS = Set.of("Changes", "Lines", "Scores", "Details", "Stats",
        "LineHistory", "LineHistoryProp", "Steam_Plays", "ArchivedLines");

    /**
     * Read only when a schedule document arrives, to choose between the live display and the
     * archive display.
     */
    public States state = States.NORMAL;
    States next_state = null;  // Taken once the answer to the pending command is handled
    final String host;
    final int port;
    /**
     * Stays null until run has opened the socket, and sendCommand treats null as not connected.
     */
    PrintWriter out = null;

    public LinesServer(String host, int port)
    {
        this.host = host;
        this.port = port;
    }

    public void start()
    {
        // Blocking reads run on their own thread, so main's Swing thread is never held up by the
        // server.
        new Thread(this, "LinesServer").start();
    }

    @Override
    public void run()
    {
        // Both resources close when the stream ends or an IOException is thrown; run then returns,
        // and nothing reconnects.
        try (Socket socket = new Socket(host, port);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)))
        {
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null)
            {
                if (!line.isBlank())
                {
                    receive(line);
                }
            }
            showStatus("lines server closed the connection");
        }
        catch (IOException e)
        {
            showStatus("cannot reach lines server " + host + ":" + port + " (" + e.getMessage() + ")");
        }
    }

    // One document: parsed on the reader thread, applied on the Swing thread
    void receive(String xml)
    {
        try
        {
            // A new factory is built for each document, and a document that fails to parse is
            // logged and dropped while the read loop goes on with the next line.
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
            // All schedule and grid changes happen on the Swing thread, in the order the documents
            // arrived, because the event queue runs them first in, first out.
            EventQueue.invokeLater(() -> handleDocument(document));
        }
        catch (Exception e)
        {
            System.out.println("LinesServer: unreadable document (" + e + ")");
        }
    }

    /**
     * The text is written as given, with no line end added here. Without a connection no answer
     * can come, so the new state is taken at once and the status is shown.
     */
    public void sendCommand(String text, States next)
    {
        if (out == null)
        {
            state = next;
            showStatus("not connected to the lines server");
            return;
        }
        next_state = next;
        out.print(text);
        out.flush();
    }

    void handleDocument(Document document)
    {
        String root = document.getDocumentElement().getTagName();
        if (root.equals("Schedule") || root.equals("D_0"))
        {
            ScheduleScanner scanner = new ScheduleScanner(document);
            scanner.parseDocument();
            if (state == States.LOAD_ARCHIVE_SCHEDULE)
            {
                showArchive(scanner.getSchedule());
            }
            else
            {
                showSchedule(0, scanner.getSchedule());
            }
            // The pending state is taken only after this schedule has been shown under the old
            // state, and it is then cleared, so later schedules keep whatever state is current.
            if (next_state != null)
            {
                state = next_state;
                next_state = null;
            }
        }
        else
        {
            // Change documents always apply to the live frame's data (index 0), and the handler
            // writes into that schedule's maps.
            FrameData frame_data = FrameData.forIndex(0);
            ChangesHandler changes = new ChangesHandler(document);
            changes.setSchedule(frame_data.schedule);
            changes.parse_document();
            changes.showResults(root);
            SportFrame frame = findFrame(0);
            // Roots outside VALUE_DOCUMENTS can add or drop events, so the row store is rebuilt
            // even when no window is open; value-only documents need just a repaint.
            if (!VALUE_DOCUMENTS.contains(root))
            {
                frame_data.rowStore.rebuild();
                if (frame != null)
                {
                    frame.refreshRows();
                }
            }
            else if (frame != null)
            {
                frame.repaint();
            }
        }
    }

    // A new schedule for the frame of this index: rows rebuilt, window refreshed
    static SportFrame showSchedule(int frame_index, Schedule schedule)
    {
        // Returns the open window for this index, or null when there is none, so showArchive can
        // create one after the data is already set.
        FrameData frame_data = FrameData.forIndex(frame_index);
        frame_data.schedule = schedule;
        frame_data.rowStore.rebuild();
        SportFrame frame = findFrame(frame_index);
        if (frame != null)
        {
            frame.scheduleChanged();
        }
        return frame;
    }

    void showArchive(Schedule schedule)
    {
        DateFrame date_frame = DateFrame.currentFrame;
        // An archive with no groups opens no frame, and the date window stays open showing its
        // message.
        if (schedule.getGroups().isEmpty())
        {
            if (date_frame != null)
            {
                date_frame.showDateMessage("No schedule archived for ");
            }
            return;
        }
        String title = "Archived schedule - " + ValueParser.formatDisplayDate(date_frame != null ? date_frame.date : schedule.getDate());
        // When an archive window is already open it is reused and retitled; otherwise a new one is
        // created and registered. The date window closes only after that.
        SportFrame frame = showSchedule(1, schedule);
        if (frame == null)
        {
            frame = new SportFrame(1, title);
            Main.registerFrame(frame);
            frame.setVisible(true);
        }
        frame.setTitle(title);
        if (date_frame != null)
        {
            date_frame.closeFrame();
        }
    }

    static SportFrame findFrame(int frame_index)
    {
        // Returns the first registered SportFrame with this index. A window that was never passed
        // to Main.registerFrame is never found.
        for (JFrame frame : Main.frames)
        {
            if (frame instanceof SportFrame && ((SportFrame)frame).frame_type_index == frame_index)
            {
                return (SportFrame)frame;
            }
        }
        return null;
    }

    /**
     * The message is printed at once from any thread. The title change is queued to the Swing
     * thread because this is called from the reader thread. With no live window open, only the
     * printed line shows it.
     */
    void showStatus(String message)
    {
        System.out.println("LinesServer: " + message);
        EventQueue.invokeLater(() ->
        {
            SportFrame frame = findFrame(0);
            if (frame != null)
            {
                frame.setTitle("Odds - " + message);
            }
        });
    }
}
