package gui;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import gui.processor.Processor;
import gui.utils.Para;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import core.tree.Vertex;
import core.utils.Utils;

/**
 * Drives the program as a user does: it starts it through gui.Run in the folder the tests run in,
 * clicks its menus and buttons, and answers its file choosers and alerts.
 */
public class Drive {

	static Segl0 app;
	static File data;
	static String ref;

	/** A reference without homopolymers, so each indel has one place. */
	public static String reference(int len, long seed) {
		Random random = new Random(seed);
		StringBuilder dna = new StringBuilder("A");
		while (dna.length() < len) {
			char base = "ACGT".charAt(random.nextInt(4));
			if (base != dna.charAt(dna.length() - 1)) {
				dna.append(base);
			}
		}
		return dna.toString();
	}

	/** A base that is neither a nor b. */
	public static char other(char a, char b) {
		for (char c : "ACGT".toCharArray()) {
			if (c != a && c != b) {
				return c;
			}
		}
		return 'N';
	}

	/** The length of the tree's path between two of its vertices. */
	public static double pathLength(Vertex a, Vertex b) {
		List<Vertex> above = new ArrayList<Vertex>();
		for (Vertex v = a; v != null; v = v.getPtrToParent()) {
			above.add(v);
		}
		double length = 0;
		Vertex meet = b;
		for (; !above.contains(meet); meet = meet.getPtrToParent()) {
			length += meet.getDistToParent();
		}
		for (Vertex v = a; v != meet; v = v.getPtrToParent()) {
			length += v.getDistToParent();
		}
		return length;
	}

	/** Starts the program once, on a fresh database, with a reference and reads to use. */
	static Segl0 start() throws Exception {
		if (app == null) {
			for (String dir : new String[] {"db", "assemblies", "data"}) {
				if (new File(dir).exists()) {
					Files.walk(new File(dir).toPath()).sorted(Comparator.reverseOrder()).map(p -> p.toFile()).forEach(File::delete);
				}
			}
			new File("lib").mkdirs();
			new File("assemblies").mkdirs();
			data = new File("data").getAbsoluteFile();
			data.mkdirs();
			ref = reference(400, 11);
			write("ref.fasta", ">ref one\n" + ref + "\n");
			write("d1.fastq", fastq(0, 8));
			write("d2.fastq", fastq(1, 8));
			Run.main(new String[0]);
			waitFor(() -> Run.segL0 != null && Run.segL0.isShowing(), "the main window");
			app = (Segl0) Run.segL0;
		}
		return app;
	}

	/**
	 * Reads over the reference up to site 375, plus n reads from its start that differ from it
	 * and from each other by one base, the set giving where.
	 */
	static String fastq(int set, int n) {
		StringBuilder out = new StringBuilder();
		for (int start = 0; start + 150 <= 375; start += 25) {
			String read = ref.substring(start, start + 150);
			out.append(record(start % 50 == 0 ? read : Utils.getMatchingStrand(Utils.getRevStr(read))));
		}
		for (int r = 0; r < n; r++) {
			StringBuilder read = new StringBuilder(ref.substring(0, 150));
			int site = 10 + 10 * r + set * 5;
			read.setCharAt(site, other(ref.charAt(site), ref.charAt(site)));
			out.append(record(read.toString()));
		}
		return out.toString();
	}

	static String record(String read) {
		return "@read\n" + read + "\n+\n" + read.replaceAll(".", "I") + "\n";
	}

	static File write(String name, String text) throws Exception {
		File file = new File(data, name);
		try (PrintWriter out = new PrintWriter(file)) {
			out.print(text);
		}
		return file;
	}

	static File file(String name) {
		return new File(data, name);
	}

