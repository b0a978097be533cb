package gui.cen;

import gui.Segl2;
import gui.cen.read.ReadDisp;
import gui.cen.south.South;
import gui.cen.table.TableDisp;
import gui.cen.tree.TreeDisp;
import gui.utils.Borders;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Organizes the heatmap, table and tree display
 */
public class Center extends JPanel {

    /**
     * Overlay geometry shared by the read display and filter label: overlay width, its gap from
     * the right edge, and its top offset, all in pixels.
     */
    public static int WIDGET_WIDTH=200;
    public static int WIDGET_SIDE=60;
    public static int WIDGET_TOP=30;

    private Segl2 segL2;
    private TableDisp tbl;
    private South south;
    private TreeDisp tlw;
    private ReadDisp rd;
    private CardLayout layout;
    private JPanel p1;

    /**
     * Constructor
     *
     * @param segL2 top level access
     * @param which type of center display (not used, the table is shown first)
     */
    public Center(Segl2 segL2, int which) {

        // The south panel holds the plots; the CENTER panel is a card stack that shows one of
        // table, tree or read.
        setLayout(new BorderLayout());
        this.segL2 = segL2;
        setBackground(new Color(102, 102, 102));
        setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Runs before any child display is built so that they see the current character metrics.
        Borders.setCharHeightAndWidth();
        south = new South(this, segL2);
        add(south, BorderLayout.SOUTH);
        p1 = new JPanel();
        add(p1, BorderLayout.CENTER);
        layout = new CardLayout();
        p1.setLayout(layout);
        // Only the table card is built here. The tree and read cards are built on first use in
        // loadCard, so tlw and rd stay null until then.
        p1.add(tbl = new TableDisp(this, segL2), "Table");
        p1.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        layout.show(p1, "Table");

        setVisible(true);
    }

    /**
     * Update the current filter level label in the display
     */
    public void setFilterLevelLabel() {
        // The read and tree cards are built on first use in loadCard; one not built yet takes
        // the level when it is.
        tbl.setFilterLevelLabel();
        if (rd != null) {
            rd.setFilterLevelLabel();
        }
        if (tlw != null) {
            tlw.setFilterLevelLabel();
        }
    }

    /**
     * Message to Segl2
     *
     * @param msg the msg to display
     */
    public void msg(String msg) {
        segL2.msg(msg);
    }

    /**
     * In determinate progress bar
     *
     * @param which the progress bar to proces
     */
    public void idPrg(int which) {
        segL2.inDetProg(which);
    }

    /**
     * Determinate progress bar
     *
     * @param which the process
     * @param val percentage done
     */
    public void dPrg(int which, int val) {
        segL2.detProg(which, val);
    }

    /**
     * Refresh the container
     */
    public void refreshContainer() {
        segL2.refreshContainer();
    }

    /**
     * Load a card, creating it on first use
     *
     * @param which the card to show (table, tree or read)
     */
    public void loadCard(int which) {
        // Card names must match between add and show. A value other than TABLE, TREE or READ
        // changes nothing.
        if (which == Segl2.TABLE) {
            if (tbl == null) {
                p1.add(tbl = new TableDisp(this, segL2), "Table");
            }
            layout.show(p1, "Table");
        } else if (which == Segl2.TREE) {
            if (tlw == null) {
                p1.add(tlw = new TreeDisp(this, segL2), "Tree");
            }
            layout.show(p1, "Tree");
        } else if (which == Segl2.READ) {
            if (rd == null) {
                p1.add(rd = new ReadDisp(this, segL2), "Read");
            }
            layout.show(p1, "Read");
        }
    }

    /**
     * Update the table display
     */
    public void updateTable() {
        tbl.updateTable();
    }

    /**
     * Update the read display
     */
    public void updateReads() {
        // A read card not built yet by loadCard(Segl2.READ) reads the data when it is.
        if (rd != null) {
            rd.updateReads();
        }
    }

    /**
     * Update the tree display
     */
    public void updateTree() {
        // A tree card not built yet by loadCard(Segl2.TREE) draws the tree when it is.
        if (tlw != null) {
            tlw.updateTree();
        }
    }

    /**
     * Update the plots page
     */
    public void updatePlots() {
        south.updatePlots();
    }
    
    /**
     * Returns null until the tree card has been loaded.
     */
    public TreeDisp getTreeDisplay(){
    	return tlw;
    }
}
