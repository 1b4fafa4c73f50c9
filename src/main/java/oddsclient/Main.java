/*
 * main reads a properties file, either the first argument or oddsclient.properties, into static
 * settings that other classes read: Config, ViewSettings, DisplayOptions and OddsFormat. It then
 * builds the notices client and the lines server client. On the Swing thread it opens and
 * registers the live window (index 0), and only after that starts the server thread. frames tracks
 * every registered window until it closes, and closing the live window disposes all of them and
 * exits.
 */
package oddsclient;

import com.valrofen.data.OddsFormat;

import drawtab.SportFrame;
import drawtab.grid.FrameData;

import java.awt.EventQueue;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.TreeMap;

import javax.swing.JFrame;

import mycolumn.ColumnStore;

import settings.DisplayOptions;

// Starts the odds client: reads the settings, opens the grid window and connects to the lines server
public class Main
{
    // League ids of the View menu's entries; -1 marks an unused slot
    public static class ViewSettings
    {
        /**
         * Until loadSettings replaces them, each list holds only the end marker, which means no
         * entries.
         */
        public int[] myViews = {-1};
        public int[] primaryViews = {-1};
        public int[] secondaryViews = {-1};
    }

    public static class Config
    {
        /**
         * These three are true only when the matching config key reads "true" in any letter case;
         * a missing key gives false.
         */
        public boolean secondHalfAtHalfTime;
        public boolean showBothMoneylines;
        public boolean showTotalText;
        public TreeMap<Integer, ColumnStore> vendorColumns = new TreeMap<>();  // Sportsbook number -> its typed-in column
    }

    public static ViewSettings viewSettings = new ViewSettings();
    public static Config config = new Config();
    public static boolean debug = false;
    public static Properties properties = new Properties();
    public static FrameData frameData;     // The live schedule's frame data
    public static CriticalNotices criticalNotices;
    public static LinesServer linesServer;
    /**
     * Every shown add, remove and scan of this list runs on the Swing thread.
     */
    static final ArrayList<JFrame> frames = new ArrayList<>();

    public static void main(String[] args) throws IOException
    {
        // A missing or unreadable settings file throws out of main before any window opens.
        loadSettings(args.length > 0 ? args[0] : "oddsclient.properties");
        frameData = FrameData.forIndex(0);
        criticalNotices = new CriticalNotices(properties.getProperty("notices.url"));
        // A non-numeric server.port throws NumberFormatException from main.
        linesServer = new LinesServer(properties.getProperty("server.host", "localhost"),
            Integer.parseInt(properties.getProperty("server.port", "7878")));
        EventQueue.invokeLater(() ->
        {
            SportFrame frame = new SportFrame(0, "Odds");
            frame.addWindowListener(new WindowAdapter()
            {
                @Override
                public void windowClosing(WindowEvent e)
                {
                    // Disposing a window fires windowClosed, which removes it from frames, so the
                    // loop runs over a copy rather than the list being changed.
                    for (JFrame open : new ArrayList<>(frames))
                    {
                        open.dispose();
                    }
                    // Exiting also stops the lines server thread, which is not a daemon and would
                    // otherwise keep the process alive while it waits on the socket.
                    System.exit(0);
                }
            });
            registerFrame(frame);
            frame.setVisible(true);
            // The server starts only after the window is registered, so findFrame(0) can find it
            // for the first documents and status messages.
            linesServer.start();
        });
    }

    // Settings file into the static settings the other classes read
    static void loadSettings(String path) throws IOException
    {
        try (InputStream in = new FileInputStream(path))
        {
            properties.load(in);
        }
        // Every boolean setting below is false when its key is missing.
        debug = Boolean.parseBoolean(properties.getProperty("debug"));
        config.secondHalfAtHalfTime = Boolean.parseBoolean(properties.getProperty("config.secondHalfAtHalfTime"));
        config.showBothMoneylines = Boolean.parseBoolean(properties.getProperty("config.showBothMoneylines"));
        config.showTotalText = Boolean.parseBoolean(properties.getProperty("config.showTotalText"));
        viewSettings.myViews = parseViews(properties.getProperty("views.my"));
        viewSettings.primaryViews = parseViews(properties.getProperty("views.primary"));
        viewSettings.secondaryViews = parseViews(properties.getProperty("views.secondary"));
        DisplayOptions.preferOver = Boolean.parseBoolean(properties.getProperty("display.preferOver"));
        DisplayOptions.underAtStandardPrice = Boolean.parseBoolean(properties.getProperty("display.underAtStandardPrice"));
        DisplayOptions.showTotalPrices = Boolean.parseBoolean(properties.getProperty("display.showTotalPrices"));
        DisplayOptions.hideStandardTotalPrices = Boolean.parseBoolean(properties.getProperty("display.hideStandardTotalPrices"));
        OddsFormat.useAlternateFormat = Boolean.parseBoolean(properties.getProperty("odds.useAlternateFormat"));
    }

    // "3, 0, 5" -> {3, 0, 5, -1}: the view actions stop at the first -1
    static int[] parseViews(String list)
    {
        // A null or blank list gives no items, so the result is {-1}. An empty or non-numeric
        // item, as in "3,,5", makes parseInt throw out of loadSettings.
        String[] items = (list == null || list.isBlank()) ? new String[0] : list.split(",");
        // One extra slot holds the terminator; for example, three items give a length of 4.
        int[] views = new int[items.length + 1];
        for (int i = 0; i < items.length; i++)
        {
            views[i] = Integer.parseInt(items[i].trim());
        }
        views[items.length] = -1;
        return views;
    }

    // Keep track of an open window until it is closed
    public static void registerFrame(JFrame frame)
    {
        // windowClosed fires only once a window is disposed, so a window that is merely hidden
        // stays in the list and findFrame can still return it.
        frames.add(frame);
        frame.addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosed(WindowEvent e)
            {
                frames.remove(frame);
            }
        });
    }
}
