/*
 * Shows one FrameData's schedule as a Swing table and lets its menus change how the table looks.
 * scheduleChanged builds the odds columns from the "columns" property or from the schedule's
 * sportsbooks, refills the View menu and sets column widths. It then calls showView, which picks
 * the league and calls refreshRows to regroup the row store's rows through TimeOrderOption into
 * grid_rows. GridModel and GridRenderer both read cells through cellAt, which maps a table column
 * to a value-store column or an odds column. Each menu item changes a field and then runs
 * refreshRows; an odds format change also reformats the lines of FrameData 0 and 1.
 */
package drawtab;

import com.valrofen.data.League;
import com.valrofen.data.Line_Type;
import com.valrofen.data.OddsFormat;
import com.valrofen.data.Sportsbook;
import com.valrofen.data.Sportsbook_Type;
import com.valrofen.util.ProgressTracker;

import dateframe.DateFrame;
import dateframe.Options;

import drawtab.grid.CellValue;
import drawtab.grid.Display_Type;
import drawtab.grid.FrameData;
import drawtab.grid.GridRow;
import drawtab.grid.Line_Color;
import drawtab.grid.RowTypes;

import download.DownloadAction;
import download.DownloadWithActionFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import mycolumn.ColumnKey;
import mycolumn.ColumnStore;

import oddsclient.AppFonts;
import oddsclient.FixedScrollData;
import oddsclient.Main;

// The odds grid window: one row per team, the fixed columns, then one odds column per sportsbook
public class SportFrame extends JFrame
{
    /**
     * Shared with every other SportFrame of the same index, since FrameData.forIndex returns one
     * object per index.
     */
    public FrameData schedule_data;
    /**
     * Picks this frame's entries in each GridRow's per-frame texts, colours and times when cellAt
     * reads a fixed column.
     */
    public int frame_type_index;
    /**
     * Set by the Line type menu; the Display type menu and the Opener check item set the two
     * fields below the same way.
     */
    public Line_Type line_type = Line_Type.GAME;
    public Display_Type display_type = Display_Type.DEFAULT;
    public boolean opener = false;
    public boolean ml_league = false;
    public int next_my_view = 0;
    /**
     * Flipped by the Hide default column check item and read by others through
     * isDefaultColumnHidden.
     */
    boolean default_column_hidden = false;
    /**
     * Chosen in the Sort menu; refreshRows passes it to the grouping and walks the rows it yields.
     */
    TimeOrderOption sort_mode = TimeOrderOption.TIME_ONLY;
    int selected_league = 0;  // 0 shows every league

    /**
     * For example, if only COLUMN_NAMES 0, 4, 5 and 6 are non-empty, this holds 0, 4, 5, 6, and
     * grid column 3 shows store column 6.
     */
    final ArrayList<Integer> fixed_columns = new ArrayList<>();  // Value-store column of each fixed grid column
    final int team_column;  // Grid column that also shows the header rows' labels
    /**
     * Entry i appears as grid column fixed_columns.size() + i; the list is rebuilt on every
     * scheduleChanged.
     */
    final ArrayList<FixedScrollData> odds_columns = new ArrayList<>();
    /**
     * Table row i is entry i; only refreshRows fills it.
     */
    final ArrayList<GridRow> grid_rows = new ArrayList<>();
    final GridModel grid_model = new GridModel();
    final JTable grid_Table = new JTable(grid_model);
    /**
     * Kept as a field so fillViewMenu can empty and refill it after each schedule change.
     */
    final JMenu view_Menu = new JMenu("View");

