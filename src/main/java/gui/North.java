/*
 * Builds the strip above the centre area: project and dataset drop-downs on the east, a message
 * box with a progress bar in the middle, and four tab buttons on the west. Button clicks come back
 * to actionPerformed, which maps each button to a tab number and passes it to
 * setNorthTabActiveState. That method recolours the buttons and asks Segl1 to load the matching
 * Segl2 card. Message and progress calls from other panels pass through here to Msg and ProgBar.
 */
package gui;

import core.utils.Utils;

import gui.utils.ComboBox;
import gui.utils.Para;
import gui.utils.ProgBar;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * North main is part of SEGL1 occupying the area north of the centre GUI panel. 
 * It contains the projects and dataset browser, the messagebox, the progress bars 
 * and the tab look ups.
 **/

public class North extends JPanel implements ActionListener{
	/**
	 * Each drop-down and the progress bar sits in its own CardLayout panel, so it can be swapped
	 * by adding a new card and showing that card by name.
	 */
	private CardLayout pLayout, dLayout, progLayout;
	private JButton tree,history,table,read,homeTab;
	private JPanel dPanel, pPanel, p2;
	private Msg messages;
	private ProgBar progress;
	private Segl1 segL1;
	private ComboBox  dCombo,pCombo;

	public North(Segl1 segL1){
		super(new BorderLayout());
		this.segL1=segL1;
		setBorder(BorderFactory.createEmptyBorder(0,0,-2,4));
		
		JPanel p1 = new JPanel();
		p1.setLayout(new GridLayout(1,2));
		p1.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		pLayout = new CardLayout(); 
		pPanel = new JPanel(pLayout);
		pCombo=new ComboBox("", ComboBox.PROJECT_SELECT_AND_LINKED_DATASET_MAIN_BROWSER,this,200,25);
		pCombo.setToolTipText("Select Project");
		pPanel.add(pCombo,"pPanel");
		pLayout.show(pPanel, "pPanel");
		p1.add(pPanel);
		
		dLayout = new CardLayout(); 
		dPanel = new JPanel(dLayout);
		dCombo=new ComboBox("", ComboBox.BROWSER_DATASET_SELECT,this,200,25);
		dCombo.setToolTipText("Select Dataset");
		dPanel.add(dCombo,"dPanel");
		dLayout.show(dPanel, "dPanel");
		p1.add(dPanel);
		add(p1,BorderLayout.EAST);
		
		JPanel progressAndMessages = new JPanel();
		progressAndMessages.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		progressAndMessages.setLayout(new BorderLayout());
		messages=new Msg();
		progressAndMessages.add(messages,BorderLayout.CENTER);
		
		p2 = new JPanel();
		p2.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		progLayout = new CardLayout(); 
		p2.setLayout(progLayout);
		progress=new ProgBar();
		p2.add(progress,"prog");
		progLayout.show(p2, "prog");
		progressAndMessages.add(p2,BorderLayout.EAST);
		
		add(progressAndMessages,BorderLayout.CENTER);
			
		JPanel p=new JPanel();
		p.setBorder(BorderFactory.createEmptyBorder(2,0,0,0));
		p.setLayout(new GridLayout(1,4));		
		// Every tab button gets the same size and colours, and this panel is passed to
		// Utils.getButton with each one. The chained assignment also starts history at the home
		// button.
		p.add(Utils.getButton(history=homeTab=new JButton("HOME"),120,25,new Color(102,102,102),new Color(178,178,178),this,"Home"));
		p.add(Utils.getButton(table=new JButton("TABLE"),120,25,new Color(102,102,102),new Color(178,178,178),this,"Table"));
		p.add(Utils.getButton(read=new JButton("READ"),120,25,new Color(102,102,102),new Color(178,178,178),this,"Read"));
		p.add(Utils.getButton(tree=new JButton("TREE"),120,25,new Color(102,102,102),new Color(178,178,178),this,"Tree"));
				
		add(p,BorderLayout.WEST);
		
		ButtonGroup group = new ButtonGroup();
		group.add(homeTab);
		group.add(table);
		group.add(tree);
		group.add(read);
		
	}
	
	/**
	 * Only forwards the call; Segl2 then drops its Center, so the next non-home card load builds a
	 * new one.
	 */
	public void resetCenterGUI(){
		segL1.resetCenterGUI();
	}
	
