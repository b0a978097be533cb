/*
 * Pairs a label with a radio button used as an on/off switch; each click copies the button's
 * selected state into a shared static flag in Para, picked by the which code given at
 * construction.
 */
package gui.utils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class CheckBox extends JPanel implements ActionListener
{
        public static int UPDATEREF = 1;
        private JRadioButton button;
        private int which;

        public CheckBox (String title, int which, boolean initialVal)
        {
                super(new BorderLayout());
                this.which = which;

                JLabel modelLabel = new JLabel(title);
                modelLabel.setFont(Borders.getFont(Borders.GUIFONT));
                modelLabel.setBorder(BorderFactory
                                .createEmptyBorder(3, 3, 3, 3));
                add(modelLabel, BorderLayout.WEST);

                button = new JRadioButton();
                button.setSelected(initialVal);
                button.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 12));
                button.addActionListener(this);
                add(button, BorderLayout.EAST);
        }

        public void actionPerformed (ActionEvent ae)
        {
                // Only the UPDATEREF code is acted on, and any other which value leaves every flag
                // unchanged. The initial selection passed to the constructor is not written to
                // Para.UPDATEREF, so the flag only follows the button from the first click on.
                if(which == UPDATEREF){
                    if(button.isSelected()){
                        Para.UPDATEREF = true;
                    }else{
                        Para.UPDATEREF = false;  
                    }
                }
        }
}
