/*
 * Forwards every mouse click it receives to onDateFieldClicked of the DateFrame it was built with.
 */
package dateframe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DateFieldMouseListener extends MouseAdapter
{
    final DateFrame dateFrame;

    DateFieldMouseListener(DateFrame dateFrame)
    {
        this.dateFrame = dateFrame;
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        dateFrame.onDateFieldClicked(e);
    }
}