    /**
     * fixed_columns is filled first because team_column and the model's column count depend on it;
     * scheduleChanged runs last, once the table and menus exist.
     */
    public SportFrame(int frame_type_index, String title)
    {
        super(title);
        this.frame_type_index = frame_type_index;
        this.schedule_data = FrameData.forIndex(frame_type_index);
        for (int i = 0; i < GridRow.COLUMN_NAMES.length; i++)
        {
            if (!GridRow.COLUMN_NAMES[i].isEmpty())
            {
                fixed_columns.add(i);
            }
        }
        // Grid position of store column 6, where writeFixed puts the team or item name; with store
        // columns 0, 4, 5, 6 shown it is 3.
        team_column = fixed_columns.indexOf(6);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        grid_Table.setFont(AppFonts.getDefaultFont());
        grid_Table.setDefaultRenderer(Object.class, new GridRenderer());
        grid_Table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        grid_Table.getTableHeader().setReorderingAllowed(false);
        add(new JScrollPane(grid_Table));
        setJMenuBar(createMenus());
        setSize(1000, 600);
        scheduleChanged();
    }

    public boolean isDefaultColumnHidden()
    {
        return default_column_hidden;
    }

    /**
     * True only when the frame's own display type, not a column's, is ML_RL_PL_GL.
     */
    public boolean isMlRlPlGl()
    {
        return display_type == Display_Type.ML_RL_PL_GL;
    }

    // Show one league (0: all of them)
    public void showView(int league_id)
    {
        selected_league = league_id;
        League league = schedule_data.schedule.getLeagues().get(league_id);
        // False when no league is found for the id.
        ml_league = league != null && league.isMl();
        refreshRows();
    }

    // A new schedule arrived: columns, View menu and rows follow it
    public void scheduleChanged()
    {
        odds_columns.clear();
        String setting = Main.properties.getProperty("columns", "");
        // A blank setting gives one GAME, DEFAULT, non-opener column for each sportsbook of the
        // schedule.
        if (setting.isBlank())
        {
            for (Sportsbook sportsbook : schedule_data.schedule.getSportsbooks().values())
            {
                odds_columns.add(new FixedScrollData(sportsbook.getId(), Line_Type.GAME, Display_Type.DEFAULT, false));
            }
            // Ordered by each book's display order; List.sort is stable, so books with equal
            // orders keep the map's order.
            odds_columns.sort((a, b) -> Integer.compare(sportsbookAt(a).getDisplayOrder(), sportsbookAt(b).getDisplayOrder()));
        }
        else
        {
            // "1 FIRST_HALF, 2 GAME MONEYLINES opener": a sportsbook, then optionally a line type, a display type and "opener"
            for (String item : setting.split(","))
            {
                // For "2 GAME MONEYLINES opener" all four words are used, while "3" alone gives
                // GAME, DEFAULT and no opener; a bad number or an unknown type name throws and
                // stops scheduleChanged here.
                String[] words = item.trim().split("\\s+");
                FixedScrollData column = new FixedScrollData(Integer.parseInt(words[0]), words.length > 1 ? Line_Type.valueOf(words[1]) : Line_Type.GAME,
                    words.length > 2 ? Display_Type.valueOf(words[2]) : Display_Type.DEFAULT, words.length > 3 && words[3].equals("opener"));
                // Columns whose book is missing are dropped because getColumnName and
                // isNotesColumn look the book up and use it.
                if (sportsbookAt(column) != null)  // an archived day may list other books
                {
                    odds_columns.add(column);
                }
            }
        }
        // Rebuilt here because view names come from the new schedule's leagues.
        fillViewMenu();
        // Widths are set after this because the table recreates its columns on a structure change,
        // which drops earlier widths.
        grid_model.fireTableStructureChanged();
        FontMetrics header_metrics = grid_Table.getTableHeader().getFontMetrics(grid_Table.getTableHeader().getFont());
        for (int c = 0; c < grid_model.getColumnCount(); c++)
        {
            // An odds column takes its header text width plus 16, at least 110: a 120-pixel header
            // gives 136, a 60-pixel one 110.
            grid_Table.getColumnModel().getColumn(c).setPreferredWidth(c < fixed_columns.size() ? GridRow.COLUMN_WIDTHS[fixed_columns.get(c)]
                : Math.max(110, header_metrics.stringWidth(grid_model.getColumnName(c)) + 16));
        }
        // Keeps the chosen league across the reload, works out ml_league again from the new
        // leagues and refreshes the rows.
        showView(selected_league);
    }

