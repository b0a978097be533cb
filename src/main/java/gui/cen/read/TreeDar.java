/*
 * Draws a tree snapshot for the current reference window as one line from each vertex to its
 * parent. Each paint rebuilds the whole picture: displayTree sets the tree's magnification and
 * centre from Para, walks it depth-first through displayNodes, and writes a caption with the
 * window range and tip count. All drawing goes through the shared field bg, which displayNodes
 * needs set before it runs.
 */
package gui.cen.read;

import core.tree.Vertex;

import gui.cen.Center;
import gui.utils.Para;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Square panel that paints the tree in Para.TDAR, or only a caption when there is none, into an
 * off-screen image of WIDGET_WIDTH by WIDGET_WIDTH and then copies it onto the component.
 */
public class TreeDar extends JPanel {

    public TreeDar() {
        setBorder(BorderFactory.createLineBorder(new Color(178, 178, 178), 2));
        setPreferredSize(new Dimension(Center.WIDGET_WIDTH, Center.WIDGET_WIDTH));
        repaint();
    }
    
    /**
     * Graphics of offScreen, live only between its creation and dispose in displayTree;
     * displayNodes draws through it.
     */
    private Graphics2D bg = null;
    private Image offScreen = null;
   
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        displayTree(g2);
    }
    
    /**
     * Only queues a repaint; the drawing itself happens later in paintComponent.
     */
    public void updateTreedar() {
        try{
            repaint();
        }catch (Exception e){}
    }    

    private void displayTree(Graphics2D graphics) {
        setLayout(new FlowLayout() {
            public Dimension preferredLayoutSize(Container cont) {
                return new Dimension(Center.WIDGET_WIDTH, Center.WIDGET_WIDTH);
            }
        });
        

        // A new image is made on every paint, at the fixed widget size rather than the component's
        // current size.
        offScreen = createImage(Center.WIDGET_WIDTH, Center.WIDGET_WIDTH);
        bg = (Graphics2D)offScreen.getGraphics();
        bg.setColor(new Color(102, 102, 102));
        bg.fillRect(0, 0, Center.WIDGET_WIDTH, Center.WIDGET_WIDTH);
        bg.setColor(new Color(178, 178, 178));
        bg.setFont(new Font("Tahoma", Font.PLAIN, 10));
        
        if (Para.TDAR != null) {
            // Applied before displayNodes, which draws straight from each vertex's getX and getY.
            Para.TDAR.setMagn(Para.TREEDAR_MAG);
            Para.TDAR.setCoords(Center.WIDGET_WIDTH/2, Center.WIDGET_WIDTH/2);
            displayNodes(Para.TDAR.getRoot());
            // Caption sits at y=194 near the bottom edge; the range end is TPOS plus TREEDAR_WIN,
            // e.g. 120 to 170 for TPOS 120 and a window of 50, and the tip count is
            // getNumberOfLeaves plus one.
            bg.drawString("Location " + Para.TPOS + " to " + (Para.TPOS + Para.TREEDAR_WIN) + ", No. of tips: " + (Para.TDAR.getNumberOfLeaves() + 1), 4, 194);
        } else {
            bg.drawString("Location " + Para.TPOS + " to " + (Para.TPOS + Para.TREEDAR_WIN) + ", No. of tips: < 5", 4, 194);
        }
        
        // Only the image's Graphics is released; the pixels stay in offScreen for the copy below.
        bg.dispose();
        graphics.drawImage(offScreen, 0, 0, Center.WIDGET_WIDTH, Center.WIDGET_WIDTH, this);
    }

    /**
     * Preorder walk over a copy of the child list: each child draws its edge to its parent and
     * then recurses if it has children, so the root draws no line of its own and a leaf argument
     * draws nothing.
     */
    private void displayNodes(Vertex v) {
        Vertex child;
        for (Object o : v.getChildren().toArray()) {
            child = (Vertex) o;
            bg.drawLine(child.getX(), child.getY(),
                    child.ptrToParent().getX(),
                    child.ptrToParent().getY());

            if (child.getNoOfChildren() > 0) {
                displayNodes(child);
            }
        }
    }    
}
