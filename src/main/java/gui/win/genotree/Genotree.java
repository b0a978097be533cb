/*
 * A small frame with a description text and a file picker for a FASTA alignment, and a Buttons bar
 * along the bottom. The frame sits 50 pixels right of and below the main panel's position on
 * screen. The bar calls getPath to read the chosen file and closeFrame to dispose the frame. The
 * two fields are declared at the end but set in the constructor before the bar is built, so the
 * bar never reads an unset picker.
 */
package gui.win.genotree;

import gui.Segl1;
import gui.utils.Borders;
import gui.utils.FilePicker;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class Genotree extends JFrame{
    
    
    public Genotree(Segl1 segL1){
	    // getLocationOnScreen throws IllegalComponentStateException if segL1 is not showing on
	    // screen, so this frame can only open from a visible main panel.
	    super.setLocation(segL1.getLocationOnScreen().x+50, segL1.getLocationOnScreen().y+50);
        // attributes
	    super.setLayout(new FlowLayout());
	    super.setSize(new Dimension(400, 184));
	    JPanel p = new JPanel();
	    p.setBorder(Borders.getTitledBorder(Borders.STANDARD_TITLED_BORDER, "GENOTREE"));
	    p.setLayout(new BorderLayout());
	    // lab
        JPanel p1 = new JPanel(new BorderLayout());
        p1.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 6));
	    lab = new JTextArea();
        lab.setFont(Borders.getFont(Borders.GUIFONT));
	    lab.setText("Once a fasta formatted alignment has been loaded a NJ tree \n"+
                    "will be constructed. The tree can be colorded based on annotated \n"+
                    "titles e.g. external PSSM results.");
	    p1.add(lab, BorderLayout.CENTER);
        p.add(p1, BorderLayout.NORTH);
        // alignment file picker
        alignmentPicker = new FilePicker("ALIGNMENT ", true, 19, 154);
        p.add(alignmentPicker, BorderLayout.CENTER);
	    // end
	    super.add(p, BorderLayout.CENTER);
	    // The bar keeps this frame so it can read the path and close the window later.
	    super.add(new Buttons(segL1, this), BorderLayout.SOUTH);
	    // display
        super.setVisible(true);
	    super.setAlwaysOnTop(true);
    }

    /******************************** ACCESSERS *******************************/

    public String getPath() {
        // The path is read from the picker on every call, so it always matches what the picker
        // holds now.
        return alignmentPicker.getPath();
    }

    public void closeFrame(){
        this.dispose();
    }

    /*************************** STORAGE || OUTPUT TEXT ************************/
    // description text and alignment file picker

    private JTextArea       lab;

    private FilePicker      alignmentPicker;
    
}
