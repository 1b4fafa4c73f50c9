/*
 * Lets the user pick a day on a calendar and then requests archived data for that day. A
 * constructor sets the archive option and the starting date. The Display button calls
 * onDisplayClicked, which calls loadSelectedDate. That method either loads critical notices at
 * once through Main.criticalNotices, or sets the lines server's state and sends it a command. The
 * static currentFrame holds the frame that showFrame or showFrameOnDate last built on the event
 * thread, and closeFrame or onWindowClosing sets it back to null.
 */
package dateframe;

import com.valrofen.util.ValueParser;
import com.toedter.calendar.JCalendar;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import oddsclient.AppFonts;
import oddsclient.LinesServer;
import oddsclient.Main;

public class DateFrame extends JFrame
{
    /**
     * Set on the event thread by showFrame and showFrameOnDate, and cleared by closeFrame and
     * onWindowClosing before the frame is disposed.
     */
    public static DateFrame currentFrame = null;  // Singleton
    /**
     * Starting day, later replaced by the calendar's selection in loadSelectedDate;
     * showDateMessage appends it to its message.
     */
    public Date date;
    /**
     * Picks the archive loadSelectedDate asks for: critical notices loaded directly, or a schedule
     * requested from the lines server.
     */
    Options option;
    
    public DateFrame(String prompt, Options option)
    {
        this.option = option;
        initComponents();
        prompt_Label.setText(prompt);
        // The status field stays hidden until a load has been started, so the frame first shows
        // only the prompt, calendar and button.
        date_TextField.setVisible(false);
        date= new Date();  // Start with today
        the_Calendar.setDate(this.date);  // Start with today selected
    }
    public DateFrame(String prompt, Options option, Date date)
    {
        this.option = option;
        initComponents();
        prompt_Label.setText(prompt);
        date_TextField.setVisible(false);
        // A null date falls back to today, so the calendar always starts with a day selected.
        this.date= (date == null) ? new Date() : date;  // Start with the given date, or today
        the_Calendar.setDate(this.date);  // Start with that date selected
    }
    /**
     * Reads the calendar's day, and on null only asks the user to pick one. Otherwise it starts
     * the load for the chosen option and then shows a "Loading data for ..." line, whichever
     * option was used.
     */
    private void loadSelectedDate()
    {
        date = the_Calendar.getDate();
        if (date == null)
        {
            JOptionPane.showMessageDialog(this, "Please select a date");
        }
        else
        {
            // For critical notices, get data straight away
            // For other stored schedules, send control message and await response
            switch (option)
            {
                case ARCHIVE_CRITICAL_NOTICES:
                    Main.criticalNotices.loadArchive(date);  // Get critical notices
                    break;
                case ARCHIVE_SCHEDULE:
                    // The server's state is switched before the command is sent, so the state is
                    // already in place when the command goes out.
                    Main.linesServer.state = LinesServer.States.LOAD_ARCHIVE_SCHEDULE;
                    // The command is two lines, the word LOAD_ARCHIVE_SCHEDULE and then the
                    // formatted date, each ending in a newline.
                    Main.linesServer.sendCommand(
                        "LOAD_ARCHIVE_SCHEDULE\n"+ ValueParser.formatDate(date)+ "\n",
                        LinesServer.States.NORMAL);
                    break;
            }
            date_TextField.setText("Loading data for "+ ValueParser.formatDisplayDate(date)+ "...");
            date_TextField.setVisible(true);
            validate();  // Lay the shown field out; a text field revalidates only itself
        }
    }
    
   // Show an OK message
    public void showDateMessage(String message)
    {
        // The date is appended right after the message with nothing between, so callers end their
        // message with any spacing they want, e.g. "Loaded " gives "Loaded " plus the display
        // date.
        JOptionPane.showMessageDialog(this, message+ ValueParser.formatDisplayDate(date));
    }
    
    // Close this window
    public void closeFrame()
    {
        currentFrame = null;  // Singleton is now free
        dispose();
    }
    
    private void initComponents()
    {
        prompt_Label = new JLabel();
        date_TextField = new JTextField();
        display_Button = new JButton();
        the_Calendar = new JCalendar();

        //======== this ========
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        setTitle("Critical Notices Archives");
        addWindowListener(new DateFrameWindowListener(this));
        
        //---- prompt_Label ----
        prompt_Label.setFont(AppFonts.getDefaultFont());
        // Default text only; each constructor replaces it with the caller's prompt right after
        // initComponents returns.
        prompt_Label.setText("Please select a date for which to get Critical Notices:");

        //---- date_TextField ----
        date_TextField.setEditable(false);
        date_TextField.setFont(AppFonts.getDefaultFont());
        date_TextField.addMouseListener(new DateFieldMouseListener(this));

        //---- display_Button ----
        display_Button.setFont(AppFonts.getDefaultFont());
        display_Button.setText("Display");
        display_Button.addActionListener(new DisplayActionListener(this));
        // The prompt and calendar are stacked at their preferred sizes, with the button and status
        // field side by side on one baseline row beneath.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup()
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(display_Button)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(date_TextField))
                        .addGroup(layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup()
                                .addComponent(prompt_Label)
                                .addComponent(the_Calendar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGap(0, 0, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(prompt_Label)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(the_Calendar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(display_Button)
                        .addComponent(date_TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Sizes the frame from the components' preferred sizes; the constructors then hide the
        // status field, which is why loadSelectedDate calls validate when showing it.
        pack();
    }

    void onDateFieldClicked(MouseEvent e)
    {
    }

    void onDisplayClicked(ActionEvent e)
    {
        loadSelectedDate();
    }

    void onWindowClosing(WindowEvent e)
    {
	currentFrame = null;  // Singleton is now free
        dispose();

    }
    
    /**
     * The frame is built, stored in currentFrame, registered with Main and shown, all inside one
     * task on the event thread.
     */
    public static void showFrame(String prompt_message, Options option)
    {
        EventQueue.invokeLater(() ->
        {
            currentFrame = new DateFrame(prompt_message, option);
            Main.registerFrame(currentFrame);
            currentFrame.setVisible(true);
        });
    }
    
    /**
     * Same as showFrame, but the calendar starts on the given date, or on today when date is null.
     */
    public static void showFrameOnDate(String prompt_message, Options option, Date date)
    {
        EventQueue.invokeLater(() ->
        {
            currentFrame = new DateFrame(prompt_message, option, date);
            Main.registerFrame(currentFrame);
            currentFrame.setVisible(true);
        });
    }
    // Variables declaration - do not modify                     
    private JLabel prompt_Label;
    private JTextField date_TextField;
    private JButton display_Button;
    private JCalendar the_Calendar;
    // End of variables declaration                   
}
