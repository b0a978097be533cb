package gui.utils;

import core.rb.PB;
import core.rb.r.PR;
import core.tree.Tree;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Static state shared across the GUI. Widgets write these fields and tasks read them, so a value
 * persists until something overwrites it.
 */
public class Para {

	//the path to file of alignment table for the purpose of import from file
	public static String EXTALNPATH ="";
		
		//tree posterior probability
		public static int PREDHPSMINM = 10;
		public static int PREDHPSPLUSM = 16;
		public static int PREDHPSLEN = 2;
		
		/**
		 * The HIST fields copy the starting values once, when the class loads. Later changes to
		 * the originals do not reach them.
		 */
		public static int PREDHPSMINMHIST = PREDHPSMINM;

		public static int PREDHPSPLUSMHIST =PREDHPSPLUSM;

		public static int PREDHPSLENHIST = PREDHPSLEN;
		
		
		//prototype state based posteriors
		public static double[][] POSTS;
		/**
		 * -1 means no project has been set.
		 */
		public static int POSTPROJID =-1;
		
		//complex bif tree
		public static int TREEDAR_WIN =50;
		public static Tree TDAR;
		public static int TREEDAR_MAG = 1000;
		public static int SPEED = 5;
		public static int BUFF = 0;
		//import unsort
		public static String UNSORT = "";
		public static String BARCODES = "";
		public static int TOLERATE = 0;
		public static boolean DISPLAY_LEAF_NODES = true;
		public static boolean DISPLAY_LEAF_TITLES = false;
		//<imports
		public static String D_TITLE;
		public static String D_PATH;
		public static String P_TITLE;
		public static String PATH_TO_TEMPLATE;
		//import>
		
		//viewing the table
		public static int TABLE_ROW = 0;
		
		//the mutational tree
		public static Tree TREE;
		public static int TPOS = 0;
		/**
		 * Taken from Tree.INITIAL_TREE_MAG once, when the class loads.
		 */
		public static int CTREE_MAG = Tree.INITIAL_TREE_MAG;
		public static int TREEWIN = 100;

		//tasks
		public static int TASK_TREEDAR = 5;
		public static int TASK_TREE = 6;
		public static int TASK_ADD_DATA = 10;
		public static int TASK_RM_DATA = 11;
		public static int TASK_DISPLAY = 13;
		public static int TASK_BARCODES = 16;
		public static int TASK_TSAVE = 17;
		public static int TASK_ADD_PROJ =18;
		public static int TASK_RM_PROJ = 19;
		public static int TASK_FILTER = 21;
		
		public static int TASK_SAVE_FILTERED_TABLE= 22;
		public static int TASK_RSAVE = 23;
		
		public static int TASK_COUNT_STOP_CODONS = 24;
		public static int TASK_GENOTYPE = 25;
		
		public static int TASK_EXT_TREE = 26;
		
		public static int TASK_SAVE_INDELS = 27;
		
		public static int TASK_VEME = 28;
		
		public static int TASK_BATCH = 29;
		
		
		//--------------filters ---------------------
		
		public static boolean UPDATEREF = false;
		
		public static HashMap<String, Integer>[] CODONS;
		public static int STOPS = 0;
	
		//------------ heat map ------------
		public static HeatMapData HEATMAP_DATA = null;
		
		
	
		//combobox related tings
		//---------------------
		
		public static int[] TREEDIDS;
	
		/**
		 * -1 means nothing is selected. It is the same key the dropdown prompt rows carry.
		 */
		public static int PID = -1;
		public static int D_ID = -1;
	
		 /**
		  * Used only by the add/remove dropdowns, kept separate from PID and D_ID so those screens
		  * do not change the main browser selection.
		  */
		 public static int P_ID_ADD_RM = -1;
		 public static int D_ID_ADD_RM = -1;
	
		 public static int[] HPS_CATS;
	
		 //-----------table -------------------
		 
		 public static PB PB; 
		 /**
		  * A single list created once and shared by every user of this field.
		  */
		 public static LinkedList<PR> RTD = new LinkedList<PR>();
		 
		 
		 //the vertical start and end row for data display in the main window
		 //---------------
		 public static int START_VERTICAL_VIEW;
		 public static int END_VERTICAL_VIEW;
	 		
		
		 
		 //view one nuc per position or delete complex indels and view only one gap? etc
		 public static int[][] NUCS;
		 public static int INDEL_LEN_VIEW =1;			
		
	
		 //the consensus
		//----------------------------------
		 public static char[] CON;
		 
		 //table viewing options
		 //_---------------------
		 public static int NO_OF_ROWS = 16;
		 
		 //the selected frame in the reading frame selected model
		 //-----------------------------
		 public static int FRAME = 1;
		 
		 
		 //a selection of stop codons and AAs to show up
		//where all the indexes ar e the AA's and 64 codons
			//-------------------
			public static int[] TCODS = {-1, -1, -1, -1};
			
			public static boolean[] GENOCODS;
			
			public static boolean[] GENOAA;
			
			public static String GENOQUERY;
			/**
			 * The twenty standard amino acids as one-letter codes.
			 */
			public static String[] AAS = {
		    		 
			 	"G", "E", "D", "V", "A", "R", "S", "K", "N", "M", "I", "T", "W", "C", "Y", "F", "Q", "H", "L", "P"};
			
			public static int KEYS_LEFT;
	
	
}
