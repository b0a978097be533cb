/*
 * Lets the user slide a window along the reference and keeps the other views in step with it.
 * plotXPos is the window's left edge in pixels; a click moves it by one Para.SPEED step, while
 * holding a button starts a thread running run that keeps stepping every 100 ms until release or
 * exit. Every move goes through updates, which turns the pixel offset into Para.TPOS and the reads
 * in view, then refreshes the table, the reads, the tree snapshot and the heatmap. pressed and
 * increment are shared between the mouse handlers and that thread.
 */
package gui.cen.south;

import core.utils.Utils;

import gui.Segl2;
import gui.cen.Center;
import gui.processor.Processor;
import gui.processor.Worker;
import gui.utils.Borders;
import gui.utils.Para;
import gui.utils.Slider;
import gui.utils.SliderWrap;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Panel holding the heatmap, the scrolling buttons and the size and speed sliders.
 * Scrolling moves the visible window along the reference sequence.
 */
public class South extends JPanel implements MouseListener, Runnable {

    /**
     * Starts at 5, and both scroll paths only take a step that keeps it above 0.
     */
    private int plotXPos;
    private CardLayout layout;
    private JPanel cp;
    private HeatMap hm;
    private Center center;
    private JButton left;
    private JButton right;
    private Segl2 segL2;

    public South(Center center, Segl2 segL2) {
        super(new BorderLayout());
        this.center = center;
        this.segL2 = segL2;

        setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
        JPanel p = new JPanel(new BorderLayout());
        p.setBorder(BorderFactory.createEmptyBorder(0, -4, -3, -4));
        p.add(Utils.getButton(left = new JButton("<<<<<<<<<<"), 140, 25,
                Color.RED, new Color(178, 178, 178),
                this, "Scroll Left"), "West");
    
        JPanel p0 = new JPanel();
        p0.setLayout(new BorderLayout());
        p0.add(new SliderWrap(Slider.SEQSIZE, 
                24, 8,
                Borders.SEQFONTSIZE, "+/-", 70, center), "West");
        
        p0.add(new SliderWrap(Slider.SPEED,
                1000, 1,
                Para.SPEED, "<<|>>", 70), "East");
        
        p.add(p0,
            "Center");        

        p.add(Utils.getButton(right = new JButton(">>>>>>>>>>"), 140, 25,
                Color.RED, new Color(178, 178, 178),
                this, "Scroll Right"), "East");
        
        add(p,
            "South");     
        
        cp = new JPanel();
        cp.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        layout = new CardLayout();
        cp.setLayout(layout);
        plotXPos = 5;
        // hm is still null, so this first call also creates and shows the HeatMap card through
        // updatePlots.
        updates();

        add(cp, "Center");
        setVisible(true);
    }

    @Override
    public void mouseClicked(MouseEvent me) {
        Object source = me.getSource();
        
        if (source == right) {
            increment = Para.SPEED;
        } else if (source == left) {
            increment = -1 * Para.SPEED;
        }
        
        // Step is taken only if the new edge stays above 0 and below the reference width in pixels
        // minus this panel's width, e.g. 1000 bases at 10 px in an 800 px panel allows 1 to 9199;
        // a step past either limit is dropped, not clamped.
        if (plotXPos + increment < (Para.PB.getRef().getDNA().length() * Borders.SEQ_CHAR_WIDTH) - getWidth() &&
                plotXPos + increment > 0) {
            plotXPos += increment;
            updates();
        }
    }

    /**
     * A new thread per press; it ends once pressed turns false or a limit is reached.
     */
    public void start() {
        Thread th = new Thread(this);
        th.start();
    }

    /**
     * pressed is the stop signal for run, set on press and cleared on release or when the mouse
     * leaves a button.
     */
    boolean pressed = false;
    /**
     * Signed step in pixels, positive for right, set on each press or click.
     */
    int increment = 0;

    @Override
    public void mousePressed(MouseEvent me) {
        pressed = true;
        Object source = me.getSource();
        if (source == right) {
            increment = Para.SPEED;
        } else if (source == left) {
            increment = -1 * Para.SPEED;
        }
        start();
    }
    
    @Override
    public void mouseReleased(MouseEvent me) {
        pressed = false;
    }

    @Override
    public void mouseEntered(MouseEvent me) {}

