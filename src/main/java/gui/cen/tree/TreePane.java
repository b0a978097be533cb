package gui.cen.tree;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import core.tree.Vertex;

import gui.utils.Borders;
import gui.utils.Para;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.FileOutputStream;

import javax.swing.JPanel;

/**
 * The panel on which the tree is drawn
 */
public class TreePane extends JPanel {

  /**
   * References to needed objects
   */
  private TreeDisp td;
  
  /**
   * Constructor for the class
   * @param td - a reference to the TreeDisp panel
   */
  public TreePane(TreeDisp td) {
    this.td = td;
    setBackground(new Color(102,102,102));
    repaint();
  }
  
  /**
   * Standard graphics controlling method
   * The preferred size of the panel is set to a quarter of the magnification chosen to ensure that the panel
   * comes up properly
   * The layout is set so its preferred size matches the magnification. If that size exceeds the
   * parent panel, a JScrollPane is surrounding this object so it can scroll rather than the
   * components of the tree being clipped.
   * @param g
   */
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    
    if (Para.TREE != null) {
      // This line is required so the panel isn't set to huge at the beginning
      setPreferredSize(new Dimension((int) (Para.TREE.mag/4), (int) (Para.TREE.mag/4)));
      // The preferred size is a quarter of mag, e.g. mag 2000 gives 500x500, while the layout set
      // next reports the full 2000x2000.
      revalidate();
      setLayout(new FlowLayout() { //This is to ensure the layout is right (so it scrolls properly)
        public Dimension preferredLayoutSize(Container cont) {
          return new Dimension((int) Para.TREE.mag, (int) Para.TREE.mag);
        }
      });
      // Coordinates are recomputed on every paint, centred on half of TreeDisp's size rather than
      // this panel's. E.g. 800x600 gives a centre of (400,300).
      Para.TREE.setVertexCoordinatesCircular(td.getWidth()/2,td.getHeight()/2);
      Graphics2D g2 = (Graphics2D) g;
      displayTree(g2);
    } else {
      displayNullTree((Graphics2D) g);
    }
  }
  /**
   * Update the tree
   *
   */
  public void updateTree() {
    repaint();
  }
  
  /**
   * Program was called to make a tree but not enough tips were found
   * @param g
   */
  private void displayNullTree(Graphics2D g) {
    g.setColor(new Color(178,178,178));
    g.drawString("No Tree To View (less than 5 tips available)", (getWidth()/2)-50, 50);
    repaint();
  }
  
  /**
   * This method focuses on displaying the tree on the panel
   * @param g - Graphics2D to draw with
   */
  private void displayTree(Graphics2D g) {
    g.setFont(Borders.getFont(Borders.GUIFONT));
    Vertex root = Para.TREE.getRoot();
    // Edges are drawn first so the leaf circles paint over them, and the scale bar is drawn last.
    drawEdges(root, g);
    displayNodes(root, g);
    displayScaleBar(g);
  }
  
  /**
   * Scale to display
   */
  private double scale = 0.01;
  
  /**
   * The default is 0.01, so with mag 2000 the bar is 20 px long. It is set to 0 when the typed
   * value is not a number.
   */
  public void setScale(double s){
    scale = s;
  }
  
  /**
   * Sets and draws a scale bar present on the tree panel. This shows the physical distance
   * across each component. Added too is a coloured line under showing the colour scale
   * of the frequencies, with a key from 1 to the maximum frequency, and the genome
   * location range of the tree
   * @param g
   */
  private void displayScaleBar(Graphics2D g) {
    g.setColor(new Color(178,178,178));
    int startXPos = Para.TREE.getRoot().getX();
    int scaleSize = 0;
    //Multiply the scale by the magnification so the bar length matches a distance on the tree
    scaleSize = (int) Math.floor(startXPos+(scale*Para.TREE.mag));
    // E.g. root x 100, scale 0.01 and mag 2000 give an end of 120, and the label goes at
    // (100-10+120)/2 = 105.
    g.drawLine(startXPos,16,scaleSize,16);
    g.drawString(scale+"",(startXPos-10+scaleSize)/2, 32);
    
    //Put the scale key line in below
    int xLocation = Para.TREE.getRoot().getX();
    int startLoc = xLocation;
    // Each colour gets one column 1 px wide, so the key is colors.size() pixels wide. The maximum
    // frequency is written at its right end and "1" at its left.
    for (int c = 0; c < Para.TREE.colors.size(); c++) { 
      g.setColor(Para.TREE.colors.get(c));
      g.fill(new Rectangle(xLocation, 40, 1, 5));
      xLocation++;
    }
    
    //Write the frequency key
    g.setColor(new Color(178,178,178));
    g.drawString(Para.TREE.getMaxFreq()+"",xLocation-5,58);
    g.drawString("frequency",startLoc+(xLocation-startLoc)/2-20,58);
    g.drawString("1",startLoc,58);
    g.drawString("(Genome Location from "+Para.TREE.getStart()+" to "+Para.TREE.getEnd()+")",startLoc,72);
  }
  
  /**
   * Draw edges of cluster, methodically working from center of tree
   * outwards.
   * @param v - Cluster in question, could be root of whole tree or sub group
   * @param g - graphics pen
   */
  private void drawEdges(Vertex v, Graphics2D g) {
    g.setColor(new Color(178,178,178));
    g.setStroke(new BasicStroke((float) 0.5));
    
    //Get children of the cluster
    Object[] children = v.getChildren().toArray();
    for (int i = 0; i != children.length; i++) {
      Vertex child = (Vertex) children[i];
      g.drawLine(child.getX(),child.getY(),
          child.getPtrToParent().getX(),child.getPtrToParent().getY());
      // Recursion only enters vertices with children, so leaves end it.
      if (child.getNoOfChildren() > 0)
        displayEdgesOf(child, g);
    }
  }

  /**
   * Recursion helper for drawEdges
   */
  private void displayEdgesOf(Vertex child, Graphics2D g) {
    drawEdges(child, g);
  }
  
  /**
   * Draws the leaves of the tree, working recursively through the clusters.
   * Leaf titles and leaf nodes are drawn if enabled, and highlighted leaves
   * get a red circle around them.
   * @param v - Cluster reference, root of tree, or sub clusters within the design
   * @param g - Pen that draws to the graphics board
   */
  private void displayNodes(Vertex v, Graphics2D g) {

    //Get children of the cluster
    Object[] children = v.getChildren().toArray();
    for (int i = 0; i != children.length; i++) {
      Vertex child = (Vertex) children[i];
      //Display the leaf title if wanted to be seen
      if (Para.DISPLAY_LEAF_TITLES 
          && (child.getNoOfChildren() == 0)) {
        boolean backwards = false;
        // A negative cosine of the child angle means the leaf points left. The title is then
        // shifted left 6 px per character, e.g. 24 px for a 4-letter title, so it ends near the
        // leaf.
        int checkX = child.getX() + (int) (Math.cos(child.getChildAngle())*100);
        if (checkX < child.getX()) backwards = true;
        if (backwards) {
          g.drawString(child.getTitle(), child.getX()-(child.getTitle().length()*6),child.getY());
        } else {
          g.drawString(child.getTitle(), child.getX(),child.getY());
        }
      }
      if (Para.DISPLAY_LEAF_NODES 
          && (child.getNoOfChildren() == 0)) {
        g.setColor(child.getColIn());
        // The circle's left edge is at the vertex x, and it is centred vertically on the vertex y.
        g.fillOval(child.getX(),child.getY()-(child.getDiameter()/2),child.getDiameter(),child.getDiameter());
        g.setStroke(new BasicStroke((float) 1));
        g.setColor(child.getColOut());
        g.drawOval(child.getX(),child.getY()-(child.getDiameter()/2),child.getDiameter(),child.getDiameter());
        g.setStroke(new BasicStroke((float) 1));
      }
      
      //Deal with highlighting
      if ((child.getNoOfChildren() == 0) && child.getHighlight()) {
        g.setColor(Color.red);
        // The ring is 4 px larger in diameter and drawn after the node, so it stays visible on
        // top.
        g.drawOval(child.getX(),child.getY()-((child.getDiameter()+4)/2),
            child.getDiameter()+4,child.getDiameter()+4);
        g.setColor(child.getColIn());
      }
      if (child.getNoOfChildren() > 0)
        displayNodes(child, g);
    }
  }
  
  /**
   * Make a PDF version of the tree
   * @param filename String where to write PDF to
   */
  public void makePDF (String filename) throws Exception {
    // Create a new document the size of the panel
    Document document = new Document(new com.lowagie.text.Rectangle(getWidth(),getHeight()));
    // A failure inside is passed on to the caller, and the document is closed afterwards either
    // way.
    try {
      //Get a writer
      PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(filename));
      //Open the document for writing
      document.open();
      //Direct Content and Graphics2D
      PdfContentByte cb = writer.getDirectContent();
      Graphics2D g2 = cb.createGraphics(getWidth(),getHeight());
       
      // Coordinates are recomputed around the root's current position, so the PDF keeps the
      // on-screen layout.
      if (Para.TREE != null) {
        //Redraw the tree
        Para.TREE.setVertexCoordinatesCircular(Para.TREE.getRoot().getX(),Para.TREE.getRoot().getY());
    
        //Actual drawing
        displayTree(g2);
      }
      //Close graphics
      g2.dispose();
    } finally {
      //Close document
      document.close();
    }

  }
}
