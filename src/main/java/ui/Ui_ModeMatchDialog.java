/*
 * Builds the mode matching form as four titled panels in two columns and two rows, above a
 * solutions list, a status label and Close, and packs it in the constructor. The inputs, the list,
 * the status label and the buttons are protected, so reading the values, running a search and
 * filling the list fall to a subclass or code in this package. Each beam panel lays its x row and
 * y row over shared columns, so the fields of both rows line up. The dialog stays resizable; the
 * lower panels, the list and the status label take spare space.
 */
package ui;

import gui.JamMtDialog;

import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Form of the mode matching search: initial and target beam (waists in µm, positions in m, the
 * tangential rows and their labels separate so they can be hidden), the search range, step and
 * overlap, the number of lenses, the filter rules and the list of solutions with a status line.
 * The buttons close, start and edit send their texts as action commands, filter sends
 * "filter action" and the check box symmetric "symmetric". Nothing is wired here.
 */
public class Ui_ModeMatchDialog extends JamMtDialog {
    protected JButton close;
    /**
     * Step width in metres between tried lens positions, entered as free text; no number format is
     * enforced here.
     */
    protected JTextField dz;
    /**
     * Distance in metres used by rule3; the field sits on rule3's row, right of its label.
     */
    protected JTextField dz1;
    protected JButton edit;
    protected JButton filter;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    /**
     * With the five _y fields, these nine labels make up the two y rows: four on the initial row,
     * five on the target row, so hiding a row means hiding its fields and each of its labels.
     */
    protected JLabel l_inim;
    protected JLabel l_inium;
    protected JLabel l_iniw0_y;
    protected JLabel l_iniz0_y;
    protected JLabel l_tgtm;
    protected JLabel l_tgtminus;
    protected JLabel l_tgtum;
    protected JLabel l_tgtw0_y;
    protected JLabel l_tgtz0_y;
    /**
     * Holds the solutions shown under the label "Solutions"; starts empty.
     */
    protected JList list;
    /**
     * Whole number of lenses from 1 to 5; the model set below hands out Integer values.
     */
    protected JSpinner nlenses;
    /**
     * Entered in percent, as its label says.
     */
    protected JTextField overlap;
    /**
     * rule1 to rule4 get no listener or action command here, so their state is read through
     * isSelected.
     */
    protected JCheckBox rule1;
    protected JCheckBox rule2;
    protected JCheckBox rule3;
    protected JCheckBox rule4;
    protected JButton start;
    /**
     * Starts as "Solutions: 0"; nothing in this class changes it.
     */
    protected JLabel status;
    /**
     * Toggling it sends "symmetric", so one listener can tell it apart from the buttons.
     */
    protected JCheckBox symmetric;
    protected JTextField w0ini;
    protected JTextField w0ini_y;
    protected JTextField w0tgt;
    protected JTextField w0tgt_y;
    /**
     * Initial waist position in metres; its y twin z0ini_y sits directly below in the same column.
     */
    protected JTextField z0ini;
    protected JTextField z0ini_y;
    /**
     * Upper bound in metres of the window the target waist position may lie in; z0tgtmin is the
     * lower bound, left of the dash.
     */
    protected JTextField z0tgtmax;
    protected JTextField z0tgtmax_y;
    protected JTextField z0tgtmin;
    protected JTextField z0tgtmin_y;
    /**
     * Upper end in metres of the range lens positions are searched over; zMin is the lower end,
     * left of the dash.
     */
    protected JTextField zMax;
    protected JTextField zMin;

