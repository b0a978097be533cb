package gui.cen.tree;

import core.tree.Tree;
import core.utils.Utils;

import gui.cen.Center;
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

public class TreeOpts extends JPanel implements ActionListener {

  /**
   * Various buttons/ panels etc
   */
  private JButton nodes, labels, savePDF;
  
  private Center center;
  
  /**
   * The panels height
   */
  public static int HEIGHT_OF_OPTIONS = 180;
  
  /**
   * Constructor for the class - sets a layout and adds the sliders and buttons
   * @param cent - Center the panel will be part of
   */
  public TreeOpts(Center cent) {
    setLayout(new BorderLayout());
    center = cent;
    // HEIGHT_OF_OPTIONS is also read by TreeDisp to set this panel's bounds, so changing it moves
    // the overlay there too.
    setPreferredSize(new Dimension(Center.WIDGET_WIDTH,HEIGHT_OF_OPTIONS));
    setBackground(new Color(102,102,102));
    setBorder(BorderFactory.createLineBorder(new Color(178,178,178), 2));
    
    JPanel p = new JPanel();
    p.setOpaque(false);
    p.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
    // There are five rows: zoom, rotate, labels, nodes and save, one widget each.
    p.setLayout(new GridLayout(5,1));
    
    //Zoom slider
    p.add(new SliderWrap(Slider.TMAG,10000,100,Tree.INITIAL_TREE_MAG,
        "Zoom ",110,3,center,false,0, new Color(178,178,178), new DecimalFormat("#0.00")));
    
    //Rotate slider
    p.add(new SliderWrap(Slider.ROTATE,360,0,0,
        "Rotate ",110,3,center,false, 0, new Color(178,178,178), new DecimalFormat("#0.00")));
    
    //Include button to say whether titles should be displayed (turned off by default)
    p.add(Utils.getButton((labels = new JButton("Labels")), 180, 25,
      new Color(102,102,102), new Color(178,178,178), this, "Display Labels"));
    // Each time this panel is built, these global display flags are reset: titles off, nodes on.
    Para.DISPLAY_LEAF_TITLES = false;
    
    //Include button to say whether the nodes should be displayed (turned on by default)
    p.add(Utils.getButton((nodes = new JButton("Nodes")), 180, 25,
      new Color(102,102,102), new Color(178,178,178), this, "Display nodes"));
    Para.DISPLAY_LEAF_NODES = true;
    // A red foreground marks a flag as on. Grey, the same as the panel background, marks it off.
    nodes.setForeground(Color.RED);
    
    //Save as PDF button
    p.add(Utils.getButton((savePDF = new JButton("Save")), 180, 25,
      new Color(102,102,102), new Color(178,178,178), this, "Save tree as PDF"));
    
    
    add(p,BorderLayout.CENTER);
  }
  
  /**
   * Handles the save, nodes and labels buttons
   */
  public void actionPerformed(ActionEvent evt) {
    Object source = evt.getSource();
    // With no tree loaded no button acts, so the flags cannot change before a tree exists.
    if (Para.TREE != null) {
      
      if (source == savePDF) {
        try {
          // Any exception on this path, including a cancelled file chooser, leaves no PDF, and
          // the user is told.
          center.getTreeDisplay().getTreePane().makePDF(
              Utils.getFile(new JPanel(), false).getSelectedFile().getPath());
          center.msg("");
        } catch (Exception e) {
          center.msg("Could not Save PDF.");
        }
      } else if (source == nodes) {
        if (Para.DISPLAY_LEAF_NODES) {
          Para.DISPLAY_LEAF_NODES = false;
          nodes.setForeground(new Color(102,102,102));
        } else if (!Para.DISPLAY_LEAF_NODES){
          Para.DISPLAY_LEAF_NODES = true;
          nodes.setForeground(Color.RED);
        }
        // The flags are read during painting, so a redraw makes the change visible.
        center.updateTree();
      } else if (source == labels) {
        if (Para.DISPLAY_LEAF_TITLES) {
          Para.DISPLAY_LEAF_TITLES = false;
          labels.setForeground(new Color(102,102,102));
        } else if (!Para.DISPLAY_LEAF_TITLES){
          Para.DISPLAY_LEAF_TITLES = true;
          labels.setForeground(Color.RED);
        }
        center.updateTree();
      }
    } else {
      center.msg("No Tree Available");
    }
  }
}
