/*
 * Collects an input sequence and a choice of codon positions and amino acids for genotyping, and
 * keeps the results in shared static fields of Para. Every text insert or removal calls
 * setUpButtons. An accepted length of 50 to 108 characters is stored as Para.GENOQUERY and split
 * into triplets, each shown as a toggle button in a new CardLayout card. Para.GENOCODS gets one
 * false flag per codon. Toggling a codon or amino acid button flips its flag in Para.GENOCODS or
 * Para.GENOAA and turns the button red or back to grey. The Buttons bar then checks these fields
 * before it starts the genotype task.
 */
package gui.win.genotype;

import core.utils.Utils;

import gui.Segl1;
import gui.utils.Borders;
import gui.utils.Para;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * lets the user pick codon positions and amino acids of an input sequence for genotyping
 */
public class Genotype extends JFrame implements ActionListener, DocumentListener{

    /**
     * Null until the first accepted input. Each cButtons[i] matches Para.GENOCODS[i], and both are
     * rebuilt together.
     */
    private JButton[]   cButtons; // codon buttons
    /**
     * Indexed like Para.AAS and Para.GENOAA, so aaButtons[q] toggles Para.GENOAA[q].
     */
    private JButton[]   aaButtons = new JButton[Para.AAS.length]; // amino acids
    
    private JTextField  text;
    
    /**
     * Card "Table" is the blank grid built in the constructor. Each accepted input adds a card
     * named "Table" plus a running number.
     */
    private CardLayout  layout;
    private JPanel      cPanelInner;
    
    private JPanel theCodonButtons;
    

    /**
     * segL1 must be showing on screen for getLocationOnScreen to work. It is also handed to the
     * Buttons bar, which starts the task on it.
     */
    public Genotype(int noOfCodons, Segl1 segL1){
    	
        super.setLocation(segL1.getLocationOnScreen().x+50, segL1.getLocationOnScreen().y+50);
        // attributes
        super.setLayout(new FlowLayout());
        super.setSize(new Dimension(400, 540+6));
        JPanel p = new JPanel();
        p.setBorder(Borders.getTitledBorder(Borders.STANDARD_TITLED_BORDER, "Genotype"));
        p.setLayout(new BorderLayout());


        
        /******************** ADD THE INPUT AREA HEADER ********************/
        JPanel p3 = new JPanel(new BorderLayout());
        p3.setBorder(Borders.getTitledBorder(Borders.LIGHT_TITLED_BORDER, "Input sequence"));
        this.text = new JTextField();
        this.text.setPreferredSize(new Dimension(360, 20));
        this.text.setFont(new Font("Tahoma",Font.BOLD,6));
        // From here on each edit of the field rebuilds the codon table through insertUpdate or
        // removeUpdate.
        this.text.getDocument().addDocumentListener(this);
        p3.add(this.text, BorderLayout.CENTER);
        p.add(p3, BorderLayout.NORTH);

        // These are cleared so that a query or codon choice left by an earlier window is not
        // genotyped. While GENOQUERY is null, Buttons reports a missing or wrong-length sequence.
        Para.GENOCODS=null;
        Para.GENOQUERY=null;

        
        
        /******************** ADD THE CODONS **********************/
        // external layout manager
        JPanel cPanel = new JPanel(new BorderLayout());
        cPanel.setBorder(Borders.getTitledBorder(Borders.LIGHT_TITLED_BORDER, "If these codon positions"));	
        // stabalising dimension
        cPanel.setPreferredSize(new Dimension(250, 300));
        cPanelInner = new JPanel();
        layout = new CardLayout();
        this.cPanelInner.setLayout(layout);
        // Twelve rows by three columns give 36 cells, which is 108 bases divided by 3. The blank
        // panels hold the grid's size before any codons exist.
        theCodonButtons = new JPanel(new GridLayout(12, 3));
        for (int c=0; c<(4*9); c++){
            theCodonButtons.add(new JPanel());
        }
        cPanelInner.add(this.theCodonButtons, "Table");
        layout.show(cPanelInner, "Table");
        cPanel.add(this.cPanelInner);
        p.add(cPanel, BorderLayout.WEST);

        
        /******************** ADD ON AMINO ACIDS ONLY ********************/
        JPanel p1 = new JPanel();
        p1.setLayout(new BorderLayout());
        JPanel qPanel = new JPanel();
        qPanel.setBorder(Borders.getTitledBorder(Borders.LIGHT_TITLED_BORDER, "Contain"));
        qPanel.setLayout(new GridLayout(10, 2));
        // A new all-false array, so amino acid choices also start empty in each new window.
        Para.GENOAA = new boolean[Para.AAS.length];
        for (int q=0; q<Para.AAS.length; q++){
            Para.GENOAA[q] = false;
        	qPanel.add(Utils.getButton(aaButtons[q] = new JButton(Para.AAS[q]+""), 
                   46, 22,
                    new Color(102, 102, 102), new Color(178, 178, 178),
                    Genotype.this, Para.AAS[q]+""));
        }
        p1.add(qPanel, BorderLayout.NORTH);
        JPanel result = new JPanel();
        result.setBorder(Borders.getTitledBorder(Borders.LIGHT_TITLED_BORDER, "Annotate read as:"));
        result.add(new JLabel("TRUE"), BorderLayout.CENTER);
        p1.add(result, BorderLayout.SOUTH);

        p.add(p1, BorderLayout.CENTER);
        
        super.add(p, BorderLayout.CENTER);
        /********************* ADD ON THE BUTTONS *********************/
        super.add(new Buttons(this, segL1), BorderLayout.SOUTH);
        super.setVisible(true);
        super.setAlwaysOnTop(true);
    }
    
