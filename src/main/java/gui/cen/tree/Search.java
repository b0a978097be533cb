package gui.cen.tree;

import core.tree.Vertex;
import core.utils.Utils;

import gui.cen.Center;
import gui.utils.Borders;
import gui.utils.Para;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A search and colour box that highlights a clade
 */
public class Search extends JPanel implements ActionListener {

  private JTextField text;
  private JButton colLab;
  private Center center;
  
  /**
   * Constructor for the class, initially sets up the search panel
   * @param center - Center the panel will be part of
   */
  public Search(Center center) {
    setOpaque(false);
    setLayout(new BorderLayout());
    this.center = center;
    
    //Search box
    text = new JTextField();
    text.setForeground(new Color(178,178,178));
    text.setOpaque(false);
    // The hint is real field text, so pressing Find without editing searches for these three
    // words.
    text.setText("Search the tree");
    text.setToolTipText("Comma delimited terms");
    text.setFont(Borders.getFont(Borders.GUIFONT));
    add(text, BorderLayout.CENTER);
    
    //Action button - if a search yields matching leaves they will be highlighted and a colour chooser
    //is shown to colour them
    add(Utils.getButton((colLab = new JButton("Find")), 74, 23,
        new Color(102,102,102), new Color(178,178,178), this, "Color Tree"), BorderLayout.EAST);
  }
    
  public void setText(String txt) {
    text.setText(txt);
  }
  
  /**
   * Highlights the leaves whose titles contain all search terms and lets the user colour them.
   */
  public void actionPerformed(ActionEvent evt) {
    Object source = evt.getSource();
    
    //Control for changing the color of a leaf - works on the key word(s)
    if ((source == colLab) && (Para.TREE != null)) {
      String searchText = text.getText().trim();
      // Terms are split on single spaces, and a leaf matches only if its title contains every
      // term.
      String [] searchTerms = searchText.split(" ");
      for (int x = 0; x < searchTerms.length; x++) {
        searchTerms[x] = searchTerms[x].trim();
      }
      LinkedList<Vertex> treeLeaves = Para.TREE.getRoot().getLeafList();
      
      //Have to one by one search through the tree leaves
      int foundCounter = 0;
      // Every leaf's highlight is rewritten here, so matches from an earlier search are cleared.
      for (int x = 0; x < treeLeaves.size(); x++) {
        Vertex v = treeLeaves.get(x);
        boolean matches = true;
        for (int y = 0; y < searchTerms.length; y++) {
          if (!v.inTitle(searchTerms[y])) {
            matches = false;
          }
        }        
        if (matches) {
          v.setHighlight(true);
          foundCounter++;
        } else {
          v.setHighlight(false);
        }
      }
            
      //Vertices that were in the search need to be "highlighted" (e.g. drawn a colour representative
      //of the search term selected. When colouring a leaf, the highlight status is also checked. If this
      //is true another circle is also drawn around the leaf to highlight it.
      boolean activateColor = false;
      for (int x = 0; x < treeLeaves.size(); x++) {
        Vertex v = treeLeaves.get(x);
        if (v.getHighlight()) {
          activateColor = true;
          // Setting x past the end stops the loop at the first highlighted leaf.
          x = treeLeaves.size(); //Break loop
        }
      }
      
      // Provided there were Vertices that contained the search term
      // a colour chooser appears allowing a colour to be selected.
      // The matching leaves are given that colour as their outline and are no longer highlighted.
      if (activateColor) {
        Color col = JColorChooser.showDialog(this,"Choose Color", new Color(0,0,0));
        // A null colour means the dialog was cancelled. The matches then stay highlighted and are
        // drawn with a red ring.
        if (col != null) {
          for (int x = 0; x < treeLeaves.size(); x++) {
            Vertex v = treeLeaves.get(x);
            if (v.getHighlight()) {
              v.setColOut(col.getRed(), col.getGreen(), col.getBlue());
              // Clearing the highlight after colouring means a later colouring needs a new search.
              v.setHighlight(false);
            }
          }
        }
      }
      // This runs whether or not anything matched, so cleared highlights are redrawn too.
      center.updateTree();
    } else {
      center.msg("No Tree Available");
    }
  }
}
