/*
 * Opens the help viewer on the "/help" resources in an 800 by 600 window centred over the owner.
 */
package gui;

import javax.swing.JFrame;

import net.sourceforge.helpgui.gui.MainFrame;

public class HelpGui {

  public HelpGui(JFrame owner) {
    JFrame wnd = new MainFrame("/help", "gtk");
    
    wnd.setTitle( "JamMt documentation" );
    wnd.setSize( 800, 600 );
    wnd.setLocationRelativeTo( owner );
    wnd.setVisible( true );
  }



}
