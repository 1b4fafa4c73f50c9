/*
 * An action that switches a SportFrame to a secondary view. The view number is read from
 * Main.viewSettings.secondaryViews at the slot given at construction, and a negative entry makes
 * the action do nothing.
 */
package drawtab;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import oddsclient.Main;

//  MY VIEW CUSTOM
class SecondaryViewAction extends AbstractAction
{
    final int index;
    final SportFrame sportFrame;
    
    SecondaryViewAction(SportFrame sportFrame, String name, int index)
    {
        super(name);
        this.sportFrame = sportFrame;
        this.index = index;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {

        if (Main.viewSettings.secondaryViews[index]>= 0)
        {
            sportFrame.showView(Main.viewSettings.secondaryViews[index]);  // Start new view
        }
    }
}
