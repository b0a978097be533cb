/*
 * Drives the whole program through its windows, one job per test, using the reference and read
 * files that Drive writes. shown() adds project P with datasets D1 and D2 once, and every test
 * that calls it reuses them. Tests decide that a job has finished by polling static fields in
 * Para, EPara and Menu, or private fields read by reflection. They then wait for Processor's lock
 * to clear before checking files or the database. Several tests put back what they change, such as
 * folders, sliders or the heat map size, so that later tests find them as before.
 */
package gui;

import static gui.Drive.all;
import static gui.Drive.button;
import static gui.Drive.choose;
import static gui.Drive.click;
import static gui.Drive.edt;
import static gui.Drive.file;
import static gui.Drive.idle;
import static gui.Drive.key;
import static gui.Drive.menu;
import static gui.Drive.save;
import static gui.Drive.select;
import static gui.Drive.shown;
import static gui.Drive.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import core.rb.PB;
import core.sb.SB;
import core.tree.Vertex;
import core.utils.EPara;
import core.utils.Utils;

import gui.cen.home.HomeScreen;
import gui.cen.read.ReadPane;
import gui.cen.south.HeatMap;
import gui.cen.south.South;
import gui.cen.table.TableOpts;
import gui.cen.tree.ScaleBarPanel;
import gui.cen.tree.TreeOpts;
import gui.cen.tree.TreePane;
import gui.utils.Borders;
import gui.utils.Para;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * One test a job, each run from the program's own start as a user runs it.
 */
class JobsTest {

	@BeforeAll
	static void start() throws Exception {
		// Drive keeps the program in a static field, so it starts only once per JVM, and later
		// calls return the same window.
		Drive.start();
	}

	/**
	 * getDeclaredField looks only at the object's own class, private fields included, so a field
	 * inherited from a superclass is not found and an exception is thrown.
	 */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static List<String> lines(File f) throws Exception {
		return Files.readAllLines(f.toPath());
	}

