package oddsclient;

import com.valrofen.util.ValueParser;

import dateframe.DateFrame;

import java.awt.EventQueue;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

// Critical notices archived by day, one text file a day on the notices server
public class CriticalNotices
{
    final String archive_url;  // Day's file is <archive_url><yyyy-MM-dd>.txt

    public CriticalNotices(String archive_url)
    {
        this.archive_url = archive_url;
    }

    // Fetch the day's notices off the Swing thread, then show them or say there are none
    public void loadArchive(Date date)
    {
        String url = archive_url + ValueParser.formatDate(date) + ".txt";
        new Thread(() ->
        {
            String text = fetch(url);
            EventQueue.invokeLater(() ->
            {
                if (text == null)
                {
                    if (DateFrame.currentFrame != null)
                    {
                        DateFrame.currentFrame.showDateMessage("No critical notices for ");
                    }
                    return;
                }
                JFrame frame = new JFrame("Critical Notices - " + ValueParser.formatDisplayDate(date));
                JTextArea notices_TextArea = new JTextArea(text, 20, 60);
                notices_TextArea.setEditable(false);
                notices_TextArea.setFont(AppFonts.getDefaultFont());
                frame.add(new JScrollPane(notices_TextArea));
                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                frame.pack();
                Main.registerFrame(frame);
                frame.setVisible(true);
            });
        }, "CriticalNotices").start();
    }

    // The file's text, or null when the server has none for that day or can't be reached
    static String fetch(String url)
    {
        try
        {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                return null;
            }
            try (InputStream in = connection.getInputStream())
            {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        catch (IOException e)
        {
            System.out.println("CriticalNotices: " + url + " (" + e + ")");
            return null;
        }
    }
}