    /**
     * to dispose the enclosing JFram
     */
    public void closeFrame(){
        // super
        super.dispose();
    }
    
    /************************* ACTION LISTENER ****************************/
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        // source
        Object source = evt.getSource();
        /******** IF AN AMINO ACID BUTTON **********/
        for (int c=0; c<Para.GENOAA.length; c++){
            if (source.equals(aaButtons[c])){
                if (Para.GENOAA[c]==false) {
                    Para.GENOAA[c] = true;
                    aaButtons[c].setForeground(Color.red);
                } else {
                    Para.GENOAA[c] = false;
                    aaButtons[c].setForeground(new Color(102, 102, 102)); 
                }
                // An amino acid match returns here so the codon loop is not reached.
                return;
            }
        }
        /******** IF A CODON BUTTON **********/ 
        for (int c=0; c<this.cButtons.length; c++){
            if (source.equals(cButtons[c])){
                // Para.GENOCODS is rebuilt together with cButtons, so the same index c addresses
                // this button's flag.
                if (Para.GENOCODS[c]==false) {
                    Para.GENOCODS[c] = true;
                    cButtons[c].setForeground(Color.red); 
                } else {
                    Para.GENOCODS[c] = false;
                    cButtons[c].setForeground(new Color(102,102,102)); 
                }
                return;
            }
        }
    }
    
    
    /************************** INPUT **********************************************/
    static int                  index = 0;

    /**
     * Runs on every text insert or removal. An out-of-range length clears the previous query and
     * codon choices and shows the empty table, without a dialog while the text is being edited.
     */
    private void setUpButtons(){
        // false keeps the dialogs away while the user is typing. Only the GENOTYPE button asks for
        // a reason.
        if (isInputOK(false)) {
            String codon = "";
            // The raw field text is stored. Each character, including any space, counts toward the
            // length and the triplets.
            Para.GENOQUERY = this.text.getText();
            ArrayList<String> inputCodons = new ArrayList<>();

            // Characters are grouped by three, and one or two trailing characters never fill a
            // codon and are dropped. For example, 50 characters give 16 codons with 2 left over,
            // and 108 give 36 codons that fill the grid.
            for (int x=0; x<Para.GENOQUERY.length(); x++){
                codon+=Para.GENOQUERY.charAt(x);
                if (codon.length()==3){
                    inputCodons.add(codon);
                    codon="";
                }
            }
            // A fresh all-false array, so every edit clears the codon selections made so far.
            Para.GENOCODS = new boolean[inputCodons.size()];
            // The last table of codon buttons is taken out before the new one goes in.
            if (this.cButtons != null) {
                // This is skipped before the first accepted input, so the blank "Table" card from
                // the constructor is never removed and remains the fallback card.
                this.cPanelInner.remove(this.theCodonButtons);
            }
            this.cButtons = new JButton[inputCodons.size()];

            // The same 12 by 3 grid as the blank card, enough for the 36 codons that the
            // 108-character limit allows.
            this.theCodonButtons = new JPanel(new GridLayout(12, 3));

            for (int c=0; c<inputCodons.size(); c++){
                Para.GENOCODS[c] = false;

                // The label reads position|codon|translation, with positions counted from 0. The
                // longer text gives the same three facts in words.
                this.theCodonButtons.add(Utils.getButton(this.cButtons[c] = new JButton(c+"|"+inputCodons.get(c)+"|"+Utils.trans(inputCodons.get(c))),
                76, 22, 
                new Color(102, 102, 102), new Color(178, 178, 178),
                Genotype.this,
                "codon positon (relative to input): "+c+" | input codon nucleotides: "+inputCodons.get(c)+" | input codon translation: "+Utils.trans(inputCodons.get(c)),
                Borders.getFont(Borders.GENOWINFONT)));
            }

            // Padding fills the grid up to 36 cells so the buttons keep their size. For example,
            // 16 codons leave 20 blank panels. Because of the length limit this is never negative.
            int blankNo = (4*9)-inputCodons.size();

            for (int c=0; c<blankNo; c++){
                this.theCodonButtons.add(new JPanel());
            }

            
            // A new card with a fresh name is added each time, in place of the last one.
            this.cPanelInner.add(this.theCodonButtons, "Table"+this.index);
            layout.show(this.cPanelInner, "Table"+this.index);
            // The counter rises only after the card is shown, so the next rebuild gets a name that
            // has not been used.
            index++;
        } else {
            Para.GENOQUERY = null;
            Para.GENOCODS = null;
            // The blank constructor card is shown, while the cards built earlier stay inside
            // cPanelInner.
            layout.show(this.cPanelInner, "Table");
        }
    }



    /**
     * Buttons uses this to tell an empty field apart from one of the wrong length.
     */
    boolean isEmpty(){
        return this.text.getText().length()==0;
    }

    /**
     * Accepts lengths from 50 to 108 characters inclusive. tell shows the reason for a refusal,
     * which only GENOTYPE asks for.
     */
    boolean isInputOK(boolean tell){
            // The upper bound is tested first. A length of 108 is accepted and 109 refused. At the
            // lower end, 50 is accepted and 49 refused.
            if (this.text.getText().length()>108) {
                if (tell) {
                    JOptionPane.showMessageDialog(null, "Region for genotyping must be less than or equal to 108 bases.", "alert", JOptionPane.ERROR_MESSAGE);
                }
                    return false;
            } else if  (this.text.getText().length()<50) {
                if (tell) {
                    JOptionPane.showMessageDialog(null, "Region for genotyping must be greater than 50 bases.", "alert", JOptionPane.ERROR_MESSAGE);
                }
                    return false;
            } else {
                return true;
            }
    }

    /**
     * rebuilds the codon buttons when the input sequence changes
     * @param de
     */
    @Override
    public void insertUpdate(DocumentEvent de){
        // Every inserted character rebuilds the whole table and clears the codon selections.
        this.setUpButtons();
    }

    /**
     * Attribute changes leave the text as it is, so nothing is rebuilt here.
     */
    @Override
    public void changedUpdate(DocumentEvent de){
    }

    @Override
    public void removeUpdate(DocumentEvent de){
        // Deleting text also rebuilds. Going below 50 characters clears the query and the codon
        // flags.
        this.setUpButtons();
    }

}
