/*
 * Builds a fixed-size dialog with a line of text, a read-only field and the buttons Ok and Cancel,
 * and packs it in the constructor. The field and Ok are protected, so a subclass or code in this
 * package sets the file name shown and what Ok does. Cancel and the window's close box both
 * dispose the dialog.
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
 * Form that shows the start-up file the current settings are saved to. The file name is shown
 * only, not edited. Ok gets no listener here; Cancel closes the form.
 */
public class Ui_SaveStartUpFile extends JamMtDialog {
    private JButton cancel;
    private JLabel jLabel1;
    protected JButton ok;
    protected JTextField startUpFile;

    public Ui_SaveStartUpFile(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        startUpFile = new JTextField();
        ok = new JButton();
        cancel = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Save start-up settings");
        // Fixed size: pack sets the width once, so the field stays at its preferred 360 pixels
        // plus margins.
        setResizable(false);

        jLabel1.setText("Save the current settings as start-up settings to:");

        // The user can select and copy the name but not type into it; only setText from code
        // changes it.
        startUpFile.setEditable(false);

        ok.setText("Ok");

        cancel.setText("Cancel");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Width: text, field and button row share one column; the field prefers 360 pixels, and
        // TRAILING keeps Ok and Cancel flush right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(startUpFile, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(ok)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(cancel)))
                .addContainerGap())
        );
        // Height: the field is pinned to its preferred height, an UNRELATED gap precedes the
        // buttons, and the last gap takes spare height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(startUpFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(ok)
                    .add(cancel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Must follow the layout setup, since the size fixed here comes from the groups' preferred
        // sizes.
        pack();
    }
}
