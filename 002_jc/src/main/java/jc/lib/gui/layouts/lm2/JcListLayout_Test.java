/*
 * Manual demo for JcListLayout with the FIXED_HEIGHT_GROW_WITDH strategy. A titled panel holding
 * 30 checkboxes with random label lengths sits in a scroll pane in the top half of a vertical
 * split pane, so dragging the divider shows how the layout grows and scrolls.
 */
package jc.lib.gui.layouts.lm2;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import jc.lib.gui.JcWindowSupport;
import jc.lib.gui.layout.JcListLayout;
import jc.lib.gui.layout.JcListLayout.GrowStrategy;

public class JcListLayout_Test {
	public static void main(String[] args) {
		JcWindowSupport.setSystemLookAndFeel();

		JFrame f = new JFrame("Bier!");
		f.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		f.setVisible(true);
		f.setLayout(new BorderLayout());

		JPanel p = new JPanel();
		p.setBorder(new TitledBorder("Bier!"));
		p.setLayout(new JcListLayout(GrowStrategy.FIXED_HEIGHT_GROW_WITDH));

		JScrollPane sp = new JScrollPane(p);

		JSplitPane ssp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, sp, new JButton("Ficken"));

		f.add(ssp);

		final String BASE = "fdfsdgf42f8h23fio2fj8243523f343f";
		for (int i = 0; i < 30; i++) {
			// Math.random() is below 1, so textLen ranges from 0 to 19, which is shorter than
			// BASE, so the substring never goes out of range.
			final int textLen = (int) (20d * Math.random());
			final String text = BASE.substring(0, textLen);
			p.add(new JCheckBox(text));
		}

		f.setBounds(200, 200, 800, 600);
		// The divider is placed after the frame gets its bounds, so it lands at half of the
		// 600-pixel height, 300.
		ssp.setDividerLocation(f.getHeight() / 2);

	}
}
