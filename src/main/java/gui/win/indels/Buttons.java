/*
 * Gives the indels window its bottom bar of two buttons. Cancel only closes the window. Save
 * builds a Processor on the main window, sets it to the save-indels task, hands it to a new Worker
 * and calls execute, then closes the window.
 */
package gui.win.indels;

import core.utils.Utils;

import gui.Segl1;
import gui.processor.Processor;
import gui.processor.Worker;
import gui.utils.Para;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class Buttons extends JPanel implements ActionListener
{
	/**
	 * Kept as fields so that actionPerformed can tell which button fired by comparing the event
	 * source by identity. Any other source is ignored.
	 */
	private JButton close;
	private JButton save;
	
	private Indels indel;
	private Segl1 segL1;
	
	public Buttons(Segl1 segL1,Indels indels)
	{
		super(new BorderLayout());
				
		this.segL1=segL1;
		this.indel=indels;
		
		add(Utils.getButton(close=new JButton("CANCEL"),184,22,new Color(102, 102, 102),new Color(178, 178, 178),this,"CANCEL"),"West");
		add(Utils.getButton(save=new JButton("SAVE"),184,22,new Color(102, 102, 102),new Color(178, 178, 178),this,"SAVE INDELS"),"East");
	}

	public void actionPerformed(ActionEvent evt) 
	{
		Object source=evt.getSource();
		if(source==close) indel.closeFrame();
		else if(source==save) 
		{
			// Each save builds its own Processor and Worker. The window is disposed right after
			// execute returns.
			Processor processor=new Processor(segL1);
			processor.setTask(Para.TASK_SAVE_INDELS);
			Worker sl=new Worker(processor);
			sl.execute();
			indel.closeFrame();
		}
	}
}
