/*
 * Sends every action event it receives, unchanged, to onDisplayClicked of the DateFrame it was
 * built with.
 */
package dateframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisplayActionListener implements ActionListener
{
    final DateFrame dateFrame;

    DisplayActionListener(DateFrame dateFrame)
    {
        this.dateFrame = dateFrame;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        dateFrame.onDisplayClicked(e);
    }
}
