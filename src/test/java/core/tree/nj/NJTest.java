package core.tree.nj;

import static org.junit.jupiter.api.Assertions.assertEquals;

import core.sb.SB;
import core.sb.s.Seq;
import core.tree.Tree;
import core.tree.Vertex;

import gui.Drive;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class NJTest {

	@Test
	void treeKeepsTheDistancesOfAnAdditiveAlignment() {
		// Each leaf lists its branches from the centre; branch b changes its own sites[b] sites,
		// so the distances are additive and the NJ tree must give them back. Built right, it
		// joins a node just made by a join again.
		int[][] paths = {{1, 10}, {2, 6}, {0, 3}, {0, 4}, {2, 5, 7}, {1, 9}, {2, 5, 8}};
		int[] sites = {1, 1, 6, 6, 3, 2, 6, 6, 1, 3, 6};
		SB sb = new SB();
		for (int s = 0; s < paths.length; s++) {
			StringBuilder dna = new StringBuilder("A".repeat(110));
			for (int b : paths[s]) {
				for (int site = 10 * b; site < 10 * b + sites[b]; site++) {
					dna.setCharAt(site, 'C');
				}
			}
			sb.add(new Seq(s, "S" + s, dna.toString(), false, 1));
		}
		Tree tree = new NJ(null).build(sb, false);
		List<Vertex> leaves = new ArrayList<Vertex>(tree.getRoot().getLeafList());
		if (tree.getRoot().getTitle() != null) {
			leaves.add(tree.getRoot());
		}
		for (Vertex a : leaves) {
			for (Vertex b : leaves) {
				String x = sb.getSeqByI(a.getI()).getDNA(), y = sb.getSeqByI(b.getI()).getDNA();
				int diff = 0;
				for (int site = 0; site < x.length(); site++) {
					diff += x.charAt(site) != y.charAt(site) ? 1 : 0;
				}
				assertEquals(diff / 110.0, Drive.pathLength(a, b), 1e-9, a.getTitle() + " to " + b.getTitle());
			}
		}
	}
}