    @Override
    public void mouseExited(MouseEvent me) {
        pressed = false;
    }    

    /**
     * The direction is fixed by the sign of increment when the thread starts. Each step waits 100
     * ms, and the right-hand limit here uses segL2's width.
     */
    @Override
    public void run() {
        if (increment > 0) {
            while (pressed && plotXPos + increment < (Para.PB.getRef().getDNA().length() * Borders.SEQ_CHAR_WIDTH) - segL2.getWidth()) {
                plotXPos += increment;
                try {
                    updates();
                    Thread.sleep(100);
                } catch (Exception e) {}
            }
        } else {
            // Stops before a step would reach 0, e.g. from 25 with SPEED 10 it goes to 15 and 5,
            // then halts at 5.
            while (pressed && plotXPos + increment > 0) {
                plotXPos += increment;
                try {
                    updates();
                    Thread.sleep(100);
                } catch (Exception e) {}
            }
        }        
    }

    /**
     * Creates and shows the HeatMap card on the first call; later calls only ask it to redraw.
     */
    public void updatePlots() {    
        if (hm == null) {
            cp.add(hm = new HeatMap(), "heat");
            layout.show(cp, "heat");

        } else {
            hm.updatePlots();
        }
    }
    
    /**
     * While one update runs, further calls are dropped, not queued; being static, the flag is
     * shared by every South instance.
     */
    private static boolean busy = false;
    private void updates() {
        if (!busy) {
            busy = true;
            // Each step has its own try, so a failure in one still lets the later views update;
            // setWindowReads goes first because it sets Para.TPOS, which the heatmap and tree
            // caption read.
            try {
                
            setWindowReads();
            } catch (Exception e) {
            }

            try {                
                center.updateTable();
            } catch (Exception e) {
            }        
            
            try {
                center.updateReads();
            } catch (Exception e) {
            }
            
            try {
                createTreeDar();
            } catch (Exception e) {
            }            
             
            try {
                updatePlots();
            } catch (Exception e) {
            }

            busy = false;
        }
    }

    public void createTreeDar() {
        // A new Processor bound to this panel and a new Worker are made on every update; execute
        // hands off the TASK_TREEDAR job.
        Processor guip = new Processor(this);
        guip.setTask(Para.TASK_TREEDAR);
        Worker sl = new Worker(guip);
        sl.execute();
    }
    
    public void setWindowReads() {
        try {
            // Both operands are ints, so the division truncates before ceil, e.g. plotXPos 25 with
            // 10 px characters gives TPOS 2.
            Para.TPOS = (int) Math.round(Math.ceil(plotXPos / Borders.SEQ_CHAR_WIDTH));
            // Window end adds the number of whole columns in segL2, e.g. 800 px / 10 px gives 82
            // for TPOS 2.
            int endOnRef = Para.TPOS + (int) Math.round(Math.ceil(segL2.getWidth() / Borders.SEQ_CHAR_WIDTH));
            int startReadi = -1, count = 0;

            // Finds the first read in PB order that ends after TPOS and starts at or before
            // endOnRef, then counts reads from there while their start is below endOnRef, stopping
            // at the first that is not; setting j and z to the size ends both loops. A first read
            // starting exactly at endOnRef gives a count of 0.
            for (int z = 0; z < Para.PB.getSize(); z++) {
                if (Para.PB.getRead(z).getEnd() > Para.TPOS &&
                        Para.PB.getRead(z).getStart() <= endOnRef) {
                    startReadi = z;

                    for (int j = z; j < Para.PB.getSize(); j++) {
                        if (Para.PB.getRead(j).getStart() < endOnRef) {
                            count++;
                        } else {
                            j = Para.PB.getSize();
                        }
                    }
                    z = Para.PB.getSize();
                }
            }

            // With no overlapping read the visible list is left empty.
            if (startReadi == -1) {
                Para.RTD.clear();
            } else {

                // RTD is refilled with reads startReadi to endReadi - 1, e.g. start 3 and count 4
                // adds reads 3 to 6.
                int endReadi = startReadi + count;
                if (endReadi > Para.PB.getSize()) {
                    endReadi = Para.PB.getSize();
                }
                Para.RTD.clear();
                for (int t = startReadi; t < endReadi; t++) {
                    Para.RTD.add(Para.PB.getRead(t));
                }
            }
        } catch (Exception e) {}
    }
}
