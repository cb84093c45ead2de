/*
 * Dialog for editing one stored equation: Ok swaps the original text in the settings' equation
 * collection for the edited text.
 */
package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import ui.Ui_EquationEditor;

public class EquationEditor
extends Ui_EquationEditor
implements ActionListener
{

  private String equation;


	public EquationEditor(JFrame owner, String equation) {
    super(owner, true);

    this.equation = equation;

    eqn.setText( equation );

    ok.addActionListener(this);

    setLocationRelativeTo(owner);
    setVisible(true);
	}


  public void actionPerformed(ActionEvent e) {
    // Removing first and adding after replaces the entry; Ok is the only registered button, so
    // every action here means accept.
    MainWindow.getInstance().getSettings().eqns.remove( equation );
    MainWindow.getInstance().getSettings().eqns.add( eqn.getText() );
    
    dispose();
  }
}