	/**
	 * Tab numbers start at 1, while Segl2 card numbers start at 0. So HOME_TAB maps to Segl2.HOME,
	 * TABLE_TAB to Segl2.TABLE, TREE_TAB (3) to Segl2.TREE (2) and READ_TAB (4) to Segl2.READ (3).
	 */
	public static int HOME_TAB = 1;
	public static int TABLE_TAB = 2;
	public static int TREE_TAB = 3;
	public static int READ_TAB = 4;
	
	/**
	 * Both refresh methods share this counter, so every new card gets a distinct numeric name. The
	 * first call of refreshProjBrowserDropDowns names the project card "1" and the dataset card
	 * "2"; the next call uses "3" and "4".
	 */
	int counter=0;
	/**
	 * Builds a new project drop-down instead of changing the old one and shows it as the top card,
	 * then replaces the dataset drop-down as well. Earlier drop-downs stay in their panels as
	 * hidden cards.
	 */
	public void refreshProjBrowserDropDowns(){
		pCombo = new ComboBox("", ComboBox.PROJECT_SELECT_AND_LINKED_DATASET_MAIN_BROWSER,this,200,25);
		counter++;
		String title=counter+"";
		pPanel.add(pCombo, title);
		pLayout.show(pPanel,title); 
		resetAssociatedDatasetCombobox();
	}
	
	public void resetAssociatedDatasetCombobox(){
		dCombo = new ComboBox("", ComboBox.BROWSER_DATASET_SELECT,this,200,25);
		counter++;
		String title=counter+"";
		dPanel.add(dCombo, title);
		dLayout.show(dPanel,title); 
	}
	
	public void updatePlots(){
		segL1.segL2.updatePlots();
	}
	
	public void msg(String msg){
		messages.msg(msg);
	}
	
	public void idPrg(int which){
		progress.idPrg(which);
	}
	public void dPrg(int which, int val){
		progress.dPrg(which, val);
	}
	
	/**
	 * All four colours are reset first, so only the chosen tab ends up red. Table, tree and read
	 * need a non-null Para.PB; without it a message is shown and the method calls itself with
	 * HOME_TAB, which loads the home card. A number that matches no tab only resets the colours.
	 */
	public void setNorthTabActiveState(int which){
		resetButtonColors();
		if (which==HOME_TAB){
			segL1.loadCard(Segl2.HOME,false);
			homeTab.setForeground(Color.RED);
			history=homeTab;
		}else if (which==TABLE_TAB){
			if (Para.PB!=null){
				segL1.loadCard(Segl2.TABLE,false);
				table.setForeground(Color.RED);	
				history=table;
			}else{
				msg("Select a dataset to view");
				setNorthTabActiveState(HOME_TAB);
				history=homeTab;
			}
		}else if (which==TREE_TAB){
			if (Para.PB!=null){
				segL1.loadCard(Segl2.TREE,false);
				tree.setForeground(Color.RED);		
				history=tree;
			}else{
				msg("Select a dataset to view");
				setNorthTabActiveState(HOME_TAB);
				history=homeTab;
			}
		}else if (which==READ_TAB){
			if (Para.PB!=null){
				segL1.loadCard(Segl2.READ,false);
				read.setForeground(Color.RED);
				history=read;
			}else{
				msg("Select a dataset to view");
				setNorthTabActiveState(HOME_TAB);
				history=homeTab;
			}
		}
	}
	
		
	/**
	 * Matches the event source by identity against the four tab buttons; events from any other
	 * source do nothing.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		Object source=evt.getSource();
		if (source==homeTab){
			setNorthTabActiveState(HOME_TAB);
		}else if (source==table){
			setNorthTabActiveState(TABLE_TAB);
		}else if (source==tree){
			setNorthTabActiveState(TREE_TAB);
		}else if (source==read){
			setNorthTabActiveState(READ_TAB);
		}		
	}
	
	/**
	 * This grey is the same foreground colour the constructor gives the buttons.
	 */
	private void resetButtonColors(){
		homeTab.setForeground(new Color(102,102,102));
		table.setForeground(new Color(102,102,102));
		tree.setForeground(new Color(102,102,102));
		read.setForeground(new Color(102,102,102));
	}
}
