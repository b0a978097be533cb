package gui.win.data.add;

import gui.Segl1;
import gui.utils.Borders;
import gui.utils.ComboBox;
import gui.utils.FilePicker;
import gui.utils.InputText;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Dialog that collects a project, a dataset title and a FASTQ path. Buttons validates them and
 * starts the add task.
 */
public class AddD extends JFrame
{
	private InputText inTxt;
	private FilePicker fcb;
	
	public AddD(Segl1 segL1)
	{
		// segL1 must be showing, since getLocationOnScreen throws otherwise.
		setLocation(segL1.getLocationOnScreen().x+50,segL1.getLocationOnScreen().y+50);
		setLayout(new FlowLayout());
		setSize(new Dimension(400,206));
		
		JPanel p=new JPanel(); 
		p.setBorder(Borders.getTitledBorder(Borders.STANDARD_TITLED_BORDER,"ADD DATASET"));
		p.setLayout(new BorderLayout());
		
		// The combo sets Para.P_ID_ADD_RM, the project the dataset goes to.
		p.add(new ComboBox("PROJECT",ComboBox.PROJECT_SELECT_ADDING_REMOVING,310,25),BorderLayout.NORTH);
		p.add(inTxt=new InputText("TITLE",32),BorderLayout.CENTER);
		p.add(fcb=new FilePicker("READS (FASTQ)",true,19,154),BorderLayout.SOUTH);
		
		add(p,BorderLayout.CENTER);
		
		add(new Buttons(segL1,this),BorderLayout.SOUTH);

		setVisible(true);
		setAlwaysOnTop(true);
	}
	
	public String getDTitle()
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