	static void waitFor(BooleanSupplier done, String what) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("Timed out waiting for " + what);
			}
			Thread.sleep(50);
		}
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Waits until no locked Processor task runs. */
	static void idle() throws Exception {
		Field lock = Processor.class.getDeclaredField("B_LOCK");
		lock.setAccessible(true);
		waitFor(() -> {
			try {
				return !lock.getBoolean(null);
			} catch (Exception e) {
				return false;
			}
		}, "the task to end");
	}

	/** Opens a menu item and returns the window it opened. */
	static JFrame menu(String menu, String item) throws Exception {
		JFrame before = Menu.curJFrame;
		for (Component m : app.getJMenuBar().getComponents()) {
			if (((JMenu) m).getText().equals(menu)) {
				for (Component i : ((JMenu) m).getMenuComponents()) {
					if (((JMenuItem) i).getText().equals(item)) {
						SwingUtilities.invokeLater(((JMenuItem) i)::doClick);
					}
				}
			}
		}
		waitFor(() -> Menu.curJFrame != before && Menu.curJFrame != null && Menu.curJFrame.isShowing(), item);
		return Menu.curJFrame;
	}

	@SuppressWarnings("unchecked")
	static <T extends Component> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add((T) child);
			}
			if (child instanceof Container) {
				found.addAll(all((Container) child, type));
			}
		}
		return found;
	}

	static AbstractButton button(Container c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("No button " + text);
	}

	/** Clicks later, as a click may open a modal window. */
	static void click(Container c, String text) {
		SwingUtilities.invokeLater(button(c, text)::doClick);
	}

	/** Picks an item of the showing combo box that lists it. */
	static void select(Container c, String item) throws Exception {
		for (JComboBox<?> box : all(c, JComboBox.class)) {
			for (int i = 0; i < box.getItemCount(); i++) {
				if (box.isShowing() && item.equals(box.getItemAt(i))) {
					int index = i;
					edt(() -> box.setSelectedIndex(index));
					return;
				}
			}
		}
		throw new AssertionError("No item " + item);
	}

	static <T extends Window> T window(Class<T> type, Class<? extends Component> holding) throws Exception {
		List<T> found = new ArrayList<T>();
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing() && !all(w, holding).isEmpty()) {
					found.add(type.cast(w));
					return true;
				}
			}
			return false;
		}, holding.getSimpleName());
		return found.get(0);
	}

	/** Answers the file chooser the program shows. */
	static void choose(File file) throws Exception {
		JFileChooser fc = all(window(JDialog.class, JFileChooser.class), JFileChooser.class).get(0);
		// A chooser a task shows from its own thread starts waiting only after it shows; an
		// answer in that instant would be lost, and no person answers so fast.
		Thread.sleep(300);
		edt(() -> {
			fc.setSelectedFile(file);
			fc.approveSelection();
		});
	}

	/** Closes the alert the program shows and returns its message. */
	static String alert() throws Exception {
		JDialog dialog = window(JDialog.class, JOptionPane.class);
		String message = all(dialog, JOptionPane.class).get(0).getMessage().toString();
		edt(dialog::dispose);
		return message;
	}

	/** Clicks a button whose task asks for a file, gives it one and waits for the task. */
	static File save(Container c, String text, String name) throws Exception {
		File out = file(name);
		click(c, text);
		choose(out);
		idle();
		assertTrue(out.length() > 0, name);
		return out;
	}

	/** The browser boxes in the main window; each task that changes the database adds two. */
	static int browsers() {
		return all(((Segl1) app.getContentPane()).north, gui.utils.ComboBox.class).size();
	}

	/**
	 * Clicks a button whose task ends by rebuilding the browsers, and waits for that. The
	 * database is read only then, as the program reads it from the task's thread.
	 */
	static void changeDatabase(Container c, String text) throws Exception {
		int before = browsers();
		click(c, text);
		waitFor(() -> browsers() >= before + 2, text);
		idle();
	}

	static void addProject(String title) throws Exception {
		JFrame addP = menu("Project", "Add Project");
		edt(() -> all(addP, javax.swing.JTextField.class).get(0).setText(title));
		click(addP, "TEMPLATE (FASTA)");
		choose(file("ref.fasta"));
		changeDatabase(addP, "ADD");
	}

	static void addDataset(String project, String title, File reads) throws Exception {
		JFrame addD = menu("Data", "Add Dataset");
		select(addD, project);
		edt(() -> all(addD, javax.swing.JTextField.class).get(0).setText(title));
		click(addD, "READS (FASTQ)");
		choose(reads);
		changeDatabase(addD, "ADD");
	}

	static int key(List<velnerel.db.NK> rows, String title) {
		for (velnerel.db.NK row : rows) {
			if (row.getN().equals(title)) {
				return row.getK();
			}
		}
		return -1;
	}

	/** Shows a dataset from the project and dataset browser, as a user picks it. */
	static void show(String project, String dataset) throws Exception {
		Object before = Para.HEATMAP_DATA;
		select(app.getContentPane(), project);
		select(app.getContentPane(), dataset);
		waitFor(() -> Para.HEATMAP_DATA != null && Para.HEATMAP_DATA != before
				&& ((Segl1) app.getContentPane()).segL2.getCenter() != null, "dataset " + dataset);
		idle();
	}

	/** The project P with datasets D1 and D2, D1 shown. */
	static Segl1 shown() throws Exception {
		start();
		if (key(Segl0.db.getProjNK(), "P") == -1) {
			addProject("P");
			addDataset("P", "D1", file("d1.fastq"));
			addDataset("P", "D2", file("d2.fastq"));
		}
		int pid = key(Segl0.db.getProjNK(), "P");
		if (Para.PB == null || Para.PID != pid || Para.D_ID != key(Segl0.db.getDataNK(pid), "D1")) {
			show("P", "D1");
		}
		return (Segl1) app.getContentPane();
	}
}
