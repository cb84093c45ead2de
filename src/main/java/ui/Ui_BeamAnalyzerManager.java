/*
 * Builds a beam analyzer dialog with a two-tab notebook beside a column of Add, Edit, Delete and
 * Close buttons. The Overview tab holds a single-selection list. The Details tab shows an analyzer
 * position and, for the sagittal and transversal planes, labels for w0, R, phi and an ABCD matrix.
 * The constructor runs initComponents, which creates every widget, nests the panels with
 * GroupLayout and packs the window. Only Close gets a handler here, and it disposes the dialog.
 * Every widget except the layout panels, the scroll pane and Close is protected, so a subclass or
 * class in package ui can fill the list, set label texts and attach button actions.
 */
package ui;

import gui.JamMtDialog;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class Ui_BeamAnalyzerManager extends JamMtDialog {

    /** Creates new form BeamAnalyzerManager */
    public Ui_BeamAnalyzerManager(Frame parent, boolean modal) {
        // Java requires the superclass constructor to run first; parent and modal pass straight
        // through to JamMtDialog.
        super(parent, modal);
        // Every widget field is null until this call returns, so no code may touch the fields
        // before it.
        initComponents();
    }

    /**
     * Creates all widgets first, then sets their texts, then builds the layouts from the innermost
     * panel outward, and ends with pack. Each GroupLayout refers to widgets that must already
     * exist when it is built.
     */
    private void initComponents() {
        add = new JButton();
        edit = new JButton();
        delete = new JButton();
        jButton4 = new JButton();
        notebook = new JTabbedPane();
        jScrollPane2 = new JScrollPane();
        list = new JList();
        jPanel1 = new JPanel();
        position = new JLabel();
        jPanel2 = new JPanel();
        w0sag = new JLabel();
        Rsag = new JLabel();
        phiSag = new JLabel();
        jPanel4 = new JPanel();
        aSag = new JLabel();
        bSag = new JLabel();
        cSag = new JLabel();
        dSag = new JLabel();
        jPanel3 = new JPanel();
        w0tran = new JLabel();
        Rtran = new JLabel();
        phitran = new JLabel();
        jPanel5 = new JPanel();
        aTran = new JLabel();
        bTran = new JLabel();
        cTran = new JLabel();
        dTran = new JLabel();

        // Closing from the title bar disposes the dialog instead of hiding it, which fires
        // windowClosed; main relies on that event to exit.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Beam analyzer");

        // Add, Edit and Delete get no listener in this class; because they are protected, other
        // code can wire their actions.
        add.setText("Add");

        edit.setText("Edit");

        delete.setText("Delete");

        jButton4.setText("Close");
        // Close listens for action events, so a click and keyboard activation both close it.
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        // Only one entry can be selected at a time, so the list's selected index or value refers
        // to a single item.
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The list sits in a scroll pane so that a long list scrolls instead of enlarging the tab.
        jScrollPane2.setViewportView(list);

        // Tabs are indexed in the order they are added: Overview is index 0.
        notebook.addTab("Overview", jScrollPane2);

        // This is the initial text; the protected label lets other code show the real position.
        position.setText("Analyzer position: 0 m");

        jPanel2.setBorder(BorderFactory.createTitledBorder("Sagittal plane"));

        w0sag.setText("w0 = 370 \u03BCm");

        Rsag.setText("R = 100 m");

        phiSag.setText("phi = 0 [deg]");

        jPanel4.setBorder(BorderFactory.createTitledBorder("ABCD matrix"));

        aSag.setText("A = 1.0");

        bSag.setText("B = 0.0");

        cSag.setText("C = 0.0");

        dSag.setText("D = 1.0");

        // Layouts are built inner to outer: jPanel4 is configured first because jPanel2's layout
        // adds it as a child.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // The four matrix labels share one left-aligned column. The trailing gap prefers 67 pixels
        // and may grow to Short.MAX_VALUE, so extra width falls to the right of the labels.
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(aSag)
                    .add(bSag)
                    .add(cSag)
                    .add(dSag))
                .addContainerGap(67, Short.MAX_VALUE))
        );
        // A, B, C and D stack with related spacing; the bottom gap prefers 15 pixels and can grow.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(aSag)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(bSag)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(cSag)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(dSag)
                .addContainerGap(15, Short.MAX_VALUE))
        );

        // Each widget appears in both the horizontal and the vertical group, which GroupLayout
        // needs in order to place it.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // jPanel4 may stretch to the panel's full width (maximum Short.MAX_VALUE), while the w0, R
        // and phi labels keep their preferred widths.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(w0sag)
                    .add(Rsag)
                    .add(phiSag)
                    .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // jPanel4 is fixed at its preferred height here, so the growable bottom container gap
        // absorbs any extra height.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(w0sag)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(Rsag)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(phiSag)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The transversal panel mirrors the sagittal one, with jPanel5 as its matrix panel.
        jPanel3.setBorder(BorderFactory.createTitledBorder("Transversal plane"));

        w0tran.setText("w0 = 366 \u03BCm");

        Rtran.setText("R = 99 m");

        phitran.setText("phi = 1 [deg]");

        jPanel5.setBorder(BorderFactory.createTitledBorder("ABCD matrix"));

        aTran.setText("A = 1.0");

        bTran.setText("B = 0.0");

        cTran.setText("C = 0.0");

        dTran.setText("D = 1.0");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(aTran)
                    .add(bTran)
                    .add(cTran)
                    .add(dTran))
                .addContainerGap(67, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(aTran)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(bTran)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(cTran)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(dTran)
                .addContainerGap(15, Short.MAX_VALUE))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(w0tran)
                    .add(Rtran)
                    .add(phitran))
                .addContainerGap())
        );
        // Unlike jPanel4 inside jPanel2, jPanel5 may grow vertically, so extra height goes to the
        // matrix panel rather than to a bottom gap.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(w0tran)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(Rtran)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(phitran)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // position is left-aligned above a row with the two plane panels at their preferred
        // widths. The growable gap between the panels takes any extra width and pushes them apart.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, position)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The inner parallel group is created non-resizable, and both panels have a
        // Short.MAX_VALUE maximum. Both therefore stretch to one common height, the larger of
        // their preferred heights.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(position)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jPanel2, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Details becomes tab index 1.
        notebook.addTab("Details", jPanel1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The notebook keeps its preferred width. The buttons share a right-aligned column, and
        // since each may grow to Short.MAX_VALUE, all take the column's width. That width is at
        // least the 81 pixels preferred by Close, Edit and Add.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(notebook, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jButton4, GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE)
                    .add(delete, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(edit, GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE)
                    .add(add, GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The notebook prefers 279 pixels of height and may grow. Add, Edit and Delete stack at
        // the top, while a gap that prefers 171 pixels and can grow pushes Close to the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(notebook, GroupLayout.DEFAULT_SIZE, 279, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(add)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(edit)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(delete)
                        .addPreferredGap(LayoutStyle.RELATED, 171, Short.MAX_VALUE)
                        .add(jButton4)))
                .addContainerGap())
        );

        // pack sizes the dialog to the layouts' preferred sizes, so it must come after every
        // layout is set.
        pack();
    }

    /**
     * Runs when Close is activated. dispose fires windowClosed, the same event that follows
     * closing from the title bar.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Swing widgets should be created and shown on the event dispatch thread, hence
        // invokeLater.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The owner is a new JFrame that is never shown; true makes the dialog modal.
                Ui_BeamAnalyzerManager dialog = new Ui_BeamAnalyzerManager(new JFrame(), true);
                // windowClosed fires after dispose, whether that comes from the Close button or
                // from the title bar under DISPOSE_ON_CLOSE. The JVM exits at that point.
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosed(WindowEvent e) {
                        System.exit(0);
                    }
                });
                // For a modal dialog, setVisible blocks until the dialog is hidden or disposed.
                dialog.setVisible(true);
            }
        });
    }
    /**
     * The protected widgets are where other code puts data in and reacts to buttons; the private
     * ones are layout containers plus Close, which is handled here.
     */
    protected JButton add;
    private JButton jButton4;
    private JPanel jPanel1;
    protected JLabel Rsag;
    protected JLabel aSag;
    protected JLabel bSag;
    protected JLabel cSag;
    protected JLabel dSag;
    private JPanel jPanel2;
    protected JLabel Rtran;
    protected JLabel aTran;
    protected JLabel bTran;
    protected JLabel cTran;
    protected JLabel dTran;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    protected JButton delete;
    protected JButton edit;
    protected JLabel position;
    protected JLabel w0sag;
    protected JLabel w0tran;
    private JScrollPane jScrollPane2;
    protected JTabbedPane notebook;
    protected JLabel phiSag;
    protected JLabel phitran;
    /**
     * This is a raw JList; with the default renderer, each entry is shown by its toString.
     */
    protected JList list;
}
