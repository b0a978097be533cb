/*
 * Displays the posterior filter level in use as a red label in a small bordered panel.
 * setFilterLab reads the shared settings. If Para.POSTS is set, it shows EPara.POSTFILT divided by
 * 100 to two decimals; otherwise it shows 0.00. Call it again after the level changes.
 */
package gui.cen.read;

import core.utils.EPara;

import gui.cen.Center;
import gui.utils.Borders;
import gui.utils.Para;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Current filter panel insert
 */
public class CurrFilter extends JPanel {

    public static int HEIGHT_OF_FILTER = 40;
    private JLabel lab;
    /**
     * The pattern keeps at least one integer digit and exactly two decimals, so 5 becomes 0.05.
     */
    private DecimalFormat df = new DecimalFormat("#0.00");

    /**
     * Constructor
     */
    public CurrFilter() {
        super(new BorderLayout());
        // The width matches Center.WIDGET_WIDTH, the same width used for the other overlay
        // widgets.
        setPreferredSize(new Dimension(Center.WIDGET_WIDTH, HEIGHT_OF_FILTER));
        setBackground(new Color(102, 102, 102));
        setBorder(BorderFactory.createLineBorder(new Color(178, 178, 178), 2));
        JPanel p = new JPanel();
        p.setOpaque(false);
        p.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        p.setLayout(new GridLayout(1, 1));
        lab = new JLabel("CURRENT FILTER LEVEL: 0.00");
        lab.setFont(Borders.getFont(Borders.GUIFONT));
        lab.setForeground(Color.RED);
        lab.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
        p.add(lab);
        add(p, BorderLayout.CENTER);
    }

    /**
     * Set the label
     */
    public void setFilterLab() {
        if (Para.POSTS != null) {
            // For example, a POSTFILT of 75 is shown as 0.75.
            lab.setText("CURRENT FILTER LEVEL: " + df.format(EPara.POSTFILT / 100.0) + "");
        } else {
            lab.setText("CURRENT FILTER LEVEL: 0.00");
        }
    }
}