    // Regroup the row store's rows by the sort mode, for the selected league
    public void refreshRows()
    {
        // Cleared first because the loop below only appends.
        grid_rows.clear();
        // buckets is a static field of TimeOrderOption, so every SportFrame passes in and reads
        // the same one.
        TimeOrderOption.buildGroupedRows(this, TimeOrderOption.buckets, sort_mode, 0, schedule_data.rowStore.getRows().size(), selected_league, 0);
        sort_mode.map_iterator = null;
        // nextGridRow is called until it returns null, and each row it yields is appended in that
        // order.
        Iterator bucket_iterator = TimeOrderOption.buckets.values().iterator();
        GridRow row;
        while ((row = sort_mode.nextGridRow(bucket_iterator)) != null)
        {
            grid_rows.add(row);
        }
        grid_model.fireTableDataChanged();
        // The Team column also shows the header rows' labels (in bold): wide enough for the longest
        int team_width = GridRow.COLUMN_WIDTHS[6];
        // Bold metrics, since GridRenderer draws every non-GAME row in bold.
        FontMetrics metrics = grid_Table.getFontMetrics(grid_Table.getFont().deriveFont(Font.BOLD));
        for (GridRow grid_row : grid_rows)
        {
            if (grid_row.getLabel() != null)
            {
                // 8 pixels of padding: a 190-pixel label gives 198, kept only when wider than the
                // default width.
                team_width = Math.max(team_width, metrics.stringWidth(grid_row.getLabel()) + 8);
            }
        }
        grid_Table.getColumnModel().getColumn(team_column).setPreferredWidth(team_width);
    }

    /**
     * Null when the schedule has no sportsbook with the column's number.
     */
    Sportsbook sportsbookAt(FixedScrollData column)
    {
        return schedule_data.schedule.getSportsbooks().get(column.sportsbookNumber);
    }

    boolean isNotesColumn(FixedScrollData column)
    {
        // The number test comes first, so the book is looked up only for numbers 900 and up.
        return column.sportsbookNumber >= 900 && sportsbookAt(column).getType() == Sportsbook_Type.NOTES;
    }

    // Text, time and colour of one cell
    CellValue cellAt(int row_index, int column)
    {
        GridRow row = grid_rows.get(row_index);
        switch (row.getRowType())
        {
            // Header rows show their label only in the team column.
            case HEADER1:
            case PROP_HEADER:
                return new CellValue(column == team_column ? row.getLabel() : "");
            case GAME:
                // A fixed cell of a GAME row reads this frame's text, time and colour for the
                // store column; null text shows as "" and a null colour as BLACK.
                if (column < fixed_columns.size())
                {
                    int stored = fixed_columns.get(column);
                    Line_Color color = row.getLineColor(frame_type_index, stored);
                    String text = row.getText(frame_type_index, stored);
                    return new CellValue(text == null ? "" : text, row.getTime(frame_type_index, stored), color == null ? Line_Color.BLACK : color);
                }
                // With 4 fixed columns, grid column 5 maps to odds_columns entry 1, and the row
                // works out that cell with this frame passed in.
                return row.getValue(this, odds_columns.get(column - fixed_columns.size()));
            // Any other row type shows an empty black cell.
            default:
                return new CellValue("");
        }
    }

