package settings;

// Display choices for totals, set from the settings file
public class DisplayOptions
{
    public static boolean preferOver;               // Show the over rather than the under
    public static boolean underAtStandardPrice;     // ...but the under when its money is -110
    public static boolean showTotalPrices;          // Append the over/under price to a total
    public static boolean hideStandardTotalPrices;  // ...except a price of -110
}