    /**
     * All components exist and the dialog is packed when the constructor returns; parent and modal
     * go to the superclass unchanged.
     */
    public Ui_ModeMatchDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * Creates every component first, then sets texts and models panel by panel, gives each panel
     * its own GroupLayout, lays out the content pane from the four panels, and packs last.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        w0ini = new JTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        z0ini = new JTextField();
        jLabel4 = new JLabel();
        l_iniw0_y = new JLabel();
        w0ini_y = new JTextField();
        l_inium = new JLabel();
        l_iniz0_y = new JLabel();
        z0ini_y = new JTextField();
        l_inim = new JLabel();
        jPanel2 = new JPanel();
        jLabel5 = new JLabel();
        w0tgt = new JTextField();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        z0tgtmin = new JTextField();
        jLabel8 = new JLabel();
        z0tgtmax = new JTextField();
        jLabel9 = new JLabel();
        l_tgtw0_y = new JLabel();
        w0tgt_y = new JTextField();
        l_tgtum = new JLabel();
        l_tgtz0_y = new JLabel();
        z0tgtmin_y = new JTextField();
        l_tgtminus = new JLabel();
        z0tgtmax_y = new JTextField();
        l_tgtm = new JLabel();
        jPanel3 = new JPanel();
        jLabel10 = new JLabel();
        zMin = new JTextField();
        jLabel11 = new JLabel();
        zMax = new JTextField();
        jLabel12 = new JLabel();
        dz = new JTextField();
        jLabel13 = new JLabel();
        overlap = new JTextField();
        jLabel14 = new JLabel();
        nlenses = new JSpinner();
        symmetric = new JCheckBox();
        edit = new JButton();
        start = new JButton();
        jPanel4 = new JPanel();
        rule1 = new JCheckBox();
        rule2 = new JCheckBox();
        rule3 = new JCheckBox();
        dz1 = new JTextField();
        rule4 = new JCheckBox();
        filter = new JButton();
        jScrollPane1 = new JScrollPane();
        list = new JList<>();
        jLabel15 = new JLabel();
        status = new JLabel();
        close = new JButton();

        // Closing by the window frame disposes the dialog.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Modematching assistant");

        // Initial beam: x row, then the tangential row.
        jPanel1.setBorder(BorderFactory.createTitledBorder("Initial beam"));

        jLabel1.setText("w0");
        jLabel2.setText("\u03BCm");
        jLabel3.setText("z0");
        jLabel4.setText("m");
        l_iniw0_y.setText("w0 (y)");
        l_inium.setText("\u03BCm");
        l_iniz0_y.setText("z0 (y)");
        l_inim.setText("m");

