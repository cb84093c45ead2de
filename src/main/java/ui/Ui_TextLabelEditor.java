/*
 * Builds a fixed-size three-field Swing form and leaves what Ok does to code outside this class.
 * Enter in any field is turned into a click on Ok, and Cancel or the close box disposes the
 * dialog. The three text fields are protected, so code outside the constructor reaches them
 * directly, and nothing here reads them.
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
 * Form for a text label on the table: its name, the text shown and its position in m. Enter in a
 * field presses Ok; Ok gets no listener here. Cancel closes the form.
 */
public class Ui_TextLabelEditor extends JamMtDialog {
    private JButton cancel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    /**
     * The text to show; name is a separate field.
     */
    protected JTextField label;
    protected JTextField name;
    protected JButton ok;
    /**
     * Position as typed, in m; nothing here parses it.
     */
    protected JTextField position;

    public Ui_TextLabelEditor(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * Creates every component before the listener and layout below use them.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        name = new JTextField();
        jLabel2 = new JLabel();
        label = new JTextField();
        jLabel3 = new JLabel();
        position = new JTextField();
        ok = new JButton();
        cancel = new JButton();

        // Closing the window disposes the dialog, the same as Cancel.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Text label");
        // Not resizable, so the dialog keeps the size pack() sets.
        setResizable(false);

        jLabel1.setText("Name");

        jLabel2.setText("Text");

        jLabel3.setText("Position [m]");

        // Enter in a JTextField fires its action event; this listener turns it into a 100 ms
        // visual press of Ok that then fires Ok's listeners.
        ActionListener pressOk = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ok.doClick(100);
            }
        };
        name.addActionListener(pressOk);
        label.addActionListener(pressOk);
        position.addActionListener(pressOk);

        ok.setText("Ok");

        cancel.setText("Cancel");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Closes the dialog without reading any field.
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Labels in one column and fields in another, with fields preferring 200 px; TRAILING
        // right-aligns the buttons.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel1)
                            .add(jLabel2)
                            .add(jLabel3))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(name, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .add(label, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .add(position, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(ok)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(cancel)))
                .addContainerGap())
        );
        // Each label shares its field's baseline, and UNRELATED leaves a wider gap above the
        // buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(label, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(position, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(ok)
                    .add(cancel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Fixes the size at the layout's preferred size.
        pack();
    }
}
