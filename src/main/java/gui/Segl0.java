/*
 * Main window: it connects to the database, builds Segl1 with its menu, and shows the frame.
 * Resizing the window refreshes the centre views, and closing it disconnects the database.
 */
package gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import velnerel.db.VELNERELWrapper;

/**
 * SEGL0 is a JFrame that allows access to SEGL1 and SEGL2 (@see gui.Segl1 )
 **/

public class Segl0 extends JFrame {
	private Segl1 segL1;
	/**
	 * Static, so the connection is shared through the class; connectToDatabase sets it.
	 */
	public static VELNERELWrapper db;

	public Segl0() {
		super("Segminator II");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(1280, 800);
		setResizable(true);
		addComponentListener(new ComponentAdapter(){
			public void componentResized(ComponentEvent e){
			refreshContainer();
			}
		});
		
		connectToDatabase();
		
		segL1 = new Segl1(this);
		segL1.setOpaque(true);
		getContentPane().add(segL1);
		setJMenuBar(new Menu(segL1));
		setContentPane(segL1);
		setVisible(true);
		
		// JFrame runs window listeners before its EXIT_ON_CLOSE action, so the disconnect happens
		// before the process ends.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				disconnectFromDatabase();
			}
		});
	}
 
	@SuppressWarnings({ "static-access", "unused" })
	public static void connectToDatabase(){
		db = new VELNERELWrapper(false);
		db.connect();
	}
	
	@SuppressWarnings({ "static-access", "unused" })
	public static void disconnectFromDatabase(){
		db.disconnect();
	}
	
	public void refreshContainer(){
		segL1.updateAllCardsOnFrameResize();
		repaint();
		validate();
	}
}
