package oddsclient;

import java.awt.Font;

// The one font the windows use for their labels and buttons
public class AppFonts
{
    static final Font DEFAULT_FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 12);

    public static Font getDefaultFont()
    {
        return DEFAULT_FONT;
    }
}
