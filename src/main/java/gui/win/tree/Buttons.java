/*
 * Button strip for the full-tree window: CANCEL disposes the FullT frame, and DRAW starts a
 * background Processor task of type TASK_TREE on the Center view, then disposes the frame.
 */
package gui.win.tree;

import core.utils.Utils;

import gui.cen.Center;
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

    private FullT fullT;
    private Center center;

    public Buttons(FullT fullT, Center center) {
        super(new BorderLayout());
        this.setBorder(BorderFactory.createEmptyBorder(0,6,6,6));
        this.fullT = fullT;
        this.center = center;

        add(Utils.getButton(close = new JButton("CANCEL"),  180, 25, new Color(102,102,102), new Color(178, 178, 178), this, "Cancel"), BorderLayout.WEST);
        add(Utils.getButton(create = new JButton("DRAW"),  180, 25, new Color(102,102,102), new Color(178, 178, 178), this, "Draw Tree"), BorderLayout.EAST);

        setVisible(true);
    }

    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        if (source == close) {
            fullT.dispose();
        } else if (source == create) {
            // The tree task is built on the Center panel rather than the main window, and it is
            // started before the frame is disposed, so disposing the frame does not wait for
            // drawing.
            Processor guip = new Processor(this.center);
            guip.setTask(Para.TASK_TREE);
            Worker sl = new Worker(guip);
            sl.execute();
            fullT.dispose();
        }
    }

    /**
     * Has the same effect as the CANCEL path, since FullT.closeFrame only disposes the frame.
     */
    public void closeFrame()
    {
        fullT.closeFrame();
    }


}
