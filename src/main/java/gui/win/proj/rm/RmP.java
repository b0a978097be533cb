/*
 * Small always-on-top window for removing a project: a titled panel holds a project drop list, and
 * the Buttons strip below it gets this frame so its actions can dispose it.
 */
package gui.win.proj.rm;

import gui.Segl1;
import gui.utils.Borders;
import gui.utils.ComboBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class RmP extends JFrame {
    public RmP(Segl1 segL1) {

        // Opens 50 pixels right of and below the main window's on-screen corner, which needs the
        // main window to be showing.
        setLocation(segL1.getLocationOnScreen().x + 50, segL1.getLocationOnScreen().y + 50);
        setLayout(new FlowLayout());
        setSize(new Dimension(400, 134));

        final JPanel p = new JPanel();
        p.setBorder(Borders.getTitledBorder(Borders.STANDARD_TITLED_BORDER, "REMOVE PROJECT"));
        p.setLayout(new BorderLayout());
        p.add(new ComboBox("PROJECT", ComboBox.PROJECT_SELECT_ADDING_REMOVING, 310, 25), BorderLayout.NORTH);

        add(p, BorderLayout.CENTER);
        add(new Buttons(segL1, this), BorderLayout.SOUTH);
        setVisible(true);
        setAlwaysOnTop(true);
    }

    public void closeFrame()
    {
        dispose();
    }

}
