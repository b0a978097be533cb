package gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * SEGL1 is a JPanel that allows access to SEGL2 and the NORTH panel 
 * @see Segl2, gui.North 
 **/

public class Segl1 extends JPanel{
	/**
	 * Relays calls between North, Segl2 and the frame. Children hold it to reach one another.
	 */
	public North north;
	public Segl2 segL2;
	public Segl0 segL0;

	public Segl1(Segl0 segL0){
		setLayout(new BorderLayout());
		this.segL0=segL0;
		segL2=new Segl2(this); //create a working space
		north=new North(this); //create a north panel
		add(north,BorderLayout.NORTH);
		add(segL2,BorderLayout.CENTER);
		setVisible(true);
	}
	
	public void updateAllCardsOnFrameResize(){
		segL2.updateAllCardsOnFrameResize();
	}
	
	public void refreshContainer(){
		segL0.refreshContainer();
	}
	
	public void resetCenterGUI(){
		segL2.resetCenterGUI();
	}
	
	public void setNorthTabActiveState(int which){
		north.setNorthTabActiveState(which);
	}
	
	/**
	 * Rebuilds both the project combo and its linked dataset combo.
	 */
	public void updateBrowsers(){
		north.refreshProjBrowserDropDowns();
	}
	
	/**
	 * which takes Segl2 card ids, not North tab ids.
	 */
	public void loadCard(int which, boolean reset){
		segL2.loadCard(which,reset);
	}
	
	public void msg(String msg){
		north.msg(msg);
	}
	
	public void idPrg(int which){
		north.idPrg(which);
	}
	public void dPrg(int which, int val){
		north.dPrg(which, val);
	}
	
}
