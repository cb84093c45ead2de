/*
 * Builds a dialog for editing one database. It has a name field, a Disable checkbox, a tabbed pane
 * holding a Materials list and a Substrates list, and Add, Change, Delete and Ok buttons. The
 * constructor calls initComponents, which creates the widgets, lays them out with GroupLayout and
 * packs the dialog. Apart from the checkbox, none of the widgets gets a listener here. The lists,
 * buttons, name field, checkbox and tabbed pane are protected, so filling them and reacting to
 * clicks happens in code outside this class.
 */
package ui;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class Ui_DatabaseEditor extends JDialog {
    protected JButton add;
    protected JButton change;
    protected JTextField db_name;
    protected JCheckBox disable_db;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    protected JList material_list;
    protected JButton ok;
    protected JButton remove;
    protected JList substrate_list;
    protected JTabbedPane tabbedPane;

    /**
     * The modal flag goes straight to JDialog. The protected fields are set only once
     * initComponents returns.
     */
    public Ui_DatabaseEditor(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        tabbedPane = new JTabbedPane();
        jScrollPane1 = new JScrollPane();
        material_list = new JList<>();
        jScrollPane2 = new JScrollPane();
        substrate_list = new JList<>();
        ok = new JButton();
        add = new JButton();
        change = new JButton();
        remove = new JButton();
        jLabel1 = new JLabel();
        db_name = new JTextField();
        disable_db = new JCheckBox();

        // DISPOSE_ON_CLOSE disposes the dialog after the windowClosing listeners have run, so
        // main's exit listener still sees the close box.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Database editor");

        jScrollPane1.setViewportView(material_list);

        // Tabs are indexed in the order they are added, so Materials is tab 0 and Substrates is
        // tab 1. Any code that reads tabbedPane's selected index depends on this order.
        tabbedPane.addTab("Materials", jScrollPane1);

        jScrollPane2.setViewportView(substrate_list);

        tabbedPane.addTab("Substrates", jScrollPane2);

        ok.setText("Ok");

        add.setText("Add");

        change.setText("Change");

        remove.setText("Delete");

        jLabel1.setText("Database name");

        disable_db.setText("Disable this database");
        // This listener fires each time the user ticks or clears the checkbox.
        disable_db.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                disable_dbActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the tabbed pane prefers 286 pixels and takes the extra width, and the name
        // field beside its label prefers 268. The buttons form a right-aligned column next to the
        // tabs: Delete prefers 84 pixels, and Add may stretch to the width of the group it shares
        // with Change.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .addContainerGap()
                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                        .add(disable_db)
                        .add(GroupLayout.TRAILING, ok)
                        .add(layout.createSequentialGroup()
                            .add(jLabel1)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(db_name, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE))
                        .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                            .add(tabbedPane, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(remove, GroupLayout.DEFAULT_SIZE, 84, Short.MAX_VALUE)
                                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                                    .add(GroupLayout.TRAILING, add, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(GroupLayout.TRAILING, change)))))
                    .addContainerGap())
        );
        // Vertically the tab pane is fixed at 190 pixels. The button column shares a non-resizable
        // group with it, so the column is 190 high too. Add and Change sit at the top, and the
        // growing gap before Delete pushes Delete down to the tab pane's bottom edge. The gap of
        // at least 18 pixels before Ok takes any extra dialog height, which keeps Ok at the
        // bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabel1)
                        .add(db_name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(disable_db)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                        .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                            .add(add)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(change)
                            .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(remove))
                        .add(tabbedPane, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.RELATED, 18, Short.MAX_VALUE)
                    .add(ok)
                    .addContainerGap())
        );
        // pack gives the dialog the preferred size these groups add up to.
        pack();
    }

    private void disable_dbActionPerformed(ActionEvent evt) {

    }

    /**
     * Opens the dialog alone on the event thread for preview. The listener exits on windowClosing,
     * which the close box fires before DISPOSE_ON_CLOSE disposes the dialog.
     */
    public static void main(String args[]) {

        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The new JFrame is never shown and only serves as the owner.
                Ui_DatabaseEditor dialog = new Ui_DatabaseEditor(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
}
