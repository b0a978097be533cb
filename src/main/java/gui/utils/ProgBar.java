/*
 * Progress panel shown or hidden by flipping a CardLayout between the bar and an empty panel.
 * idPrg drives an indeterminate busy display, and dPrg drives a determinate one whose maximum is
 * set at START and whose value is set at UPDATE or END.
 */
package gui.utils;

import java.awt.CardLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class ProgBar extends JPanel
{
        public static int START = 1;
        public static int END = 2;
        public static int UPDATE = 3;

        private JProgressBar pBar;
        private CardLayout layout;

        public ProgBar ()
        {
                setBorder(BorderFactory.createEmptyBorder(9, 8, 9, 8));
                setOpaque(false);

                layout = new CardLayout();
                setLayout(layout);

                pBar = new JProgressBar();
                pBar.setOpaque(false);
                pBar.setStringPainted(false);
                pBar.setIndeterminate(false);
                add(pBar, "show");
                add (new JPanel(), "hide");
                // Starts hidden until a START call.
                layout.show(this, "hide");
        }

        public void idPrg (int which)
        {
               
                    if (which == START){
                        layout.show(this, "show");
                        pBar.setIndeterminate(true);
                }else{
                	layout.show(this, "hide");pBar.setIndeterminate(false);
                }
        }

        public void dPrg (int which, int val)
        {
            
                    if (which == START){
                        layout.show(this, "show");
                        // Example: dPrg(START, 200) then dPrg(UPDATE, 50) shows a quarter-filled
                        // bar; the maximum holds until the next START.
                        pBar.setMaximum(val);
                        pBar.setValue(0);
                }else if (which == END){
                        // The bar is hidden before the final value is set, so that value is not
                        // seen.
                        layout.show(this, "hide");
                        pBar.setValue(val);
                }else{
                	// Any code other than START or END counts as an update and leaves visibility
                	// unchanged.
                	pBar.setValue(val);
                }
             
        }
}