    JMenuBar createMenus()
    {
        JMenuBar menu_bar = new JMenuBar();
        menu_bar.add(view_Menu);

        JMenu display_Menu = new JMenu("Display type");
        ButtonGroup display_group = new ButtonGroup();
        // MONEYLINES and POINTSPREADS are read only as a column's type
        for (Display_Type type : EnumSet.complementOf(EnumSet.of(Display_Type.MONEYLINES, Display_Type.POINTSPREADS)))
        {
            // Each radio item starts selected when it matches the field's current value; choosing
            // it sets the field, then addItem regroups.
            addRadioItem(display_Menu, display_group, type.name(), type == display_type, () -> display_type = type);
        }
        menu_bar.add(display_Menu);

        JMenu line_Menu = new JMenu("Line type");
        ButtonGroup line_group = new ButtonGroup();
        for (Line_Type type : Line_Type.values())
        {
            addRadioItem(line_Menu, line_group, type.toString(), type == line_type, () -> line_type = type);
        }
        menu_bar.add(line_Menu);

        JMenu sort_Menu = new JMenu("Sort");
        ButtonGroup sort_group = new ButtonGroup();
        for (TimeOrderOption mode : TimeOrderOption.values())
        {
            addRadioItem(sort_Menu, sort_group, mode.name(), mode == sort_mode, () -> sort_mode = mode);
        }
        menu_bar.add(sort_Menu);

        JMenu options_Menu = new JMenu("Options");
        // Check items start unchecked, and each click flips its field instead of reading the check
        // mark.
        addCheckItem(options_Menu, "Opener", () -> opener = !opener);
        addCheckItem(options_Menu, "Last number", () -> schedule_data.options.setLastNumber(!schedule_data.options.isLastNumber()));
        addCheckItem(options_Menu, "Hide default column", () -> default_column_hidden = !default_column_hidden);
        menu_bar.add(options_Menu);

        JMenu odds_Menu = new JMenu("Odds format");
        ButtonGroup odds_group = new ButtonGroup();
        for (OddsFormat.Type type : OddsFormat.Type.values())
        {
            // DEFAULT reads as American; other names become capitalised words, so SOME_NAME would
            // show as Some Name.
            String name = type == OddsFormat.Type.DEFAULT ? "American" : Arrays.stream(type.name().split("_")).map(word -> word.charAt(0) + word.substring(1).toLowerCase()).collect(Collectors.joining(" "));
            // Only a non-American choice builds a FormatProgress, whose dialog opens as it is
            // built; setOddsFormat skips the export for DEFAULT, so the null tracker is never
            // used.
            addRadioItem(odds_Menu, odds_group, name, type == OddsFormat.defaultType, () -> setOddsFormat(type, type == OddsFormat.Type.DEFAULT ? null : new FormatProgress()));
        }
        menu_bar.add(odds_Menu);

        JMenu archives_Menu = new JMenu("Archives");
        addCommand(archives_Menu, "Schedule...", () -> DateFrame.showFrame("Please select a date for which to get the schedule:", Options.ARCHIVE_SCHEDULE));
        addCommand(archives_Menu, "Critical notices...", () -> DateFrame.showFrame("Please select a date for which to get Critical Notices:", Options.ARCHIVE_CRITICAL_NOTICES));
        menu_bar.add(archives_Menu);

        JMenu help_Menu = new JMenu("Help");
        // Read once while the menus are built; the two commands differ only in the DownloadAction
        // they pass.
        String url = Main.properties.getProperty("download.url");
        String file = Main.properties.getProperty("download.file");
        addCommand(help_Menu, "Download latest version", () -> DownloadWithActionFrame.startDownload("the latest version", DownloadAction.RUN, url, file, file));
        addCommand(help_Menu, "Save latest version", () -> DownloadWithActionFrame.startDownload("the latest version", DownloadAction.COPY, url, file, file));
        menu_bar.add(help_Menu);
        return menu_bar;
    }

    void addCommand(JMenu menu, String text, Runnable command)
    {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(e -> command.run());
        menu.add(item);
    }

