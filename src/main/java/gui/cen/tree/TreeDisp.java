package gui.cen.tree;

import core.utils.Utils;

import gui.Menu;
import gui.Segl2;
import gui.cen.Center;
import gui.cen.read.CurrFilter;
import gui.cen.south.HeatMap;
import gui.win.tree.FullT;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This class is the top-level TreeDisp. It is the panel that appears in the empty space of Central Panel
 */
public class TreeDisp extends JPanel implements ActionListener {

  /**
   * The actual panel on which the tree is drawn
   */
  private TreePane tp;
   
  /**
   * The JScrollPane on which the panel sits on - contains scrollbars when panel zoomed in
   */
  private JScrollPane scr;
  
  /**
   * The "Options" TreeOption panel
   */
  private TreeOpts to;

  /**
   * The search panel and the "Create a new tree" panel
   */
  private JPanel search, tree;
  
  /**
   * The create button
   */
  private JButton ct;
  
  /**
   * Reference to the Segl2 object used for sizing and to create a new tree
   */
  private Segl2 segL2;
  
  private JLayeredPane lp;
  
  private CurrFilter cf;
  
  /**
   * The scale bar setting, under the options panel
   */
  private ScaleBarPanel sbp;
  
  private Center center;
  
  /**
   * Constructor for the class
   * @param center - Center the panel will be part of
   * @param segL2 - Segl2 used for sizing and to create a new tree
   */
  public TreeDisp(Center center, Segl2 segL2) {
    setLayout(new BorderLayout());
    this.center = center;
    this.segL2 = segL2;
    // Children sit in a layered pane with absolute bounds. Higher layer numbers paint above, so
    // the tree scroll pane is at the bottom and the widgets float over it.
    lp = new JLayeredPane();
    
    //Make a new tree panel
    tp = new TreePane(this);
    
    //Have this tree panel in a scroll pane
    scr = new JScrollPane(tp);
    scr.setBounds(0,0,segL2.getWidth(),segL2.getHeight());
    // The layer must be passed as an Integer object. A plain int would be taken as a child index,
    // not a layer.
    lp.add(scr, new Integer(1));
    
    //Make the tree options panel - over by default
    to = new TreeOpts(center);
    // The panel is right-aligned: x is the panel width less the widget width and side margin.
    to.setBounds((segL2.getWidth() - (Center.WIDGET_WIDTH+Center.WIDGET_SIDE)), Center.WIDGET_TOP,
        Center.WIDGET_WIDTH, TreeOpts.HEIGHT_OF_OPTIONS);
    lp.add(to, new Integer(2));
    
    //Make "Create a New Tree" panel
    tree = Utils.getButton((ct = new JButton("Create New Tree")), 180, 25,
      new Color(102,102,102), new Color(178,178,178), this, "Create a New Tree");
    tree.setOpaque(false);
    tree.setBounds(30,Center.WIDGET_TOP,Center.WIDGET_WIDTH,40);
    lp.add(tree, new Integer(3));
    
    //Make the search panel - over by default
    search = new JPanel(new BorderLayout());
    search.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
    search.setBounds(30, (segL2.getHeight()-(HeatMap.HEIGHT_OF_HEATMAP+120) ),
        Center.WIDGET_WIDTH,30);
    search.setBackground(new Color(102,102,102));
    search.add(new Search(center), BorderLayout.CENTER);
    lp.add(search, new Integer(4));
    
    //Make and add the current filter information - over by default
    cf = new CurrFilter();
    cf.setFilterLab();
    // It is placed 130 px plus the heat map height up from the bottom, 10 px higher than the
    // search box at 120, on the opposite side.
    cf.setBounds((segL2.getWidth() - (Center.WIDGET_WIDTH+Center.WIDGET_SIDE)),
        (segL2.getHeight()-(HeatMap.HEIGHT_OF_HEATMAP+130)),
        Center.WIDGET_WIDTH,CurrFilter.HEIGHT_OF_FILTER);
    lp.add(cf, new Integer(5));
    
    //Make the scale bar panel - over by default, under the options
    sbp = new ScaleBarPanel(this);
    sbp.setBounds((segL2.getWidth() - (Center.WIDGET_WIDTH+Center.WIDGET_SIDE)),
        Center.WIDGET_TOP + TreeOpts.HEIGHT_OF_OPTIONS + 10, Center.WIDGET_WIDTH, 40);
    lp.add(sbp, new Integer(6));
    
    //Finally add the layered pane
    add(lp, BorderLayout.CENTER);
    
    //Add resize controlling
    addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        // Bounds are computed from segL2's size, so every resize must redo them.
        updateTree();
      }
    });
  }
  
  /**
   * Method for posting messages
   * @param msg - String message to post to the message box/ bubble
   */
  public void msg(String msg) {
    center.msg(msg);
  }
  
  /**
   * A handle to the TreePane
   * @return - the TreePane associated with this class
   */
  public TreePane getTreePane() {
    return tp;
  }
  
  /**
   * Refresh the current filter panel - called when updating the system (new filter applied)
   *
   */
  public void setFilterLevelLabel() {
    cf.setFilterLab();
  }
  
  /**
   * Update method called on the TreeDisp, repaints the tree and lays out the panels
   * to fit the current size
   */
  public void updateTree() {
    // These bounds must match those set in the constructor, or the widgets jump on the first
    // resize.
    tp.updateTree();
    lp.setPreferredSize(new Dimension(segL2.getWidth()-4,segL2.getHeight()-HeatMap.HEIGHT_OF_HEATMAP-42));
    // E.g. a 1000x800 segL2 with a 200 px heat map gives a 992x558 scroll pane, and the layered
    // pane is 4 px wider.
    scr.setBounds(0,0,segL2.getWidth()-8,segL2.getHeight()-HeatMap.HEIGHT_OF_HEATMAP-42);
    to.setBounds((segL2.getWidth() - (Center.WIDGET_WIDTH+Center.WIDGET_SIDE)), Center.WIDGET_TOP,
        Center.WIDGET_WIDTH, TreeOpts.HEIGHT_OF_OPTIONS);
    tree.setBounds(30,Center.WIDGET_TOP,Center.WIDGET_WIDTH,40);
    search.setBounds(30, (segL2.getHeight()-(HeatMap.HEIGHT_OF_HEATMAP+120) ),
        Center.WIDGET_WIDTH,30);
    setFilterLevelLabel();
    cf.setBounds((segL2.getWidth() - (Center.WIDGET_WIDTH+Center.WIDGET_SIDE)),
        (segL2.getHeight()-(HeatMap.HEIGHT_OF_HEATMAP+130)),
        Center.WIDGET_WIDTH,CurrFilter.HEIGHT_OF_FILTER);
    sbp.setBounds((segL2.getWidth() - (Center.WIDGET_WIDTH+Center.WIDGET_SIDE)),
        Center.WIDGET_TOP + TreeOpts.HEIGHT_OF_OPTIONS + 10, Center.WIDGET_WIDTH, 40);
  }
  
  /**
   * Method handles the Create a New Tree button
   */
  public void actionPerformed(ActionEvent evt) {
    Object source = evt.getSource();
    if (source == ct) {
      // Only one such frame is kept, and the previous one is closed first.
      if (Menu.curJFrame != null) Menu.curJFrame.dispose();
      Menu.curJFrame = new FullT(center, segL2.getSegl1());
    }
  }
}
