/*
 * Builds a fixed-size Swing input form for six numbers and does no calculation itself. The fields
 * hold raw text; nothing here parses, checks or converts it, and the units exist only in the label
 * texts. Enter in any field becomes a click on Calculate, so one listener on that button, added
 * outside this class, covers both ways of starting a calculation. Close or the window's close box
 * disposes the dialog. The fields are protected, reachable from subclasses and the ui package,
 * which is how values get out of the form.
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
 * Form for the thermal lens estimate of a pumped crystal: thermal conductivity, dn/dT, crystal
 * length, absorption coefficient, power and the number of thin lenses the crystal is cut into.
 * Enter in a field presses Calculate (ok), which gets no listener here. Close closes the form.
 */
public class Ui_ThermalLensEstimator extends JamMtDialog {
    /**
     * Absorption coefficient in 1/m as typed.
     */
    protected JTextField abs;
    private JButton close;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    protected JTextField length;
    /**
     * Number of lenses as typed, with no check here that it is a whole or positive number.
     */
    protected JTextField nlenses;
    /**
     * The Calculate button; with no listener added here, a click or Enter does nothing until one
     * is added.
     */
    protected JButton ok;
    protected JTextField power;
    protected JTextField th_coeff;
    /**
     * Thermal conductivity in W/(m K) as typed; th_coeff holds dn/dT in 1/K.
     */
    protected JTextField th_cond;

    public Ui_ThermalLensEstimator(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * Every component is created first, since the listener and layout below refer to all of them.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        th_cond = new JTextField();
        jLabel2 = new JLabel();
        th_coeff = new JTextField();
        jLabel3 = new JLabel();
        length = new JTextField();
        jLabel4 = new JLabel();
        abs = new JTextField();
        jLabel5 = new JLabel();
        power = new JTextField();
        jLabel6 = new JLabel();
        nlenses = new JTextField();
        ok = new JButton();
        close = new JButton();

        // Closing the window disposes the dialog, the same as the Close button.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Thermal lens estimation");
        // Not resizable, so the size set by pack() stays fixed.
        setResizable(false);

        jLabel1.setText("Thermal conductivity [W/(m K)]");

        jLabel2.setText("Thermo-optic coefficient dn/dT [1/K]");

        jLabel3.setText("Crystal length [m]");

        jLabel4.setText("Absorption coefficient [1/m]");

        jLabel5.setText("Power [W]");

        jLabel6.setText("Number of lenses");

        // A single listener shared by all six fields: Enter in a JTextField fires its action
        // event, which this turns into a click on Calculate.
        ActionListener pressOk = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // doClick shows the button pressed for 100 ms and then fires its action listeners,
                // so Enter and a mouse click reach the same handler.
                ok.doClick(100);
            }
        };
        th_cond.addActionListener(pressOk);
        th_coeff.addActionListener(pressOk);
        length.addActionListener(pressOk);
        abs.addActionListener(pressOk);
        power.addActionListener(pressOk);
        nlenses.addActionListener(pressOk);

        // The button keeps the field name ok, but its text is Calculate.
        ok.setText("Calculate");

        close.setText("Close");
        // Disposes the dialog without reading any field.
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The labels form one column and the fields another; fields prefer a width of 90 px, and
        // the long label texts set most of the dialog's width. The TRAILING group right-aligns
        // Calculate and Close.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel1)
                            .add(jLabel2)
                            .add(jLabel3)
                            .add(jLabel4)
                            .add(jLabel5)
                            .add(jLabel6))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(th_cond, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                            .add(th_coeff, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                            .add(length, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                            .add(abs, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                            .add(power, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                            .add(nlenses, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(ok)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(close)))
                .addContainerGap())
        );
        // Rows stack in the same order as the labels, each label on its field's baseline;
        // UNRELATED leaves a wider gap above the buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(th_cond, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(th_coeff, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(length, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(abs, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel5)
                    .add(power, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel6)
                    .add(nlenses, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(ok)
                    .add(close))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Fixes the dialog at the layout's preferred size.
        pack();
    }
}
