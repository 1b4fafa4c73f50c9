/*
 * Clicks a menu item, chosen by menu text and item text, on the event thread, so its listeners run
 * as they would for a user's click.
 */
package drawtab;

import java.awt.EventQueue;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

// Chooses a menu item of a grid window as a user does
class Menus
{
    static void click(SportFrame frame, String menu_name, String item_name) throws Exception
    {
        EventQueue.invokeAndWait(() ->
        {
            for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++)
            {
                JMenu menu = frame.getJMenuBar().getMenu(m);
                // The loop condition skips every menu whose text differs from menu_name.
                for (int i = 0; menu.getText().equals(menu_name) && i < menu.getItemCount(); i++)
                {
                    JMenuItem item = menu.getItem(i);
                    // getItem gives null for separators, so they are passed over.
                    if (item != null && item.getText().equals(item_name))
                    {
                        // A press time of 0 fires the action without a visible delay.
                        item.doClick(0);
                        return;
                    }
                }
            }
            // Thrown inside invokeAndWait, this reaches the caller wrapped in an
            // InvocationTargetException.
            throw new IllegalArgumentException(menu_name + " > " + item_name);
        });
    }
}
