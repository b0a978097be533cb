/*
 * Builds the table options panel. It holds three sliders, for reading frame, minimum frequency to
 * highlight and maximum HPS. These are built on Para.FRAME, EPara.MIN_FREQ_HIGHLIGHT and
 * EPara.HPS_LENGTH, the same fields TablePane reads for codon placement and row highlighting. It
 * also has two save buttons. Each button creates a Processor on Center, sets one task code and
 * runs it through a Worker's execute, so the saving itself happens in Processor.
 */
package gui.cen.table;

import core.utils.EPara;
import core.utils.Utils;

import gui.cen.Center;
import gui.processor.Processor;
import gui.processor.Worker;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class TableOpts extends JPanel implements ActionListener {

    private JButton st, sa;
    /**
     * TableDisp uses this both as the panel's height and to place the summary 10 pixels below it,
     * so changing it shifts the summary too.
     */
    public static int HEIGHT_OF_OPTIONS = 176;
    private Center center;

    public TableOpts(Center center) {
        super(new BorderLayout());
        this.center = center;
        setPreferredSize(new Dimension(center.WIDGET_WIDTH, HEIGHT_OF_OPTIONS));
        setBackground(new Color(102, 102, 102));
        setBorder(BorderFactory.createLineBorder(new Color(178, 178, 178), 2));
        JPanel p = new JPanel();
        p.setOpaque(false);
        p.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        p.setLayout(new GridLayout(5, 1));
        // Its maximum of 3 and minimum of 1 match the three possible codon offsets; it has no
        // divisor, unlike the frequency slider.
        p.add(new SliderWrap(Slider.FRAME, 3, 1, Para.FRAME, "Frame", 75, 3, center, false, 0.0, new Color(178, 178, 178), new DecimalFormat("#0.00")));
        // Built with a divisor of 100.0, matching TablePane, which compares MIN_FREQ_HIGHLIGHT /
        // 100.0 with the base frequencies.
        p.add(new SliderWrap(Slider.MIN_FREQ_HIGHLIGHT, 100, 0, EPara.MIN_FREQ_HIGHLIGHT, "Min. Freq.", 75, 3, center, true, 100.0, new Color(178, 178, 178), new DecimalFormat("#0.00")));
        p.add(new SliderWrap(Slider.HPS_HIGHLIGHT, 10, 0, EPara.HPS_LENGTH, "Max. HPS", 75, 3, center, false, 0.0, new Color(178, 178, 178), new DecimalFormat("#0.00")));
        // Both buttons use this panel as listener; actionPerformed tells them apart by comparing
        // references.
        p.add(Utils.getButton(st = new JButton("Save Selected Rows"), 180, 25, new Color(102, 102, 102), new Color(178, 178, 178), this, "Save Selected Rows"));
        p.add(Utils.getButton(sa = new JButton("Save Additional Data"), 180, 25, new Color(102, 102, 102), new Color(178, 178, 178), this, "Entropy, non-consensus count, indels"));
        add(p, BorderLayout.CENTER);
    }

    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        // Each click builds a new Processor and Worker; none is reused, so two quick clicks start
        // two separate tasks.
        if (source == st) {
            Processor processor = new Processor(center);
            processor.setTask(Para.TASK_TSAVE);
            Worker worker = new Worker(processor);
            worker.execute();
        } else if (source == sa) {
            Processor processor = new Processor(center);
            processor.setTask(Para.TASK_SAVE_INDELS);
            Worker worker = new Worker(processor);
            worker.execute();            
        }
    }
}
