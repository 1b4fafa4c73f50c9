package drawtab;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import oddsclient.Main;

// Next view.  Cycles through the custom views, wrapping around at the end of the list
class NextMyViewAction extends AbstractAction
{
    final SportFrame sportFrame;
    
    NextMyViewAction(SportFrame sportFrame, String name)
    {
        super(name);
        this.sportFrame = sportFrame;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {

        if (Main.viewSettings.myViews[sportFrame.next_my_view]>= 0)
        {
                sportFrame.showView(Main.viewSettings.myViews[sportFrame.next_my_view++]);  // Show next view
        }
        else
        {
            sportFrame.next_my_view= 0;  // Wrap around to first view
            if (Main.viewSettings.myViews[sportFrame.next_my_view]>= 0)
            {
                sportFrame.showView(Main.viewSettings.myViews[sportFrame.next_my_view++]);  // Show next view
            }
        }
    }
}
