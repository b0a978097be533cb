package gui.win.data.rm;

import gui.Segl1;
import gui.utils.Borders;
import gui.utils.ComboBox;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Frame for removing data: a project selector above a stack of dataset selectors, with the button
 * bar below.
 */
public class RmD extends JFrame{
    
    // CardLayout so you show the associated datasets when you go into a project
    private CardLayout datasetLayout;
    // the panel that houses the dependent dataset combo box
    private JPanel dependentDatasetComboBox;


    public RmD(Segl1 segL1){
	    // Placed 50 pixels right of and below the main window, which must be showing on screen
	    // when this runs.
	    super.setLocation(segL1.getLocationOnScreen().x+50, segL1.getLocationOnScreen().y+50);
        // attributes
	    super.setLayout(new FlowLayout());
	    super.setSize(new Dimension(400, 176));

	    JPanel p = new JPanel();
	    p.setBorder(Borders.getTitledBorder(Borders.STANDARD_TITLED_BORDER, "REMOVE DATA"));
        p.setLayout(new BorderLayout());
        
        /******************************PROJECT SELECTOR***************************/
        // the thing we use to let the user remove data with
        p.add(new ComboBox("PROJECT", 
                            ComboBox.PROJECT_SELECT_AND_LINKED_DATASET_TO_REMOVE_SELECT, 
                            this, 
                            310, 25), 
                BorderLayout.NORTH);
        // Each dataset selector sits in its own card, so a fresh one can be swapped in when the
        // project changes.
        this.dependentDatasetComboBox = new JPanel();
        this.dependentDatasetComboBox.setLayout(datasetLayout = new CardLayout());
        // the first panel - nothing shown
        this.dependentDatasetComboBox.add(new ComboBox("DATASET",
                                                       ComboBox.REMOVE_DATASET_SELECT,
                                                       310, 25),
                                          "1");
        datasetLayout.show(this.dependentDatasetComboBox, "1");
        p.add(this.dependentDatasetComboBox, BorderLayout.CENTER);

        super.add(p, BorderLayout.CENTER);
        /******************************BUTTONS************************************/
	    super.add(new Buttons(segL1, this), BorderLayout.SOUTH);
	    // display
        super.setVisible(true);
	    super.setAlwaysOnTop(true);
    }

    /**
     * Source of card names for dataset selectors. It is only ever incremented, and earlier cards
     * stay in the panel.
     */
    int counter = 0;
    // for when the project combobox is selected
    public void resetAssociatedDatasetCombobox(){
        // show the linked dataset
        counter++;
        String cardTitle = counter+"";
        // A new selector is added instead of the old one being reset, and it is shown at once.
        this.dependentDatasetComboBox.add(new ComboBox("DATASET",
                                                        ComboBox.REMOVE_DATASET_SELECT,
                                                        310, 25),
                                          cardTitle);
        // show
        datasetLayout.show(this.dependentDatasetComboBox, cardTitle);
    }


    /******************************* ACCESSERS ********************************/
    public void closeFrame(){
        this.dispose();
    }
}
