/*
 * Builds a fixed-size Swing form in its constructor and keeps no behaviour of its own beyond two
 * small listeners. Every label, input, check box and button is created and laid out once. Reading
 * values, checking them and choosing which rows show are all done by listeners and code outside
 * this class. Control leaves the form only as action events: Enter in the text fields becomes a
 * click on Ok, the two lists and two check boxes carry action commands for an outside listener,
 * and Cancel or the close box disposes the dialog. The inputs are protected fields, reachable from
 * subclasses and the ui package, and nothing here reads their contents.
 */
package ui;

import gui.JamMtDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Form for a thin lens or a thick substrate. Name, position [m] and aperture [mm] serve both; the
 * thin lens has focal lengths in m (editable combo boxes), the thick lens the fields in subPanel
 * (lengths in mm, angle in degrees). The check boxes advanced and symmetric share the action
 * command "toggleVisibility"; the combo boxes material and predefSub send "material" and
 * "predefSub". Which rows show is left to the caller. Enter in a text field presses Ok, which
 * gets no listener here; Cancel closes the form.
 */
public class Ui_SubstrateEditor extends JamMtDialog {
    /**
     * Check box labelled Thick lens; nothing here selects it, so it starts unselected.
     */
    protected JCheckBox advanced;
    /**
     * Angle in degrees exactly as typed; no parsing or range check happens in this class.
     */
    protected JTextField angle;
    protected JTextField aperture;
    private JButton cancel;
    /**
     * Editable combo boxes, so the user can type a value or pick an entry; the constructor adds no
     * entries, so both start empty.
     */
    protected JComboBox<String> focalLength;
    protected JComboBox<String> focalLength_y;
    protected JTextField idxOfRefraction;
    /**
     * Fixed row labels, used only by the layouts below.
     */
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
    /**
     * The labels a caller can reach, one for each focal length and each y radius, so each can be
     * shown or hidden together with its input.
     */
    protected JLabel lFocalLength;
    protected JLabel lfocalLength_y;
    protected JLabel lleftRoc_y;
    protected JLabel lrightRoc_y;
    protected JTextField leftRoc;
    protected JTextField leftRoc_y;
    /**
     * Both lists start empty and get no listener here, only an action command.
     */
    protected JComboBox<String> material;
    protected JTextField name;
    /**
     * Ok gets no listener in this class, so neither a click nor Enter through pressOk does
     * anything until one is added.
     */
    protected JButton ok;
    protected JTextField position;
    protected JComboBox<String> predefSub;
    protected JTextField rightRoc;
    protected JTextField rightRoc_y;
    /**
     * Holds all nine thick-lens rows and is a single component in the outer layout, so showing or
     * hiding it acts on the whole group.
     */
    protected JPanel subPanel;
    /**
     * Starts selected, which is the x = y case.
     */
    protected JCheckBox symmetric;
    protected JTextField thickness;

