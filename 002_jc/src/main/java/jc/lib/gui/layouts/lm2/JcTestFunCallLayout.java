/*
 * A LayoutManager2 that lays nothing out and prints each callback it receives, with its arguments,
 * to standard output. Its main installs it on a titled panel of buttons, glue and struts, then
 * shows the frame to reveal which callbacks Swing makes and in what order. The three size queries
 * return null rather than a size, and the alignment queries return 0.
 */
package jc.lib.gui.layouts.lm2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import jc.lib.gui.JcWindowSupport;
import jc.lib.gui.window.frame.JcSavingFrame;

public class JcTestFunCallLayout implements LayoutManager2 {

	@Override
	public void addLayoutComponent(String name, Component comp) {
		System.out.println("JcLineLayout.addLayoutComponent(Str,Comp) " + name + " " + comp);
	}

	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
		System.out.println("JcLineLayout.addLayoutComponent(Comp,Constr) " + comp + " " + constraints);
	}

	@Override
	public void layoutContainer(Container parent) {
		System.out.println("JcLineLayout.layoutContainer(Cont) " + parent);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		System.out.println("JcLineLayout.minimumLayoutSize(Cont) " + parent);
		return null;
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		System.out.println("JcLineLayout.preferredLayoutSize(Cont) " + parent);
		return null;
	}

	@Override
	public void removeLayoutComponent(Component comp) {
		System.out.println("JcLineLayout.removeLayoutComponent(Comp) " + comp);
	}

	////////

	@Override
	public float getLayoutAlignmentX(Container target) {
		System.out.println("JcLineLayout.getLayoutAlignmentX(Cont) " + target);
		return 0;
	}

	@Override
	public float getLayoutAlignmentY(Container target) {
		System.out.println("JcLineLayout.getLayoutAlignmentY(Cont) " + target);
		return 0;
	}

	@Override
	public void invalidateLayout(Container target) {
		System.out.println("JcLineLayout.invalidateLayout(Cont) " + target);
	}

	@Override
	public Dimension maximumLayoutSize(Container target) {
		System.out.println("JcLineLayout.maximumLayoutSize(Cont) " + target);
		return null;
	}

	public static void main(String[] args) {
		JcSavingFrame f = new JcSavingFrame();
		f.setSize(300, 200);
		JcWindowSupport.activate_CloseOnEscape(f, JFrame.DISPOSE_ON_CLOSE);
		f.setTitle("JcTestFunCallLayout");

		JPanel p = new JPanel();
		p.setBorder(new TitledBorder("dasdas"));
		p.setLayout(new JcTestFunCallLayout());

		JButton b1;
		p.add(b1 = new JButton("1"));
		p.add(Box.createVerticalGlue());
		p.add(new JButton("2"));
		p.add(Box.createVerticalStrut(10));
		JButton b2;
		p.add(b2= new JButton("3"));
		b2.setAlignmentX(0.7f);
		p.add(Box.createVerticalGlue());
		p.add(new JButton("4"));
		// Uses the String overload of Container.add so the log shows which addLayoutComponent
		// overload receives the name.
		p.add("Jockl", new JButton("Hans"));

		f.add(p);
		f.setVisible(true);
		// The half-second wait lets the frame show and run its layout pass before the bounds are
		// printed; because layoutContainer sets no bounds, any size printed for b1 or b2 did not
		// come from this manager.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}
		
		System.out.println("b1: " + b1.getBounds());
		System.out.println("b2: " + b2.getBounds());

	}

}
