/*
 * Builds a fixed-size modal dialog for entering a named material. It has six coefficient fields,
 * B1 to B3 and C1 to C3, laid out as two columns under a single name field, with Ok and Cancel at
 * the bottom right. initComponents creates and arranges the widgets and wires two behaviours:
 * Cancel disposes the dialog, and pressing Enter in any of the seven text fields clicks Ok
 * programmatically. Ok itself gets no listener here, so what accepting does, including reading the
 * field texts, is decided by code that holds the protected fields. The standalone main shows the
 * dialog by itself and exits when it closes.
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
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Subclass of JamMtDialog, whose constructor receives a parent frame and a modality flag; the
 * widgets this class builds are reached through its protected fields.
 */
public class Ui_MaterialEditor extends JamMtDialog
{
    /**
     * Coefficient inputs hold raw text; nothing here parses or checks them, so an empty or
     * non-numeric entry reaches whatever handles Ok as typed.
     */
    protected JTextField b1;
    protected JTextField b2;
    protected JTextField b3;
    protected JTextField c1;
    protected JTextField c2;
    protected JTextField c3;
    private JButton jButton2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    /**
     * Material name field, laid out across the width of both coefficient columns.
     */
    protected JTextField name;
    /**
     * Enter in any text field routes here through doClick, so a listener added to this button
     * handles both mouse clicks and Enter.
     */
    protected JButton ok;
    
    /**
     * The modal argument goes to the superclass, but initComponents later calls setModal(true), so
     * the dialog ends up modal even when false is passed.
     */
    public Ui_MaterialEditor(Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
    }
    
    /**
     * Runs once from the constructor; listeners are attached before the layout is installed and
     * pack is called, so the dialog is fully wired before it can be shown.
     */
    private void initComponents()
    {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        name = new JTextField();
        b1 = new JTextField();
        b2 = new JTextField();
        b3 = new JTextField();
        c1 = new JTextField();
        c2 = new JTextField();
        c3 = new JTextField();
        ok = new JButton();
        jButton2 = new JButton();

        // Closing from the title bar only disposes this dialog, the same as Cancel, and leaves the
        // parent window and the JVM running.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Add material");
        setModal(true);
        // The dialog is not resizable, so the stretchable field widths in the layout below only
        // affect the packed size.
        setResizable(false);

        jLabel1.setText("Name");

        jLabel2.setText("B1");

        jLabel3.setText("B2");

        jLabel4.setText("B3");

        jLabel5.setText("C1");

        jLabel6.setText("C2");

        jLabel7.setText("C3");

        // A text field fires an action event when Enter is pressed in it; all seven handlers
        // forward to a simulated Ok click, so Enter submits from any field.
        name.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                nameActionPerformed(evt);
            }
        });

        b1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                b1ActionPerformed(evt);
            }
        });

        b2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                b2ActionPerformed(evt);
            }
        });

        b3.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                b3ActionPerformed(evt);
            }
        });

        c1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                c1ActionPerformed(evt);
            }
        });

        c2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                c2ActionPerformed(evt);
            }
        });

        c3.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                c3ActionPerformed(evt);
            }
        });

        ok.setText("Ok");

        jButton2.setText("Cancel");
        // Cancel listens for action events, so a click and keyboard activation both close it.
        jButton2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton2ActionPerformed(evt);
            }
        });

        // Horizontally the dialog has a column of B labels, the B fields, a column of C labels and
        // the C fields, with the name field spanning the last three. Field widths start at 126
        // pixels (293 for the name), and Ok and Cancel sit together at the trailing edge.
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
                            .add(jLabel4))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(b1, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE)
                                    .add(b2, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE)
                                    .add(b3, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jLabel5)
                                    .add(jLabel6)
                                    .add(jLabel7))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(c1, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE)
                                    .add(c2, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE)
                                    .add(c3, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE)))
                            .add(name, GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE)))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(ok)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jButton2)))
                .addContainerGap())
        );
        // Vertically the B rows stack under the name row, while the C column starts after a fixed
        // 36 pixel gap so that C1 to C3 sit beside the B rows rather than beside the name row. An
        // 18 pixel gap then separates the taller column from the buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel1)
                            .add(name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel2)
                            .add(b1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel3)
                            .add(b2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel4)
                            .add(b3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .add(layout.createSequentialGroup()
                        .add(36, 36, 36)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel5)
                            .add(c1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel6)
                            .add(c2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel7)
                            .add(c3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(ok)
                    .add(jButton2))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the layout's preferred size, which is the size it keeps because it
        // cannot be resized.
        pack();
    }

    /**
     * Cancel only disposes the dialog; it does not clear the fields or notify anything else, so a
     * caller blocked on showing the modal dialog simply resumes.
     */
    private void jButton2ActionPerformed(ActionEvent evt)
    {
        this.dispose();
    }

    private void nameActionPerformed(ActionEvent evt)
    {
        // doClick(100) shows Ok as pressed for 100 milliseconds and then fires its action
        // listeners as a mouse click would; the calling thread waits out that delay.
        ok.doClick(100);
    }

    /**
     * Same forwarding as nameActionPerformed; the six B and C handlers differ only in which
     * field's Enter they answer.
     */
    private void b1ActionPerformed(ActionEvent evt)
    {
        ok.doClick(100);
    }

    private void c1ActionPerformed(ActionEvent evt)
    {
        ok.doClick(100);
    }

    private void b2ActionPerformed(ActionEvent evt)
    {
        ok.doClick(100);
    }

    private void c2ActionPerformed(ActionEvent evt)
    {
        ok.doClick(100);
    }

    private void b3ActionPerformed(ActionEvent evt)
    {
        ok.doClick(100);
    }

    private void c3ActionPerformed(ActionEvent evt)
    {
        ok.doClick(100);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {
        // Standalone launch: the dialog gets an unshown JFrame as its parent, and closing it from
        // the title bar or with Cancel exits the JVM.
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                Ui_MaterialEditor dialog = new Ui_MaterialEditor(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter()
                {
                    // windowClosed fires only after the dialog has been disposed, not when closing
                    // is merely requested, so the exit runs once the window is gone.
                    public void windowClosed(WindowEvent e)
                    {
                        System.exit(0);
                    }
                });
                // On a modal dialog, setVisible blocks this Runnable until the dialog closes,
                // while events keep being dispatched meanwhile.
                dialog.setVisible(true);
            }
        });
    }
}
