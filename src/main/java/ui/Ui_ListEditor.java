/*
 * Builds a resizable dialog around a single-selection list in a scroll pane, with a row of four
 * buttons below it, and packs it in the constructor. The list and the Add, Edit and Delete buttons
 * are protected, so a subclass or code in this package can fill the list and react to those
 * buttons. Only Close has a listener in this class.
 */
package ui;

import gui.JamMtDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Form with a list and the buttons Add, Edit and Delete, whose action commands are their texts.
 * The list and those buttons get no listeners here; Close closes the form.
 */
public class Ui_ListEditor extends JamMtDialog {
    protected JButton add;
    private JButton close;
    protected JButton delete;
    protected JButton edit;
    private JScrollPane jScrollPane1;
    protected JList list;

    public Ui_ListEditor(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        list = new JList<>();
        add = new JButton();
        edit = new JButton();
        delete = new JButton();
        close = new JButton();

        // Closing by the window frame disposes the dialog, the same way Close does.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("List editor");

        // At most one entry can be selected, so a selection names one entry, or none when
        // getSelectedIndex returns -1.
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(list);

        add.setText("Add");

        edit.setText("Edit");

        delete.setText("Delete");

        close.setText("Close");
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Width: the scroll pane prefers 380 pixels and stretches; the gap before Close prefers 27
        // pixels with no upper bound, so Close stays at the right edge while Add, Edit and Delete
        // stay left.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(add)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(edit)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(delete)
                        .addPreferredGap(LayoutStyle.RELATED, 27, Short.MAX_VALUE)
                        .add(close)))
                .addContainerGap())
        );
        // Height: the scroll pane prefers 220 pixels and takes all extra height on resizing, so
        // the button row, aligned on its text baseline, stays at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(add)
                    .add(edit)
                    .add(delete)
                    .add(close))
                .addContainerGap())
        );

        // Must follow the layout setup, since pack sizes the dialog from the preferred sizes the
        // groups produce.
        pack();
    }
}
