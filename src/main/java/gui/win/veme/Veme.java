/*
 * Small always-on-top window describing the VEME table, placed 50 pixels right of and below the
 * main window. The save itself is started from its Buttons strip, which gets both this frame and
 * the main window.
 */
package gui.win.veme;

import gui.Segl1;
import gui.utils.Borders;
import gui.utils.FilePicker;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class Veme extends JFrame {

    private JTextArea lab;
    private FilePicker fcb;

    public Veme(final Segl1 segL1) {

        setLocation(segL1.getLocationOnScreen().x + 50, segL1.getLocationOnScreen().y + 50);
        setLayout(new FlowLayout());
        setSize(new Dimension(400, 140));

        final JPanel p = new JPanel();
        p.setBorder(Borders.getTitledBorder(Borders.STANDARD_TITLED_BORDER, "VEME TABLE"));
        p.setLayout(new BorderLayout());

        final JPanel p1 = new JPanel(new BorderLayout());
        p1.setBorder(BorderFactory.createEmptyBorder(0,6,0,6));

        
        // The text area serves only as a multi-line label; nothing in this class reads its text
        // back.
        lab = new JTextArea();
        lab.setFont(Borders.getFont(Borders.GUIFONT));
        lab.setText("Save table for VEME Practical.\nThe table contains the counts of the items indicated by the column\n headers on a per site bases. (See practical handout.)");
        p1.add(lab, BorderLayout.CENTER);

        p.add(p1, BorderLayout.CENTER);

        add(p, BorderLayout.CENTER);
        add(new Buttons(this, segL1), BorderLayout.SOUTH);
        // The window is shown first and then set always on top, so it stays above the main window
        // once it is visible.
        setVisible(true);
        setAlwaysOnTop(true);
    }

    public String getPath()
    {
        return fcb.getPath();
    }

    public void closeFrame()
    {
        dispose();
    }

}
