/*
 * An action that switches a SportFrame to one of the user's custom views. The view number is read
 * from Main.viewSettings.myViews at the slot given at construction, and a negative entry makes the
 * action do nothing.
 */
package drawtab;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import oddsclient.Main;

//  MY VIEW CUSTOM
class MyViewAction extends AbstractAction
{
    final int index;
    final SportFrame sportFrame;
    
    MyViewAction(SportFrame sportFrame, String name, int index)
    {
        super(name);
        this.sportFrame = sportFrame;
        this.index = index;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {

        if (Main.viewSettings.myViews[index]>= 0)
        {
            sportFrame.showView(Main.viewSettings.myViews[index]);  // Start new view
        }
    }
}
