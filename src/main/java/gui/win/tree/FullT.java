/*
 * Window for setting up a full tree: it shows the span of reads that will be used, offers four
 * drop lists of codon start sites for the leaf labels and a secondary dataset list, and has a
 * Buttons strip that launches the tree task. Choices are written straight into the shared
 * Para.TCODS array, where slot i holds the site picked in drop list i, or -1 for none. All four
 * drop lists are built by fillBox from the same Para.TPOS, Para.TREEWIN and Para.FRAME values, so
 * they list the same sites, and correspondingSite maps a list index back to its site.
 * updateTextAndResetCodons rebuilds the text and the lists after those values change.
 */
package gui.win.tree;

import gui.Segl1;
import gui.cen.Center;
import gui.utils.Borders;
import gui.utils.ComboBox;
import gui.utils.Para;
import gui.utils.Slider;
import gui.utils.SliderWrap;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class FullT extends JFrame implements ActionListener {

    private JTextArea lab;



    private JComboBox codon_0;
    private JComboBox codon_1;
    private JComboBox codon_2;
    private JComboBox codon_3;

    /**
     * Rewritten by each fillBox call; because every call uses the same Para values, the last array
     * built matches the index order of all four lists.
     */
    public int[] correspondingSite;

    public FullT(final Center center, final Segl1 segL1) {

        setLocation(segL1.getLocationOnScreen().x + 50, segL1.getLocationOnScreen().y + 50);
        setLayout(new FlowLayout());
        setSize(new Dimension(400, 304));

        final JPanel p = new JPanel();
        p.setBorder(Borders.getTitledBorder(Borders.STANDARD_TITLED_BORDER, "CREATE FULL TREE"));
        p.setLayout(new BorderLayout());

        final JPanel p2 = new JPanel(new BorderLayout());

        p2.add(new SliderWrap(Slider.TREEWIN, 500, 30, Para.TREEWIN, "Tree Window", 260, 3, this), BorderLayout.NORTH);

        lab = new JTextArea();
        lab.setFont(Borders.getFont(Borders.GUIFONT));
        // With TPOS 100 and TREEWIN 30, this reads sites 100 to 130.
        String txt = "Reads spanning site " + Para.TPOS + " to " + (Para.TPOS + Para.TREEWIN) + " will be included\nwithin the tree. ";

        txt += "\n\nDrop lists below can be used to select up to 4 codons\nfor which infromation will be included within the leaf labels.\n"
                +"These can be searched and coloured individually following tree\ngeneration.";

        lab.setText(txt);

        p2.add(lab, BorderLayout.CENTER);


        final JPanel p3 = new JPanel(new GridLayout(1,4));
        p3.setBorder(BorderFactory.createEmptyBorder(4,4,4,0));
        p3.add(codon_0 = fillBox());
        p3.add(codon_1 = fillBox());
        p3.add(codon_2 = fillBox());
        p3.add(codon_3 = fillBox());

        p2.add(p3, BorderLayout.SOUTH);

        p.add(p2, BorderLayout.CENTER);

        JPanel p5 = new JPanel(new BorderLayout());
        p5.add(new ComboBox(null, ComboBox.TREE_SECONDARY_DATASET_SELECT, 310, 25), BorderLayout.CENTER);
        p.add(p5, BorderLayout.SOUTH);

        add(p, BorderLayout.CENTER);
        add(new Buttons(this, center), BorderLayout.SOUTH);
        setVisible(true);
        setAlwaysOnTop(true);
    }

    public void closeFrame()
    {
        dispose();
    }
    /**
     * Keeps the drop-list components in place and only swaps in fresh models, so their listeners
     * and layout are kept.
     */
    public void updateTextAndResetCodons()
    {

        String txt = "Reads spanning site " + Para.TPOS + " to " + (Para.TPOS + Para.TREEWIN) + " will be included\nwithin the tree. ";

        txt += "\n\nDrop lists below can be used to select up to 4 codons\nfor which infromation will be included within the leaf labels.\n"
                +"These can be searched and coloured individually following tree\ngeneration.";

        lab.setText(txt);

        // The codon lists and their sites are built again for the new window.
        codon_0.setModel(fillBox().getModel());
        codon_1.setModel(fillBox().getModel());
        codon_2.setModel(fillBox().getModel());
        codon_3.setModel(fillBox().getModel());

        // Each list goes back to "none", and its slot is set to -1 directly, so Para.TCODS is
        // cleared whether or not the selection change fires an action event.
        codon_0.setSelectedIndex(0);
        Para.TCODS[0] = -1 ;

        codon_1.setSelectedIndex(0);
        Para.TCODS[1] = -1 ;

        codon_2.setSelectedIndex(0);
        Para.TCODS[2] = -1 ;

        codon_3.setSelectedIndex(0);
        Para.TCODS[3] = -1 ;

    }

    private JComboBox fillBox() {

        JComboBox mods;

        String[] models = new String[(int)Math.ceil(Para.TREEWIN/3)+1];

        correspondingSite = new int[(int)Math.ceil(Para.TREEWIN/3)+1];

        int counter = 0;
        // Index 0 is always the "none" entry, mapped to -1, so list index i maps to
        // correspondingSite[i].
        models[counter] = "none";
        correspondingSite[counter++] = -1;

        // Keeps each read offset whose template site lies in the frame given by Para.FRAME; for
        // example, TPOS 100, TREEWIN 30 and FRAME 1 check sites 100 to 126 and keep 100, 103, and
        // so on up to 124.
        for (int readSite = 0; readSite < Para.TREEWIN-3; readSite++) {
            int templateSite = Para.TPOS + readSite;

            if((templateSite-Para.FRAME) % 3 == 0)
            {
                models[counter] = "" + templateSite;
                correspondingSite[counter] = templateSite;
                counter++;
            }
        }

        mods = new JComboBox(models);

        if (mods != null) {
            mods.addActionListener(this);
            mods.setFont(Borders.getFont(Borders.GUIFONT));
        }
        return mods;
    }

    /**
     * Maps the picked list index through correspondingSite into the matching Para.TCODS slot, so
     * picking "none" stores -1.
     */
    public void actionPerformed(ActionEvent ae) {

        Object source = ae.getSource();


        if(source == codon_0)
        {
            Para.TCODS[0] = correspondingSite[codon_0.getSelectedIndex()];

        } else if (source == codon_1)
        {
            Para.TCODS[1] = correspondingSite[codon_1.getSelectedIndex()];
        } else if (source == codon_2)
        {
            Para.TCODS[2] = correspondingSite[codon_2.getSelectedIndex()];
        }  else if (source == codon_3)
        {
            Para.TCODS[3] = correspondingSite[codon_3.getSelectedIndex()];
        }  


    }

}
