/*
 * Builds the application's main window: a frame holding a bordered layered pane above a bordered
 * status panel, under a menu bar of seven menus (File, Edit, View, Component, Tools, Window, Help)
 * with nested submenus for mode, zoom, group ID and conversion. The constructor does all the work
 * in one pass through initComponents. That pass creates every component, sets texts, check states
 * and keyboard accelerators, attaches items to their menus, installs the layout and packs the
 * frame. No action listeners are attached here. The menu items, the layered pane and the status
 * panel stay reachable as protected or public fields, so behaviour can be wired to them after
 * construction.
 */
package ui;

import java.awt.EventQueue;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Plain JFrame whose only work happens at construction. Each menu item ends up both in a field and
 * in the menu bar, so code holding the frame can reach an item directly without walking the menu
 * tree.
 */
public class Ui_MainWindow extends JFrame
{
    protected JMenuItem add_beam_analyzer;
    protected JMenuItem add_material;
    protected JMenuItem add_substrate;
    /**
     * The only item declared public, so unlike its protected neighbours it can be reached from
     * classes outside this package that are not subclasses.
     */
    public JMenuItem add_text_label;
    /**
     * Checkbox items (autoscale, orth_plane, verbose) keep their own selected state, so reading
     * them gives the current toggle without extra bookkeeping; all three start selected.
     */
    protected JCheckBoxMenuItem autoscale;
    protected JMenuItem beam_analyzer;
    protected JMenuItem calculator;
    protected JMenuItem cavities;
    protected JMenuItem clear_plot;
    protected JMenuItem component_overview;
    protected JMenuItem delete;
    protected JMenuItem disp_settings;
    protected JMenuItem documentation;
    protected JMenuItem edit;
    protected JMenuItem export;
    protected JMenuItem flip;
    /**
     * Nine items, one per group ID from 1 to 9, each bound to the bare digit key of the same
     * number.
     */
    protected JMenuItem gid1;
    protected JMenuItem gid2;
    protected JMenuItem gid3;
    protected JMenuItem gid4;
    protected JMenuItem gid5;
    protected JMenuItem gid6;
    protected JMenuItem gid7;
    protected JMenuItem gid8;
    protected JMenuItem gid9;
    protected JMenuItem import_data;
    protected JMenuItem import_db;
    protected JMenuItem initial_beam;
    private JCheckBox jCheckBox1;
    private JMenu jMenu1;
    protected JMenu jMenu10;
    protected JMenu jMenu11;
    protected JMenu jMenu12;
    protected JMenu jMenu2;
    private JMenu jMenu3;
    protected JMenu jMenu4;
    protected JMenu jMenu5;
    protected JMenu jMenu6;
    protected JMenu jMenu7;
    protected JMenu jMenu8;
    protected JMenu jMenu9;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    /**
     * Main drawing surface; a layered pane lets components be stacked at different depths, and in
     * the layout below it takes all extra window space.
     */
    protected JLayeredPane jlp;
    protected JMenuItem left_em;
    protected JMenuBar menubar;
    protected JMenuItem modematching;
    protected JMenuItem monolithic;
    protected JMenuItem move;
    protected JMenuItem next;
    protected JMenuItem open;
    protected JCheckBoxMenuItem orth_plane;
    protected JMenuItem previous;
    protected JMenuItem quit;
    protected JMenuItem reset;
    protected JMenuItem right_em;
    protected JMenuItem rotate;
    protected JMenuItem save;
    protected JMenuItem saveAs;
    protected JMenuItem settings;
    /**
     * Status strip below jlp; the layout keeps it at its preferred height when the window is
     * resized.
     */
    protected JPanel statusPanel;
    protected JMenuItem thermal_lens;
    protected JMenuItem ungroup;
    protected JMenuItem ungroup_all;
    protected JCheckBoxMenuItem verbose;
    protected JMenuItem y2_zoomIn;
    protected JMenuItem y2_zoomOut;
    protected JMenuItem y_zoomIn;
    protected JMenuItem y_zoomOut;
    protected JMenuItem z_zoomIn;
    protected JMenuItem z_zoomOut;
    
    /**
     * Builds the full widget tree before returning, so every field is non-null once construction
     * finishes; the frame is packed but not yet shown.
     */
    public Ui_MainWindow()
    {
        initComponents();
    }
    
