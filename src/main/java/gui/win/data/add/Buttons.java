/*
 * Handles the CANCEL and ADD buttons of the AddD dialog. ADD runs four checks in order and shows
 * the first one that fails as an error, leaving the dialog open. Only when all four pass does it
 * store the title and path in Para and start a Processor set to Para.TASK_ADD_DATA.
 */
package gui.win.data.add;

import core.utils.Utils;

import gui.Segl1;
import gui.processor.Processor;
import gui.processor.Worker;
import gui.utils.Para;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * CANCEL/ADD bar for AddD.
 */
public class Buttons extends JPanel implements ActionListener
{
	private JButton close;
	private JButton add;
	
	private AddD addD;
	private Segl1 segL1;
	
	public Buttons(Segl1 segL1,AddD addD)
	{
		super(new BorderLayout());
				
		this.segL1=segL1;
		this.addD=addD;
		
		add(Utils.getButton(close=new JButton("CANCEL"),184,22,new Color(102, 102, 102),new Color(178, 178, 178),this,"CANCEL"),"West");
		add(Utils.getButton(add=new JButton("ADD"),184,22,new Color(102, 102, 102),new Color(178, 178, 178),this,"ADD"),"East");
	}

	public void actionPerformed(ActionEvent evt) 
	{
		Object source=evt.getSource();
		if(source==close) addD.closeFrame();
		else if(source==add) 
		{
			// -1 is the key of the "Select Project" row.
			if(Para.P_ID_ADD_RM==-1) JOptionPane.showMessageDialog(null,"No project selected.","alert",JOptionPane.ERROR_MESSAGE);
			else if(addD.getDTitle()==null||addD.getDTitle().equals("")) JOptionPane.showMessageDialog(null,"Dataset title not entered.","alert",JOptionPane.ERROR_MESSAGE);
			else if(addD.getPath()==null||addD.getPath().equals("")) JOptionPane.showMessageDialog(null,"Path to reads not entered.","alert",JOptionPane.ERROR_MESSAGE);
			else if(new File(addD.getPath()).exists()==false) JOptionPane.showMessageDialog(null,"Reads file does not exist.","alert",JOptionPane.ERROR_MESSAGE);
			else
			{
				// Reached only with a non-empty title and an existing path. The null and empty
				// checks come before new File, so new File never receives a null path here. The
				// project id is already in Para.P_ID_ADD_RM, put there by the dialog's combo.
				Para.D_TITLE=addD.getDTitle();
				Para.D_PATH=addD.getPath();
				// Processor.addData takes its caller as the Segl1 whose browsers it updates.
				Processor processor=new Processor(segL1);
				processor.setTask(Para.TASK_ADD_DATA);
				Worker sl=new Worker(processor);
				sl.execute();
				addD.closeFrame();
			}
		}	
	}
}
