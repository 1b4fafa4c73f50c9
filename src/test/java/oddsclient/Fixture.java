package oddsclient;

import drawtab.SportFrame;
import drawtab.grid.FrameData;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.TableModel;

// Starts the program's parts as Main does, feeds the stand-in's documents through LinesServer's routing,
// and reads the grid as a user sees it
public class Fixture
{
    public static LinesServer server;

    // Shipped settings, a fresh main grid window, and the sample schedule received from the lines server
    public static SportFrame start() throws Exception
    {
        Main.loadSettings("oddsclient.properties");
        Main.frameData = FrameData.forIndex(0);
        Main.config.vendorColumns.clear();
        server = new LinesServer("localhost", 0);
        Main.linesServer = server;
        SportFrame[] frame = new SportFrame[1];
        EventQueue.invokeAndWait(() ->
        {
            for (JFrame open : new ArrayList<>(Main.frames))
            {
                open.dispose();
            }
            Main.frames.clear();
            frame[0] = new SportFrame(0, "Odds");
            Main.registerFrame(frame[0]);
        });
        feed("stubs/data/schedule.xml");
        return frame[0];
    }

    // A document of stubs/data as the lines server sends it
    public static void feed(String path) throws Exception
    {
        receive(Files.readString(Path.of(path)));
    }

    // A document as the lines server sends it: one line, handled on the Swing thread
    public static void receive(String xml) throws Exception
    {
        server.receive(xml.replace('\n', ' ').replace('\r', ' '));
        EventQueue.invokeAndWait(() -> { });
    }

    public static JTable table(JFrame frame)
    {
        return find(frame.getContentPane());
    }

    static JTable find(Container container)
    {
        for (Component component : container.getComponents())
        {
            if (component instanceof JTable)
            {
                return (JTable)component;
            }
            if (component instanceof Container && find((Container)component) != null)
            {
                return find((Container)component);
            }
        }
        return null;
    }

    // Text of the grid cell in the row whose Gm# is this number and the column of this name; null without such a row
    public static String cell(JFrame frame, int number, String column_name)
    {
        TableModel model = table(frame).getModel();
        int number_column = column(model, "Gm#");
        for (int row = 0; row < model.getRowCount(); row++)
        {
            if (String.valueOf(number).equals(model.getValueAt(row, number_column)))
            {
                return (String)model.getValueAt(row, column(model, column_name));
            }
        }
        return null;
    }

    public static int column(TableModel model, String column_name)
    {
        for (int column = 0; column < model.getColumnCount(); column++)
        {
            if (model.getColumnName(column).equals(column_name))
            {
                return column;
            }
        }
        throw new IllegalArgumentException("no column " + column_name);
    }
}
