/*
 * Builds the read card. A JLayeredPane stacks the ReadPane drawing on layer 1, a TreeDar widget on
 * layer 2, and the filter label and save button on layer 3, each placed with absolute bounds
 * worked out from the size of segL2. A narrow scroll pane on the east side holds an empty panel
 * whose height stands for every read in Para.RTD. Moving its vertical bar sets the shared
 * Para.START_VERTICAL_VIEW and END_VERTICAL_VIEW, which ReadPane reads when it paints. Scrolling
 * and resizing both call updateReads, which repaints and recomputes all the bounds.
 */
package gui.cen.read;

import core.utils.Utils;

import gui.Segl2;
import gui.cen.Center;
import gui.cen.south.HeatMap;
import gui.processor.Processor;
import gui.processor.Worker;
import gui.utils.Borders;
import gui.utils.Para;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Reads display
 */
public class ReadDisp extends JPanel implements ActionListener {

    private JScrollPane scr;
    /**
     * Pixel offset of the vertical scroll bar, set by the adjustment listener.
     */
    private int scrollYPos;
    private ReadPane rp;
    private JPanel save;
    private JPanel p;
    private TreeDar tDar;
    private JLayeredPane lp;
    private Segl2 segL2;
    private JButton sr;
    private CurrFilter cf;
    private Center center;

    /**
     * display the reads
     *
     * @param center the parent center panel
     * @param segL2 top level access
     */
    public ReadDisp(Center center, Segl2 segL2) {
        super();
        setLayout(new BorderLayout());
        this.center = center;
        this.segL2 = segL2;
        lp = new JLayeredPane();

        rp = new ReadPane(segL2);
        // Children of a JLayeredPane need explicit bounds. The read area is the window width less
        // 4 pixels, and the window height less the heat map and 42 pixels.
        rp.setBounds(0, 0, segL2.getWidth() - 4, segL2.getHeight() - HeatMap.HEIGHT_OF_HEATMAP - 42);
        // Components on higher layers are painted above lower ones, so the widgets sit on top of
        // the reads.
        lp.add(rp, new Integer(1));

        tDar = new TreeDar();
        // Right-aligned: the left edge is the window width minus the widget width and the side
        // margin. With defaults and a 1000-pixel window, x is 1000 - 260 = 740.
        tDar.setBounds(segL2.getWidth() - (Center.WIDGET_WIDTH+Center.WIDGET_SIDE),
                Center.WIDGET_TOP, Center.WIDGET_WIDTH, Center.WIDGET_WIDTH);
        lp.add(tDar, new Integer(2));

        cf = new CurrFilter();
        cf.setFilterLab();
        // The filter label sits 130 pixels plus the heat map height above the bottom of the
        // window.
        cf.setBounds(segL2.getWidth() - (Center.WIDGET_WIDTH+Center.WIDGET_SIDE), segL2.getHeight() - (HeatMap.HEIGHT_OF_HEATMAP + 130),
                Center.WIDGET_WIDTH, CurrFilter.HEIGHT_OF_FILTER);
        lp.add(cf, new Integer(3));

        save = Utils.getButton(sr = new JButton("Save Mapped Reads"), 180, 25, new Color(102, 102, 102), new Color(178, 178, 178), this, "Save Reads at Current Filter Level");
        save.setOpaque(false);
        save.setBounds(30, Center.WIDGET_TOP, Center.WIDGET_WIDTH, 40);
        lp.add(save, new Integer(3));

        add(lp, BorderLayout.CENTER);

        //the scroll pane
        p = new JPanel();
        // The panel is 1 pixel wide and one character row tall per read, so the scroll range
        // follows the read count. For example, 500 reads with 12-pixel rows give 6000 pixels.
        p.setPreferredSize(new Dimension(1, Borders.SEQ_CHAR_HEIGHT * Para.RTD.size()));
        scr = new JScrollPane(p);
        scr.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        scr.getViewport().setBackground(Color.white);
        scr.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        AdjustmentListener titleScrollAdjustmentListener = new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent adjustmentEvent) {
                scrollYPos = scr.getVerticalScrollBar().getModel().getValue();
                // With a scroll value of 240 and 12-pixel rows, the first read is index 20. A
                // 300-pixel-high card gives 26 rows, the extra one covering a partly shown row, so
                // the end is 46.
                int readInDisplayListToStartDisplay = scrollYPos / Borders.SEQ_CHAR_HEIGHT;
                int noOfReadsToViewInImage = (getSize().height / Borders.SEQ_CHAR_HEIGHT) + 1;
                int readInDisplayListToEndDisplay = readInDisplayListToStartDisplay + noOfReadsToViewInImage;
                Para.START_VERTICAL_VIEW = readInDisplayListToStartDisplay;
                Para.END_VERTICAL_VIEW = readInDisplayListToEndDisplay;
                
                updateReads();

            }
        };
        scr.getVerticalScrollBar().addAdjustmentListener(titleScrollAdjustmentListener);

        add(scr, BorderLayout.EAST);




        // The bounds depend on the window size, so a resize needs the same refresh as a scroll.
        addComponentListener(new ComponentAdapter() {

            public void componentResized(ComponentEvent e) {
                updateReads();
            }
        });

    }

    /**
     * Update the current filter level label in the display
     */
    public void setFilterLevelLabel() {
        cf.setFilterLab();
    }

    /**
     * Update the treedar
     */
    public void updateTreedar() {
        tDar.updateTreedar();
    }

    /**
     * Reload the reads
     */
    public void updateReads() {
        rp.updateReads();
        // Every bound is set again because children of the layered pane do not follow window
        // resizes on their own.
        lp.setPreferredSize(new Dimension(segL2.getWidth() - 4, segL2.getHeight() - HeatMap.HEIGHT_OF_HEATMAP - 42));
        tDar.setBounds(segL2.getWidth() - (Center.WIDGET_WIDTH + Center.WIDGET_SIDE),
                Center.WIDGET_TOP, Center.WIDGET_WIDTH, Center.WIDGET_WIDTH);

        rp.setBounds(0, 0, segL2.getWidth() - 4, segL2.getHeight() - HeatMap.HEIGHT_OF_HEATMAP - 42);
        setFilterLevelLabel();
        cf.setBounds(segL2.getWidth() - (Center.WIDGET_WIDTH + Center.WIDGET_SIDE), segL2.getHeight() - (HeatMap.HEIGHT_OF_HEATMAP + 130),
                Center.WIDGET_WIDTH, CurrFilter.HEIGHT_OF_FILTER);
        // Resetting the height keeps the scroll range in step when Para.RTD changes size, and
        // revalidate makes the scroll pane take up the new height.
        p.setPreferredSize(new Dimension(1, Borders.SEQ_CHAR_HEIGHT * Para.RTD.size()));
        p.revalidate();
        save.setBounds(30, Center.WIDGET_TOP, Center.WIDGET_WIDTH, 40);
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        if (source == sr) {//save
            // Saving runs as a Processor set to TASK_RSAVE and handed to a Worker to execute.
            Processor p = new Processor(center);
            p.setTask(Para.TASK_RSAVE);
            Worker sl = new Worker(p);
            sl.execute();
        }
    }
}
