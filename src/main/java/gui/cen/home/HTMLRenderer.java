/*
 * Shows a read-only HTML page in a scrolling pane on a grey background and sends clicked links to
 * the system browser through java.awt.Desktop. The constructor only sets up the editor and the
 * link listener, so nothing appears until renderFrontEnd is called. renderFrontEnd builds the page
 * from an image on the classpath and a paragraph of credits with links, then loads the markup into
 * the editor.
 */
package gui.cen.home;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.GridLayout;
import java.net.URI;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Render the home screen
 */
public class HTMLRenderer extends JPanel {

    private JEditorPane htmlRend = new JEditorPane();

    /**
     * Constructor, set up the editor
     */
    public HTMLRenderer() {
        // A default GridLayout gives the single scroll pane the whole panel.
        super(new GridLayout());
        htmlRend.setEditable(false);
        htmlRend.setContentType("text/html");
        htmlRend.setBackground(new Color(102, 102, 102));
        htmlRend.setForeground(new Color(178, 178, 178));

        htmlRend.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent event) {
                // Only ACTIVATED events, which are clicks, open a link; the ENTERED and EXITED
                // events fired on hover are ignored.
                if (event.getEventType()
                        == HyperlinkEvent.EventType.ACTIVATED) {
                    try {
                        Desktop desktop = Desktop.getDesktop();
                        // Desktop.browse takes a URI, so the event's URL is converted; a malformed
                        // address raises URISyntaxException, which is caught below.
                        URI uri = new URI(event.getURL().toString());
                        desktop.browse(uri);
                    } catch (Exception e) {
                        // Any failure here, such as a platform without desktop browsing or a bad
                        // address, replaces the whole page with the message, and renderFrontEnd
                        // must run again to bring the page back.
                        htmlRend.setText("Error: " + e);
                    }
                }
            }
        });

        htmlRend.setEditable(false);
        JScrollPane scroller = new JScrollPane(htmlRend);
        scroller.setBorder(null);
        scroller.setWheelScrollingEnabled(true);
        this.add(scroller);
    }

    /**
     * Render html to the pane
     */
    public void renderFrontEnd() {
        String html = "<html><body color=\"#999999\"   align=\"center\">";
        // The image is looked up from the classpath root and turned into a URL string so the img
        // tag can load it from a folder or from inside a jar.
        String imgsrc=getClass().getResource("/images/fig_1.png").toString();
        html+="<img src=\""+imgsrc+"\">";
        html += "<p><b>Segminator II has been developed and implemented by "
                + "<a STYLE=\"color: #999999;\" href=\"http://author.example/publications.php\">Alex Smith</a>, "
                + "for a project supervised by <a STYLE=\"color: #999999;\" href=\"http://supervisor-one.example/\">"
                + "Sam Taylor</a> and <a STYLE=\"color: #999999;\" href=\"http://supervisor-two.example/\">"
                + "Chris Jones</a>."
                + " It is a tool for the analysis of <b>viral</b> short read data. "
                + "Please visit the <a STYLE=\"color: #999999;\" href=\"http://segminator.example/segminator/\">website</a>"
                + " (or view <a STYLE=\"color: #999999;\" href=\"http://www.ncbi.nlm.nih.gov/pubmed/22443413\">"
                + "Smith <i>et al.</i>, 2012</a>)"
                + " for further details.</b></p>";
        html += "</body></html>";
        // setText parses the markup; any exception it throws is dropped, and the pane keeps what
        // it showed before.
        try {
            htmlRend.setText(html);
        } catch (Exception e) {
        }
    }
}