    /**
     * Order matters here: every component is instantiated first, then configured and attached to
     * its parent menu, and only then is the layout installed and pack called, because pack
     * measures the preferred sizes of components that are already placed.
     */
    private void initComponents()
    {

        jlp = new JLayeredPane();
        jCheckBox1 = new JCheckBox();
        statusPanel = new JPanel();
        menubar = new JMenuBar();
        jMenu1 = new JMenu();
        open = new JMenuItem();
        save = new JMenuItem();
        saveAs = new JMenuItem();
        reset = new JMenuItem();
        clear_plot = new JMenuItem();
        jSeparator1 = new JSeparator();
        export = new JMenuItem();
        import_data = new JMenuItem();
        jSeparator2 = new JSeparator();
        settings = new JMenuItem();
        jSeparator3 = new JSeparator();
        quit = new JMenuItem();
        jMenu2 = new JMenu();
        add_substrate = new JMenuItem();
        add_beam_analyzer = new JMenuItem();
        add_text_label = new JMenuItem();
        add_material = new JMenuItem();
        initial_beam = new JMenuItem();
        jMenu3 = new JMenu();
        jMenu8 = new JMenu();
        move = new JMenuItem();
        rotate = new JMenuItem();
        verbose = new JCheckBoxMenuItem();
        autoscale = new JCheckBoxMenuItem();
        jMenu9 = new JMenu();
        z_zoomIn = new JMenuItem();
        y_zoomIn = new JMenuItem();
        y2_zoomIn = new JMenuItem();
        jMenu10 = new JMenu();
        z_zoomOut = new JMenuItem();
        y_zoomOut = new JMenuItem();
        y2_zoomOut = new JMenuItem();
        orth_plane = new JCheckBoxMenuItem();
        disp_settings = new JMenuItem();
        jMenu4 = new JMenu();
        edit = new JMenuItem();
        delete = new JMenuItem();
        flip = new JMenuItem();
        next = new JMenuItem();
        previous = new JMenuItem();
        jSeparator5 = new JSeparator();
        ungroup = new JMenuItem();
        ungroup_all = new JMenuItem();
        jMenu11 = new JMenu();
        gid1 = new JMenuItem();
        gid2 = new JMenuItem();
        gid3 = new JMenuItem();
        gid4 = new JMenuItem();
        gid5 = new JMenuItem();
        gid6 = new JMenuItem();
        gid7 = new JMenuItem();
        gid8 = new JMenuItem();
        gid9 = new JMenuItem();
        jSeparator6 = new JSeparator();
        jMenu12 = new JMenu();
        monolithic = new JMenuItem();
        left_em = new JMenuItem();
        right_em = new JMenuItem();
        jMenu5 = new JMenu();
        modematching = new JMenuItem();
        calculator = new JMenuItem();
        thermal_lens = new JMenuItem();
        component_overview = new JMenuItem();
        import_db = new JMenuItem();
        jMenu6 = new JMenu();
        beam_analyzer = new JMenuItem();
        cavities = new JMenuItem();
        jMenu7 = new JMenu();
        documentation = new JMenuItem();

        // Closing this window terminates the whole JVM, not just the frame.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("JamMt");

        jlp.setBorder(BorderFactory.createEtchedBorder());

        jCheckBox1.setText("jCheckBox1");

        statusPanel.setBorder(BorderFactory.createEtchedBorder());

        // The status panel has no children, so its own layout only fixes its size: preferred 372
        // by 32, minimum 0, and free to grow to Short.MAX_VALUE in both directions.
        GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 372, Short.MAX_VALUE)
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 32, Short.MAX_VALUE)
        );

        jMenu1.setText("File");

        // An accelerator with CTRL_MASK fires on Ctrl plus the key while the frame has focus, and
        // the item then reports an action as if it had been clicked; the shortcut is also shown
        // beside the item text.
        open.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
        open.setText("Open");
        jMenu1.add(open);

        save.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
        save.setText("Save");
        jMenu1.add(save);

        // Save and Save as share VK_S and differ only in the extra SHIFT_MASK, so Ctrl+S triggers
        // save and Ctrl+Shift+S triggers save as.
        saveAs.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
        saveAs.setText("Save as ...");
        jMenu1.add(saveAs);

        reset.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
        reset.setText("Reset");
        jMenu1.add(reset);

        clear_plot.setText("Clear plot");
        jMenu1.add(clear_plot);
        jMenu1.add(jSeparator1);

        export.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK));
        export.setText("Export ...");
        jMenu1.add(export);

        import_data.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
        import_data.setText("Import beam data");
        jMenu1.add(import_data);
        jMenu1.add(jSeparator2);

        settings.setText("Settings");
        jMenu1.add(settings);
        jMenu1.add(jSeparator3);

        quit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK));
        quit.setText("Quit");
        jMenu1.add(quit);

        // Menus are added to the bar in creation order, which fixes their left-to-right order on
        // screen.
        menubar.add(jMenu1);

        jMenu2.setText("Edit");

        add_substrate.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
        add_substrate.setText("Add substrate");
        jMenu2.add(add_substrate);

        add_beam_analyzer.setText("Add beam analyzer");
        jMenu2.add(add_beam_analyzer);

        add_text_label.setText("Add text label");
        jMenu2.add(add_text_label);

        add_material.setText("New material");
        jMenu2.add(add_material);

        initial_beam.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK));
        initial_beam.setText("Initial beam");
        jMenu2.add(initial_beam);

        menubar.add(jMenu2);

        jMenu3.setText("View");

        jMenu8.setText("Mode");

        // A modifier of 0 binds the bare key, so M alone triggers Move and R alone triggers
        // Rotate; Modematching stays on Ctrl+M and Reset on Ctrl+R, so the letters do not clash.
        move.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, 0));
        move.setText("Move");
        jMenu8.add(move);

        rotate.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, 0));
        rotate.setText("Rotate");
        jMenu8.add(rotate);

        jMenu3.add(jMenu8);

        verbose.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, 0));
        // Both toggles start selected; pressing V or A flips the item's selected state, just as
        // clicking it would.
        verbose.setSelected(true);
        verbose.setText("Verbose");
        jMenu3.add(verbose);

        autoscale.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, 0));
        autoscale.setSelected(true);
        autoscale.setText("Autoscale");
        jMenu3.add(autoscale);

        jMenu9.setText("Zoom in");

        z_zoomIn.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
        z_zoomIn.setText("z-Axis");
        // Explicit action commands are needed because each axis item shares its text with its twin
        // in the other zoom menu (z_zoomIn and z_zoomOut are both labelled z-Axis). Without them
        // the command would default to that text, and one shared listener could not tell zoom in
        // from zoom out.
        z_zoomIn.setActionCommand("z_zoomIn");
        jMenu9.add(z_zoomIn);

        // Modifiers pick the axis: bare Up zooms the z axis, Shift+Up the y axis and Ctrl+Up the
        // y2 axis; the Zoom out menu below mirrors this with Down.
        y_zoomIn.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_MASK));
        y_zoomIn.setText("y-Axis");
        y_zoomIn.setActionCommand("y_zoomIn");
        jMenu9.add(y_zoomIn);

        y2_zoomIn.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_MASK));
        y2_zoomIn.setText("y2-Axis");
        y2_zoomIn.setActionCommand("y2_zoomIn");
        jMenu9.add(y2_zoomIn);

        jMenu3.add(jMenu9);

        jMenu10.setText("Zoom out");

        z_zoomOut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
        z_zoomOut.setText("z-Axis");
        z_zoomOut.setActionCommand("z_zoomOut");
        jMenu10.add(z_zoomOut);

        y_zoomOut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.SHIFT_MASK));
        y_zoomOut.setText("y-Axis");
        y_zoomOut.setActionCommand("y_zoomOut");
        jMenu10.add(y_zoomOut);

        y2_zoomOut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_MASK));
        y2_zoomOut.setText("y2-Axis");
        y2_zoomOut.setActionCommand("y2_zoomOut");
        jMenu10.add(y2_zoomOut);

        jMenu3.add(jMenu10);

        // Orthogonal plane starts selected but, unlike the other two toggles, has no accelerator
        // and can only be switched through the menu.
        orth_plane.setSelected(true);
        orth_plane.setText("Orthogonal plane");
        jMenu3.add(orth_plane);

        disp_settings.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
        disp_settings.setText("Display settings");
        jMenu3.add(disp_settings);

        menubar.add(jMenu3);

        jMenu4.setText("Component");

        // Component commands are bound to bare keys: Enter edits, Delete deletes, F flips, U
        // ungroups and Shift+U ungroups all.
        edit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        edit.setText("Edit");
        jMenu4.add(edit);

        delete.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        delete.setText("Delete");
        jMenu4.add(delete);

        flip.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, 0));
        flip.setText("Flip");
        jMenu4.add(flip);

        // Tab triggers Next and Ctrl+Tab triggers Previous; both bind the same key and differ only
        // in CTRL_MASK.
        next.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
        next.setText("Next");
        jMenu4.add(next);

        previous.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_MASK));
        previous.setText("Previous");
        jMenu4.add(previous);
        jMenu4.add(jSeparator5);

        ungroup.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, 0));
        ungroup.setText("Ungroup");
        jMenu4.add(ungroup);

        ungroup_all.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.SHIFT_MASK));
        ungroup_all.setText("Ungroup all");
        jMenu4.add(ungroup_all);

        jMenu11.setText("Set group ID");

        gid1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1, 0));
        gid1.setText("1");
        jMenu11.add(gid1);

        gid2.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2, 0));
        gid2.setText("2");
        jMenu11.add(gid2);

        gid3.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_3, 0));
        gid3.setText("3");
        jMenu11.add(gid3);

        gid4.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_4, 0));
        gid4.setText("4");
        jMenu11.add(gid4);

        gid5.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_5, 0));
        gid5.setText("5");
        jMenu11.add(gid5);

        gid6.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_6, 0));
        gid6.setText("6");
        jMenu11.add(gid6);

        gid7.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_7, 0));
        gid7.setText("7");
        jMenu11.add(gid7);

        gid8.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_8, 0));
        gid8.setText("8");
        jMenu11.add(gid8);

        gid9.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_9, 0));
        gid9.setText("9");
        jMenu11.add(gid9);

        // The group ID submenu sits inside Component, after the ungroup items and before a
        // separator and the Convert to submenu.
        jMenu4.add(jMenu11);
        jMenu4.add(jSeparator6);

        jMenu12.setText("Convert to");

        // Shift+8 and Shift+9 pick the endmirror conversions while bare 8 and 9 belong to gid8 and
        // gid9, so the same digit keys serve both submenus through the modifier.
        monolithic.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.SHIFT_MASK));
        monolithic.setText("Monolithic cavity");
        jMenu12.add(monolithic);

        left_em.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_8, InputEvent.SHIFT_MASK));
        left_em.setText("Left endmirror");
        jMenu12.add(left_em);

        right_em.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_9, InputEvent.SHIFT_MASK));
        right_em.setText("Right endmirror");
        jMenu12.add(right_em);

        jMenu4.add(jMenu12);

        menubar.add(jMenu4);

        jMenu5.setText("Tools");

        modematching.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK));
        modematching.setText("Modematching assistant");
        jMenu5.add(modematching);

        calculator.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
        calculator.setText("Calculator");
        jMenu5.add(calculator);

        thermal_lens.setText("Thermal lens estimation");
        jMenu5.add(thermal_lens);

        component_overview.setText("Component overview");
        jMenu5.add(component_overview);

        import_db.setText("Database manager");
        jMenu5.add(import_db);

        menubar.add(jMenu5);

        jMenu6.setText("Window");

        beam_analyzer.setText("Beam analyzer");
        jMenu6.add(beam_analyzer);

        cavities.setText("Cavities");
        jMenu6.add(cavities);

        menubar.add(jMenu6);

        jMenu7.setText("Help");

        documentation.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        documentation.setText("Documentation");
        jMenu7.add(documentation);

        menubar.add(jMenu7);

        // Installing the bar on the frame places it above the content pane, outside the content
        // layout below.
        setJMenuBar(menubar);

        // GroupLayout from the swing-layout library: horizontally jlp and the status panel share
        // one column between container gaps, and vertically they are stacked with a related gap.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Both children stretch to the full column width; jlp prefers 376 pixels and the status
        // panel its own preferred width, so the column is sized by the wider of the two.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jlp, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, statusPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // jlp prefers 188 pixels of height and may grow without bound, while the status panel is
        // clamped to its preferred size, so all extra height goes to jlp: making the window 100
        // pixels taller adds 100 pixels to jlp and none to the status panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jlp, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(statusPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes set up above; without it the frame would open at
        // zero size when made visible.
        pack();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args)
    {
        // Swing components should be created and shown on the event dispatch thread, so
        // construction is queued there rather than run on the main thread.
        EventQueue.invokeLater(new Runnable()
        {

            public void run()
            {
                new Ui_MainWindow().setVisible(true);
            }
        });
    }
}
