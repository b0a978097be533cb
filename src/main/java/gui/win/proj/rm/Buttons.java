/*
 * Button strip for the remove-project window: CANCEL just disposes the owning RmP frame, while
 * REMOVE starts a background Processor task of type TASK_RM_PROJ bound to the main Segl1 window
 * and then closes the frame. The frame is closed right after the task is started, without waiting
 * for the task to finish.
 */
package gui.win.proj.rm;

import core.utils.Utils;

import gui.Segl1;
import gui.processor.Processor;
import gui.processor.Worker;
import gui.utils.Para;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class Buttons extends JPanel implements ActionListener {

    private JButton close;
    private JButton remove;

    private RmP rmP;
    private Segl1 segL1;



    public Buttons(Segl1 segL1, RmP rmP) {
        super(new BorderLayout());

        this.segL1 = segL1;
        this.rmP = rmP;

        add(Utils.getButton(close = new JButton("CANCEL"),  184, 22, new Color(102,102,102), new Color(178, 178, 178), this, "Cancel"), BorderLayout.WEST);
        add(Utils.getButton(remove = new JButton("REMOVE"),  184, 22, new Color(102,102,102), new Color(178, 178, 178), this, "Remove Project"), BorderLayout.EAST);

    }

    /**
     * Buttons are told apart by the identity of the event source, so each JButton field must be
     * the same instance that was passed to Utils.getButton.
     */
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        if (source == close) {
            rmP.dispose();
        } else if (source == remove) {
            Processor processor = new Processor(segL1);
            processor.setTask(Para.TASK_RM_PROJ);
            Worker sl = new Worker(processor);
            sl.execute();
            closeFrame();
        }
    }

    public void closeFrame()
    {
        rmP.closeFrame();
    }

}
