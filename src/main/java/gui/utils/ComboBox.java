package gui.utils;

import gui.North;
import gui.Segl0;
import gui.processor.Processor;
import gui.processor.Worker;
import gui.win.data.rm.RmD;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import velnerel.db.NK;

public class ComboBox extends JPanel implements ActionListener
{
        
	public static int PROJECT_SELECT_AND_LINKED_DATASET_TO_REMOVE_SELECT = 2;
	public static int PROJECT_SELECT_ADDING_REMOVING = 3;
	public static int REMOVE_DATASET_SELECT = 4;
	public static int BROWSER_DATASET_SELECT = 5;
	public static int TREE_SECONDARY_DATASET_SELECT = 7;
 
    
	//project names linked to the dataset select of the main browser
	public static int PROJECT_SELECT_AND_LINKED_DATASET_MAIN_BROWSER = 8;  
	
	public static int PROJECT_FOR_BAYESIAN_PRIORS = 9;
	
	
	private JComboBox mods;
    private int width;
    private int height;
    private int which;
    private RmD rmData;
    private North north;
    
    
   //map dropdown list item index to a database id
    public int[] correspondingDBKeys;
    
    
    public ComboBox(String title, int which, int width, int height)
    {      
    	this.which = which;
    	this.width = width;
    	this.height = height;
    	
    	setBorder(BorderFactory.createEmptyBorder(8, 3, 8, 3));
        setLayout(new BorderLayout());
	
		if (title != null) {
			JLabel modelLabel = new JLabel(title);
			modelLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 6));
			modelLabel.setFont(Borders.getFont(Borders.GUIFONT));
	        add(modelLabel, BorderLayout.WEST);
		}

		
		// get the relevant projects/datasets
        //-------------------------------------------------------------------
        add (mods = fillBox(), BorderLayout.EAST);
    }
    
    
    public ComboBox(String title, int which, RmD rmData, int width, int height)
    {
    	this.which = which;
    	this.width = width;
    	this.height = height;
    	this.rmData = rmData;
    	
    	
    	setBorder(BorderFactory.createEmptyBorder(8, 3, 8, 3));
        setLayout(new BorderLayout());
       
		//just a title is applied to the method - leaving out the rest of the panel
		if (title != null) {
			JLabel modelLabel = new JLabel(title);
			modelLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 6));
			modelLabel.setFont(Borders.getFont(Borders.GUIFONT));
	        add(modelLabel, BorderLayout.CENTER);
		}
		
		
		// get the relevant projects/datasets
        //-------------------------------------------------------------------
        add (mods = fillBox(), BorderLayout.EAST);
    }
    
    public ComboBox(String title, int which, North north, int width, int height)
    {      
		
    	this.which = which;
		this.north = north;
		this.width = width;
    	this.height = height;
    	
    	setBorder(BorderFactory.createEmptyBorder(8, -2, 6, 0));
        setLayout(new BorderLayout());
		
		//just a title is applied to the method - leaving out the rest of the panel
		if (title != null) {
			JLabel modelLabel = new JLabel(title);
			modelLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 6));
			modelLabel.setFont(Borders.getFont(Borders.GUIFONT));
	        add(modelLabel, BorderLayout.CENTER);
		}
		

    	
		// get the relevant projects/datasets
        //-------------------------------------------------------------------
        add (mods = fillBox(), BorderLayout.EAST);
    }
    
    
    
/**
 * which must match one of the branches below. Otherwise the mods field is still null when the
 * listener is added at the end.
 */
