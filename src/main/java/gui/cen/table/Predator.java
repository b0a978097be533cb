/*
 * Builds the Bayesian filter panel: a posterior slider, an "Apply Filter" button and a red label
 * with the current filter level. Clicking the button checks how many datasets the current project
 * (Para.PID) has in the database. With two or more, it queues a filter task on a Processor run
 * through a Worker; otherwise it shows an error dialog. TableDisp places this panel and calls
 * setFilterLevelLabel after each resize.
 */
package gui.cen.table;

import core.utils.EPara;
import core.utils.Utils;

import gui.Segl0;
import gui.cen.Center;
import gui.processor.Processor;
import gui.processor.Worker;
import gui.utils.Borders;
import gui.utils.Para;
import gui.utils.Slider;
import gui.utils.SliderWrap;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import velnerel.db.NK;

public class Predator extends JPanel implements ActionListener {

    /**
     * Read by TableDisp both as this panel's height and when working out its y position, so
     * changing it moves the panel as well as resizing it.
     */
    public static int HEIGHT_OF_PREDATOR = 110;
    private JButton process;
    private Center center;
    private JLabel lab;
    /**
     * Two decimals, so a POSTFILT of 75 is shown as 0.75.
     */
    private DecimalFormat df = new DecimalFormat("#0.00");

    public Predator(Center center) {
        super(new BorderLayout());
        this.center = center;
        setPreferredSize(new Dimension(center.WIDGET_WIDTH, HEIGHT_OF_PREDATOR));
        setBackground(new Color(102, 102, 102));
        setBorder(BorderFactory.createLineBorder(new Color(178, 178, 178), 2));
        JPanel p = new JPanel(new GridLayout(3, 1));
        p.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        p.setOpaque(false);
        p.add(new SliderWrap(Slider.POSTFILT, 100, 0, EPara.POSTFILT, "Posterior", 75, 3, center, true, 100.0, new Color(178, 178, 178), new DecimalFormat("#0.00")));
        p.add(Utils.getButton(process = new JButton("Apply Filter"), 180, 25, new Color(102, 102, 102), new Color(178, 178, 178), this, "Filter reads at this posterior threshold"));
        lab = new JLabel("CURRENT FILTER LEVEL: 0.00");
        lab.setFont(Borders.getFont(Borders.GUIFONT));
        lab.setForeground(Color.RED);
        lab.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
        p.add(lab);
        add(p, BorderLayout.SOUTH);
    }

    /**
     * Shows the level only once Para.POSTS exists. Before that it falls back to 0.00, even if the
     * slider has moved POSTFILT.
     */
    public void setFilterLevelLabel() {
        if (Para.POSTS != null) {
            // POSTFILT is kept in hundredths, so 40 becomes "0.40".
            lab.setText("CURRENT FILTER LEVEL: " + df.format(EPara.POSTFILT / 100.0) + "");
        } else {
            lab.setText("CURRENT FILTER LEVEL: 0.00");
        }
    }

    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        if (source == process) {
            // Datasets are looked up fresh on every click, so a dataset added since the panel was
            // built is counted.
            ArrayList<NK> projects = Segl0.db.getDataNK(Para.PID);
            if (projects.size() >= 2) {
                // The Processor gets Center and a task code; Worker.execute then runs it.
                Processor processor = new Processor(center);
                processor.setTask(Para.TASK_FILTER);
                Worker worker = new Worker(processor);
                worker.execute();
            } else {
                // With no parent component, the dialog is centred on the screen.
                JOptionPane.showMessageDialog(null, "Bayesian filter can only be applied if there are 2 or more datasets in project.", "alert", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