    /**
     * Hands parent and modal flag to the superclass unchanged, then builds every component, so all
     * fields are non-null once the constructor returns.
     */
    public Ui_SubstrateEditor(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * Creates all components before wiring any of them, since the listeners and both layouts below
     * refer to every field.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        name = new JTextField();
        jLabel2 = new JLabel();
        position = new JTextField();
        jLabel3 = new JLabel();
        aperture = new JTextField();
        lFocalLength = new JLabel();
        focalLength = new JComboBox<>();
        lfocalLength_y = new JLabel();
        focalLength_y = new JComboBox<>();
        subPanel = new JPanel();
        jLabel4 = new JLabel();
        predefSub = new JComboBox<>();
        jLabel5 = new JLabel();
        material = new JComboBox<>();
        jLabel6 = new JLabel();
        idxOfRefraction = new JTextField();
        jLabel7 = new JLabel();
        thickness = new JTextField();
        jLabel8 = new JLabel();
        leftRoc = new JTextField();
        jLabel9 = new JLabel();
        rightRoc = new JTextField();
        lleftRoc_y = new JLabel();
        leftRoc_y = new JTextField();
        lrightRoc_y = new JLabel();
        rightRoc_y = new JTextField();
        jLabel10 = new JLabel();
        angle = new JTextField();
        advanced = new JCheckBox();
        symmetric = new JCheckBox();
        ok = new JButton();
        cancel = new JButton();

        // Closing the window disposes the dialog, the same as Cancel.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Substrate editor");
        // The user cannot resize the dialog, so it keeps the size pack() computes at the end and
        // the stretchable widths in the layouts have no room to grow.
        setResizable(false);

        // One listener shared by the text fields: Enter in a JTextField fires its action event,
        // and this turns it into a click on Ok, so only Ok's listeners need to handle submission.
        ActionListener pressOk = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // doClick shows Ok pressed for 100 ms and then fires Ok's action listeners.
                ok.doClick(100);
            }
        };

        jLabel1.setText("Name");
        name.addActionListener(pressOk);

        jLabel2.setText("Position [m]");
        position.addActionListener(pressOk);

        jLabel3.setText("Aperture [mm]");
        aperture.addActionListener(pressOk);

        lFocalLength.setText("Focal length [m]");
        // The editable combo boxes get no pressOk, so Enter typed in their editors is not
        // forwarded to Ok.
        focalLength.setEditable(true);

        lfocalLength_y.setText("Focal length y [m]");
        focalLength_y.setEditable(true);

        subPanel.setBorder(BorderFactory.createTitledBorder("Thick lens"));

        jLabel4.setText("Predefined substrate");
        // Only the action command is set; an outside listener tells this list apart from material
        // by it.
        predefSub.setActionCommand("predefSub");

        jLabel5.setText("Material");
        material.setActionCommand("material");

        jLabel6.setText("Index of refraction");
        // Each thick-lens text field forwards Enter to Ok, the same as the shared fields above.
        idxOfRefraction.addActionListener(pressOk);

        jLabel7.setText("Thickness [mm]");
        thickness.addActionListener(pressOk);

        jLabel8.setText("Left RoC [mm]");
        leftRoc.addActionListener(pressOk);

        jLabel9.setText("Right RoC [mm]");
        rightRoc.addActionListener(pressOk);

        lleftRoc_y.setText("Left RoC y [mm]");
        leftRoc_y.addActionListener(pressOk);

        lrightRoc_y.setText("Right RoC y [mm]");
        rightRoc_y.addActionListener(pressOk);

        jLabel10.setText("Angle [degrees]");
        angle.addActionListener(pressOk);

        // The inner layout is a grid of two columns, labels on the left and inputs on the right.
        GroupLayout subPanelLayout = new GroupLayout(subPanel);
        subPanel.setLayout(subPanelLayout);
        // Inputs prefer a width of 150 px and may stretch to Short.MAX_VALUE; the combo boxes may
        // shrink to 0, but the text fields shrink no further than their default size.
        subPanelLayout.setHorizontalGroup(
            subPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(subPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(subPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel4)
                    .add(jLabel5)
                    .add(jLabel6)
                    .add(jLabel7)
                    .add(jLabel8)
                    .add(jLabel9)
                    .add(lleftRoc_y)
                    .add(lrightRoc_y)
                    .add(jLabel10))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(subPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(predefSub, 0, 150, Short.MAX_VALUE)
                    .add(material, 0, 150, Short.MAX_VALUE)
                    .add(idxOfRefraction, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .add(thickness, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .add(leftRoc, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .add(rightRoc, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .add(leftRoc_y, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .add(rightRoc_y, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .add(angle, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows stack in the order predefSub, material, index, thickness, the x radii, the y radii
        // and angle. Each label shares its input's baseline, and inputs keep their preferred
        // height.
        subPanelLayout.setVerticalGroup(
            subPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(subPanelLayout.createSequentialGroup()
                .add(subPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(predefSub, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(subPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel5)
                    .add(material, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(subPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel6)
                    .add(idxOfRefraction, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(subPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(thickness, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(subPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel8)
                    .add(leftRoc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(subPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel9)
                    .add(rightRoc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(subPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lleftRoc_y)
                    .add(leftRoc_y, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(subPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lrightRoc_y)
                    .add(rightRoc_y, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(subPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel10)
                    .add(angle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        advanced.setText("Thick lens");
        // Both check boxes send the same command, so a listener cannot tell which one fired from
        // the command alone and must read isSelected on each.
        advanced.setActionCommand("toggleVisibility");

        symmetric.setText("Symmetric (x = y)");
        // setSelected fires no ActionEvent, so a toggleVisibility listener is not called for this
        // starting state.
        symmetric.setSelected(true);
        symmetric.setActionCommand("toggleVisibility");

        ok.setText("Ok");

        cancel.setText("Cancel");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Closes the dialog without reading or checking any field.
                dispose();
            }
        });

        // Outer layout, top to bottom: the five shared rows as a label and input grid, the
        // thick-lens panel at full width, the check boxes side by side, and Ok and Cancel
        // right-aligned by the TRAILING group.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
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
                            .add(lFocalLength)
                            .add(lfocalLength_y))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(name, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                            .add(position, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                            .add(aperture, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                            .add(focalLength, 0, 180, Short.MAX_VALUE)
                            .add(focalLength_y, 0, 180, Short.MAX_VALUE)))
                    .add(subPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(advanced)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(symmetric))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(ok)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(cancel)))
                .addContainerGap())
        );
        // A plain vertical sequence. UNRELATED leaves a wider gap above the buttons, and the final
        // gap can grow without limit, so any extra height goes below them.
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
                    .add(position, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(aperture, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lFocalLength)
                    .add(focalLength, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lfocalLength_y)
                    .add(focalLength_y, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(subPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(advanced)
                    .add(symmetric))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(ok)
                    .add(cancel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to its layout's preferred size at this point; because the dialog cannot
        // be resized, a later change to which rows show needs another pack() for the size to
        // follow.
        pack();
    }
}
