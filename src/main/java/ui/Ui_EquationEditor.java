/*
 * Builds a fixed-size dialog with a prompt, one text field and the buttons Ok and Cancel, laid out
 * with GroupLayout and packed in the constructor. The field and Ok are protected, so a subclass or
 * code in this package can read the typed equation and attach what Ok does. Enter in the field
 * leads into that same Ok handling.
 */
package ui;

import gui.JamMtDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Form for editing one user function of the calculator, written as name($1,...)=body. Enter in
 * the field presses Ok; Ok gets no listener here. Cancel closes the form.
 */
public class Ui_EquationEditor extends JamMtDialog {
    private JButton cancel;
    protected JTextField eqn;
    private JLabel jLabel1;
    protected JButton ok;

    /**
     * All components exist and the dialog is packed by the time the constructor returns; parent
     * and modal go to the superclass unchanged.
     */
    public Ui_EquationEditor(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        eqn = new JTextField();
        ok = new JButton();
        cancel = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Equation editor");
        setResizable(false);

        jLabel1.setText("Equation, e.g. f($1,$2)=$1*$2");

        eqn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // doClick fires each listener on ok as if the user clicked it, showing the button
                // pressed for 100 ms; while ok has no listener, Enter has no effect.
                ok.doClick(100);
            }
        });

        ok.setText("Ok");

        cancel.setText("Cancel");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Width: prompt, field and button row share one column; the field prefers 320 pixels and
        // may grow, and TRAILING keeps Ok and Cancel flush right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(eqn, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(ok)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(cancel)))
                .addContainerGap())
        );
        // Height: the field is pinned to its preferred height, a wider UNRELATED gap precedes the
        // buttons, and the last gap takes any spare height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(eqn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(ok)
                    .add(cancel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }
}