private JComboBox fillBox()                                              
    {
		ArrayList<NK>namesAndKeys;
		String[] models = null;
    
	        // Building this box resets P_ID_ADD_RM to -1, the prompt key, so any earlier project
	        // choice is dropped.
	        if (which == PROJECT_SELECT_ADDING_REMOVING || which == PROJECT_SELECT_AND_LINKED_DATASET_TO_REMOVE_SELECT){
	       	
		
	        	
	        		namesAndKeys = Segl0.db.getProjNK();
	        	
	    	        //add the row at the top to prompt the user to make a choice
	    	        //----------------------------------------------------------
	    	        namesAndKeys.add (0, new NK ("Select Project", -1));
	    	        
	    	        models = new String[namesAndKeys.size()];
	    	        correspondingDBKeys = new int[namesAndKeys.size()];
			
	    	        for (int x=0; x< models.length;x++){
	    	        	models[x] = namesAndKeys.get(x).getN();
	    	        	correspondingDBKeys[x] = namesAndKeys.get(x).getK();
	    	        }
	    	        
		mods = new JComboBox<String>(models);
		mods.setPreferredSize(new Dimension(width, height));
		mods.setFont(Borders.getFont(Borders.GUIFONT));
		mods.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		mods.setSelectedItem(models[0]);
		Para.P_ID_ADD_RM = correspondingDBKeys[0];
		
	        }else if (which == PROJECT_SELECT_AND_LINKED_DATASET_MAIN_BROWSER){
	        	//project select which triggers an update of the pertinent dataset select for viewing in the main browser
	        	namesAndKeys = Segl0.db.getProjNK();
    	        namesAndKeys.add (0, new NK ("Select Project", -1));
    	        
    	        models = new String[namesAndKeys.size()];
    	        correspondingDBKeys = new int[namesAndKeys.size()];
		
    	        for (int x=0; x< models.length;x++){
    	        	models[x] = namesAndKeys.get(x).getN();
    	        	correspondingDBKeys[x] = namesAndKeys.get(x).getK();
    	        }
			
    	        
    	        mods = new JComboBox<String>(models);
    	        mods.setPreferredSize(new Dimension(width, height));
    	        mods.setFont(Borders.getFont(Borders.GUIFONT));
    	        mods.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    	  
    	        
    	       //if data is imported from the previous run then fix the menu selection
    	        if(Para.D_ID !=-1){
    	        	
    	        	//get the matching project index, that of the current project
    	        	int index = 0;
    	          for (int x=0; x< models.length; x++){
    	        	if(Para.PID == namesAndKeys.get(x).getK()){
    	        		index = x;
    	        	}
    	          }
    	          mods.setSelectedItem(models[index]);
    	        }else{
    	        	// With no dataset carried over, the project id becomes -1, the prompt key.
    	        	Para.PID = correspondingDBKeys[0];
    	        	mods.setSelectedItem(models[0]);
    	        }
    	        
	        }else if(which == REMOVE_DATASET_SELECT) {
	        	
	        	// Lists the datasets of the project held in P_ID_ADD_RM, so that id must be set
	        	// before this box is built.
	        	namesAndKeys = Segl0.db.getDataNK( Para.P_ID_ADD_RM);
		        
		        //add the row at the top to prompt the user to make a choice
		        //----------------------------------------------------------
		        namesAndKeys.add (0, new NK ("Select Dataset", -1));
		        
		        models = new String[namesAndKeys.size()];
		        correspondingDBKeys = new int[namesAndKeys.size()];
		
		        for (int x=0; x< models.length;x++){
		        	models[x] = namesAndKeys.get(x).getN();
		        	correspondingDBKeys[x] = namesAndKeys.get(x).getK();
		        }
		    	        
			mods = new JComboBox<String>(models);
			mods.setPreferredSize(new Dimension(width, height));
			mods.setFont(Borders.getFont(Borders.GUIFONT));
			mods.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			mods.setSelectedItem(models[0]);
			Para.D_ID_ADD_RM = correspondingDBKeys[0];
			
	        }else if(which == BROWSER_DATASET_SELECT) {
	        	
	        	// Lists the datasets of Para.PID, so the project must be chosen before this box is
	        	// built.
	        	namesAndKeys = Segl0.db.getDataNK( Para.PID);
		        
		        //add the row at the top to prompt the user to make a choice
		        //----------------------------------------------------------
		        namesAndKeys.add (0, new NK ("Select Dataset", -1));
		        
		        models = new String[namesAndKeys.size()];
		        correspondingDBKeys = new int[namesAndKeys.size()];
		
		        for (int x=0; x< models.length;x++){
		        	models[x] = namesAndKeys.get(x).getN();
		        	correspondingDBKeys[x] = namesAndKeys.get(x).getK();
		        }
		    	        
			mods = new JComboBox<String>(models);
			mods.setPreferredSize(new Dimension(width, height));
			mods.setFont(Borders.getFont(Borders.GUIFONT));
			mods.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			mods.setSelectedItem(models[0]);
			
			 // Each rebuild resets the current dataset to -1 until the user picks one.
			 Para.D_ID = correspondingDBKeys[0];
	        	
	        }else if(which == TREE_SECONDARY_DATASET_SELECT){
	        	
	        	namesAndKeys = Segl0.db.getDataNK( Para.PID);
	        	
		        //add the initial select text at the top of the list
		        //----------------------------------------------------------
		        namesAndKeys.add (0, new NK ("Additional dataset  (optional)", -1));
	        	
	        	//remove the current dataset retain it in the main dropdown list
	        	for (int x=namesAndKeys.size()-1; x>=0;x--){
	        		// Removes the first match from the end. Setting x to -1 stops the loop. If
	        		// D_ID is -1, the match is the prompt row itself.
	        		if(namesAndKeys.get(x).getK() == Para.D_ID){
	        		        namesAndKeys.remove(x);
	        		        x = -1;
	        		}
	        	}
	        			
		        //add the drawn from all text at the end of the list
		        namesAndKeys.add (namesAndKeys.size(), new NK ("All  (slow)", -2));
		        
		        models = new String[namesAndKeys.size()];
		        correspondingDBKeys = new int[namesAndKeys.size()];
		
		        for (int x=0; x< models.length;x++){
		        	models[x] = namesAndKeys.get(x).getN();
		        	correspondingDBKeys[x] = namesAndKeys.get(x).getK();
		        }
			
		        
		        mods = new JComboBox<String>(models);
		        mods.setSelectedItem(0);
	        }
        
       
		// The listener is added only after the initial selection is made, so building the box does
		// not fire actionPerformed or overwrite the globals.
		mods.addActionListener(this);
        // Applied to every branch. The tree branch relies on this because it sets no size, font or
        // border of its own.
        mods.setPreferredSize(new Dimension(width, height));
        mods.setFont(Borders.getFont(Borders.GUIFONT));
        mods.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        mods.setFont(Borders.getFont(Borders.GUIFONT));
        
        return mods;
    }

	@Override
	public void actionPerformed(ActionEvent evt) {

		//set the global project parameter based on the drop down selection
		
		if(which == PROJECT_SELECT_ADDING_REMOVING){
			
			
			Para.P_ID_ADD_RM = correspondingDBKeys[mods.getSelectedIndex()];
		}else if (which ==  PROJECT_SELECT_AND_LINKED_DATASET_TO_REMOVE_SELECT){
			Para.P_ID_ADD_RM = correspondingDBKeys[mods.getSelectedIndex()];
			// Needs rmData, which only the RmD constructor sets.
			rmData.resetAssociatedDatasetCombobox();
		}else if(which == PROJECT_SELECT_AND_LINKED_DATASET_MAIN_BROWSER){
			
			Para.PID = correspondingDBKeys[mods.getSelectedIndex()];
			// Needs north, which only the North constructor sets. The same holds for the dataset
			// branch below.
			north.resetAssociatedDatasetCombobox();
		
		}else if(which == BROWSER_DATASET_SELECT){
			
			Para.D_ID = correspondingDBKeys[mods.getSelectedIndex()];
			
			// The display task runs on a SwingWorker, off the event thread.
			Processor gp = new Processor(north);
			gp.setTask(Para.TASK_DISPLAY);
			Worker worker = new Worker(gp);
			worker.execute();
			
		}else if(which == REMOVE_DATASET_SELECT){
			Para.D_ID_ADD_RM = correspondingDBKeys[mods.getSelectedIndex()];
		}else if(which == TREE_SECONDARY_DATASET_SELECT){
			
			//allow for the case 'All' has been selected  - this is a special case
			//that collects every listed dataset id after the current one
			if(correspondingDBKeys[mods.getSelectedIndex()] == -2){
				// Sized to the full key list, because slot 0 takes the current dataset in place of
				// the skipped -2 entry. Example: keys {-1, 4, 7, -2} with D_ID 3 give {3, -1, 4,
				// 7}.
				Para.TREEDIDS = new int[correspondingDBKeys.length];
				Para.TREEDIDS[0] = Para.D_ID;
				
				int counter =1;
				
				for (int x=0; x< correspondingDBKeys.length; x++){
					if(correspondingDBKeys[x] != -2){
						Para.TREEDIDS[counter++] = correspondingDBKeys[x];
					}
				}
			}else{
				
				// Current dataset plus the chosen one. Picking the prompt row gives {D_ID, -1}.
				Para.TREEDIDS = new int[2];
				Para.TREEDIDS[0] = Para.D_ID;
				Para.TREEDIDS[1] =correspondingDBKeys[mods.getSelectedIndex()];
		
			}
		}
	}
	
   



}
