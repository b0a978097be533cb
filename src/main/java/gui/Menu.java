/*
 * Builds a Swing menu bar of five menus (Project, Data, Parameters, Tools, About) whose items all
 * report their clicks to the one listener in this class. The listener finds which item was clicked
 * and opens the matching window, passing it the main class. Before each new window is opened, the
 * window last opened from a menu item is disposed, so those windows replace one another rather
 * than pile up. Some items first check a precondition, either a loaded dataset or at least one
 * stored project, and show an error dialog instead when it fails.
 */
package gui;

import gui.utils.Para;
import gui.win.about.About;
import gui.win.barcode.BarCodes;
import gui.win.batch.Batch;
import gui.win.data.add.AddD;
import gui.win.data.rm.RmD;
import gui.win.genotree.Genotree;
import gui.win.genotype.Genotype;
import gui.win.para.Alignment;
import gui.win.para.Kmers;
import gui.win.para.Misc;
import gui.win.para.Predator;
import gui.win.proj.add.AddP;
import gui.win.proj.rm.RmP;
import gui.win.veme.Veme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import velnerel.db.NK;

/**
 * This class presents the menu.
 * 
 */
public class Menu extends JMenuBar implements ActionListener {
	private JMenuItem addProject;
	private JMenuItem deleteProject;
	private JMenuItem addDataset;
	private JMenuItem deleteDataset;
	private JMenuItem kmerMatching;
	private JMenuItem palignment;
	private JMenuItem miscellaneous;
	private JMenuItem predator;
	private JMenuItem sortBarcodes;
	private JMenuItem genotypeRegion;
	private JMenuItem genotypeTree;
	private JMenuItem vemeTable;
	private JMenuItem addBatch;
	private JMenuItem about;
	private Segl1 segL1;
	/**
	 * Static, so the current window is shared by every Menu instance; it holds the last window
	 * opened from an item and stays null until the first one is opened.
	 */
	public static JFrame curJFrame;

	/**
	 * Constructor
	 * 
	 * @param segL1
	 *          The main class.
	 */
	public Menu(final Segl1 segL1) {
		super();
		this.segL1 = segL1;

		JMenu fileMenu = new JMenu("Project");
		// Each item is assigned to its field inside the call so that actionPerformed can later
		// identify it by reference.
		addJMenuItem(addProject = new JMenuItem("Add Project"), fileMenu);
		addJMenuItem(deleteProject = new JMenuItem("Delete Project"), fileMenu);
		add(fileMenu);

		JMenu dataMenu = new JMenu("Data");
		addJMenuItem(addDataset = new JMenuItem("Add Dataset"), dataMenu);
		addJMenuItem(deleteDataset = new JMenuItem("Delete Dataset"), dataMenu);
		add(dataMenu);

		JMenu parametersMenu = new JMenu("Parameters");
		addJMenuItem(kmerMatching = new JMenuItem("Matching"), parametersMenu);
		addJMenuItem(palignment = new JMenuItem("Alignment"), parametersMenu);
		addJMenuItem(miscellaneous = new JMenuItem("Miscellaneous"),
		    parametersMenu);
		addJMenuItem(predator = new JMenuItem("Predator"), parametersMenu);
		add(parametersMenu);

		JMenu tools = new JMenu("Tools");
		addJMenuItem(sortBarcodes = new JMenuItem("Barcodes"), tools);
		addJMenuItem(vemeTable = new JMenuItem("VEME Table"), tools);
		addJMenuItem(genotypeRegion = new JMenuItem("Genotype"), tools);
		addJMenuItem(genotypeTree = new JMenuItem("Genotree"), tools);
		addJMenuItem(addBatch = new JMenuItem("Batch"), tools);
		add(tools);

		JMenu aboutMenu = new JMenu("About");
		addJMenuItem(about = new JMenuItem("About"), aboutMenu);
		add(aboutMenu);
	}

	/**
	 * Registers this menu as listener of the item and adds it to the menu.
	 * 
	 * @param menuItem
	 * @param menuToAddTo
	 */
	private void addJMenuItem(final JMenuItem menuItem,
	    final JMenu menuToAddTo) {
		// Because this instance listens to every item, all menu clicks arrive at actionPerformed
		// and are told apart there.
		menuItem.addActionListener(this);
		menuToAddTo.add(menuItem);
	}

