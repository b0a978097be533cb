/*
 * Builds and shows a 400 by 184 frame. It holds a titled panel with a fixed description in a text
 * area, and beneath it a gui.win.para.Buttons bar that is given this frame.
 */
package gui.win.about;

import gui.Segl1;
import gui.utils.Borders;
import gui.win.para.Buttons;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Information dialog on what the program is, closed with the shared CLOSE bar.
 */
public class About extends JFrame
{
	public About(Segl1 segL1)
	{
		// Placed 50 pixels right of and below the main window, which must be showing, since
		// getLocationOnScreen throws otherwise.
		setLocation(segL1.getLocationOnScreen().x+50,segL1.getLocationOnScreen().y+50);
		setLayout(new FlowLayout());
		setSize(new Dimension(400,184));
		
		JPanel p=new JPanel(); 
		p.setBorder(Borders.getTitledBorder(Borders.STANDARD_TITLED_BORDER,"ABOUT"));
		p.setLayout(new BorderLayout());
		
			JPanel p1=new JPanel(new BorderLayout()); p1.setBorder(BorderFactory.createEmptyBorder(0,6,0,6));
			JTextArea lab=new JTextArea(); lab.setFont(Borders.getFont(Borders.GUIFONT));
			lab.setText("A tool for the analysis of viral short read data. Reads are\nmapped and aligned to a project's reference, and shown per\nsite, read by read, as a heat map and as trees. A Bayesian\nfilter, genotyping, barcode sorting and batch runs are\nunder the menus.");
			p1.add(lab,BorderLayout.CENTER);
		p.add(p1,BorderLayout.NORTH);
		
		add(p,BorderLayout.CENTER);
		
		add(new Buttons(this),BorderLayout.SOUTH);
		
		setVisible(true);
		// Set after setVisible; from then on the frame stays above other windows.
		setAlwaysOnTop(true);
	}
}