    // American is the lines' first display slot; any other type is formatted into the second
    void setOddsFormat(OddsFormat.Type type, ProgressTracker tracker)
    {
        // Set for every choice, while alternateType changes only for a non-American type, so
        // switching back to American keeps the last alternate.
        OddsFormat.defaultType = type;
        if (type != OddsFormat.Type.DEFAULT)
        {
            OddsFormat.alternateType = type;
            // The other frame's lines take a plain ProgressTracker, which shows nothing; 1 -
            // frame_type_index swaps 0 and 1.
            schedule_data.schedule.getLines().exportLines(tracker);
            // The format is process-wide: the other frame's lines take it too, and every window repaints
            FrameData.forIndex(1 - frame_type_index).schedule.getLines().exportLines(new ProgressTracker());
        }
        // Repaints every frame of the application so that all open windows show the new format.
        for (Frame frame : Frame.getFrames())
        {
            frame.repaint();
        }
    }

    // Shows the stages of an odds format change while it runs on the Swing thread
    class FormatProgress extends ProgressTracker
    {
        /**
         * Owned by this frame and opened in the constructor, before exportLines reports its first
         * stage.
         */
        final JDialog dialog = new JDialog(SportFrame.this, "Formatting lines");
        final JProgressBar progress_Bar = new JProgressBar();

        FormatProgress()
        {
            progress_Bar.setStringPainted(true);
            dialog.add(progress_Bar);
            dialog.setSize(320, 70);
            dialog.setLocationRelativeTo(SportFrame.this);
            dialog.setVisible(true);
        }

        @Override
        public void startStage(int stage, int total)
        {
            // The base class records the numbers first, because showProgress reads them from its
            // fields.
            super.startStage(stage, total);
            // The maximum follows each stage's total, so the bar fills once per stage.
            progress_Bar.setMaximum(total);
            showProgress();
        }

        @Override
        public void updateStage(int stage, int done)
        {
            super.updateStage(stage, done);
            showProgress();
            // Closes only when the last stage, counted by setStageCount, reports done equal to its
            // total.
            if (stage == stageCount && done == total)
            {
                dialog.dispose();
            }
        }

        void showProgress()
        {
            progress_Bar.setValue(done);
            // Reads like "Stage 2 of 3: 40 / 100".
            progress_Bar.setString("Stage " + stage + " of " + stageCount + ": " + done + " / " + total);
            // Painted at once because the event thread is busy with the export and would not
            // repaint until it ends.
            progress_Bar.paintImmediately(progress_Bar.getVisibleRect());
        }
    }

    void addRadioItem(JMenu menu, ButtonGroup group, String text, boolean selected, Runnable choose)
    {
        JRadioButtonMenuItem item = new JRadioButtonMenuItem(text, selected);
        // The group keeps one item of the menu selected at a time.
        group.add(item);
        addItem(menu, item, choose);
    }

    void addCheckItem(JMenu menu, String text, Runnable toggle)
    {
        addItem(menu, new JCheckBoxMenuItem(text), toggle);
    }

    // Every setting the menus change is read by the grid's cells: regroup and repaint after it
    void addItem(JMenu menu, AbstractButton item, Runnable action)
    {
        item.addActionListener(e ->
        {
            // The setting changes before refreshRows, so the regrouping and repaint see it.
            action.run();
            refreshRows();
        });
        menu.add(item);
    }

    // One entry per configured view; a view number is a league id
    void fillViewMenu()
    {
        // Emptied first because this runs on every schedule change.
        view_Menu.removeAll();
        // Each view array must hold a negative entry after its last view; the action gets the
        // index i, not the league id.
        for (int i = 0; Main.viewSettings.myViews[i] >= 0; i++)
        {
            view_Menu.add(new MyViewAction(this, "My view: " + viewName(Main.viewSettings.myViews[i]), i));
        }
        for (int i = 0; Main.viewSettings.primaryViews[i] >= 0; i++)
        {
            view_Menu.add(new PrimaryViewAction(this, "Primary view: " + viewName(Main.viewSettings.primaryViews[i]), i));
        }
        for (int i = 0; Main.viewSettings.secondaryViews[i] >= 0; i++)
        {
            view_Menu.add(new SecondaryViewAction(this, "Secondary view: " + viewName(Main.viewSettings.secondaryViews[i]), i));
        }
        view_Menu.addSeparator();
        view_Menu.add(new NextMyViewAction(this, "Next my view"));
    }

