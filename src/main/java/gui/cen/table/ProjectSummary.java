/*
 * Shows four read statistics, in a titled box: mapped reads, forward and reverse counts, and mean
 * read length. Each label starts with only its caption, because every value is empty at creation.
 * It keeps those captions until setAllLabels is called, which in this document happens from
 * TableDisp.setSummary.
 */
package gui.cen.table;

import gui.cen.Center;
import gui.utils.Borders;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class ProjectSummary extends JPanel {

    /**
     * Package-private, so classes in gui.cen.table can reach these labels directly as well as
     * through setAllLabels.
     */
    JLabel noOfReadsMapped;
    JLabel noMappedInFowardDir;
    JLabel noMappedInRevDir;
    JLabel meanReadLength;


    public ProjectSummary(Center center) {
        super(new BorderLayout());
        setPreferredSize(new Dimension(150, 100));
        setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(),
                "Summary", TitledBorder.LEFT,
                TitledBorder.TOP, new Font("Tahoma", Font.PLAIN, 10)));
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(4, 1));
        panel.add(noOfReadsMapped = createLabel("No. Reads Mapped: ","")); 
        panel.add(noMappedInFowardDir = createLabel("Foward Mapped: ","")); 
        panel.add(noMappedInRevDir = createLabel("Reverse Mapped: ","")); 
        panel.add(meanReadLength = createLabel("Mean Read Length: ","")); 
        add(panel,BorderLayout.CENTER);
    }
    
    /**
     * Each argument is pre-formatted text, and it replaces the whole label. The caption is written
     * again here, so it must match the one in the constructor or the text would change on the
     * first update.
     */
    public void setAllLabels(String nm, String fm, String rm, String mrl){
       noOfReadsMapped.setText("No. Reads Mapped: " +nm);
       noMappedInFowardDir.setText("Foward Mapped: " +fm);
       noMappedInRevDir.setText("Reverse Mapped: " +rm);
       meanReadLength.setText("Mean Read Length: " +mrl);
    }

    /**
     * Text is title followed by value. With an empty value, only the caption shows.
     */
    private JLabel createLabel(String title, String value) {
        JLabel label = new JLabel();
        label.setForeground(Color.DARK_GRAY);
        label.setFont(Borders.getFont(Borders.GUIFONT));
        label.setText(title + value);
        return label;
    }
}
