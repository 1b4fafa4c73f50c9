/*
 * Passes each window-closing event to onWindowClosing of its DateFrame; WindowAdapter's empty
 * methods ignore every other window event.
 */
package dateframe;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DateFrameWindowListener extends WindowAdapter
{
    final DateFrame dateFrame;

    DateFrameWindowListener(DateFrame dateFrame)
    {
        this.dateFrame = dateFrame;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        dateFrame.onWindowClosing(e);
    }
}
