/*
 * Builds a dialog with a list on the left and a text area on the right of a split pane, and a row
 * of Add cavity, Toggle group, Delete and Close buttons below it. The constructor runs
 * initComponents, which creates the widgets, places them with the swing-layout GroupLayout and
 * packs the dialog. Only Close gets a listener here. The list, the text area and the other three
 * buttons are protected fields, so any filling of them or reacting to them happens in code outside
 * this class. Closing with Close or with the close box disposes the dialog either way.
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
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class Ui_CavityInformation extends JamMtDialog {
    protected JButton add;
    private JButton close;
    protected JButton delete;
    protected JTextArea detail;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSplitPane jSplitPane1;
    protected JList list;
    protected JButton toggle;

    /**
     * The modal flag goes to the superclass. The protected widget fields stay null until
     * initComponents has run inside this constructor.
     */
    public Ui_CavityInformation(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
         jSplitPane1 = new JSplitPane();
         jScrollPane2 = new JScrollPane();
         detail = new JTextArea();
         jScrollPane1 = new JScrollPane();
         list = new JList<>();
         delete = new JButton();
         toggle = new JButton();
         add = new JButton();
         close = new JButton();

         // DISPOSE_ON_CLOSE makes the close box dispose the dialog, which fires windowClosed, the
         // same event Close causes and the one main waits for.
         setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
         setTitle("Cavity information");

         // The divider sits 120 pixels from the left edge, so the list starts 120 pixels wide and
         // the text area gets the rest of the split pane.
         jSplitPane1.setDividerLocation(120);

         // Columns and rows only set the text area's preferred size, 20 columns by 5 rows of its
         // font, and the split pane can make it larger.
         detail.setColumns(20);
         detail.setRows(5);
         jScrollPane2.setViewportView(detail);

         jSplitPane1.setRightComponent(jScrollPane2);

         jScrollPane1.setViewportView(list);

         jSplitPane1.setLeftComponent(jScrollPane1);

         delete.setText("Delete");

         toggle.setText("Toggle group");

         add.setText("Add cavity");

         close.setText("Close");
         close.addActionListener(new ActionListener() {
            @Override
             public void actionPerformed(ActionEvent evt) {
                 closeActionPerformed(evt);
             }
         });

         // The split pane prefers 439 pixels and can grow without limit. The gap of at least 27
         // pixels before Close can also grow, so extra width pushes Close to the right edge while
         // the other three buttons stay on the left.
         GroupLayout layout = new GroupLayout(getContentPane());
         getContentPane().setLayout(layout);
         layout.setHorizontalGroup(
             layout.createParallelGroup(GroupLayout.LEADING)
                 .add(layout.createSequentialGroup()
                     .addContainerGap()
                     .add(layout.createParallelGroup(GroupLayout.LEADING)
                         .add(GroupLayout.TRAILING, jSplitPane1, GroupLayout.DEFAULT_SIZE, 439, Short.MAX_VALUE)
                         .add(layout.createSequentialGroup()
                             .add(add)
                             .addPreferredGap(LayoutStyle.RELATED)
                             .add(toggle)
                             .addPreferredGap(LayoutStyle.RELATED)
                             .add(delete)
                             .addPreferredGap(LayoutStyle.RELATED, 27, Short.MAX_VALUE)
                             .add(close)
                             .addContainerGap())))
         );
         // Vertically the split pane prefers 284 pixels and takes all extra height. The four
         // buttons share one baseline row under it.
         layout.setVerticalGroup(
             layout.createParallelGroup(GroupLayout.LEADING)
                 .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                     .addContainerGap()
                     .add(jSplitPane1, GroupLayout.DEFAULT_SIZE, 284, Short.MAX_VALUE)
                     .addPreferredGap(LayoutStyle.RELATED)
                     .add(layout.createParallelGroup(GroupLayout.BASELINE)
                         .add(toggle)
                         .add(add)
                         .add(delete)
                         .add(close))
                     .addContainerGap())
         );
         // pack sizes the dialog from these preferred sizes plus the container gaps.
         pack();
     }

     /**
      * dispose releases the window and fires windowClosed to listeners such as the one main adds.
      */
     private void closeActionPerformed(ActionEvent evt) {
         dispose();
     }

    /**
     * Opens the dialog alone on the event thread for preview. Closing it, with the window's
     * close box or with Close, ends the JVM.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The new JFrame is never shown and only serves as the dialog's owner.
                Ui_CavityInformation dialog = new Ui_CavityInformation(new JFrame(), true);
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
