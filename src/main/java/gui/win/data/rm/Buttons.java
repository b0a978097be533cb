/*
 * A bar with two buttons for the remove-data window. CANCEL disposes the RmD frame and does
 * nothing else. REMOVE builds a Processor on the main panel, sets it to the remove-data task,
 * passes it to a Worker and calls execute, then closes the frame through RmD.closeFrame.
 */
package gui.win.data.rm;

import core.utils.Utils;

import gui.Segl1;
import gui.processor.Processor;
import gui.processor.Worker;
import gui.utils.Para;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class Buttons extends JPanel implements ActionListener{

    // variables
    private JButton close;
    private JButton remove;
    private RmD     rmD;

    // reference to the main panel
    private Segl1 segL1;
    
    public Buttons(Segl1 segL1, RmD rmD){
        // super
        super(new BorderLayout());
        super.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // passes
        this.segL1 = segL1;
        this.rmD   = rmD;
        // close
        super.add(Utils.getButton(close = new JButton("CANCEL"), 184, 22,
                new Color(102, 102, 102), new Color(178, 178, 178),
                Buttons.this, "CANCEL"), BorderLayout.WEST);
        // remove
        super.add(Utils.getButton(remove = new JButton("REMOVE"), 184, 22,
                new Color(102, 102, 102), new Color(178, 178, 178),
                Buttons.this, "REMOVE"), BorderLayout.EAST);
    }


    @Override
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();

        // Each button was registered with this panel as its listener through Utils.getButton, so
        // the event source is compared by reference against the stored buttons.
        if (source == close){
            rmD.dispose();
        } else if (source == remove) {
            Processor processor = new Processor(this.segL1);
            processor.setTask(Para.TASK_RM_DATA);
            Worker sl = new Worker(processor);
            sl.execute();
            // The frame closes only on this REMOVE path, once execute has been called.
            this.closeFrame();
        }
    }

    /******************************** ACCESSERS *******************************/
    
    public void closeFrame(){
        this.rmD.closeFrame();
    }
}
