/*
 * Labelled single-line text field; callers read whatever was typed through getText.
 */
package gui.utils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InputText extends JPanel
{
        private JTextField txt;

        public InputText (String title, int len)
        {
                super(new FlowLayout());
                // Negative side insets shrink the panel's insets, pulling its contents outward.
                setBorder(BorderFactory.createEmptyBorder(0, -4, 0, -5));

                JLabel lab = new JLabel(title);
                lab.setFont(Borders.getFont(Borders.GUIFONT));
                lab.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                // FlowLayout ignores the WEST and EAST constraints, so the label and field simply
                // sit side by side in the order added.
                add(lab, BorderLayout.WEST);

                txt = new JTextField(len);
                txt
                                .setBorder(BorderFactory.createEmptyBorder(3, 3, 3,
                                                3));
                txt.setFont(Borders.getFont(Borders.GUIFONT));
                add(txt, BorderLayout.EAST);
        }

        public String getText () {return txt.getText();}
}
