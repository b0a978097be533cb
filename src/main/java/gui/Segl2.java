/*
 * Holds the centre area as a CardLayout with a "Welcome" card for the home screen and a "Palign"
 * card for a Center. loadCard switches between them, and messages and progress go up through Segl1
 * to North.
 */
package gui;

import gui.cen.Center;
import gui.cen.home.HomeScreen;

import java.awt.BorderLayout;
import java.awt.CardLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * SEGL2 is a JPanel that houses the centre panels of Segminator II
 * @see gui.cen.Center, gui.cen.home.HomeScreen
 **/

public class Segl2 extends JPanel{
	/**
	 * Card numbers for loadCard and Center; loadCard refreshes no view for POSTERIORS.
	 */
	public static int HOME =0;
	public static int TABLE =1;
	public static int TREE =2;
	public static int READ =3;
	public static int POSTERIORS =4;
	
	private Segl1 segL1;
	private CardLayout layout;
	private HomeScreen hs;
	private Center center;
	
	public Segl2(Segl1 segL1){
		super(new BorderLayout());
		this.setBorder(BorderFactory.createEmptyBorder(3,2,3,2));	
		this.segL1=segL1;
		layout=new CardLayout();
		// Replaces the BorderLayout given to super.
		setLayout(layout);
		add(hs=new HomeScreen(),"Welcome");
		layout.show(this, "Welcome");
	}
	
	public void updateAllCardsOnFrameResize(){
		// Each refresh has its own try, so a failure in one does not stop the others. This
		// includes a null center before any non-home card has loaded. Failures are dropped.
		try{
			center.updateTable();
		}catch(Exception e){
		}
		try{
			center.updateReads();
		}catch(Exception e){
		}
		try{
			center.updateTree();
		}catch(Exception e){
		}
		try{
			center.updatePlots();
		}catch(Exception e){
		}

	}
	
	/**
	 * Stops the home screen ticker on every call. The existing Center is reused unless it is null
	 * or reset is true; after resetCenterGUI, loadCard(TABLE, false) builds a new one.
	 */
	public void loadCard(int which,boolean reset){
		if (hs!=null){
			hs.stopTicker();
		}
		if (which==HOME){
			add(hs=new HomeScreen(),"Welcome");
			layout.show(this, "Welcome");
		}else{
			if (center!=null&&reset==false){
				center.loadCard(which);
			}else{
				add(center=new Center(this, which), "Palign");
			}
			layout.show(this, "Palign");
			if (which==TABLE) center.updateTable();
			else if (which==READ) center.updateReads();
			else if (which==TREE) center.updateTree();
		}
	}
	
	public Segl1 getSegl1(){
		return segL1;
	}
	
	public Center getCenter(){
		return center;
	}
	
	public void refreshContainer(){
		segL1.refreshContainer();
	}
	
	public void resetCenterGUI(){
		center=null;
	}
	
	public void updatePlots(){
		if (center!=null) center.updatePlots();
	}
	
	public void msg(String msg){
		segL1.msg(msg);
	}
	
	public void inDetProg(int which){
		segL1.idPrg(which);
	}
	
	public void detProg(int which, int val){
		segL1.dPrg(which, val);
	}
}