	/** The status line of the main window. */
	static String message() {
		try {
			// The reflective failure is wrapped in an unchecked error, so the BooleanSupplier
			// lambdas that poll message() in waitFor need not handle checked exceptions.
			return (String) field(all(Drive.app.getContentPane(), Msg.class).get(0), "message");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	void homeScreenShowsTheNewsOfTheStandIn() throws Exception {
		// The basedir system property must be set, because the page is served from stubs/news
		// under it.
		Path news = Path.of(System.getProperty("basedir"), "stubs", "news");
		Process server = new ProcessBuilder("python3", "-m", "http.server", "80", "--directory", news.toString()).start();
		try {
			// The server process starts in the background, so the page is polled until it opens;
			// waitFor fails after 60 seconds.
			waitFor(() -> {
				try {
					new URL("http://segminator.example/segminator/segminator_II/news").openStream().close();
					return true;
				} catch (Exception e) {
					return false;
				}
			}, "the news stand-in");
			HomeScreen[] home = new HomeScreen[1];
			// The screen is built on the event thread, and the one-element array carries it out of
			// the lambda, which can capture only effectively final locals.
			edt(() -> home[0] = new HomeScreen());
			home[0].stopTicker();
			// Newlines are dropped from the file first, as the ticker message is expected on one
			// line.
			String page = Files.readString(news.resolve("segminator/segminator_II/news")).replace("\n", "");
			assertEquals(page, field(field(home[0], "tick"), "message"));
		} finally {
			server.destroy();
		}
	}

	@Test
	void addedDatasetIsMappedAndSaved() throws Exception {
		shown();
		int pid = key(Segl0.db.getProjNK(), "P");
		// Each dataset's alignment is saved as assemblies/, then the project key, an underscore,
		// the dataset key and .pass.
		PB pb = PB.load("assemblies/" + pid + "_" + key(Segl0.db.getDataNK(pid), "D2") + ".pass");
		// 10 reads over the reference and 8 that differ from it
		assertEquals(18, pb.getSize());
		// Both the saved block and the database hold the reference read from ref.fasta.
		assertEquals(Drive.ref, pb.getRef().getDNA());
		assertEquals(Drive.ref, Segl0.db.getRef(pid).get(0).getDNA());
	}

	@Test
	void datasetThatCannotBeSavedIsTakenOutAgain() throws Exception {
		shown();
		File assemblies = new File("assemblies"), away = new File("assemblies.away");
		// With the assemblies folder renamed, the save has nowhere to go. The finally block
		// renames it back even if the wait fails, so later tests can save again.
		assertTrue(assemblies.renameTo(away));
		try {
			JFrame addD = menu("Data", "Add Dataset");
			select(addD, "P");
			edt(() -> all(addD, JTextField.class).get(0).setText("Lost"));
			click(addD, "READS (FASTQ)");
			choose(file("d1.fastq"));
			// A plain click is used rather than changeDatabase, and the status message is awaited
			// instead of new browser boxes.
			click(addD, "ADD");
			waitFor(() -> "Could not Add Dataset.".equals(message()), "the message");
			idle();
		} finally {
			assertTrue(away.renameTo(assemblies));
		}
		// The dataset that failed to save is taken out of the database again, so looking up its
		// key gives -1.
		assertEquals(-1, key(Segl0.db.getDataNK(key(Segl0.db.getProjNK(), "P")), "Lost"));
	}

	@Test
	void shownDatasetFillsTheTableAndSummary() throws Exception {
		Segl1 segL1 = shown();
		// Para.NUCS has one column per reference site, 400 here.
		assertEquals(Drive.ref.length(), Para.NUCS[0].length);
		int base = new String(SB.NUCS).indexOf(Drive.ref.charAt(200));
		// Six reads cover site 200, those starting at 75, 100, 125, 150, 175 and 200, because a
		// read starting at s covers s to s + 149; the changed reads stop at 149.
		assertEquals(6, Para.NUCS[base][200]);
		assertEquals(Drive.ref.charAt(200), Para.CON[200]);
		boolean summary = false;
		for (JLabel l : all(segL1.segL2.getCenter(), JLabel.class)) {
			// The summary label must read 18, the ten reads over the reference plus the eight
			// changed ones.
			summary |= l.getText().equals("No. Reads Mapped: 18");
		}
		assertTrue(summary);
		// the home screen left behind stops its news ticker
		assertEquals(false, field(field(field(segL1.segL2, "hs"), "tick"), "gogo"));
	}

	@Test
	void addDatasetAsksForAProject() throws Exception {
		Drive.start();
		JFrame addD = menu("Data", "Add Dataset");
		click(addD, "ADD");
		// ADD is clicked with no project chosen in the new window, and alert() closes the dialog
		// and returns its text.
		assertEquals("No project selected.", Drive.alert());
		edt(addD::dispose);
	}

	@Test
	void datasetAndProjectAreDeleted() throws Exception {
		Segl1 segL1 = shown();
		// Adding Gone while D1 is shown is expected to make Gone the current project in the north
		// browser.
		Drive.addProject("Gone");
		// with a dataset shown, the browser shows the project just added, now the current one
		JComboBox<?> shownProject = null;
		for (JComboBox<?> box : all(segL1.north, JComboBox.class)) {
			// This keeps the first box that is showing, which the test expects to hold the
			// project.
			shownProject = shownProject == null && box.isShowing() ? box : shownProject;
		}
		assertEquals("Gone", shownProject.getSelectedItem());
		Drive.addDataset("Gone", "G1", file("d1.fastq"));
		Drive.addDataset("Gone", "G2", file("d1.fastq"));
		Drive.addDataset("Gone", "G3", file("d1.fastq"));
		int pid = key(Segl0.db.getProjNK(), "Gone");
		// The path is taken before removal, because the key is gone from the database afterwards.
		File pass = new File("assemblies", pid + "_" + key(Segl0.db.getDataNK(pid), "G1") + ".pass");

		JFrame rmD = menu("Data", "Delete Dataset");
		select(rmD, "Gone");
		select(rmD, "G1");
		// changeDatabase waits for two new browser boxes and for the lock to clear before the
		// database is read.
		Drive.changeDatabase(rmD, "REMOVE");
		assertEquals(-1, key(Segl0.db.getDataNK(pid), "G1"));
		assertFalse(pass.exists());

		// datasets whose assemblies were moved away go all the same, one by one or with their project
		assertTrue(new File("assemblies", pid + "_" + key(Segl0.db.getDataNK(pid), "G2") + ".pass").delete());
		assertTrue(new File("assemblies", pid + "_" + key(Segl0.db.getDataNK(pid), "G3") + ".pass").delete());
		// A new Delete Dataset window is opened for the second removal.
		rmD = menu("Data", "Delete Dataset");
		select(rmD, "Gone");
		select(rmD, "G2");
		Drive.changeDatabase(rmD, "REMOVE");
		assertEquals(-1, key(Segl0.db.getDataNK(pid), "G2"));

		JFrame rmP = menu("Project", "Delete Project");
		select(rmP, "Gone");
		Drive.changeDatabase(rmP, "REMOVE");
		assertEquals(-1, key(Segl0.db.getProjNK(), "Gone"));
	}

	@Test
	void parameterWindowsSetTheirValues() throws Exception {
		Drive.start();
		// The setting's value is read as an argument before slide runs, so it is the value that
		// slide restores.
		slide(menu("Parameters", "Matching"), 0, 9, () -> EPara.KMER_LEN, EPara.KMER_LEN);
		slide(menu("Parameters", "Alignment"), 0, 3, () -> EPara.MAT, EPara.MAT);
		slide(menu("Parameters", "Predator"), 2, 5, () -> Para.PREDHPSLEN, Para.PREDHPSLEN);
		JFrame misc = menu("Parameters", "Miscellaneous");
		// The asserts need UPDATEREF to be false at the start; the first click sets it and the
		// second clears it again.
		JRadioButton updateRef = all(misc, JRadioButton.class).get(0);
		edt(updateRef::doClick);
		assertTrue(Para.UPDATEREF);
		edt(updateRef::doClick);
		assertFalse(Para.UPDATEREF);
		slide(misc, 0, 3, () -> EPara.THREADS, EPara.THREADS);
	}

	/** Moves a slider of a window there and back, then closes the window. */
	void slide(JFrame window, int slider, int value, java.util.function.IntSupplier setting, int was) throws Exception {
		// The slider is picked by its position in the window's component order.
		JSlider s = all(window, JSlider.class).get(slider);
		edt(() -> s.setValue(value));
		// edt waits for the event thread to handle the change, so the setting can be read at once.
		assertEquals(value, setting.getAsInt());
		edt(() -> s.setValue(was));
		assertEquals(was, setting.getAsInt());
		// CLOSE must hide the window, which the assertion below checks.
		edt(button(window, "CLOSE")::doClick);
		assertFalse(window.isShowing());
	}

	@Test
	void aboutOpensAndCloses() throws Exception {
		Drive.start();
		JFrame about = menu("About", "About");
		edt(button(about, "CLOSE")::doClick);
		assertFalse(about.isShowing());
	}

	@Test
	void barcodesSortReadsIntoOneFilePerSample() throws Exception {
		Drive.start();
		String a = Drive.ref.substring(0, 60), b = Drive.ref.substring(100, 160);
		// Of the five records, ACGTAC plus a goes to s1, TTGGCA plus b to s2 and ACGAAC plus b to
		// ACGAAC.fastq. ACGTACG is too short and GGGGGG matches no code.
		File unsorted = Drive.write("unsorted.fastq", Drive.record("ACGTAC" + a) + Drive.record("ACGTACG")
				+ Drive.record("TTGGCA" + b) + Drive.record("ACGAAC" + b) + Drive.record("GGGGGG" + a));
		// a code with no sample name names its own file
		Drive.write("codes.txt", "ACGAAC\nACGTAC s1\nTTGGCA s2\n");
		JFrame codes = menu("Tools", "Barcodes");
		// two bases after the code are trimmed too, so a read too short for both is passed over
		JSlider trim = all(codes, JSlider.class).get(1);
		edt(() -> trim.setValue(2));
		click(codes, "UNSORTED (FASTQ)");
		choose(unsorted);
		click(codes, "BARCODES");
		choose(file("codes.txt"));
		click(codes, "SORT");
		// s2.fastq appearing shows that writing has begun, and idle then waits for the task to
		// end.
		waitFor(() -> file("s2.fastq").exists(), "the sorted reads");
		idle();
		Para.BUFF = 0;
		// Six code bases and two trimmed bases come off, which leaves a from its third base, with
		// a quality line of equal length.
		assertEquals(List.of("@read", a.substring(2), "+", a.substring(2).replaceAll(".", "I")), lines(file("s1.fastq")));
		assertEquals(b.substring(2), lines(file("s2.fastq")).get(1));
		// s2 holds a single four-line record.
		assertEquals(4, lines(file("s2.fastq")).size());
		assertEquals(b.substring(2), lines(file("ACGAAC.fastq")).get(1));
	}

	@Test
	void vemeTableHasARowPerSite() throws Exception {
		shown();
		// save clicks SAVE, answers the chooser with data/veme.txt, waits for the task and checks
		// that the file is not empty.
		List<String> rows = lines(save(menu("Tools", "VEME Table"), "SAVE", "veme.txt"));
		// A header plus one row per reference site gives 401 lines.
		assertEquals(Drive.ref.length() + 1, rows.size());
		assertTrue(rows.get(0).startsWith("site\tcover\ta\tt\tg\tc\tdel\tref"));
		// Row 201 is site 200 after the header, and its cover is 6, as in the table test.
		assertTrue(rows.get(201).startsWith("200\t6\t"));
	}

	@Test
	void genotypeCountsTheVariantsOfARegion() throws Exception {
		shown();
		JFrame geno = menu("Tools", "Genotype");
		JTextField query = all(geno, JTextField.class).get(0);
		// The first 60 reference bases are more than the 50-base minimum that the alert below
		// names.
		edt(() -> query.setText(Drive.ref.substring(0, 60)));
		String codon = Drive.ref.substring(9, 12);
		for (AbstractButton b : all(geno, AbstractButton.class)) {
			if (b.getText().startsWith("3|")) {
				edt(b::doClick);
			}
		}
		// Then the button named by the amino acid of the codon at reference sites 9 to 11 is
		// clicked.
		edt(button(geno, Utils.trans(codon))::doClick);
		// a sequence edited to a wrong length opens no dialog while it is typed, and is not genotyped
		SwingUtilities.invokeLater(() -> query.setText(Drive.ref.substring(0, 40)));
		edt(() -> {});
		for (Window w : Window.getWindows()) {
			assertFalse(w.isShowing() && !all(w, JOptionPane.class).isEmpty());
		}
		click(geno, "GENOTYPE");
		assertEquals("Region for genotyping must be greater than 50 bases.", Drive.alert());
		assertTrue(geno.isShowing());
		edt(() -> query.setText(Drive.ref.substring(0, 60)));
		for (AbstractButton b : all(geno, AbstractButton.class)) {
			if (b.getText().startsWith("3|")) {
				edt(b::doClick);
			}
		}
		// The query and the 3| buttons are set again before GENOTYPE saves the report.
		List<String> report = lines(save(geno, "GENOTYPE", "genotype.txt"));
		assertTrue(report.contains("Start on reference: 0"));
		// D1's reads from the reference start: one as the reference, eight with a change
		assertTrue(report.contains("Total number of reads extracted: 9"));
		// the changes at 60, 70 and 80 fall outside the region
		assertTrue(report.contains("Number of variants: 6"));
		StringBuilder variant = new StringBuilder(codon);
		variant.setCharAt(1, Drive.other(codon.charAt(1), codon.charAt(1)));
		// D1's first changed read has site 10, the codon's middle base, replaced by this same
		// other base. If the amino acid stays the same, all nine reads pass; otherwise eight do.
		int passing = Utils.trans(variant.toString()).equals(Utils.trans(codon)) ? 9 : 8;
		assertTrue(report.contains("Number passing the above test: " + passing));
	}

	@Test
	void genotreeDrawsTheTreeOfAnAlignment() throws Exception {
		shown();
		StringBuilder aln = new StringBuilder();
		for (int s = 0; s < 7; s++) {
			StringBuilder seq = new StringBuilder(Drive.ref.substring(0, 40));
			// Sequence s has one change at site 3s, which is 0, 3 and so on up to 18, and its
			// title is S, then s, then _FREQ, then s + 1.
			seq.setCharAt(3 * s, Drive.other(seq.charAt(3 * s), seq.charAt(3 * s)));
			aln.append(">S" + s + "_FREQ" + (s + 1) + "\n" + seq + "\n");
		}
		Drive.write("aln.fasta", aln.toString());
		Object before = Para.TREE;
		JFrame genotree = menu("Tools", "Genotree");
		// The button's text ends in a space and is matched exactly.
		click(genotree, "ALIGNMENT ");
		choose(file("aln.fasta"));
		click(genotree, "DRAW");
		// TREE is compared with the earlier value, so a tree left by an earlier test cannot end
		// the wait.
		waitFor(() -> Para.TREE != before && Para.TREE != null, "the tree");
		idle();
		// the leaves are listed on the event thread, as its paint lists them there too
		List<Vertex> leaves = new ArrayList<Vertex>();
		edt(() -> leaves.addAll(Para.TREE.getRoot().getLeafList()));
		// The test asks for six leaves, not seven, because one of the seven sequences may sit at
		// the root.
		assertTrue(leaves.size() >= 6);
		assertTrue(leaves.get(0).getTitle().matches("S\\d_FREQ\\d"));
	}

	@Test
	void batchFileAddsMapsAndSavesEachDataset() throws Exception {
		Drive.start();
		File batch = Drive.write("batch.txt", "B\n1\n" + file("ref.fasta") + "\nB1\n" + file("d1.fastq") + "\n");
		JFrame run = menu("Tools", "Batch");
		click(run, "RUN");
		choose(batch);
		// Batch output goes to the working folder, named by the project title, the dataset title
		// and the kind of file.
		waitFor(() -> new File("B_B1_reads.txt").exists(), "the batch output");
		idle();
		// the browser lists the new project at once
		select(Drive.app.getContentPane(), "B");
		int pid = key(Segl0.db.getProjNK(), "B");
		assertNotEquals(-1, key(Segl0.db.getDataNK(pid), "B1"));
		// The table has a header plus one row per reference site.
		assertEquals(Drive.ref.length() + 1, lines(new File("B_B1_table.txt")).size());
		// Each read takes two lines, title and bases, so 18 reads give 36.
		assertEquals(2 * 18, lines(new File("B_B1_reads.txt")).size());

		// a second project of the same title takes its own datasets
		File again = Drive.write("batch2.txt", "B\n1\n" + file("ref.fasta") + "\nB2\n" + file("d2.fastq") + "\n");
		click(menu("Tools", "Batch"), "RUN");
		choose(again);
		waitFor(() -> new File("B_B2_reads.txt").exists(), "the second batch output");
		idle();
		int newest = -1;
		// Among the rows titled B, the highest key is taken as the project just added.
		for (velnerel.db.NK row : Segl0.db.getProjNK()) {
			newest = row.getN().equals("B") ? Math.max(newest, row.getK()) : newest;
		}
		assertNotEquals(pid, newest);
		assertNotEquals(-1, key(Segl0.db.getDataNK(newest), "B2"));
		// B2 must sit only under the new project, not the first B.
		assertEquals(-1, key(Segl0.db.getDataNK(pid), "B2"));
	}

	@Test
	void tableSavesItsRowsAndAdditionalData() throws Exception {
		Segl1 segL1 = shown();
		JSlider frame = all(all(segL1.segL2.getCenter(), TableOpts.class).get(0), JSlider.class).get(0);
		// The frame slider sets Para.FRAME, and it is put back to 1 before the save.
		edt(() -> frame.setValue(2));
		assertEquals(2, Para.FRAME);
		edt(() -> frame.setValue(1));
		List<String> rows = lines(save(segL1.segL2.getCenter(), "Save Selected Rows", "table.txt"));
		assertTrue(rows.get(0).startsWith("Site\tCover\tAdenine"));
		// a row for each site that reads cover, its fields under their names
		assertEquals(375 + 1, rows.size());
		List<String> names = List.of(rows.get(0).split("\t"));
		// Row 201 is site 200, and its columns are looked up by header name, so their order does
		// not matter.
		String[] row = rows.get(201).split("\t");
		assertEquals(Para.CON[200] + "", row[names.indexOf("Consensus")]);
		assertEquals(Utils.getHPSLens(Drive.ref)[200] + "", row[names.indexOf("hps")]);
		List<String> more = lines(save(segL1.segL2.getCenter(), "Save Additional Data", "additional.txt"));
		assertTrue(more.get(0).startsWith("Site\tcover\tnon_consensus\tentropy\thps\tins_len_1"));
		assertEquals(375 + 1, more.size());
	}

	@Test
	void filterComputesPosteriorsForTheProject() throws Exception {
		Segl1 segL1 = shown();
		// a dataset shown anew has no read or tree card yet
		Drive.show("P", "D2");
		gui.cen.Center center = segL1.segL2.getCenter();
		click(center, "Apply Filter");
		waitFor(() -> Para.POSTS != null, "the posteriors");
		idle();
		edt(center::setFilterLevelLabel);
		// POSTPROJID must match the shown project, so the posteriors belong to it.
		assertEquals(Para.PID, Para.POSTPROJID);
		// At site 10 one read of eighteen differs from the reference.
		int refBase = new String(SB.NUCS).indexOf(Drive.ref.charAt(10));
		int variant = new String(SB.NUCS).indexOf(Drive.other(Drive.ref.charAt(10), Drive.ref.charAt(10)));
		assertTrue(Para.POSTS[refBase][10] > 0.99);
		assertTrue(Para.POSTS[variant][10] < Para.POSTS[refBase][10]);
	}

	@Test
	void readViewSavesTheMappedReads() throws Exception {
		Segl1 segL1 = shown();
		edt(button(segL1.north, "READ")::doClick);
		// the reads with a change at the highest quality are drawn in its colour
		ReadPane pane = all(segL1.segL2.getCenter(), ReadPane.class).get(0);
		waitFor(() -> Para.END_VERTICAL_VIEW > Para.START_VERTICAL_VIEW, "reads in view");
		// The rows drawn run from START_VERTICAL_VIEW up to END_VERTICAL_VIEW or the number of
		// reads, whichever is smaller.
		int rows = Math.min(Para.END_VERTICAL_VIEW, Para.RTD.size()) - Para.START_VERTICAL_VIEW;
		// The image gets one band of SEQ_CHAR_HEIGHT for each visible row.
		BufferedImage view = new BufferedImage(pane.getWidth(), rows * Borders.SEQ_CHAR_HEIGHT, BufferedImage.TYPE_INT_RGB);
		edt(() -> pane.paint(view.getGraphics()));
		// each row is drawn in its own band, the last included
		boolean drawn = false;
		for (int x = 0; x < view.getWidth(); x++) {
			// Only the last band is scanned, and any pixel other than the colour 102, 102, 102
			// counts as drawn.
			for (int y = (rows - 1) * Borders.SEQ_CHAR_HEIGHT; y < view.getHeight(); y++) {
				drawn |= view.getRGB(x, y) != new Color(102, 102, 102).getRGB();
			}
		}
		assertTrue(drawn);
		List<String> reads = lines(save(segL1.segL2.getCenter(), "Save Mapped Reads", "reads.txt"));
		// Each read is saved as two lines, and the first title names read 0 starting at reference
		// site 0.
		assertEquals(2 * 18, reads.size());
		assertTrue(reads.get(0).matches(">0_startOnRef_0_filterLvl_.*"));
	}

	@Test
	void treeOfTwoDatasetsWithItsOptions() throws Exception {
		Segl1 segL1 = shown();
		edt(button(segL1.north, "TREE")::doClick);
		click(segL1.segL2.getCenter(), "Create New Tree");
		// The tree window is recognised by its simple class name.
		waitFor(() -> Menu.curJFrame != null && Menu.curJFrame.isShowing() && Menu.curJFrame.getClass().getSimpleName().equals("FullT"), "the tree window");
		JFrame fullT = Menu.curJFrame;
		// the codon lists follow the tree window
		JSlider window = all(fullT, JSlider.class).get(0);
		JComboBox<?> codons = all(fullT, JComboBox.class).get(0);
		int was = window.getValue();
		// Widening the window by 30 must extend the codon list, so the highest site listed reaches
		// at least TPOS plus the old width.
		edt(() -> window.setValue(was + 30));
		int last = 0;
		for (int i = 1; i < codons.getItemCount(); i++) {
			// Null items are skipped and the rest are parsed as site numbers.
			last = codons.getItemAt(i) == null ? last : Integer.parseInt((String) codons.getItemAt(i));
		}
		assertTrue(last >= Para.TPOS + was);
		edt(() -> window.setValue(was));
		select(fullT, "D2");
		Object before = Para.TREE;
		click(fullT, "DRAW");
		waitFor(() -> Para.TREE != before && Para.TREE != null, "the tree");
		idle();
		// the reference and eight changes from each dataset, one of them the root
		List<Vertex> leaves = new ArrayList<Vertex>();
		edt(() -> leaves.addAll(Para.TREE.getRoot().getLeafList()));
		assertTrue(leaves.size() >= 17);
		assertTrue(leaves.stream().anyMatch(v -> v.getTitle().contains("_D0_")));
		assertTrue(leaves.stream().anyMatch(v -> v.getTitle().contains("_D1_")));
		// only the reference read stands in both datasets, so no other leaf has a twin in the other
		long twins = 0;
		for (Vertex d1 : leaves) {
			// A leaf of the second dataset, tagged _D1_, counts as a twin when some leaf tagged
			// _D0_ lies at zero path length from it.
			twins += d1.getTitle().contains("_D1_") && leaves.stream().anyMatch(d0 -> d0.getTitle().contains("_D0_") && Drive.pathLength(d0, d1) < 1e-9) ? 1 : 0;
		}
		assertTrue(twins <= 1, twins + " leaves of D2 have a twin in D1");

		javax.swing.JComponent center = segL1.segL2.getCenter();
		edt(button(center, "Labels")::doClick);
		// The asserts expect a single click to turn leaf titles on and another to turn leaf nodes
		// off.
		assertTrue(Para.DISPLAY_LEAF_TITLES);
		edt(button(center, "Nodes")::doClick);
		assertFalse(Para.DISPLAY_LEAF_NODES);
		JSlider zoom = all(all(center, TreeOpts.class).get(0), JSlider.class).get(0);
		edt(() -> zoom.setValue(2000));
		assertEquals(2000, Para.TREE.mag);

		JTextField scale = all(all(center, ScaleBarPanel.class).get(0), JTextField.class).get(0);
		edt(() -> {
			scale.setText("0.05");
			// postActionEvent fires the field's action listeners as Enter would, which applies the
			// typed scale.
			scale.postActionEvent();
		});
		assertEquals(0.05, field(all(center, TreePane.class).get(0), "scale"));

		// The search field is found by its starting text.
		JTextField search = all(center, JTextField.class).stream().filter(t -> t.getText().equals("Search the tree")).findFirst().get();
		edt(() -> search.setText("_D1_"));
		click(center, "Find");
		Color colour = new Color(12, 34, 56);
		// Find opens a colour chooser, and the colour picked there is given to the leaves that
		// match.
		JDialog colours = Drive.window(JDialog.class, JColorChooser.class);
		edt(() -> {
			all(colours, JColorChooser.class).get(0).setColor(colour);
			button(colours, "OK").doClick();
		});
		// The colour arrives later, so the test waits before checking every leaf.
		waitFor(() -> leaves.stream().anyMatch(v -> v.getColOut().equals(colour)), "the colour");
		for (Vertex leaf : leaves) {
			// Only leaves whose titles contain the search text may carry the colour.
			assertEquals(leaf.getTitle().contains("_D1_"), leaf.getColOut().equals(colour));
		}

		click(center, "Save");
		// The folder data/none does not exist, so this save must fail with a status message.
		choose(new File(file("none"), "tree.pdf"));
		waitFor(() -> "Could not Save PDF.".equals(message()), "the PDF to fail");
		File pdf = file("tree.pdf");
		click(center, "Save");
		choose(pdf);
		waitFor(() -> pdf.length() > 0, "the PDF");
		// A PDF file begins with %PDF, and ISO-8859-1 maps every byte to a character, so reading
		// it cannot fail on decoding.
		assertTrue(Files.readString(pdf.toPath(), java.nio.charset.StandardCharsets.ISO_8859_1).startsWith("%PDF"));
	}

	@Test
	void heatMapScrollsWithTheSouthButtons() throws Exception {
		Segl1 segL1 = shown();
		// The coverage in the heat map data peaks at 100.0 for D1.
		assertEquals(100.0, max(Para.HEATMAP_DATA.getCov()));
		AbstractButton right = button(segL1.segL2.getCenter(), ">>>>>>>>>>");
		int before = Para.TPOS;
		// The press is sent as a raw mouse event, and the release follows once TPOS has grown.
		edt(() -> right.dispatchEvent(new MouseEvent(right, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
		waitFor(() -> Para.TPOS > before, "the view to scroll");
		edt(() -> right.dispatchEvent(new MouseEvent(right, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
	}

	@Test
	void heatMapStripTakesItsPictureHeight() throws Exception {
		Segl1 segL1 = shown();
		HeatMap hm = all(segL1.segL2.getCenter(), HeatMap.class).get(0);
		// The strip takes HEIGHT_OF_HEATMAP once it is laid out.
		waitFor(() -> hm.getHeight() == HeatMap.HEIGHT_OF_HEATMAP, "the strip of the shown dataset");
		JSlider size = all(all(segL1.segL2.getCenter(), South.class).get(0), JSlider.class).get(0);
		int was = size.getValue(), before = HeatMap.HEIGHT_OF_HEATMAP;
		try {
			edt(() -> size.setValue(20));
			// Font 20 must raise HEIGHT_OF_HEATMAP, and the strip must follow it; the finally
			// block restores the slider even if this wait fails.
			waitFor(() -> HeatMap.HEIGHT_OF_HEATMAP > before && hm.getHeight() == HeatMap.HEIGHT_OF_HEATMAP, "the strip at font 20");
		} finally {
			edt(() -> size.setValue(was));
		}
		// With the old font back, the strip returns to its old height.
		waitFor(() -> hm.getHeight() == before, "the strip back at the font before");
	}

	static double max(double[] vals) {
		// The maximum starts at 0, so an empty or all-negative array gives 0.
		double max = 0;
		for (double v : vals) {
			max = Math.max(max, v);
		}
		return max;
	}
}
