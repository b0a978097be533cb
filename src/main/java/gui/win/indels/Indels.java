/*
 * Opens a small window that sits on top of other windows. It shows a fixed explanation of how
 * insertion counts are saved, plus cancel and save buttons. A titled panel holds the text area.
 * The Buttons panel receives both the main window and this frame, so it can start the save on the
 * main window and then call closeFrame here.
 */
package gui.win.indels;

import gui.Segl1;
import gui.utils.Borders;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class Indels extends JFrame
{
	/**
	 * Holds the fixed explanation text. The constructor sets it once, and nothing else in this
	 * class changes it.
	 */
	private JTextArea lab;
	
	public Indels(Segl1 segL1)
	{
		// getLocationOnScreen throws if segL1 is not showing, so the main window must be visible
		// when this opens. The dialog sits 50 pixels right of and below it.
		setLocation(segL1.getLocationOnScreen().x+50,segL1.getLocationOnScreen().y+50);
		setLayout(new FlowLayout());
		setSize(new Dimension(400,184));
		
		JPanel p=new JPanel(); 
		p.setBorder(Borders.getTitledBorder(Borders.STANDARD_TITLED_BORDER,"INDELS"));
		p.setLayout(new BorderLayout());
		
			// The empty border pads the text by six pixels on the left and right only, with no
			// padding above or below.
			JPanel p1=new JPanel(new BorderLayout()); p1.setBorder(BorderFactory.createEmptyBorder(0,6,0,6));
			lab=new JTextArea(); lab.setFont(Borders.getFont(Borders.GUIFONT));
			lab.setText("Insertions of the specified length will be saved relative to\ntheir start locations on the template. E.g. if there is an insertion\nof length 4 within a read starting at postion x on the template the\ncount for postion x will be incremented by 1. The count at other sites\nwill not be incremented.");
			p1.add(lab,BorderLayout.CENTER);
		p.add(p1,BorderLayout.NORTH);
		
		add(p,BorderLayout.CENTER);
		
		add(new Buttons(segL1,this),BorderLayout.SOUTH);
		
		setVisible(true);
		setAlwaysOnTop(true);
	}
	
	/**
	 * Buttons calls this both for cancel and after it starts a save. Dispose releases the window's
	 * native resources.
	 */
	public void closeFrame()
	{
		this.dispose();
	}
}
