/*
 * Logging handler that turns matching records into modal message boxes offering to continue or
 * quit the program.
 */
package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.LogRecord;
import java.util.logging.StreamHandler;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Displays a dialog for each log record whose level equals this handler's level.
 *
 */
public class LogDialog
extends StreamHandler
{
  /**
   * {@inheritDoc}
   */
  @Override
  public void publish(LogRecord rec) {

    // Only records whose level is exactly this handler's level are shown, so a record at a higher
    // level is ignored as well as lower ones.
    if (getLevel() != rec.getLevel()) {
      return;
    }

    // The dialog is modal and shows itself in its constructor, so publish waits until the user
    // answers.
    new Dialog(rec.getMessage());
  }



  class Dialog
  extends JamMtDialog
  implements ActionListener
  {

    JButton ok = new JButton("Continue");
    JButton abort = new JButton("Quit JamMt");



    public Dialog(String mesg) {
      // The title-only constructor makes it modal with the main window as owner.
      super("JamMt message");

      JPanel buts = new JPanel();
      

      ok.addActionListener(this);
      abort.addActionListener(this);

      JTextArea area = new JTextArea(mesg);
      area.setEditable(false);
      area.setLineWrap(true);
      area.setWrapStyleWord(true);

      JScrollPane scrl = new JScrollPane(area);

      getContentPane().add(scrl,"Center");
      buts.add(ok);
      buts.add(abort);
      getContentPane().add(buts,"South");
      
      setSize(600, 300);
      setLocationRelativeTo(MainWindow.getInstance().getMainWnd());

      setVisible(true);
    }


    @Override
    public void actionPerformed(ActionEvent e) {
      // Any command other than Continue comes from the quit button and ends the program with exit
      // status 1.
      if(e.getActionCommand().equals("Continue")) {
        setVisible(false);
        dispose();
      }
      else {
        System.exit(1);
      }
    }

  }

}
