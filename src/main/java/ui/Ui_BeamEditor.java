/*
 * Builds a fixed-size modal beam editor with text fields for w0 and z0, for tangential w0 and z0,
 * and for wavelength, plus Ok and Cancel buttons. The constructor calls initComponents, which
 * creates the widgets, lays out a label column beside a field column with GroupLayout, and packs.
 * Pressing Enter in any field presses Ok, so values can be confirmed from the keyboard. Neither Ok
 * nor Cancel gets a listener here. The fields, both buttons and the tangential labels are
 * protected, so a subclass or class in package ui can read the input and attach actions.
 */
package ui;

import gui.JamMtDialog;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class Ui_BeamEditor extends JamMtDialog {

    /**
     * Creates new form BeamEditor
     */
    public Ui_BeamEditor(Frame parent, boolean modal) {
        // The arguments pass straight to JamMtDialog; no widget field may be used until
        // initComponents has run.
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        w0 = new JTextField();
        jLabel2 = new JLabel();
        z0 = new JTextField();
        jLabel3 = new JLabel();
        lambda = new JTextField();
        cancel = new JButton();
        ok = new JButton();
        w0tan = new JTextField();
        lW0tan = new JLabel();
        lZ0tan = new JLabel();
        z0tan = new JTextField();

        // Closing from the title bar disposes the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Beam editor");
        // This forces the dialog modal, whatever modal value the constructor received.
        setModal(true);
        // The dialog keeps the size that pack computes, because the user cannot resize it.
        setResizable(false);

        jLabel1.setText("w0 [\u03BCm]");

        w0.setText("jTextField1");
        // A JTextField fires an action event when Enter is pressed in it; here that event is
        // routed to w0ActionPerformed.
        w0.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                w0ActionPerformed(evt);
            }
        });

        jLabel2.setText("z0 [m]");

        z0.setText("jTextField2");
        z0.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                z0ActionPerformed(evt);
            }
        });

        jLabel3.setText("Wavelength [nm]");

        lambda.setText("jTextField3");
        lambda.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                lambdaActionPerformed(evt);
            }
        });

        cancel.setText("Cancel");

        ok.setText("Ok");

        w0tan.setText("jTextField4");
        w0tan.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                w0tanActionPerformed(evt);
            }
        });

        lW0tan.setText("tangential w0 [\u03BCm]");

        lZ0tan.setText("tangential z0 [m]");

        z0tan.setText("jTextField5");
        z0tan.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                z0tanActionPerformed(evt);
            }
        });

        // Five labels share a left-aligned column, and the five fields share a second column to
        // its right. Each field prefers 87 pixels and can grow, so all fields take the column's
        // width. Ok and Cancel sit together at the right edge.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel2)
                            .add(jLabel1)
                            .add(lZ0tan)
                            .add(jLabel3)
                            .add(lW0tan))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(w0, GroupLayout.DEFAULT_SIZE, 87, Short.MAX_VALUE)
                            .add(z0, GroupLayout.DEFAULT_SIZE, 87, Short.MAX_VALUE)
                            .add(w0tan, GroupLayout.DEFAULT_SIZE, 87, Short.MAX_VALUE)
                            .add(lambda, GroupLayout.DEFAULT_SIZE, 87, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, z0tan, GroupLayout.DEFAULT_SIZE, 87, Short.MAX_VALUE)))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(ok)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(cancel)))
                .addContainerGap())
        );
        // Rows align differently: the w0 row aligns trailing edges and the z0 row uses fixed 10-
        // and 6-pixel offsets to line jLabel2 up with z0. The z0tan row aligns tops, while the
        // w0tan, wavelength and button rows align text baselines.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel1)
                    .add(layout.createSequentialGroup()
                        .add(w0, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)))
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(jLabel2))
                    .add(layout.createSequentialGroup()
                        .add(6, 6, 6)
                        .add(z0, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(lW0tan)
                            .add(w0tan, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lZ0tan)
                    .add(z0tan, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(lambda, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(ok)
                    .add(cancel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack must follow the layout setup so the size comes from its preferred sizes.
        pack();
    }

    /**
     * doClick(100) shows Ok pressed for 100 ms and then fires Ok's action listeners, so Enter here
     * behaves like clicking Ok.
     */
    private void w0ActionPerformed(ActionEvent evt) {
        ok.doClick(100);
    }

    /**
     * Same Enter-to-Ok behaviour as w0ActionPerformed, for z0.
     */
    private void z0ActionPerformed(ActionEvent evt) {
        ok.doClick(100);
    }

    /**
     * Same Enter-to-Ok behaviour, for tangential w0.
     */
    private void w0tanActionPerformed(ActionEvent evt) {
        ok.doClick(100);
    }

    /**
     * Same Enter-to-Ok behaviour, for tangential z0.
     */
    private void z0tanActionPerformed(ActionEvent evt) {
        ok.doClick(100);
    }

    /**
     * Same Enter-to-Ok behaviour, for the wavelength field.
     */
    private void lambdaActionPerformed(ActionEvent evt) {
        ok.doClick(100);
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // The dialog is created and shown on the event dispatch thread, as Swing expects.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                Ui_BeamEditor dialog = new Ui_BeamEditor(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                // Since the dialog is modal, setVisible blocks until it closes.
                dialog.setVisible(true);
            }
        });
    }
    /**
     * The protected widgets are the points where other code reads values and attaches actions;
     * jLabel1 to jLabel3 stay private.
     */
    protected JButton cancel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    protected JLabel lW0tan;
    protected JLabel lZ0tan;
    protected JTextField lambda;
    protected JButton ok;
    protected JTextField w0;
    protected JTextField w0tan;
    protected JTextField z0;
    protected JTextField z0tan;
}