	@Override
	public void actionPerformed(final ActionEvent evt) {
		// Matching compares references against the stored item fields; an event from any other
		// source matches no branch and does nothing.
		Object source = evt.getSource();
		try {
			if (source == sortBarcodes) {
				if (curJFrame != null) {
					curJFrame.dispose();
				}
				curJFrame = new BarCodes(segL1);

			} else if (source == genotypeRegion) {
				// A null Para.PB is treated as no dataset loaded; then only an error dialog is
				// shown, and the current window is neither disposed nor replaced.
				if (Para.PB != null) {
					if (curJFrame != null) {
						curJFrame.dispose();
					}
					curJFrame = new Genotype(0, segL1);
				} else {
					JOptionPane.showMessageDialog(null, "No dataset loaded.",
					    "alert", JOptionPane.ERROR_MESSAGE);
				}
			} else if (source == genotypeTree) {
				if (Para.PB != null) {
					if (curJFrame != null) {
						curJFrame.dispose();
					}
					curJFrame = new Genotree(segL1);
				} else {
					JOptionPane.showMessageDialog(null, "No dataset loaded.",
					    "alert", JOptionPane.ERROR_MESSAGE);
				}
			} else if (source == vemeTable) {
				if (Para.PB != null) {
					if (curJFrame != null) {
						curJFrame.dispose();
					}
					curJFrame = new Veme(segL1);
				} else {
					JOptionPane.showMessageDialog(null, "No dataset loaded.",
					    "alert", JOptionPane.ERROR_MESSAGE);
				}
			} else if (source == addBatch) {
				if (curJFrame != null) {
					curJFrame.dispose();
				}
				curJFrame = new Batch(segL1);
			} else if (source == addProject) {
				if (curJFrame != null) {
					curJFrame.dispose();
				}
				curJFrame = new AddP(segL1);

			} else if (source == deleteProject) {
				// The project list is read again from the database on each click, so an empty list
				// shows an error dialog and leaves the current window open.
				ArrayList<NK> projects = Segl0.db.getProjNK();
				if (projects.size() > 0) {
					if (curJFrame != null) {
						curJFrame.dispose();
					}
					curJFrame = new RmP(segL1);
				} else {
					JOptionPane.showMessageDialog(null,
					    "There are no projects to delete.", "alert",
					    JOptionPane.ERROR_MESSAGE);
				}

			} else if (source == addDataset) {
				ArrayList<NK> projects = Segl0.db.getProjNK();
				if (projects.size() > 0) {
					if (curJFrame != null) {
						curJFrame.dispose();
					}
					curJFrame = new AddD(segL1);
				} else {
					JOptionPane.showMessageDialog(null, "There are no projects "
					    + "to add data to. Please create a project first.",
					    "alert", JOptionPane.ERROR_MESSAGE);
				}
			} else if (source == deleteDataset) {
				// Unlike Add Dataset, this opens its window without first checking that any
				// project exists.
				if (curJFrame != null) {
					curJFrame.dispose();
				}
				curJFrame = new RmD(segL1);

			} else if (source == miscellaneous) {
				if (curJFrame != null) {
					curJFrame.dispose();
				}
				curJFrame = new Misc(segL1);

			} else if (source == kmerMatching) {
				if (curJFrame != null) {
					curJFrame.dispose();
				}
				curJFrame = new Kmers(segL1);

			} else if (source == palignment) {
				if (curJFrame != null) {
					curJFrame.dispose();
				}
				curJFrame = new Alignment(segL1);

			} else if (source == about) {
				if (curJFrame != null) {
					curJFrame.dispose();
				}
				curJFrame = new About(segL1);
			} else if (source == predator) {
				if (curJFrame != null) {
					curJFrame.dispose();
				}
				curJFrame = new Predator(segL1);
			}
		} catch (Exception e) {
			// An exception raised while disposing or building a window is only printed, so the
			// menu stays usable; if it happens after the dispose, curJFrame keeps its old
			// reference.
			e.printStackTrace();
		}
	}

}
