/*
 * Opens a window that collects a project title through an InputText and a template path through a
 * FilePicker. The add-project Buttons panel reads both back through getPTitle and getPath and
 * checks them. It calls closeFrame on cancel, or once the add-project task has been started.
 */
package gui.win.proj.add;

import gui.Segl1;
import gui.utils.Borders;
import gui.utils.FilePicker;
import gui.utils.InputText;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class AddP extends JFrame
{
	/**
	 * Both inputs are kept as fields so that the getters can read their current contents whenever
	 * they are called.
	 */
	private InputText inTxt;
	private FilePicker fcb;
	
	public AddP(Segl1 segL1)
	{
		// segL1 must be showing, since getLocationOnScreen throws otherwise.
		setLocation(segL1.getLocationOnScreen().x+50,segL1.getLocationOnScreen().y+50);
		setLayout(new FlowLayout());
		setSize(new Dimension(400,166));
		
		JPanel p=new JPanel(); 
		p.setBorder(Borders.getTitledBorder(Borders.STANDARD_TITLED_BORDER,"ADD PROJECT"));
		p.setLayout(new BorderLayout());
		
		p.add(inTxt=new InputText("TITLE",32),BorderLayout.NORTH);
		p.add(fcb=new FilePicker("TEMPLATE (FASTA)",true,19,154),BorderLayout.CENTER);
		
		add(p,BorderLayout.CENTER);
		
		add(new Buttons(segL1,this),BorderLayout.SOUTH);

		setVisible(true);
		setAlwaysOnTop(true);
	}
	
	/**
	 * Returns the text as it is at call time. Nothing is trimmed here, so a title made only of
	 * spaces passes the empty-string check in Buttons.
	 */
	public String getPTitle()
	{
		return inTxt.getText();
	}
	
	public String getPath()
	{
		return fcb.getPath();
	}
	
	public void closeFrame()
	{
		this.dispose();
	}
}
