/*
 * Handles the CANCEL and RUN buttons of the Batch dialog. CANCEL disposes the dialog. RUN starts a
 * Processor set to Para.TASK_BATCH on a Worker and then disposes the dialog.
 */
package gui.win.batch;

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

/**
 * CANCEL/RUN bar for Batch. The task asks for the batch file itself.
 */
public class Buttons extends JPanel implements ActionListener
{
	private JButton close;
	private JButton run;
	
	private Batch batch;
	private Segl1 segL1;
	
	public Buttons(Segl1 segL1,Batch batch)
	{
		super(new BorderLayout());
				
		this.segL1=segL1;
		this.batch=batch;
		
		add(Utils.getButton(close=new JButton("CANCEL"),184,22,new Color(102, 102, 102),new Color(178, 178, 178),this,"CANCEL"),"West");
		add(Utils.getButton(run=new JButton("RUN"),184,22,new Color(102, 102, 102),new Color(178, 178, 178),this,"Choose a batch file and run it"),"East");
	}

	public void actionPerformed(ActionEvent evt) 
	{
		Object source=evt.getSource();
		if(source==close) batch.closeFrame();
		else if(source==run) 
		{
			// Nothing is checked before starting, since no path is entered in this dialog. The
			// main window is passed on to the Processor.
			Processor processor=new Processor(segL1);
			processor.setTask(Para.TASK_BATCH);
			Worker sl=new Worker(processor);
			sl.execute();
			batch.closeFrame();
		}
	}
}
