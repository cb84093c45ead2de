/*
 * Builds a fixed-size modal dialog for plot display settings. The Display panel chooses the y-axis
 * and y2-axis quantities and holds an x-resolution field. The Plot range panel holds autoscale and
 * user-defined radio buttons above a grid of min and max fields. Apply and Close buttons sit at
 * the bottom. The constructor runs initComponents, which creates the widgets, lays out the two
 * titled panels and the content pane with GroupLayout, and packs the dialog. Pressing Enter in any
 * of the seven text fields clicks Apply, so the listeners on the protected apply button handle
 * both routes alike. Close disposes the dialog.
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
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class Ui_DisplaySettingsEditor extends JamMtDialog {
    protected JButton apply;
    /**
     * autoscale and userscale share buttonGroup1, so selecting one clears the other. Neither is
     * selected when the dialog opens, because nothing here selects one.
     */
    protected JRadioButton autoscale;
    private ButtonGroup buttonGroup1;
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    /**
     * userInput is the panel that holds the six range fields and their labels, laid out by its own
     * GroupLayout inside the Plot range panel.
     */
    protected JPanel userInput;
    protected JRadioButton userscale;
    protected JTextField xMax;
    protected JTextField xMin;
    protected JTextField xRes;
    /**
     * y2Axis lists "empty" before the same three quantities as yAxis, so its indices run one
     * ahead: waistsize is index 0 in yAxis but index 1 in y2Axis.
     */
    protected JComboBox y2Axis;
    protected JTextField y2Max;
    protected JTextField y2Min;
    protected JComboBox yAxis;
    protected JTextField yMax;
    protected JTextField yMin;

    /**
     * The modal argument reaches the superclass, but initComponents then calls setModal(true), so
     * the dialog ends up modal either way.
     */
    public Ui_DisplaySettingsEditor(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
         buttonGroup1 = new ButtonGroup();
         jPanel1 = new JPanel();
         jLabel1 = new JLabel();
         jLabel2 = new JLabel();
         jLabel3 = new JLabel();
         yAxis = new JComboBox<>();
         y2Axis = new JComboBox<>();
         xRes = new JTextField();
         jPanel2 = new JPanel();
         autoscale = new JRadioButton();
         userscale = new JRadioButton();
         userInput = new JPanel();
         jLabel9 = new JLabel();
         jLabel8 = new JLabel();
         jLabel7 = new JLabel();
         y2Min = new JTextField();
         yMin = new JTextField();
         xMin = new JTextField();
         jLabel6 = new JLabel();
         jLabel5 = new JLabel();
         jLabel4 = new JLabel();
         yMax = new JTextField();
         xMax = new JTextField();
         y2Max = new JTextField();
         jButton1 = new JButton();
         apply = new JButton();

         setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
         setTitle("Display settings");
         setModal(true);
         // The user cannot resize the dialog, so it keeps the size pack gives it. The
         // Short.MAX_VALUE limits in the groups matter only if other code resizes the window.
         setResizable(false);

         jPanel1.setBorder(BorderFactory.createTitledBorder("Display"));

         jLabel1.setText("y-axis");

         jLabel2.setText("y2-axis");

         jLabel3.setText("x-resolution");

         // The option order fixes the index each quantity gets in the combo box model.
         yAxis.setModel(new DefaultComboBoxModel<>(new String[] { "waistsize", "gouy phase", "radius of curvature" }));

         y2Axis.setModel(new DefaultComboBoxModel<>(new String[] { "empty", "waistsize", "gouy phase", "radius of curvature" }));

         xRes.setText("jTextField1");
         // A JTextField fires an action event when Enter is pressed in it, and that event reaches
         // xResActionPerformed.
         xRes.addActionListener(new ActionListener() {
            @Override
             public void actionPerformed(ActionEvent evt) {
                 xResActionPerformed(evt);
             }
         });

         GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
         jPanel1.setLayout(jPanel1Layout);
         // Labels sit on the left and controls on the right, separated by gaps that prefer 158 and
         // 116 pixels and can grow. xRes and y2Axis share a non-resizable group, and y2Axis may be
         // from 0 to unlimited width, so it matches the group's width and lines up with the field.
         jPanel1Layout.setHorizontalGroup(
             jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                 .add(jPanel1Layout.createSequentialGroup()
                     .addContainerGap()
                     .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                         .add(jPanel1Layout.createSequentialGroup()
                             .add(jLabel1)
                             .addPreferredGap(LayoutStyle.RELATED, 158, Short.MAX_VALUE)
                             .add(yAxis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                         .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                             .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                 .add(jLabel2)
                                 .add(jLabel3))
                             .addPreferredGap(LayoutStyle.RELATED, 116, Short.MAX_VALUE)
                             .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                                 .add(xRes)
                                 .add(y2Axis, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
             )
         );
         // Each label shares a baseline row with its control, in the order y-axis, y2-axis,
         // x-resolution. The bottom gap prefers 13 pixels.
         jPanel1Layout.setVerticalGroup(
             jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                 .add(jPanel1Layout.createSequentialGroup()
                     .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                         .add(jLabel1)
                         .add(yAxis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                     .addPreferredGap(LayoutStyle.RELATED)
                     .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                         .add(jLabel2)
                         .add(y2Axis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                     .addPreferredGap(LayoutStyle.RELATED)
                     .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                         .add(jLabel3)
                         .add(xRes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                     .addContainerGap(13, Short.MAX_VALUE))
         );

         jPanel2.setBorder(BorderFactory.createTitledBorder("Plot range"));

         // Joining the group must happen before the radio buttons are shown for the mutual
         // exclusion to cover every selection.
         buttonGroup1.add(autoscale);
         autoscale.setText("autoscale");

         buttonGroup1.add(userscale);
         userscale.setText("user defined");

         jLabel9.setText("x-axis");

         jLabel8.setText("y-axis");

         jLabel7.setText("y2-axis");

         y2Min.setText("jTextField5");
         y2Min.addActionListener(new ActionListener() {
            @Override
             public void actionPerformed(ActionEvent evt) {
                 y2MinActionPerformed(evt);
             }
         });

         yMin.setText("jTextField6");
         yMin.addActionListener(new ActionListener() {
            @Override
             public void actionPerformed(ActionEvent evt) {
                 yMinActionPerformed(evt);
             }
         });

         xMin.setText("jTextField7");
         xMin.addActionListener(new ActionListener() {
            @Override
             public void actionPerformed(ActionEvent evt) {
                 xMinActionPerformed(evt);
             }
         });

         jLabel6.setText("to");

         jLabel5.setText("to");

         jLabel4.setText("to");

         yMax.setText("jTextField3");
         yMax.addActionListener(new ActionListener() {
            @Override
             public void actionPerformed(ActionEvent evt) {
                 yMaxActionPerformed(evt);
             }
         });

         xMax.setText("jTextField4");
         xMax.addActionListener(new ActionListener() {
            @Override
             public void actionPerformed(ActionEvent evt) {
                 xMaxActionPerformed(evt);
             }
         });

         y2Max.setText("jTextField2");
         y2Max.addActionListener(new ActionListener() {
            @Override
             public void actionPerformed(ActionEvent evt) {
                 y2MaxActionPerformed(evt);
             }
         });

         // Horizontally this is a fixed 85-pixel indent, then a right-aligned column of axis
         // labels, then a column of min fields each fixed at 78 pixels, then a column of "to"
         // labels and max fields. y2Max prefers 70 pixels and may grow, while yMax and xMax use
         // their own default sizes.
         GroupLayout userInputLayout = new GroupLayout(userInput);
         userInput.setLayout(userInputLayout);
         userInputLayout.setHorizontalGroup(
             userInputLayout.createParallelGroup(GroupLayout.LEADING)
                 .add(userInputLayout.createSequentialGroup()
                     .add(85, 85, 85)
                     .add(userInputLayout.createParallelGroup(GroupLayout.TRAILING)
                         .add(jLabel8)
                         .add(jLabel7)
                         .add(jLabel9))
                     .addPreferredGap(LayoutStyle.RELATED)
                     .add(userInputLayout.createParallelGroup(GroupLayout.TRAILING)
                         .add(xMin, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                         .add(yMin, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                         .add(y2Min, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE))
                     .addPreferredGap(LayoutStyle.RELATED)
                     .add(userInputLayout.createParallelGroup(GroupLayout.LEADING)
                         .add(userInputLayout.createSequentialGroup()
                             .add(jLabel4)
                             .addPreferredGap(LayoutStyle.RELATED)
                             .add(y2Max, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE))
                         .add(userInputLayout.createSequentialGroup()
                             .add(jLabel5)
                             .addPreferredGap(LayoutStyle.RELATED)
                             .add(yMax))
                         .add(userInputLayout.createSequentialGroup()
                             .add(jLabel6)
                             .addPreferredGap(LayoutStyle.RELATED)
                             .add(xMax)))
                     .addContainerGap())
         );
         // Rows come only from this vertical group: x-axis is jLabel9, xMin, jLabel6 and xMax;
         // y-axis is jLabel8, yMin, jLabel5 and yMax; y2-axis is jLabel7, y2Min, jLabel4 and
         // y2Max. Moving a widget means editing both groups. xMax alone has a fixed height of 18
         // pixels.
         userInputLayout.setVerticalGroup(
             userInputLayout.createParallelGroup(GroupLayout.LEADING)
                 .add(userInputLayout.createSequentialGroup()
                     .addContainerGap()
                     .add(userInputLayout.createParallelGroup(GroupLayout.BASELINE)
                         .add(xMax, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                         .add(jLabel6)
                         .add(xMin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                         .add(jLabel9))
                     .addPreferredGap(LayoutStyle.RELATED)
                     .add(userInputLayout.createParallelGroup(GroupLayout.BASELINE)
                         .add(yMax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                         .add(jLabel5)
                         .add(yMin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                         .add(jLabel8))
                     .addPreferredGap(LayoutStyle.RELATED)
                     .add(userInputLayout.createParallelGroup(GroupLayout.BASELINE)
                         .add(y2Max, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                         .add(jLabel4)
                         .add(y2Min, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                         .add(jLabel7))
                     .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
         );

         // userInput is indented a further 21 pixels past the container gap. The radio buttons are
         // followed by a gap that prefers 253 pixels, which sets much of the panel's width.
         GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
         jPanel2.setLayout(jPanel2Layout);
         jPanel2Layout.setHorizontalGroup(
             jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                 .add(jPanel2Layout.createSequentialGroup()
                     .addContainerGap()
                     .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                         .add(jPanel2Layout.createSequentialGroup()
                             .add(21, 21, 21)
                             .add(userInput, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                         .add(jPanel2Layout.createSequentialGroup()
                             .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                                 .add(autoscale)
                                 .add(userscale))
                             .addContainerGap(253, Short.MAX_VALUE))))
         );
         // The flexible gap at the top pushes the two radio buttons and the userInput panel down.
         // userInput keeps exactly its preferred height.
         jPanel2Layout.setVerticalGroup(
             jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                 .add(jPanel2Layout.createSequentialGroup()
                     .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .add(autoscale)
                     .addPreferredGap(LayoutStyle.RELATED)
                     .add(userscale)
                     .addPreferredGap(LayoutStyle.RELATED)
                     .add(userInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
         );

         jButton1.setText("Close");
         jButton1.addActionListener(new ActionListener() {
            @Override
             public void actionPerformed(ActionEvent evt) {
                 jButton1ActionPerformed(evt);
             }
         });

         apply.setText("Apply");

         // Both titled panels stretch to one common width, and Apply and Close are right-aligned
         // beneath them.
         GroupLayout layout = new GroupLayout(getContentPane());
         getContentPane().setLayout(layout);
         layout.setHorizontalGroup(
             layout.createParallelGroup(GroupLayout.LEADING)
                 .add(layout.createSequentialGroup()
                     .addContainerGap()
                     .add(layout.createParallelGroup(GroupLayout.LEADING)
                         .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                         .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                         .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                             .add(apply)
                             .addPreferredGap(LayoutStyle.RELATED)
                             .add(jButton1)))
                     .addContainerGap())
         );
         // The panels keep their preferred heights, the two buttons share a baseline, and the
         // bottom gap prefers 19 pixels.
         layout.setVerticalGroup(
             layout.createParallelGroup(GroupLayout.LEADING)
                 .add(layout.createSequentialGroup()
                     .addContainerGap()
                     .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                     .addPreferredGap(LayoutStyle.RELATED)
                     .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                     .addPreferredGap(LayoutStyle.RELATED)
                     .add(layout.createParallelGroup(GroupLayout.BASELINE)
                         .add(apply)
                         .add(jButton1))
                     .addContainerGap(19, Short.MAX_VALUE))
         );
         // pack computes the final fixed size, since setResizable(false) leaves the user no way to
         // change it.
         pack();
     }

     /**
      * dispose fires windowClosed, the event main's preview listener exits on.
      */
     private void jButton1ActionPerformed(ActionEvent evt) {
         dispose();
     }

     /**
      * doClick(100) shows apply pressed for 100 milliseconds, holding the event thread for that
      * time. It then fires apply's action listeners just as a mouse click would. This class adds
      * none, so what Apply does depends on listeners added elsewhere.
      */
     private void xResActionPerformed(ActionEvent evt) {
         apply.doClick(100);
     }

     /**
      * Enter in xMin takes the same route as xRes.
      */
     private void xMinActionPerformed(ActionEvent evt) {
         apply.doClick(100);
     }

     /**
      * All seven field handlers are identical, so changing how Enter triggers Apply means changing
      * each of them.
      */
     private void yMinActionPerformed(ActionEvent evt) {
         apply.doClick(100);
     }

     /**
      * Enter in y2Min clicks Apply even when y2Axis is set to "empty".
      */
     private void y2MinActionPerformed(ActionEvent evt) {
         apply.doClick(100);
     }

     /**
      * Enter in xMax clicks Apply. Nothing here compares the max field with the min field before
      * that click.
      */
     private void xMaxActionPerformed(ActionEvent evt) {
         apply.doClick(100);
     }

     /**
      * Enter in yMax goes through the same 100-millisecond press as the other fields.
      */
     private void yMaxActionPerformed(ActionEvent evt) {
         apply.doClick(100);
     }

     /**
      * Enter in y2Max, the last of the seven range and resolution fields, also clicks Apply.
      */
     private void y2MaxActionPerformed(ActionEvent evt) {
         apply.doClick(100);
     }

    /**
     * Standalone preview on the event thread. Closing it, with its close box or Close, ends the JVM.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The new JFrame is never shown and only acts as the owner. The true modal flag
                // here matches what setModal forces anyway.
                Ui_DisplaySettingsEditor dialog = new Ui_DisplaySettingsEditor(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosed(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
}
