/*
 * Button strip for the VEME table window: CANCEL disposes the Veme frame, and SAVE starts a
 * background Processor task of type TASK_VEME on the main Segl1 window before disposing the frame.
 */
package gui.win.veme;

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

public class Buttons extends JPanel implements ActionListener {

    private JButton close;
    private JButton create;

    private Veme veme;
    private Segl1 segL1;

    public Buttons(final Veme veme, final Segl1 segL1) {
        super(new BorderLayout());
        this.setBorder(BorderFactory.createEmptyBorder(0,6,6,6));
        this.veme = veme;
        this.segL1 = segL1;

        add(Utils.getButton(close = new JButton("CANCEL"),  180, 25, new Color(102,102,102), new Color(178, 178, 178), this, "Cancel"), BorderLayout.WEST);
        add(Utils.getButton(create = new JButton("SAVE"),  180, 25, new Color(102,102,102), new Color(178, 178, 178), this, "Save Veme Table"), BorderLayout.EAST);

        setVisible(true);
    }

    /**
     * Event sources are matched by identity against the two button fields.
     */
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        if (source == close) {
            veme.dispose();
        } else if (source == create) {
            // The frame is disposed right after execute is called, so the save task carries on
            // after the window is gone.
            Processor guip = new Processor(this.segL1);
            guip.setTask(Para.TASK_VEME);
            Worker sl = new Worker(guip);
            sl.execute();
            veme.dispose();
        }
    }

    /**
     * Gives the same result as CANCEL, because Veme.closeFrame only disposes the frame.
     */
    public void closeFrame()
    {
        veme.closeFrame();
    }

}