    String viewName(int league_id)
    {
        League league = schedule_data.schedule.getLeagues().get(league_id);
        // 0 gives "All leagues", an id missing from the schedule gives "League 12" for id 12, and
        // any other id gives the league's name.
        return league_id == 0 ? "All leagues" : league == null ? "League " + league_id : league.getName();
    }

    class GridModel extends AbstractTableModel
    {
        @Override
        public int getRowCount()
        {
            return grid_rows.size();
        }

        @Override
        public int getColumnCount()
        {
            return fixed_columns.size() + odds_columns.size();
        }

        @Override
        public String getColumnName(int column)
        {
            if (column < fixed_columns.size())
            {
                return GridRow.COLUMN_NAMES[fixed_columns.get(column)];
            }
            FixedScrollData odds_column = odds_columns.get(column - fixed_columns.size());
            // For a book abbreviated XB in a GAME, DEFAULT column with opener set, the header is
            // "XB opener".
            Sportsbook sportsbook = sportsbookAt(odds_column);
            // What differs from GAME / DEFAULT / current tells two columns of one book apart
            return (sportsbook.getAbbr() != null ? sportsbook.getAbbr() : sportsbook.getName())
                + (odds_column.lineType != Line_Type.GAME ? " " + odds_column.lineType : "")
                + (odds_column.displayType != Display_Type.DEFAULT ? " " + odds_column.displayType.name() : "")
                + (odds_column.opener ? " opener" : "");
        }

        @Override
        public Object getValueAt(int row, int column)
        {
            // Only the text goes to the table; GridRenderer calls cellAt again for the colour.
            return cellAt(row, column).text;
        }

        // A NOTES book numbered 900 or more takes typed text on the teams' rows
        @Override
        public boolean isCellEditable(int row, int column)
        {
            return column >= fixed_columns.size() && grid_rows.get(row).getRowType() == RowTypes.GAME
                && isNotesColumn(odds_columns.get(column - fixed_columns.size()));
        }

        @Override
        public void setValueAt(Object value, int row, int column)
        {
            // Only cells that isCellEditable allows reach here, so the column is always an odds
            // column.
            int sportsbook_number = odds_columns.get(column - fixed_columns.size()).sportsbookNumber;
            // Text is kept per book number in the config's vendor columns, and the book's store is
            // created on its first edit.
            ColumnStore store = Main.config.vendorColumns.computeIfAbsent(sportsbook_number, number -> new ColumnStore());
            // Keyed by the row's team id with GAME, whatever the column's line type; the key is
            // also the value and carries the text.
            ColumnKey key = new ColumnKey(grid_rows.get(row).getTeamId(), Line_Type.GAME, false, false);
            key.text = String.valueOf(value);
            store.values.put(key, key);
            fireTableCellUpdated(row, column);
        }
    }

    class GridRenderer extends DefaultTableCellRenderer
    {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column)
        {
            // Called first so the base sets the text and default look, which the lines below then
            // override.
            super.getTableCellRendererComponent(table, value, selected, focused, row, column);
            RowTypes type = grid_rows.get(row).getRowType();
            setFont(type == RowTypes.GAME ? table.getFont() : table.getFont().deriveFont(Font.BOLD));
            // Selected cells use the table's selection colour; otherwise GAME rows are white and
            // all other rows light grey-blue.
            setBackground(selected ? table.getSelectionBackground() : type == RowTypes.GAME ? Color.WHITE : new Color(225, 230, 240));
            // The text colour comes from the cell's Line_Color, BLACK unless cellAt found another.
            setForeground(GridRow.toAwtColor(cellAt(row, column).color));
            // The same renderer component serves every cell and is restyled on each call.
            return this;
        }
    }
}
