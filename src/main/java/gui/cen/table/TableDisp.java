/*
 * Stacks the site table and three floating panels in a JLayeredPane sized to what Segl2 leaves
 * below the heat map. The table sits in a scroll pane at the lowest layer. The options panel, the
 * filter panel and the summary are pinned to a right-hand column, where x is Segl2's width minus
 * WIDGET_WIDTH and WIDGET_SIDE. A resize listener repaints the table and recomputes every bound
 * from Segl2's current size, and it also refreshes the filter label. The summary is computed once,
 * from Para.PB.
 */
package gui.cen.table;

import gui.Segl2;
import gui.cen.Center;
import gui.cen.south.HeatMap;
import gui.utils.Para;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.DecimalFormat;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class TableDisp extends JPanel {

    private TablePane tp;
    private TableOpts to;
    private Predator pred;
    private ProjectSummary ps;
    private Segl2 segL2;
    private JScrollPane scr;
    private JLayeredPane lp;

    public TableDisp(final Center center, Segl2 segL2) {
        setLayout(new BorderLayout());
        this.segL2 = segL2;
        lp = new JLayeredPane();
        // Height is Segl2's height minus the heat map and a fixed 42 pixels; width is Segl2's
        // width less 4.
        lp.setPreferredSize(new Dimension(segL2.getWidth() - 4, segL2.getHeight() - HeatMap.HEIGHT_OF_HEATMAP - 42));
        lp.setBackground(new Color(102, 102, 102));
        setBackground(new Color(102, 102, 102));
        tp = new TablePane(segL2);
        scr = new JScrollPane(tp);
        scr.setBackground(new Color(102, 102, 102));
        scr.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Vertical scrolling is off. Which rows appear is set by Para.TPOS and Para.NO_OF_ROWS
        // inside TablePane, not by the scroll position.
        scr.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        scr.setBounds(0, 0, segL2.getWidth() - 4, segL2.getHeight() - HeatMap.HEIGHT_OF_HEATMAP - 42);
        // Layer numbers set the stacking: table 1 at the bottom, options 2, filter panel 3, summary 4
        // on top.
        lp.add(scr, new Integer(1));
        
        to = new TableOpts(center);
        // Width and height are fixed. Only x follows Segl2's width, so the column stays on the
        // right edge.
        to.setBounds(segL2.getWidth() - (center.WIDGET_WIDTH + center.WIDGET_SIDE), center.WIDGET_TOP, center.WIDGET_WIDTH, to.HEIGHT_OF_OPTIONS);
        lp.add(to, new Integer(2));
        pred = new Predator(center);
        // Measured up from the bottom. With HEIGHT_OF_PREDATOR at 110, y is Segl2's height minus
        // the heat map height minus 200, so the panel stays above the heat map.
        pred.setBounds(segL2.getWidth() - (center.WIDGET_WIDTH + center.WIDGET_SIDE), (segL2.getHeight() - (HeatMap.HEIGHT_OF_HEATMAP + pred.HEIGHT_OF_PREDATOR + 90)), center.WIDGET_WIDTH, pred.HEIGHT_OF_PREDATOR);
        lp.add(pred, new Integer(3));
        ps = new ProjectSummary(center);
        // Under the options panel, in the same column.
        ps.setBounds(segL2.getWidth() - (center.WIDGET_WIDTH + center.WIDGET_SIDE), center.WIDGET_TOP + to.HEIGHT_OF_OPTIONS + 10, center.WIDGET_WIDTH, 100);
        lp.add(ps, new Integer(4));
        // Each shown dataset gets a new TableDisp, so the summary is filled once here.
        setSummary();
        add(lp, BorderLayout.CENTER);
        // Without this, the layered pane would keep the sizes from construction and the panels
        // would not follow a resized window.
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                updateTable();
            }
        });
    }

    public void setFilterLevelLabel() {
        pred.setFilterLevelLabel();
    }

    /**
     * Repaints the table first, so it recomputes Para.NO_OF_ROWS from its own height; then it
     * re-applies the same bounds that the constructor sets.
     */
    public void updateTable() {
        tp.updateTable();
        lp.setPreferredSize(new Dimension(segL2.getWidth() - 4, segL2.getHeight() - HeatMap.HEIGHT_OF_HEATMAP - 42));
        scr.setBounds(0, 0, segL2.getWidth() - 4, segL2.getHeight() - HeatMap.HEIGHT_OF_HEATMAP - 42);
        to.setBounds(segL2.getWidth() - (Center.WIDGET_WIDTH + Center.WIDGET_SIDE), Center.WIDGET_TOP, Center.WIDGET_WIDTH, to.HEIGHT_OF_OPTIONS);
        setFilterLevelLabel();
        pred.setBounds(segL2.getWidth() - (Center.WIDGET_WIDTH + Center.WIDGET_SIDE), (segL2.getHeight() - (HeatMap.HEIGHT_OF_HEATMAP + pred.HEIGHT_OF_PREDATOR + 90)), Center.WIDGET_WIDTH, pred.HEIGHT_OF_PREDATOR);
        ps.setBounds(segL2.getWidth() - (Center.WIDGET_WIDTH + Center.WIDGET_SIDE), Center.WIDGET_TOP + to.HEIGHT_OF_OPTIONS + 10, Center.WIDGET_WIDTH, 100);
    }

    /**
     * Fills the summary from the shown dataset: its reads, their strands and mean span on the
     * reference.
     */
    private void setSummary() {
        // With no dataset loaded, the summary labels keep their bare captions.
        if (Para.PB == null) {
            return;
        }
        int rev = 0;
        long span = 0;
        // Each read is counted once. Reads for which isRev is false are taken as forward, so the
        // forward count is n minus rev.
        for (int r = 0; r < Para.PB.getSize(); r++) {
            if (Para.PB.getRead(r).isRev()) {
                rev++;
            }
            span += Para.PB.getEnd(r) - Para.PB.getStart(r);
        }
        int n = Para.PB.getSize();
        // For example, three reads spanning 100, 150 and 200 bases, one of them reverse, give "3",
        // "2", "1" and "150.0". If there are no reads, the mean is 0.0 rather than a division by
        // zero.
        ps.setAllLabels(n + "", (n - rev) + "", rev + "", new DecimalFormat("#0.0").format(n == 0 ? 0 : (double) span / n));
    }
}
