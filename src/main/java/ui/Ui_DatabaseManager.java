/*
 * Builds a database manager dialog. A database list sits at the top with New, Import, Edit, Export
 * and Delete stacked beside it. Below are a Database content text pane and an Ok button. The
 * constructor runs initComponents, which creates the widgets, lays them out with GroupLayout and
 * packs the dialog. The list, text pane and buttons are protected, so code outside this class
 * fills and wires them. Within this class, only Ok changes anything: a mouse click on it disposes
 * the dialog.
 */
package ui;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class Ui_DatabaseManager extends JDialog {
    protected JTextPane db_content;
    protected JList db_list;
    protected JButton delete_db;
    protected JButton edit_db;
    protected JButton export_db;
    protected JButton import_db;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    protected JButton new_db;
    protected JButton ok;

    /**
     * The modal flag goes straight to JDialog. The widgets exist only once initComponents has run.
     */
    public Ui_DatabaseManager(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        new_db = new JButton();
        import_db = new JButton();
        edit_db = new JButton();
        export_db = new JButton();
        delete_db = new JButton();
        ok = new JButton();
        jScrollPane1 = new JScrollPane();
        db_list = new JList<>();
        jScrollPane2 = new JScrollPane();
        db_content = new JTextPane();
        jLabel1 = new JLabel();

        // With DISPOSE_ON_CLOSE the close box disposes the dialog, firing windowClosed, the event
        // main's listener exits on.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Database manager");

        new_db.setText("New");
        new_db.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                new_dbActionPerformed(evt);
            }
        });

        import_db.setText("Import");

        edit_db.setText("Edit");

        export_db.setText("Export");

        delete_db.setText("Delete");

        ok.setText("Ok");
        // Ok gets both a mouse listener and an action listener. The mouse listener's mouseClicked,
        // fired after a press and release over the button, is the one that disposes the dialog.
        ok.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                okMouseClicked(evt);
            }
        });
        ok.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                okActionPerformed(evt);
            }
        });

        jScrollPane1.setViewportView(db_list);

        jScrollPane2.setViewportView(db_content);

        jLabel1.setText("Database content");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally both scroll panes prefer 294 pixels and absorb the extra width. The six
        // buttons share a non-resizable group in which each may stretch up to the group's width,
        // so all of them come out as wide as the widest one, and their right edges line up.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .addContainerGap()
                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                            .add(layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 294, Short.MAX_VALUE)
                                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 294, Short.MAX_VALUE))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                                .add(ok, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(import_db, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(new_db, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(edit_db, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(export_db, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(delete_db, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .add(jLabel1))
                    .addContainerGap())
        );
        // Vertically the database list shares a non-resizable group with the five stacked buttons,
        // so the list is exactly as tall as the stack and its gaps. Under them come the label and
        // then the content pane, which prefers 157 pixels and takes extra height. Ok is aligned
        // with the content pane's bottom edge.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .addContainerGap()
                    .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, jScrollPane1)
                        .add(GroupLayout.LEADING, layout.createSequentialGroup()
                            .add(new_db)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(import_db)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(edit_db)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(export_db)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(delete_db)))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jLabel1)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(layout.createParallelGroup(GroupLayout.TRAILING)
                        .add(ok)
                        .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // pack sizes the dialog from the preferred sizes above.
        pack();
    }

    private void okActionPerformed(ActionEvent evt) {
    }

    private void new_dbActionPerformed(ActionEvent evt) {
    }

    /**
     * dispose fires windowClosed, which main's preview listener turns into a JVM exit.
     */
    private void okMouseClicked(MouseEvent evt) {
        this.dispose();
    }

    /**
     * Standalone preview run on the event thread. setVisible blocks until the modal dialog is
     * hidden, and the close box or Ok ends the JVM.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The new JFrame is never shown and only acts as the owner.
                Ui_DatabaseManager dialog = new Ui_DatabaseManager(new JFrame(), true);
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
