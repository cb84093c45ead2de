// Stand-in for the HelpGUI library (net.sourceforge.helpgui), which no package registry serves.
// Written from its only caller, gui/HelpGui.java: a frame that shows the HTML help found on the
// class path under helpPath (helpPath + "/index.html") and follows its links.
package net.sourceforge.helpgui.gui;

import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class MainFrame extends JFrame {

    /**
     * @param helpPath class-path folder of the help pages, e.g. "/help"
     * @param theme    look of the original library's window; not used here
     */
    public MainFrame(String helpPath, String theme) {
        final JEditorPane pane = new JEditorPane();
        pane.setEditable(false);
        pane.setContentType("text/html");

        URL index = MainFrame.class.getResource(helpPath + "/index.html");
        try {
            if (index == null)
                pane.setText("<html><body>No help found at " + helpPath + "/index.html</body></html>");
            else
                pane.setPage(index);
        } catch (IOException e) {
            pane.setText("<html><body>Cannot read " + index + ": " + e.getMessage() + "</body></html>");
        }

        pane.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent e) {
                if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED)
                    return;
                try {
                    if (e.getURL() != null)
                        pane.setPage(e.getURL());
                    else if (e.getDescription() != null && e.getDescription().startsWith("#"))
                        pane.scrollToReference(e.getDescription().substring(1));
                } catch (IOException ex) {
                    pane.setText("<html><body>Cannot open " + e.getURL() + ": " + ex.getMessage() + "</body></html>");
                }
            }
        });

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getContentPane().add(new JScrollPane(pane));
        setSize(800, 600);
    }
}
