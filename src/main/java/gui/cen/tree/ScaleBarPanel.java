package gui.cen.tree;

import gui.utils.Borders;
import gui.utils.Para;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Panel with a text box to change the scale shown on the tree
 */
public class ScaleBarPanel extends JPanel implements ActionListener {

  private JTextField text;
  private TreeDisp td;
  
  /**
   * Constructor sets up the panel
   * @param td - TreeDisp that the panel will be part of
   */
  public ScaleBarPanel(TreeDisp td) {
    super(new GridLayout(1,2));
    this.td = td;
    
    //Label for panel
    JLabel label = new JLabel("Scale ");
    label.setFont(Borders.getFont(Borders.GUIFONT));
    label.setHorizontalAlignment(SwingConstants.RIGHT);
    add(label);
    
    //Make a box for text entry
    JPanel p1 = new JPanel();
    p1.setLayout(new BorderLayout());
    // The 9 px top and bottom padding keeps the field from filling the grid cell's height.
    p1.setBorder(BorderFactory.createEmptyBorder(9,0,9,0));
    text = new JTextField();
    text.setFont(Borders.getFont(Borders.GUIFONT));
    text.addActionListener(this);
    p1.add(text, BorderLayout.CENTER);
    add(p1, BorderLayout.CENTER);
    
  }
  
  /**
   * Set scale box
   */
  
  public void actionPerformed(ActionEvent evt) {
    Object source = evt.getSource();
    if ((source == text) && (Para.TREE != null)) {
      try {
        // Text is parsed as a double, e.g. "0.05" gives a bar 0.05 of the tree magnification long.
        // Empty or non-numeric input throws, and the scale is then set to 0.
        td.getTreePane().setScale(new Double(text.getText()).doubleValue());
      } catch (Exception e) {
        td.getTreePane().setScale(0);
      }
      td.getTreePane().repaint();
    } else {
      // Only the text field has this listener, so this branch is reached when no tree is loaded.
      td.msg("No Tree Available");
    }
  }
}
