package gui.win.genotype;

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
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Bottom bar of the Genotype frame: CANCEL disposes it, and GENOTYPE checks the selections held in
 * Para before starting the task.
 */
public class Buttons extends JPanel implements ActionListener{
    
    // private variables
    private JButton close;
    private JButton create;
    private Genotype genotype;
    private Segl1 segL1;
    
    /**
     * constructor
     * @param genotype  the enclosing genotype frame
     * @param segL1  the main panel
     */
    public Buttons(Genotype genotype, Segl1 segL1){
        // super
        super(new BorderLayout());
        // attributes
        super.setBorder(BorderFactory.createEmptyBorder(0, 6, 6, 6));
        // assign
        this.genotype = genotype;
        this.segL1 = segL1;
        // close
        super.add(Utils.getButton(close = new JButton("CANCEL"),
                 180, 25,
                new Color(102, 102, 102), new Color(178, 178, 178),
                Buttons.this, "Cancel"), BorderLayout.WEST);
        // create
        super.add(Utils.getButton(create = new JButton("GENOTYPE"),
                 180, 25,
                new Color(102, 102, 102), new Color(178, 178, 178),
                Buttons.this, "Genotype"), BorderLayout.EAST);
        // display
        super.setVisible(true);
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        if (source == close) {
            this.genotype.dispose();
        } else if (source == create) {
            //check at least ony codon and one AA have been selected for genotyping
            boolean atLeastOneCodon = false;
            // GENOCODS stays null until a sequence of valid length has been entered, so a null
            // array counts as no codon selected.
            if (Para.GENOCODS != null) {
                for (int x=0; x<Para.GENOCODS.length; x++){
                    if (Para.GENOCODS[x]) {
                        atLeastOneCodon = true;
                        // Pushes x past the end to leave the loop at the first selected entry.
                        x=Para.GENOCODS.length+1;
                    }
                }
            }
            boolean atLeastOneAA = false;
            // GENOAA is not null-checked here; the Genotype constructor always creates it before
            // this bar is built.
            for (int x=0; x<Para.GENOAA.length; x++){
                if (Para.GENOAA[x]) {
                    atLeastOneAA = true;
                    x=Para.GENOAA.length+1;
                }
            }
            // Checked in this order, so a missing sequence, or one of the wrong length, is
            // reported before any selection problem. The frame stays open on every error.
            if (Para.GENOQUERY == null && this.genotype.isEmpty()) {
                JOptionPane.showMessageDialog(null, "No DNA was pasted in to the location search.", "alert", JOptionPane.ERROR_MESSAGE);
            } else if (Para.GENOQUERY == null) {
                // isInputOK tells which bound the length misses.
                this.genotype.isInputOK(true);
            } else if (!atLeastOneCodon) {
                JOptionPane.showMessageDialog(null, "No codons were selected for testing.", "alert", JOptionPane.ERROR_MESSAGE);
            } else if (!atLeastOneAA) {
                JOptionPane.showMessageDialog(null, "No amino acids were selected to test for.", "alert", JOptionPane.ERROR_MESSAGE);
            } else {
                //start the Worker
                Processor guip = new Processor(this.segL1);
                guip.setTask(Para.TASK_GENOTYPE);
                Worker sl = new Worker(guip);
                sl.execute();
                this.genotype.dispose();
            }
        } 
    }

    /**
     * to dispose the enclosing JFram
     */
    public void closeFrame(){
        this.genotype.closeFrame();
    }
}
