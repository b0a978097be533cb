/*
 * A bar with two buttons for the Genotree window. CANCEL closes the window. DRAW reads the
 * alignment path from the window's picker and refuses a null or empty path, or a file that does
 * not exist, with an error dialog while the window stays open. An accepted path goes into the
 * shared static Para.EXTALNPATH. A Processor is then built on the Center of segL2, set to the
 * external tree task and run through a Worker, and the window closes.
 */
package gui.win.genotree;

import core.utils.Utils;

import gui.Segl1;
import gui.processor.Processor;
import gui.processor.Worker;
import gui.utils.Para;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class Buttons extends JPanel implements ActionListener{

    // variables
    private JButton close;
    private JButton draw;
    private Genotree gtree;

    // reference to the main panel
    private Segl1 segL1;
    
    public Buttons(Segl1 segL1, Genotree gtree){
        super(new BorderLayout());
        // passes
        this.segL1 = segL1;
        this.gtree = gtree;
        // close
        super.add(Utils.getButton(close = new JButton("CANCEL"), 184, 22,
                new Color(102, 102, 102), new Color(178, 178, 178),
                Buttons.this, "CANCEL"), BorderLayout.WEST);
        // draw
        super.add(Utils.getButton(draw = new JButton("DRAW"), 184, 22,
                new Color(102, 102, 102), new Color(178, 178, 178),
                Buttons.this, "CREATE TREE"), BorderLayout.EAST);
    }


    @Override
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        if (source == close) {
            gtree.closeFrame();
        } else if (source == draw) {
            // The null test comes first so that equals is never called on null. getPath reads the
            // picker again on each call, so an empty field, for example, gives the "not entered"
            // message.
            if (this.gtree.getPath() == null || this.gtree.getPath().equals("")){
                JOptionPane.showMessageDialog(null, "Path to templates not entered.", "alert", JOptionPane.ERROR_MESSAGE);
            } else if  (!new File(this.gtree.getPath()).exists()) {
                JOptionPane.showMessageDialog(null, "Alignment file does not exist.", "alert", JOptionPane.ERROR_MESSAGE);
            } else {
                // The path reaches the shared static field before the task starts, because the
                // Processor itself is given only the Center and not the path.
                Para.EXTALNPATH = this.gtree.getPath();
                // extTree draws through the Center, which exists once a dataset is shown.
                Processor processor = new Processor(this.segL1.segL2.getCenter());
                processor.setTask(Para.TASK_EXT_TREE);
                Worker sl = new Worker(processor);
                sl.execute();
                // Only a successful DRAW closes the window. After either error dialog the user can
                // correct the path and press DRAW again.
                gtree.closeFrame();
            }
        }
    }

}
