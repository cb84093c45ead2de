/*
 * Base dialog whose title-only constructors use the main window as owner, the first of them modal;
 * every instance hides itself when Escape is pressed.
 */
package gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

public class JamMtDialog
extends JDialog
{

  public JamMtDialog(String title) {
    super(MainWindow.getInstance(), title, true);
  }


  public JamMtDialog(Frame owner, boolean modal) {
    super(owner, modal);
  }


  public JamMtDialog(String title, boolean modal) {
    super(MainWindow.getInstance(), title, modal);
  }


  public JamMtDialog(JFrame owner, String title, boolean modal) {
    super(owner, title, modal);
  }

  public JamMtDialog(JDialog owner, String title, boolean modal) {
    super(owner, title, modal);
  }



  @Override
  protected JRootPane createRootPane() {
    // Escape only hides the dialog and does not dispose it, so callers that need it released must
    // dispose it themselves.
    ActionListener al = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JamMtDialog.this.setVisible(false);
      }
    };

    KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

    JRootPane rootPane = new JRootPane();

    // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component in the dialog has focus.
    // JDialog builds its root pane through this method during construction, so every constructor's
    // result has the binding.
    rootPane.registerKeyboardAction(al, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

    return rootPane;
  }

}
