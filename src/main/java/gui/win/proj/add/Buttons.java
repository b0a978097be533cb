/*
 * Handles the add-project window's cancel and add buttons. Add checks three things in order: that
 * a title was entered, that a path was entered, and that a file exists at that path. The first
 * failed check shows an error dialog and leaves the window open. On success, add stores the title
 * and path in Para, runs a Processor set to the add-project task on a Worker, and then closes the
 * window.
 */
package gui.win.proj.add;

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

public class Buttons extends JPanel implements ActionListener
{
	private JButton close;
	private JButton add;
	
	private AddP addP;
	private Segl1 segL1;
	
	public Buttons(Segl1 segL1,AddP addP)
	{
		super(new BorderLayout());
				
		this.segL1=segL1;
		this.addP=addP;
		
		add(Utils.getButton(close=new JButton("CANCEL"),184,22,new Color(102, 102, 102),new Color(178, 178, 178),this,"CANCEL"),"West");
		add(Utils.getButton(add=new JButton("ADD"),184,22,new Color(102, 102, 102),new Color(178, 178, 178),this,"ADD"),"East");
	}

	public void actionPerformed(ActionEvent evt) 
	{
		Object source=evt.getSource();
		if(source==close) addP.closeFrame();
		else if(source==add) 
		{
			// The null test comes first, so equals is never called on null. For example, an empty
			// title shows "Project title not entered." and the path is never checked.
			if(addP.getPTitle()==null||addP.getPTitle().equals("")) JOptionPane.showMessageDialog(null,"Project title not entered.","alert",JOptionPane.ERROR_MESSAGE);
			else if(addP.getPath()==null||addP.getPath().equals("")) JOptionPane.showMessageDialog(null,"Path to templates not entered.","alert",JOptionPane.ERROR_MESSAGE);
			else 
			{
				// Only existence is tested here, so a path that names a directory also passes.
				if(new File(addP.getPath()).exists()==false)JOptionPane.showMessageDialog(null,"Template file does not exist.","alert",JOptionPane.ERROR_MESSAGE);
				else
				{
					// These are written to static Para fields before the Processor is built, so
					// the values are in place before execute is called.
					Para.P_TITLE=addP.getPTitle();
					Para.PATH_TO_TEMPLATE=addP.getPath();
					Processor processor=new Processor(segL1);
					processor.setTask(Para.TASK_ADD_PROJ);
					Worker sl=new Worker(processor);
					sl.execute();
					addP.closeFrame();
				}
			}
		}	
	}
}