        // Each panel gets its own GroupLayout built for that panel; a GroupLayout lays out only
        // the container it was created for.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Six columns, each a parallel group holding the x item above its y twin: name label, w0
        // field, µm, name label, z0 field, m. The fields prefer 80 pixels and may grow; the
        // UNRELATED gap sets the z0 columns apart from the w0 ones.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(l_iniw0_y))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(w0ini, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                    .add(w0ini_y, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(l_inium))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3)
                    .add(l_iniz0_y))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(z0ini, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                    .add(z0ini_y, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel4)
                    .add(l_inim))
                .addContainerGap())
        );
        // Two baseline-aligned rows, x above y; fields are pinned to their preferred height and
        // the closing gap takes spare height, so the rows stay at the top of the panel.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(w0ini, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2)
                    .add(jLabel3)
                    .add(z0ini, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(l_iniw0_y)
                    .add(w0ini_y, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(l_inium)
                    .add(l_iniz0_y)
                    .add(z0ini_y, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(l_inim))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Target beam: waist size and a window for the waist position, x row then tangential row.
        jPanel2.setBorder(BorderFactory.createTitledBorder("Target beam"));

        jLabel5.setText("w0");
        jLabel6.setText("\u03BCm");
        jLabel7.setText("z0");
        // The dash between the lower and upper position bound, so the row reads z0 [min] - [max]
        // m.
        jLabel8.setText("-");
        jLabel9.setText("m");
        l_tgtw0_y.setText("w0 (y)");
        l_tgtum.setText("\u03BCm");
        l_tgtz0_y.setText("z0 (y)");
        l_tgtminus.setText("-");
        l_tgtm.setText("m");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Eight columns: the initial-beam pattern plus a dash column and a second position field,
        // so z0tgtmin and z0tgtmax, and their y twins, sit side by side.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel5)
                    .add(l_tgtw0_y))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(w0tgt, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                    .add(w0tgt_y, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel6)
                    .add(l_tgtum))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel7)
                    .add(l_tgtz0_y))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(z0tgtmin, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                    .add(z0tgtmin_y, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel8)
                    .add(l_tgtminus))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(z0tgtmax, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                    .add(z0tgtmax_y, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel9)
                    .add(l_tgtm))
                .addContainerGap())
        );
        // Both rows align on their baseline, and the y row repeats the x row item for item, so
        // each column keeps its fields level.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel5)
                    .add(w0tgt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6)
                    .add(jLabel7)
                    .add(z0tgtmin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel8)
                    .add(z0tgtmax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel9))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(l_tgtw0_y)
                    .add(w0tgt_y, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(l_tgtum)
                    .add(l_tgtz0_y)
                    .add(z0tgtmin_y, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(l_tgtminus)
                    .add(z0tgtmax_y, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(l_tgtm))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Search: range the lenses are shifted over, step, wanted overlap and number of lenses.
        jPanel3.setBorder(BorderFactory.createTitledBorder("Search"));

        // The units here sit in the label texts, not in separate unit labels as in the beam
        // panels.
        jLabel10.setText("Lens positions [m]");
        jLabel11.setText("-");
        jLabel12.setText("Step width [m]");
        jLabel13.setText("Minimum overlap [%]");
        jLabel14.setText("Number of lenses");

        // Value 1, minimum 1, maximum 5, step 1: the arrows move by one lens and stop at the
        // bounds, and Integer.valueOf makes the model work in Integer values.
        nlenses.setModel(new SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(5), Integer.valueOf(1)));

        symmetric.setText("Symmetric (x = y)");
        // Without this the command would default to the text "Symmetric (x = y)".
        symmetric.setActionCommand("symmetric");

        edit.setText("Edit lenses");

        start.setText("Start search");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // Labels in one column, inputs in the next: zMin, the dash and zMax share a row, the other
        // text fields prefer 70 pixels, and the spinner is fixed at 50 pixels. The check box and
        // the Edit lenses and Start search pair run below at full width.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel10)
                            .add(jLabel12)
                            .add(jLabel13)
                            .add(jLabel14))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel3Layout.createSequentialGroup()
                                .add(zMin, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel11)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(zMax, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE))
                            .add(dz, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
                            .add(overlap, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
                            .add(nlenses, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)))
                    .add(symmetric)
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(edit)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(start)))
                .addContainerGap())
        );
        // Four label-and-input rows, then the check box, then the two buttons on one baseline; the
        // last gap takes spare height.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel10)
                    .add(zMin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel11)
                    .add(zMax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel12)
                    .add(dz, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel13)
                    .add(overlap, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel14)
                    .add(nlenses, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(symmetric)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(edit)
                    .add(start))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Filter rules applied to the solutions found.
        jPanel4.setBorder(BorderFactory.createTitledBorder("Filter"));

        rule1.setText("Focus behind the last lens");

        rule2.setText("Use each lens once");

        rule3.setText("Skip nearby solutions within [m]");

        rule4.setText("No overlapping lenses");

        filter.setText("Filter");
        // Listeners see "filter action" rather than the button text "Filter".
        filter.setActionCommand("filter action");

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // One column of rules; dz1 sits right of rule3, prefers 60 pixels and grows, while the
        // other items keep their own width.
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(rule1)
                    .add(rule2)
                    .add(jPanel4Layout.createSequentialGroup()
                        .add(rule3)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(dz1, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE))
                    .add(rule4)
                    .add(filter))
                .addContainerGap())
        );
        // Rules stacked top to bottom with Filter last; rule3 and dz1 share a baseline so the
        // field lines up with its label.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(rule1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(rule2)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(rule3)
                    .add(dz1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(rule4)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(filter)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // At most one solution can be selected; getSelectedIndex returns -1 when none is.
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(list);

        jLabel15.setText("Solutions");

        // The count shown before any solution is in the list.
        status.setText("Solutions: 0");

        close.setText("Close");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Two panel columns, initial beam over search on the left and target beam over filter on
        // the right. Below them the list prefers 600 pixels, and the status label prefers 300
        // pixels and grows, pushing Close to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .add(jLabel15)
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(status, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(close)))
                .addContainerGap())
        );
        // Height: the beam panels are pinned to their preferred height, while the search and
        // filter panels and the list, preferring 180 pixels, may grow; status and Close share a
        // baseline at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jLabel15)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(status)
                    .add(close))
                .addContainerGap())
        );

        // Runs last so the starting size comes from the finished layout; the width is the wider of
        // the two panel columns and the 600-pixel list, plus margins.
        pack();
    }
}
